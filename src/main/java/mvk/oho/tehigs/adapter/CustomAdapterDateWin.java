/*
 * Builds date rows from item_date_win, formatting every string with AllCommand.coverDateThai. Rows
 * are recycled through a ViewHolder kept as the view's tag, and getView and getDropDownView both
 * defer to getCustomView. The final list entry is marked with "+" in normal weight, while all
 * others are bold with the marker hidden. No gravity is set here, so alignment comes from the
 * layout.
 */
package mvk.oho.tehigs.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;

public class CustomAdapterDateWin extends ArrayAdapter<String> {
    private Context _context;
    private LayoutInflater inflater;
    private ArrayList<String> arrData;
    private AllCommand allCommand = new AllCommand();
    public CustomAdapterDateWin(Context context, int textViewResourceId,
                             ArrayList<String> values) {
        super(context, textViewResourceId, values);
        _context = context;
        inflater = (LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same list the superclass holds; its size picks out the last row.
        arrData = values;

    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    /**
     * Holds the row's two TextViews so a recycled view is not searched again.
     */
    static class ViewHolder {
        private TextView tvDate, tvIconAddDate;

        public ViewHolder(View view) {
            tvDate = view.findViewById(R.id.tvDateSelect);
            tvIconAddDate = view.findViewById(R.id.tvIconAddDate);

        }

    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View mView = convertView;
        ViewHolder mViewHolder = null;

        // The tag set here is cast back when convertView is reused, so convertView must come from
        // this adapter.
        if (mView == null) {
            mView = inflater.inflate(R.layout.item_date_win, parent, false);

            mViewHolder = new ViewHolder(mView);
            mView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) mView.getTag();
        }
        // For a list of one date, position 0 is also the last and so shows the "+" marker.
        if (position == arrData.size() - 1) {
            mViewHolder.tvIconAddDate.setVisibility(View.VISIBLE);
            mViewHolder.tvIconAddDate.setText("+");

            mViewHolder.tvDate.setText( allCommand.coverDateThai(_context, arrData.get(position), true));
            mViewHolder.tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        }else{
            // Clearing the marker text and hiding it undoes what a recycled last-row view may
            // still show.
            mViewHolder.tvIconAddDate.setText("");
            mViewHolder.tvIconAddDate.setVisibility(View.GONE);
            mViewHolder.tvDate.setText( allCommand.coverDateThai(_context, arrData.get(position), true));
            mViewHolder.tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        return mView;

    }
}
