/*
 * RecyclerView adapter that renders a list of ModelBill items as body rows or a summing footer,
 * chosen per item by getTypecontent. getItemViewType passes that value through, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the holder back and fills in amounts
 * through AllCommand's number formatter and colour check. Body rows report clicks to the listener
 * set with setOnItemClick, passing the position and the bill's id. Labels such as the footer title
 * come from shared storage through ModelKeyLang keys.
 */
package mvk.oho.tehigs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelBill;
import mvk.oho.tehigs.model.ModelKeyLang;

public class CustomAdapterBill extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContent;
    private List<ModelBill> mDataSet;
    private AllCommand allCommand;
    private ModelKeyLang keyLang;

    public CustomAdapterBill(Context mContent, List<ModelBill> mDataSet) {
        this.mContent = mContent;
        this.mDataSet = mDataSet;
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is used as the view type directly, so only 1 (body) and 2 (footer) have
        // layouts below.
        return mDataSet.get(position).getTypecontent();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_bill_body, parent, false);
                return new ContentTypeBody(view);

            case 2:
                view = inflater.inflate(R.layout.item_bill_footer, parent, false);
                return new ContentTypeFooter(view);

        }

        // Any other view type gets no holder, so every item must carry type 1 or 2.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ModelBill modelBill = mDataSet.get(position);
        // The switch uses the holder's own view type, so each cast below matches the layout that
        // was created for it.
        switch (holder.getItemViewType()) {
            case 1:  // ContentTypeBody
                ContentTypeBody body = (ContentTypeBody) holder;

                body.tvCountBody.setText(modelBill.getCount());
                body.tvDateBody.setText(modelBill.getNdate());
                body.tvTimeBody.setText(modelBill.getNtime());
                body.tvTotalBody.setText(allCommand.getFormatNumListPlay(modelBill.getNtb()));
                body.tvSubBody.setText(allCommand.getFormatNumListPlay(modelBill.getNdis()));
                body.tvWinBody.setText(allCommand.getFormatNumListPlay(modelBill.getNbonus()));
                body.tvSumBody.setText(allCommand.getFormatNumListPlay(modelBill.getNtotal()));

                // Each colour is computed from the same raw value that was formatted above, so a
                // field's text and colour describe one number.
                body.tvTotalBody.setTextColor(allCommand.onCheckColor(mContent, modelBill.getNtb()));
                body.tvSubBody.setTextColor(allCommand.onCheckColor(mContent, modelBill.getNdis()));
                body.tvWinBody.setTextColor(allCommand.onCheckColor(mContent, modelBill.getNbonus()));
                body.tvSumBody.setTextColor(allCommand.onCheckColor(mContent, modelBill.getNtotal()));

                body.tvNameUser.setText(modelBill.getNname());
                // getNname must not be null; an empty name gets the bg_no_poy_null background
                // instead of bg_name_poy.
                if(modelBill.getNname().length()>0){
                    body.tvNameUser.setBackgroundResource(R.drawable.bg_name_poy);
                }else{
                    body.tvNameUser.setBackgroundResource(R.drawable.bg_no_poy_null);
                }

                if(modelBill.getNno().length()>0){
                    body.tvPoyIdBody.setText(modelBill.getNno());
                    // Backgrounds alternate by adapter position: positions 0 and 2 get
                    // bg_no_poy_i, and positions 1 and 3 get bg_no_poy_ii. The background is set
                    // on every bind because holders are recycled.
                    if(position%2==0){
                        body.tvPoyIdBody.setBackgroundResource(R.drawable.bg_no_poy_i);
                    }else{
                        body.tvPoyIdBody.setBackgroundResource(R.drawable.bg_no_poy_ii);
                    }
                }else{
                    // Text and background are both reset here, so a recycled holder does not keep
                    // the previous row's number.
                    body.tvPoyIdBody.setText("");
                    body.tvPoyIdBody.setBackgroundResource(R.drawable.bg_no_poy_null);

                }

                // A new listener is attached on each bind and captures this bind's position and
                // model; setOnItemClick must have been called before any body row is clicked.
                body.lnContentItemBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         clickListener.onItemClick(v, position, modelBill.getNid());
                    }
                });
                break;

            case 2:  // ContentTypeFooter
                ContentTypeFooter footer = (ContentTypeFooter) holder;

                // The footer label is looked up in shared storage under ModelKeyLang's sum key and
                // falls back to an empty string.
                footer.tvTitleSumFoot.setText(allCommand.getStringShare(mContent, keyLang.getSum(), ""));
                footer.tvTotalFoot.setText(allCommand.getFormatNumListPlay(modelBill.getNtb()));
                footer.tvSubFoot.setText(allCommand.getFormatNumListPlay(modelBill.getNdis()));
                footer.tvWinFoot.setText(allCommand.getFormatNumListPlay(modelBill.getNbonus()));
                footer.tvSumFoot.setText(allCommand.getFormatNumListPlay(modelBill.getNtotal()));

                footer.tvTotalFoot.setTextColor(allCommand.onCheckColor(mContent, modelBill.getNtb()));
                footer.tvSubFoot.setTextColor(allCommand.onCheckColor(mContent, modelBill.getNdis()));
                footer.tvWinFoot.setTextColor(allCommand.onCheckColor(mContent, modelBill.getNbonus()));
                footer.tvSumFoot.setTextColor(allCommand.onCheckColor(mContent, modelBill.getNtotal()));
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


    static class ContentTypeBody extends RecyclerView.ViewHolder {
        private TextView tvCountBody;
        private TextView tvDateBody, tvTimeBody;
        private TextView tvTotalBody, tvSubBody, tvWinBody, tvSumBody;
        private TextView tvPoyIdBody;
        private TextView tvNameUser;
        private LinearLayout lnContentItemBody;

        public ContentTypeBody(View v) {
            super(v);
            tvCountBody = v.findViewById(R.id.tvCountBody);
            tvDateBody = v.findViewById(R.id.tvDateBody);
            tvTimeBody = v.findViewById(R.id.tvTimeBody);
            tvTotalBody = v.findViewById(R.id.tvTotalBody);
            tvSubBody = v.findViewById(R.id.tvSubBody);
            tvWinBody = v.findViewById(R.id.tvWinBody);
            tvSumBody = v.findViewById(R.id.tvSumBody);
            tvPoyIdBody = v.findViewById(R.id.tvPoyIdBody);
            tvNameUser = v.findViewById(R.id.tvNameUser);
            lnContentItemBody = v.findViewById(R.id.lnContentItemBody);
        }
    }

    static class ContentTypeFooter extends RecyclerView.ViewHolder {
        private TextView tvTitleSumFoot;
        private TextView tvTotalFoot, tvSubFoot, tvWinFoot, tvSumFoot;

        public ContentTypeFooter(View v) {
            super(v);
            tvTitleSumFoot = v.findViewById(R.id.tvTitleSumFoot);
            tvTotalFoot = v.findViewById(R.id.tvTotalFoot);
            tvSubFoot = v.findViewById(R.id.tvSubFoot);
            tvWinFoot = v.findViewById(R.id.tvWinFoot);
            tvSumFoot = v.findViewById(R.id.tvSumFoot);


        }
    }

    /**
     * Callback for body row clicks: v is the clicked row container, i is its adapter position at
     * bind time, and data is the bill's getNid value.
     */
    public interface onItemClick {
        void onItemClick(View v, int i, String data);
    }

    private onItemClick clickListener;

    public void setOnItemClick(onItemClick clickListener) {
        this.clickListener = clickListener;
    }

}
