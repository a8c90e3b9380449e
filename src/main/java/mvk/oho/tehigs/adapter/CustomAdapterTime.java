/*
 * Spinner ArrayAdapter of ModelDepTime values. Both getView and getDropDownView go through
 * getCustomView, so the closed spinner and its open list share the item_time row. Each inflated
 * row stores a ViewHolder in its tag, so a reused row skips findViewById and only has its text
 * reset.
 */
package mvk.oho.tehigs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.model.ModelDepTime;

/**
 * Spinner adapter that shows each hour or minute value in one text row, used for both the closed
 * view and the drop-down list.
 */
public class CustomAdapterTime extends ArrayAdapter<ModelDepTime> {
    private Context _context;
    private LayoutInflater inflater;
    /**
     * The same list given to super; rows read names from it by position, so it must stay in step
     * with the adapter's items.
     */
    private List<ModelDepTime> arrData;

    public CustomAdapterTime(Context context, int textViewResourceId, List<ModelDepTime> objects) {
        super(context, textViewResourceId, objects);
        this.arrData = objects;
        _context = context;
        // Fetched once here; getCustomView inflates every new row with it.
        inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // Binds one row, reusing convertView when one is given
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        ViewHolder mViewHolder;

        if(mView==null){
            mView = inflater.inflate(R.layout.item_time, parent, false);
            mViewHolder = new ViewHolder(mView);
            mView.setTag(mViewHolder);
        }else{
            // A reused view already carries the holder that was put in its tag when it was first
            // inflated.
            mViewHolder = (ViewHolder) mView.getTag();
        }
        // Set on both new and reused rows, so a reused row never shows its previous value.
        mViewHolder.tvItemTime.setText(arrData.get(position).getName());
        return mView;
    }

    static class ViewHolder {
        private TextView tvItemTime;
        public ViewHolder(View v) {
            tvItemTime = v.findViewById(R.id.tvItemTime);
        }
    }
}
