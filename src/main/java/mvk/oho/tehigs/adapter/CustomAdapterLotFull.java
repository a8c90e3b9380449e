/*
 * Lists ModelLotFull entries as rows with two texts. Each entry whose typecontent is 1 gets the
 * item_lotfull layout, which shows its lot type and its text. The adapter reads the list passed to
 * it directly for both the count and the content, and it handles no clicks.
 */
package mvk.oho.tehigs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.model.ModelLotFull;

public class CustomAdapterLotFull extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //setting
    private List<ModelLotFull> mDataSet;
    private Context mContent;

    public CustomAdapterLotFull(Context mContent, List<ModelLotFull> mDataSet) {
        this.mContent = mContent;
        this.mDataSet = mDataSet;
    }

    @Override
    public int getItemViewType(int position) {
        // Types other than 1 get no holder in onCreateViewHolder.
        return mDataSet.get(position).getTypecontent();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //unknown view types yield no holder
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                View v1 = inflater.inflate(R.layout.item_lotfull, parent, false);
                viewHolder = new CustomAdapterLotFull.ContentTypeTitle(v1);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ModelLotFull modelLotFull = mDataSet.get(position);
        switch (holder.getItemViewType()) {
            case 1:
                ContentTypeTitle contentTypeTitle = (ContentTypeTitle) holder;
                // Both texts are set from the model on every bind, so a recycled row shows only
                // the values of its new entry.
                contentTypeTitle.tvType.setText(modelLotFull.getLotType());
                contentTypeTitle.tvTxt.setText(modelLotFull.getLotTxt());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    //content type title
    static class ContentTypeTitle extends RecyclerView.ViewHolder {
        /**
         * Found once when the holder is created, so binding only sets their text.
         */
        private TextView tvType, tvTxt;

        public ContentTypeTitle(View itemView) {
            super(itemView);

            tvType = itemView.findViewById(R.id.tvItemTypeFull);
            tvTxt = itemView.findViewById(R.id.tvItemTxtFull);
        }
    }
}
