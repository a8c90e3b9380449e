/*
 * Supplies the rows for a date list or spinner, passing each string in the given list through
 * AllCommand.coverDateThai before it is shown. The closed view and the drop-down rows both come
 * from getCustomView. That method inflates item_date_listplay once per row view and keeps the
 * row's TextViews in a ViewHolder stored as the view's tag. The last entry is drawn apart from the
 * rest, with a "+" marker and normal weight.
 */
package mvk.oho.tehigs.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;

public class CustomAdapterDate extends ArrayAdapter<String> {
    private Context _context;
    private LayoutInflater inflater;
    private ArrayList<String> arrData;
    /**
     * One instance, created with the adapter, is reused for every date conversion.
     */
    private AllCommand allCommand = new AllCommand();

    public CustomAdapterDate(Context context, int textViewResourceId,
                             ArrayList<String> values) {
        super(context, textViewResourceId, values);
        _context = context;
        inflater = (LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same list object handed to the superclass; getCustomView reads its size to find the last
        // entry.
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
     * Caches the two TextViews of one row so a recycled view skips findViewById.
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

        // A non-null convertView is assumed to have been inflated here, since its tag is cast
        // straight to ViewHolder.
        if (mView == null) {
            mView = inflater.inflate(R.layout.item_date_listplay, parent, false);
            mViewHolder = new ViewHolder(mView);
            mView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) mView.getTag();
        }
        // Only the last index gets the "+" marker; with three dates, position 2 shows "+" in
        // normal weight while positions 0 and 1 are bold with the marker hidden.
        if (position == arrData.size() - 1) {

            mViewHolder.tvIconAddDate.setVisibility(View.VISIBLE);
            mViewHolder.tvIconAddDate.setText("+");
            mViewHolder.tvDate.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mViewHolder.tvDate.setText( allCommand.coverDateThai(_context, arrData.get(position), true));
            mViewHolder.tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        } else {
            // Every property is set in both branches because a recycled view may still carry the
            // other branch's marker, visibility or typeface.
            mViewHolder.tvIconAddDate.setText("");
            mViewHolder.tvIconAddDate.setVisibility(View.GONE);
            mViewHolder.tvDate.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mViewHolder.tvDate.setText( allCommand.coverDateThai(_context, arrData.get(position), true));
            mViewHolder.tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        return mView;
    }
}
