/*
 * Lays out the lines of a bill detail in a RecyclerView, with each ModelDetailBill naming its own
 * row kind through getTypecontent. Type 1 becomes a body row showing type, number and price, and
 * type 2 becomes a footer showing a sum label and a total. The same getter, getNtb, supplies both
 * price and total. Each value is formatted by AllCommand.getFormatNumListPlay and colored by
 * AllCommand.onCheckColor, so body and footer follow one formatting rule.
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
import mvk.oho.tehigs.model.ModelDetailBill;
import mvk.oho.tehigs.model.ModelKeyLang;

public class CustomAdapterDetailBill extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ModelKeyLang keyLang;
    private AllCommand allCommand;
    private Context mContent;
    private List<ModelDetailBill> mDataSet;

    //Constructor
    public CustomAdapterDetailBill(Context mContent, List<ModelDetailBill> mDataSet) {
        this.mContent = mContent;
        // Held by reference and read by position on every bind and count.
        this.mDataSet = mDataSet;
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
    }

    //Create availability to ViewHolder by type ViewHolder return type index.
    @Override
    public int getItemViewType(int position) {
        // The model decides the row kind: 1 for a body line, 2 for the footer; a list ending in a
        // type-2 record puts the total under its lines.
        return mDataSet.get(position).getTypecontent();
    }

    //Create view for content RecyclerView by Type content different.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder mViewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // i is the view type from getItemViewType, not a position.
        switch (i) {
            case 0:
                break;
            case 1:
                View viewBody = layoutInflater.inflate(R.layout.item_detail_body, viewGroup, false);
                mViewHolder = new ContentTypeBody(viewBody);
                break;
            case 2:
                View viewFooter = layoutInflater.inflate(R.layout.item_detail_footer, viewGroup, false);
                mViewHolder = new ContentTypeFooter(viewFooter);
                break;
        }
        return mViewHolder;
    }

    //Set data content from data model insert array .
    //Important position is index for data arraylist.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ModelDetailBill mModelRecyclerView = mDataSet.get(position);
        // Branches on the holder's type so each cast matches the holder built for that type.
        switch (viewHolder.getItemViewType()) {
            case 0:
                break;
            case 1:
                ContentTypeBody holderBody = (ContentTypeBody) viewHolder;
                holderBody.tvTypeBodyDetail.setText(mModelRecyclerView.getNtype());
                holderBody.tvNumBodyDetail.setText(mModelRecyclerView.getNnum());
                // Text and color both come from the same getNtb value, so a price's format and its
                // color agree.
                holderBody.tvPriceBodyDetail.setText(allCommand.getFormatNumListPlay(mModelRecyclerView.getNtb()));
                holderBody.tvPriceBodyDetail.setTextColor(allCommand.onCheckColor(mContent,mModelRecyclerView.getNtb()));
                break;
            case 2:
                ContentTypeFooter holderFooter = (ContentTypeFooter) viewHolder;
                // Label text is looked up through getStringShare with the key from
                // keyLang.getSum().
                holderFooter.tvTitleSumFootDetail.setText(allCommand.getStringShare(mContent, keyLang.getSum(), ""));

                // The total is the footer record's own getNtb value; nothing here adds up the body
                // rows.
                holderFooter.tvSumFootDetail.setText(allCommand.getFormatNumListPlay(mModelRecyclerView.getNtb()));
                holderFooter.tvSumFootDetail.setTextColor(allCommand.onCheckColor(mContent,mModelRecyclerView.getNtb()));
                break;
        }
    }

    //Return size array Content this all.
    @Override
    public int getItemCount() {
        return mDataSet.size();
    }



    //Get View body element xml.
    static class ContentTypeBody extends RecyclerView.ViewHolder {
        /**
         * Body views are looked up once; their ids must match item_detail_body.
         */
        private TextView tvTypeBodyDetail, tvNumBodyDetail, tvPriceBodyDetail;
        public ContentTypeBody(View viewBody) {
            super(viewBody);
            tvTypeBodyDetail = viewBody.findViewById(R.id.tvTypeBodyDetail);
            tvNumBodyDetail = viewBody.findViewById(R.id.tvNumBodyDetail);
            tvPriceBodyDetail = viewBody.findViewById(R.id.tvPriceBodyDetail);
        }
    }

    //Get View footer element xml.
    static class ContentTypeFooter extends RecyclerView.ViewHolder {
        /**
         * Footer views are found in item_detail_footer when the holder is built.
         */
        private TextView tvTitleSumFootDetail, tvSumFootDetail;
        public ContentTypeFooter(View viewFooter) {
            super(viewFooter);
            tvTitleSumFootDetail = viewFooter.findViewById(R.id.tvTitleSumFootDetail);
            tvSumFootDetail = viewFooter.findViewById(R.id.tvSumFootDetail);
        }
    }
}
