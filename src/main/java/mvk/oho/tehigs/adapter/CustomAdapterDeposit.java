/*
 * Shows ModelDeposit records in a RecyclerView using item_deposit_body rows. getItemViewType hands
 * back each record's typeContent, onCreateViewHolder builds a ContentTypeBody for type 1, and
 * onBindViewHolder copies the record at that position into the row. Besides count, amount and
 * message, each row lists the bank name and account number and keeps date and time in separate
 * fields. The status message takes one of three colors by status code.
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
import mvk.oho.tehigs.model.ModelDeposit;
import mvk.oho.tehigs.model.ModelKeyLang;

public class CustomAdapterDeposit extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ModelKeyLang keyLang;
    private AllCommand allCommand;
    private Context mContent;
    private List<ModelDeposit> mDataSet;

    //Constructor
    public CustomAdapterDeposit(Context mContent, List<ModelDeposit> mDataSet) {
        this.mContent = mContent;
        // The list is read by position at bind time, so it must stay in step with what
        // RecyclerView was last notified of.
        this.mDataSet = mDataSet;
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
    }

    //Create availability to ViewHolder by type ViewHolder return type index.
    @Override
    public int getItemViewType(int position) {
        // Type 1 is the only value given a layout here.
        return mDataSet.get(position).getTypeContent();
    }

    //Create view for content RecyclerView by Type content different.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder mViewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case 0:
                break;
            case 1:
                View viewBody = layoutInflater.inflate(R.layout.item_deposit_body, viewGroup, false);
                mViewHolder = new ContentTypeBody(viewBody);
                break;

        }
        return mViewHolder;
    }

    //Set data content from data model insert array .
    //Important position is index for data arraylist.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ModelDeposit mModelRecyclerView = mDataSet.get(position);
        // Uses the holder's type rather than rereading the model, so the cast matches the layout
        // chosen in onCreateViewHolder.
        switch (viewHolder.getItemViewType()) {
            case 0:
                break;
            case 1:
                ContentTypeBody holderBody = (ContentTypeBody) viewHolder;
                holderBody.tvDepCount.setText(String.valueOf(mModelRecyclerView.getCount()));
                holderBody.tvTimeSave.setText(mModelRecyclerView.getTime());
                holderBody.tvDepDateSave.setText(mModelRecyclerView.getDate());
                // getFormatCredit receives the raw amount and true; its result is set as the text
                // unchanged.
                holderBody.tvDepYod.setText(allCommand.getFormatCredit(mModelRecyclerView.getYod(), true));
                holderBody.tvDepStatus.setText(mModelRecyclerView.getMsg());

                holderBody.tvDepNameBank.setText(mModelRecyclerView.getBank());
                holderBody.tvDepCodeBank.setText(mModelRecyclerView.getNumOfAccount());
                // Status 3 maps to color_text_back, 1 to color_lot_iii_i and 2 to color_text_red;
                // a record with status 2, for example, shows its message in red.
                if (mModelRecyclerView.getStatus()==3){
                    holderBody.tvDepStatus.setTextColor(mContent.getResources().getColor(R.color.color_text_back));
                }else if (mModelRecyclerView.getStatus()==1){
                    holderBody.tvDepStatus.setTextColor(mContent.getResources().getColor(R.color.color_lot_iii_i));
                }else if (mModelRecyclerView.getStatus()==2){
                    holderBody.tvDepStatus.setTextColor(mContent.getResources().getColor(R.color.color_text_red));
                }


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
         * Seven TextViews are looked up once per holder; their ids must exist in
         * item_deposit_body.
         */
        private TextView tvDepCount, tvDepDateSave, tvTimeSave, tvDepYod,tvDepStatus, tvDepNameBank, tvDepCodeBank;
        public ContentTypeBody(View viewBody) {
            super(viewBody);
        tvDepCount = viewBody.findViewById(R.id.tvDepCount);
        tvDepDateSave = viewBody.findViewById(R.id.tvDepDateSave);
            tvTimeSave = viewBody.findViewById(R.id.tvTimeSave);
        tvDepYod = viewBody.findViewById(R.id.tvDepYod);
        tvDepStatus = viewBody.findViewById(R.id.tvDepStatus);
        tvDepNameBank = viewBody.findViewById(R.id.tvDepNameBank);
        tvDepCodeBank = viewBody.findViewById(R.id.tvDepCodeBank);
        }
    }

}
