/*
 * Binds a flat list of ModelHistory rows to a RecyclerView, where each row's typecontent picks one
 * of five layouts: 0 time, 1 header, 2 body, 3 footer and 4 border. getItemViewType passes that
 * number to onCreateViewHolder, which inflates the matching layout and holder class.
 * onBindViewHolder then casts the holder back by the same number and fills it. Header labels are
 * read from shared preferences through AllCommand.getStringShare, keyed by ModelKeyLang getters.
 * Taps on the header check-all area, the body check area and the footer save area reach the
 * onItemClick listener stored by setOnItemClick, together with the row's position and bill id.
 */
package mvk.oho.tehigs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelHistory;
import mvk.oho.tehigs.model.ModelKeyLang;

/**
 * Every call reads the same list instance passed to the constructor, so after the caller changes
 * that list it must notify the adapter to keep getItemCount and the positions in step.
 */
public class CustomAdapterHistory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //setting
    private List<ModelHistory> mDataSet;
    /**
     * Used while binding, both to read the preference strings for labels and to resolve color
     * resources for icon tints.
     */
    private Context mContent;

    //command
    private AllCommand allCommand = new AllCommand();

    //class
    private ModelKeyLang keyLang = new ModelKeyLang();

    //interface
    private onItemClick clickListener;

    /**
     * Stores the given context and list references as they are; no click listener exists until
     * setOnItemClick is called.
     */
    public CustomAdapterHistory(Context mContent, List<ModelHistory> mDataSet) {
        this.mContent = mContent;
        this.mDataSet = mDataSet;

    }

    @Override
    public int getItemViewType(int position) {
        // The row's typecontent becomes the view type, so it must be between 0 and 4 for
        // onCreateViewHolder to build a holder for that row.
        return mDataSet.get(position).getTypecontent();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, so the layouts are inflated with the
        // RecyclerView's theme.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //unknown view types yield no holder
        RecyclerView.ViewHolder viewHolder = null;
        // Each case pairs one layout with its holder class, and the number must match the case
        // that casts the holder in onBindViewHolder.
        switch (viewType) {
            case 0:
                // Passing false for attachToRoot lets RecyclerView attach the view itself while
                // the view still gets the parent's layout params.
                View v1 = inflater.inflate(R.layout.item_history_time, parent, false);
                viewHolder = new ContentTypeTime(v1);
                break;
            case 1:
                View v2 = inflater.inflate(R.layout.item_history_header, parent, false);
                viewHolder = new ContentTypeHeader(v2);
                break;
            case 2:
                View v3 = inflater.inflate(R.layout.item_history_body, parent, false);
                viewHolder = new ContentTypeBody(v3);
                break;
            case 3:
                View v4 = inflater.inflate(R.layout.item_history_footer, parent, false);
                viewHolder = new ContentTypeFooter(v4);
                break;
            case 4:
                View v5 = inflater.inflate(R.layout.item_history_border, parent, false);
                viewHolder = new ContentTypeBorder(v5);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ModelHistory modelHistory = mDataSet.get(position);
        // The switch uses the holder's view type, which is fixed when the holder is created, so
        // each cast below matches the class built for that number.
        switch (holder.getItemViewType()) {
            //content time
            case 0:
                // Time and border rows only show their inflated layouts and take no data from the
                // model.
                break;
            //content header
            case 1:
                ContentTypeHeader contentHeader = (ContentTypeHeader) holder;
                contentHeader.tvIdBillHis.setText(modelHistory.getBillId());
                // Each label is the preference string for a ModelKeyLang key, or empty if the key
                // is missing, then a space and the row value; for example, a stored label "Name:"
                // and getNamePoy "A1" give "Name: A1", and a missing key gives " A1".
                contentHeader.tvNamePoyHis.setText(allCommand.getStringShare(mContent, keyLang.getName_poy(), "") + " " + modelHistory.getNamePoy());
                contentHeader.tvIdPoyHis.setText(allCommand.getStringShare(mContent, keyLang.getId_poy(), "") + " " + modelHistory.getIdPoy());
                contentHeader.tvDateTimeHis.setText(modelHistory.getDateTime());
                // Column titles are the preference strings alone, so a missing key leaves the
                // title empty.
                contentHeader.tvTitleNumHis.setText(allCommand.getStringShare(mContent, keyLang.getNum(), ""));
                contentHeader.tvTitleTypeHis.setText(allCommand.getStringShare(mContent, keyLang.getType(), ""));
                contentHeader.tvTitleYodHis.setText(allCommand.getStringShare(mContent, keyLang.getYod_tang(), ""));
                contentHeader.tvTitlePayHis.setText(allCommand.getStringShare(mContent, keyLang.getPay(), ""));
                contentHeader.tvTitleWinHis.setText(allCommand.getStringShare(mContent, keyLang.getWin(), ""));

                // Only bet bills enable the check-all label; their icon is a tinted tick when
                // isCheckAll is true and the decheck icon otherwise.
                if (modelHistory.isBillBet()) {
                    contentHeader.tvCheckAllHis.setEnabled(true);
                    if (modelHistory.isCheckAll()) {
                        contentHeader.imgCheckAllHis.setImageResource(R.drawable.ic_action_tick);
                        contentHeader.imgCheckAllHis.setColorFilter(mContent.getResources().getColor(R.color.color_border_all_his));
                    } else {
                        contentHeader.imgCheckAllHis.setImageResource(R.drawable.ic_action_decheck);
                        // This color has zero alpha, so the filter leaves the decheck icon without
                        // a visible tint and clears any tint a recycled view still carries.
                        contentHeader.imgCheckAllHis.setColorFilter(Color.parseColor("#00FFFFFF"));
                    }
                } else {
                    // Non-bet bills always show a disabled label and the untinted decheck icon,
                    // whatever isCheckAll holds.
                    contentHeader.tvCheckAllHis.setEnabled(false);
                    contentHeader.imgCheckAllHis.setImageResource(R.drawable.ic_action_decheck);
                    contentHeader.imgCheckAllHis.setColorFilter(Color.parseColor("#00FFFFFF"));
                }
                // Each bind sets a new listener, replacing the one left from the view's previous
                // row; at tap time it checks isBillBet again and reports the position and bill id
                // captured at this bind.
                contentHeader.rnCheckAllHis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (modelHistory.isBillBet()) {
                            clickListener.onItemClickCheckAll(v, position, modelHistory.getBillId());
                        }
                    }
                });
                break;
            //content body
            case 2:
                ContentTypeBody contentTypeBody = (ContentTypeBody) holder;
                contentTypeBody.tvNumHis.setText(modelHistory.getNum());
                contentTypeBody.tvTypeHis.setText(modelHistory.getType());
                contentTypeBody.tvYodHis.setText(modelHistory.getYod());
                contentTypeBody.tvPayHis.setText(modelHistory.getPay());
                contentTypeBody.tvWinHis.setText(modelHistory.getWin());

                // statusCheck selects the body icon: 0 shows uncheck in the "no" color and 1 a
                // tick in the "yes" color, both with the label disabled; 2 enables the label and
                // lets statusCheckBet choose the untinted decheck icon (-1) or a tinted tick (1).
                if (modelHistory.getStatusCheck() == 0) {
                    contentTypeBody.tvCheckHis.setEnabled(false);
                    contentTypeBody.imgCheckHis.setImageResource(R.drawable.ic_action_uncheck);
                    contentTypeBody.imgCheckHis.setColorFilter(mContent.getResources().getColor(R.color.color_check_no));
                } else if (modelHistory.getStatusCheck() == 1) {
                    contentTypeBody.tvCheckHis.setEnabled(false);
                    contentTypeBody.imgCheckHis.setImageResource(R.drawable.ic_action_tick);
                    contentTypeBody.imgCheckHis.setColorFilter(mContent.getResources().getColor(R.color.color_check_yes));
                } else if (modelHistory.getStatusCheck() == 2) {
                    contentTypeBody.tvCheckHis.setEnabled(true);
                    if (modelHistory.getStatusCheckBet() == -1) {
                        contentTypeBody.imgCheckHis.setImageResource(R.drawable.ic_action_decheck);
                        contentTypeBody.imgCheckHis.setColorFilter(Color.parseColor("#00FFFFFF"));
                    } else if (modelHistory.getStatusCheckBet() == 1) {
                        contentTypeBody.imgCheckHis.setImageResource(R.drawable.ic_action_tick);
                        contentTypeBody.imgCheckHis.setColorFilter(mContent.getResources().getColor(R.color.color_border_his));
                    }
                }
                // Only rows with statusCheck 2 forward the tap, which are the same rows whose
                // label is enabled above.
                contentTypeBody.rnCheckHis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (modelHistory.getStatusCheck() == 2) {
                            clickListener.onItemClickCheck(v, position, modelHistory.getBillId());
                        }
                    }
                });
                break;
            //content footer
            case 3:
                ContentTypeFooter contentTypeFooter = (ContentTypeFooter) holder;
                // The footer label is the accept-pay preference string, or empty if that key is
                // missing.
                contentTypeFooter.tvAcceptPay.setText(allCommand.getStringShare(mContent, keyLang.getAccept_pay(), ""));
                // GONE takes the printer icon out of the layout, so it uses no space when
                // isConPrinter is false.
                if (modelHistory.isConPrinter()) {
                    contentTypeFooter.imgConPrinterHis.setVisibility(View.VISIBLE);
                } else {
                    contentTypeFooter.imgConPrinterHis.setVisibility(View.GONE);
                }
                // The save tap is forwarded for every footer with no condition, carrying the bill
                // id of the footer's own row.
                contentTypeFooter.lnSaveHis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClickSave(v, position, modelHistory.getBillId());
                    }
                });
                break;
            //content border
            case 4:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    //content time
    static class ContentTypeTime extends RecyclerView.ViewHolder {
        public ContentTypeTime(View itemView) {
            super(itemView);

        }
    }

    //content header
    static class ContentTypeHeader extends RecyclerView.ViewHolder {
        /**
         * The header views are found once when the holder is created, so each bind only sets their
         * values.
         */
        private TextView tvIdBillHis, tvNamePoyHis, tvIdPoyHis, tvDateTimeHis, tvTitleNumHis, tvTitleTypeHis, tvTitleYodHis, tvTitlePayHis, tvTitleWinHis;
        private RelativeLayout rnCheckAllHis;
        private TextView tvCheckAllHis;
        private ImageView imgCheckAllHis;

        public ContentTypeHeader(View itemView) {
            super(itemView);

            tvIdBillHis = itemView.findViewById(R.id.tvIdBillHis);
            tvNamePoyHis = itemView.findViewById(R.id.tvNamePoyHis);
            tvIdPoyHis = itemView.findViewById(R.id.tvIdPoyHis);
            tvDateTimeHis = itemView.findViewById(R.id.tvDateTimeHis);
            tvTitleNumHis = itemView.findViewById(R.id.tvTitleNumHis);
            tvTitleTypeHis = itemView.findViewById(R.id.tvTitleTypeHis);
            tvTitleYodHis = itemView.findViewById(R.id.tvTitleYodHis);
            tvTitlePayHis = itemView.findViewById(R.id.tvTitlePayHis);
            tvTitleWinHis = itemView.findViewById(R.id.tvTitleWinHis);
            rnCheckAllHis = itemView.findViewById(R.id.rnCheckAllHis);
            tvCheckAllHis = itemView.findViewById(R.id.tvCheckAllHis);
            imgCheckAllHis = itemView.findViewById(R.id.imgCheckAllHis);
        }
    }

    //content body
    static class ContentTypeBody extends RecyclerView.ViewHolder {
        /**
         * Found once in the constructor; the click goes on rnCheckHis, while tvCheckHis only shows
         * whether the check is enabled.
         */
        private TextView tvNumHis, tvTypeHis, tvYodHis, tvPayHis, tvWinHis;
        private RelativeLayout rnCheckHis;
        private ImageView imgCheckHis;
        private TextView tvCheckHis;

        public ContentTypeBody(View itemView) {
            super(itemView);

            tvNumHis = itemView.findViewById(R.id.tvNumHis);
            tvTypeHis = itemView.findViewById(R.id.tvTypeHis);
            tvYodHis = itemView.findViewById(R.id.tvYodHis);
            tvPayHis = itemView.findViewById(R.id.tvPayHis);
            tvWinHis = itemView.findViewById(R.id.tvWinHis);
            rnCheckHis = itemView.findViewById(R.id.rnCheckHis);
            imgCheckHis = itemView.findViewById(R.id.imgCheckHis);
            tvCheckHis = itemView.findViewById(R.id.tvCheckHis);
        }
    }

    //content footer
    static class ContentTypeFooter extends RecyclerView.ViewHolder {
        /**
         * The footer's label, printer icon and save area, found once when the holder is created.
         */
        private TextView tvAcceptPay;
        private ImageView imgConPrinterHis;
        private LinearLayout lnSaveHis;

        public ContentTypeFooter(View itemView) {
            super(itemView);

            tvAcceptPay = itemView.findViewById(R.id.tvAcceptPay);
            imgConPrinterHis = itemView.findViewById(R.id.imgConPrinterHis);
            lnSaveHis = itemView.findViewById(R.id.lnSaveHis);
        }
    }

    //content border
    static class ContentTypeBorder extends RecyclerView.ViewHolder {
        public ContentTypeBorder(View itemView) {
            super(itemView);

        }
    }

    //interface set on item click
    public interface onItemClick {
        /**
         * Called for a tap on a body row whose statusCheck is 2.
         */
        public void onItemClickCheck(View v, int pos, String billId);

        /**
         * Called for a tap on the header's check-all area when the bill is a bet bill.
         */
        public void onItemClickCheckAll(View v, int pos, String billId);

        /**
         * Called for each tap on a footer's save area.
         */
        public void onItemClickSave(View v, int pos, String billId);
    }

    //caller interface
    public void setOnItemClick(onItemClick clickListener) {
        // Every tap handler calls this one listener directly, so it must be set before any row
        // that can be tapped is clicked.
        this.clickListener = clickListener;
    }
}
