/*
 * Supplies rows for an ArrayAdapter of strings, where both the closed view and the drop-down rows
 * come from the item_unit layout and the first entry is tinted apart from the rest. getView and
 * getDropDownView both hand off to getCustomView, which reuses a recycled row through a ViewHolder
 * kept in that row's tag.
 */
package mvk.oho.tehigs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import mvk.oho.tehigs.R;

public class CustomAdapterUnit extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    private Context _context;
    /**
     * Same array given to the superclass; rows read it by position, so every position passed in
     * must lie within its length.
     */
    private String[] arrData;

    /**
     * Caches the row's TextView so findViewById runs once per inflated row rather than on every
     * bind.
     */
    private class ViewHolder {
        TextView label;
    }

    public CustomAdapterUnit(Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        _context = context;
        inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arrData = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_unit, parent, false);

            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.tv_data_unit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each branch below sets a colour, so a recycled row that last showed position 0 does not
        // carry that tint to another position.
        holder.label.setText(arrData[position]);

        // first entry gets its own text color
        if (position == 0)
            holder.label.setTextColor(_context.getResources().getColor(R.color.color_txt_unit_i));
        else
            holder.label.setTextColor(_context.getResources().getColor(R.color.color_txt_unit_ii));

        return convertView;
    }
}
