/*
 * Binds a list of ModelDeposit records to a RecyclerView. Each record's typeContent is returned as
 * its view type. onCreateViewHolder turns type 1 into an item_dep_body row held by
 * ContentTypeBody, and onBindViewHolder fills that row from the record at the same position. A row
 * shows the count, the date and time joined by a space, the amount formatted through
 * AllCommand.getFormatCredit, and the message, whose color depends on the status code.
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

public class CustomAdapterDep extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ModelKeyLang keyLang;
    private AllCommand allCommand;
    private Context mContent;
    private List<ModelDeposit> mDataSet;

    //Constructor
    public CustomAdapterDep(Context mContent, List<ModelDeposit> mDataSet) {
        this.mContent = mContent;
        // Held by reference; getItemCount and each bind read it directly, so changes to it need an
        // adapter notify before RecyclerView shows them.
        this.mDataSet = mDataSet;
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
    }

    //Create availability to ViewHolder by type ViewHolder return type index.
    @Override
    public int getItemViewType(int position) {
        // The view type is whatever typeContent holds; only 1 has a layout in onCreateViewHolder.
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
                View viewBody = layoutInflater.inflate(R.layout.item_dep_body, viewGroup, false);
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
        // Switches on the holder's own type, which RecyclerView set from getItemViewType, so the
        // cast below matches the inflated layout.
        switch (viewHolder.getItemViewType()) {
            case 0:
                break;
            case 1:
                ContentTypeBody holderBody = (ContentTypeBody) viewHolder;
                holderBody.tvDepCount.setText(String.valueOf(mModelRecyclerView.getCount()));
                // For date d and time t this shows "d t" in one field.
                holderBody.tvDepDateSave.setText(mModelRecyclerView.getDate()+" "+mModelRecyclerView.getTime());
                holderBody.tvDepYod.setText(allCommand.getFormatCredit(mModelRecyclerView.getYod(), true));
                holderBody.tvDepStatus.setText(mModelRecyclerView.getMsg());
                // Status 0 and 1 share the same color resource; status 2 is drawn in red.
                if (mModelRecyclerView.getStatus()==0){
                    holderBody.tvDepStatus.setTextColor(mContent.getResources().getColor(R.color.color_text_back));
                }else if (mModelRecyclerView.getStatus()==1){
                    holderBody.tvDepStatus.setTextColor(mContent.getResources().getColor(R.color.color_text_back));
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
         * References are found once in the constructor so binds avoid findViewById.
         */
        private TextView tvDepCount, tvDepDateSave, tvDepYod,tvDepStatus;
        public ContentTypeBody(View viewBody) {
            super(viewBody);
            tvDepCount = viewBody.findViewById(R.id.tvDepCount);
            tvDepDateSave = viewBody.findViewById(R.id.tvDepDateSave);
            tvDepYod = viewBody.findViewById(R.id.tvDepYod);
            tvDepStatus = viewBody.findViewById(R.id.tvDepStatus);
        }
    }

}
