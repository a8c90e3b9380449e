/*
 * Shows language choices in a RecyclerView. Each ModelLanguage whose typecontent is 1 is shown
 * with the item_language layout. Binding sets the title, loads the logo from the model's URL with
 * Picasso, and shows a check or uncheck icon according to isCheck. Tapping a row passes the
 * language's keys and file strings to the listener stored by setOnItemClick.
 */
package mvk.oho.tehigs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.model.ModelLanguage;

public class CustomAdapterLanguage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //setting
    private List<ModelLanguage> mDataSet;
    private Context mContent;

    //interface
    private onItemClick clickListener;

    public CustomAdapterLanguage(Context mContent, List<ModelLanguage> mDataSet) {
        this.mContent = mContent;
        this.mDataSet = mDataSet;
    }

    @Override
    public int getItemViewType(int position) {
        // Only typecontent 1 has a layout in onCreateViewHolder; other values get no holder.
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
                View v1 = inflater.inflate(R.layout.item_language, parent, false);
                viewHolder = new ContentTypeTitle(v1);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ModelLanguage modelLanguage = mDataSet.get(position);
        switch (holder.getItemViewType()) {
            case 1:
                ContentTypeTitle contentTypeTitle = (ContentTypeTitle) holder;
                contentTypeTitle.title.setText(modelLanguage.getTitle());
                // Picasso loads the URL into the logo view and puts the fallback logo there if the
                // load fails.
                Picasso.with(mContent).load(modelLanguage.getUrl()).error(R.drawable.logo_title_login_p).into(contentTypeTitle.imgLogo);
                if (modelLanguage.isCheck()) {
                    // The selection mark is also loaded through Picasso from a local drawable; if
                    // that fails, the uncheck icon is shown in both branches.
                    Picasso.with(mContent).load(R.drawable.ic_check).error(R.drawable.ic_uncheck).into(contentTypeTitle.imgArrow);
                } else {
                    Picasso.with(mContent).load(R.drawable.ic_uncheck).error(R.drawable.ic_uncheck).into(contentTypeTitle.imgArrow);
                }

                // A new listener is set on each bind, so it reports the position, keys and file of
                // the row most recently bound to this view.
                contentTypeTitle.lnContentBodyLanguage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position, modelLanguage.getKeys(), modelLanguage.getFile());
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    //content title
    static class ContentTypeTitle extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView imgLogo, imgArrow;
        private LinearLayout lnContentBodyLanguage;

        public ContentTypeTitle(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tvTitleLanguage);
            imgLogo = itemView.findViewById(R.id.imgLogoLanguage);
            imgArrow = itemView.findViewById(R.id.imgArrowLanguage);
            lnContentBodyLanguage = itemView.findViewById(R.id.lnContentBodyLanguage);
        }
    }

    //interface set on item click
    public interface onItemClick {
        public void onItemClick(View v, int pos, String keys, String file);
    }

    //caller interface
    public void setOnItemClick(onItemClick clickListener) {
        // Every row's tap goes to this one listener, so it must be set before the first tap.
        this.clickListener = clickListener;
    }
}
