/*
 * Shows news items in a RecyclerView. Each item's typecontent becomes its view type,
 * onCreateViewHolder inflates the body layout for type 1, and onBindViewHolder copies the note and
 * date into that holder's two text views. The list is read by index on every call, so its size and
 * contents decide what is drawn.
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
import mvk.oho.tehigs.model.ModelNews;

/**
 * Read-only news list; only view type 1 produces rows, each with the note and its date line
 * (date and time as FragmentNews joins them).
 */
public class CustomAdapterNews extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //setting
    private List<ModelNews> mDataSet;

    public CustomAdapterNews(Context mContent, List<ModelNews> mDataSet) {
        // The list is held by reference, so items the caller adds or removes show up once it
        // notifies the adapter.
        this.mDataSet = mDataSet;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's typecontent is returned as the view type, so only items whose typecontent is
        // 1 get a holder from onCreateViewHolder.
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
                View v1 = inflater.inflate(R.layout.item_news_body, parent, false);
                viewHolder = new ContentTypeBody(v1);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ModelNews modelNews = mDataSet.get(position);
        // The holder's own view type was set by RecyclerView from getItemViewType for this
        // position, so the cast below matches the holder created for type 1.
        switch (holder.getItemViewType()) {
            case 1:
                ContentTypeBody contentTypeBody = (ContentTypeBody) holder;
                contentTypeBody.tvNoteNews.setText(modelNews.getNote());
                contentTypeBody.tvDateNews.setText(modelNews.getDate());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    //content body
    static class ContentTypeBody extends RecyclerView.ViewHolder {
        private TextView tvNoteNews, tvDateNews;

        public ContentTypeBody(View itemView) {
            super(itemView);

            tvNoteNews = itemView.findViewById(R.id.tvNoteNews);
            tvDateNews = itemView.findViewById(R.id.tvDateNews);
        }
    }
}
