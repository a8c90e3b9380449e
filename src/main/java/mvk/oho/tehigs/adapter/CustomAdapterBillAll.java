/*
 * RecyclerView adapter that lists ModelBillAll entries as body rows or a summing footer, chosen
 * per item by getTypecontent, with types 1 and 2 mapped to the item_bill_body_all and
 * item_bill_footer_all layouts. onBindViewHolder casts each holder by its view type and fills in
 * text, formatting amounts and picking their colours through AllCommand. Body rows here show a
 * type and a number column and carry no click handling. The footer's title comes from shared
 * storage under ModelKeyLang's sum key.
 */
package mvk.oho.tehigs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelBillAll;
import mvk.oho.tehigs.model.ModelKeyLang;

public class CustomAdapterBillAll extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContent;
    private List<ModelBillAll> mDataSet;
    private AllCommand allCommand;
    private ModelKeyLang keyLang;

    public CustomAdapterBillAll(Context mContent, List<ModelBillAll> mDataSet) {
        this.mContent = mContent;
        this.mDataSet = mDataSet;
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
    }

    @Override
    public int getItemViewType(int position) {
        // The type stored in each model is returned unchanged, so only 1 and 2 get a holder;
        // onCreateViewHolder returns null for anything else.
        return mDataSet.get(position).getTypecontent();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_bill_body_all, parent, false);
                return new ContentTypeBody(view);

            case 2:
                view = inflater.inflate(R.layout.item_bill_footer_all, parent, false);
                return new ContentTypeFooter(view);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ModelBillAll modelBill = mDataSet.get(position);
        // Switching on the holder's view type keeps each cast matched to the layout
        // onCreateViewHolder inflated for it.
        switch (holder.getItemViewType()) {
            case 1:  // ContentTypeBody
                ContentTypeBody body = (ContentTypeBody) holder;

                body.tvCountBodyAll.setText(modelBill.getCount());
                body.tvDateBodyAll.setText(modelBill.getNdate());
                body.tvTimeBodyAll.setText(modelBill.getNtime());
                body.tvTypeBodyAll.setText(modelBill.getNtype());
                body.tvNumBodyAll.setText(modelBill.getNnum());

                // The amount, sub and sum columns take getNtb, getNdis and getNtotal; each value
                // is formatted for the text and passed unformatted to onCheckColor for its colour.
                body.tvAmountBodyAll.setText(allCommand.getFormatNumListPlay(modelBill.getNtb()));
                body.tvSubBodyAll.setText(allCommand.getFormatNumListPlay(modelBill.getNdis()));
                body.tvSumBodyAll.setText(allCommand.getFormatNumListPlay(modelBill.getNtotal()));


                body.tvAmountBodyAll.setTextColor(allCommand.onCheckColor(mContent, modelBill.getNtb()));
                body.tvSubBodyAll.setTextColor(allCommand.onCheckColor(mContent, modelBill.getNdis()));
                body.tvSumBodyAll.setTextColor(allCommand.onCheckColor(mContent, modelBill.getNtotal()));


                // getNno must not be null. A non-empty number gets a background picked by the
                // model's getnColor value rather than by position: 0 gives bg_no_poy_i, and any
                // other value gives bg_no_poy_ii.
                if (modelBill.getNno().length() > 0) {
                    body.tvPoyIdBodyAll.setText(modelBill.getNno());
                    if (modelBill.getnColor() == 0) {
                        body.tvPoyIdBodyAll.setBackgroundResource(R.drawable.bg_no_poy_i);
                    } else {
                        body.tvPoyIdBodyAll.setBackgroundResource(R.drawable.bg_no_poy_ii);
                    }
                } else {
                    // Clearing both text and background stops a recycled holder from showing the
                    // previous row's number.
                    body.tvPoyIdBodyAll.setText("");
                    body.tvPoyIdBodyAll.setBackgroundResource(R.drawable.bg_no_poy_null);
                }
                break;

            case 2:  // ContentTypeFooter
                ContentTypeFooter footer = (ContentTypeFooter) holder;

                // The title is read from shared storage on every bind, with an empty string if the
                // key has no value.
                footer.tvTitleSumFootAll.setText(allCommand.getStringShare(mContent, keyLang.getSum(), ""));
                footer.tvAmountFootAll.setText(allCommand.getFormatNumListPlay(modelBill.getNtb()));
                footer.tvSubFootAll.setText(allCommand.getFormatNumListPlay(modelBill.getNdis()));
                footer.tvSumFootAll.setText(allCommand.getFormatNumListPlay(modelBill.getNtotal()));

                footer.tvAmountFootAll.setTextColor(allCommand.onCheckColor(mContent, modelBill.getNtb()));
                footer.tvSubFootAll.setTextColor(allCommand.onCheckColor(mContent, modelBill.getNdis()));
                footer.tvSumFootAll.setTextColor(allCommand.onCheckColor(mContent, modelBill.getNtotal()));
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


    /**
     * Holds the views of one body row, looked up once per inflated view, so rebinding only sets
     * text and backgrounds.
     */
    static class ContentTypeBody extends RecyclerView.ViewHolder {
        private TextView tvCountBodyAll, tvTypeBodyAll;
        private TextView tvDateBodyAll, tvTimeBodyAll, tvNumBodyAll;
        private TextView tvAmountBodyAll, tvSubBodyAll, tvSumBodyAll;
        private TextView tvPoyIdBodyAll;

        public ContentTypeBody(View v) {
            super(v);

            tvCountBodyAll = v.findViewById(R.id.tvCountBodyAll);
            tvTypeBodyAll = v.findViewById(R.id.tvTypeBodyAll);
            tvDateBodyAll = v.findViewById(R.id.tvDateBodyAll);
            tvTimeBodyAll = v.findViewById(R.id.tvTimeBodyAll);
            tvNumBodyAll = v.findViewById(R.id.tvNumBodyAll);

            tvAmountBodyAll = v.findViewById(R.id.tvAmountBodyAll);
            tvSubBodyAll = v.findViewById(R.id.tvSubBodyAll);
            tvSumBodyAll = v.findViewById(R.id.tvSumBodyAll);

            tvPoyIdBodyAll = v.findViewById(R.id.tvPoyIdBodyAll);

        }
    }

    /**
     * Holds the footer's title and its three total views, matching the three amount columns of the
     * body rows.
     */
    static class ContentTypeFooter extends RecyclerView.ViewHolder {
        private TextView tvTitleSumFootAll;
        private TextView tvAmountFootAll, tvSubFootAll, tvSumFootAll;

        public ContentTypeFooter(View v) {
            super(v);

            tvTitleSumFootAll = v.findViewById(R.id.tvTitleSumFootAll);
            tvAmountFootAll = v.findViewById(R.id.tvAmountFootAll);
            tvSubFootAll = v.findViewById(R.id.tvSubFootAll);
            tvSumFootAll = v.findViewById(R.id.tvSumFootAll);
        }
    }


}
