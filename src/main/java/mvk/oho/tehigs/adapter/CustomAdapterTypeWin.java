/*
 * Supplies rows for a spinner-style list of ModelDay entries and draws the closed view and the
 * drop-down with the same item_date_listplay row. A row's holder is stored in the view tag so a
 * reused row skips the lookups. The last entry is styled apart from the others: a visible "+" and
 * a normal-weight name, while the other rows hide the icon and show a bold name.
 */
package mvk.oho.tehigs.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelDay;

public class CustomAdapterTypeWin extends ArrayAdapter<ModelDay> {

    private List<ModelDay> arrData;
    private Context _context;
    private LayoutInflater inflater;
    private AllCommand allCommand;


    /*** constructor method ***/
    public CustomAdapterTypeWin(Context contextCustom, int layoutResourceId, List<ModelDay> data) {
        super(contextCustom, layoutResourceId, data);
        _context = contextCustom;
        inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arrData = data;
        allCommand = new AllCommand();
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
        ViewHolder viewHolder;
        // A new row is inflated with its holder saved as the tag, and a reused row gets its holder
        // back through getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_date_listplay, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the final position gets the "+"; for example, with 4 days that is position 3. Both
        // branches set the icon text, its visibility and the typeface, because a reused row may
        // come from the other kind.
        if(position ==  arrData.size()-1){
            viewHolder.tvIconAddDate.setVisibility(View.VISIBLE);
            viewHolder.tvIconAddDate.setText("+");
            viewHolder.tvDate.setText(arrData.get(position).getName());
            viewHolder.tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else {
            viewHolder.tvIconAddDate.setText("");
            viewHolder.tvIconAddDate.setVisibility(View.GONE);
            viewHolder.tvDate.setText(arrData.get(position).getName());
            viewHolder.tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        return convertView;
    }

    /*** view holder ***/
    static class ViewHolder {
        private TextView tvDate;
        private TextView tvIconAddDate;

        public ViewHolder(View view) {
            tvDate = view.findViewById(R.id.tvDateSelect);
            tvIconAddDate = view.findViewById(R.id.tvIconAddDate);
        }
    }
}
