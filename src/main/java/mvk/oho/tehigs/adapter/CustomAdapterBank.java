/*
 * Array adapter that shows each ModelBank's name in one row layout, used for both the closed view
 * and the drop-down list. getView and getDropDownView both route to getCustomView, which inflates
 * item_bank only when no recycled view is given. It keeps the looked-up TextView in a ViewHolder
 * tag, so recycled rows skip findViewById.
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
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelBank;

public class CustomAdapterBank extends ArrayAdapter<ModelBank> {
    private Context _context;
    private LayoutInflater inflater;
    private List<ModelBank> arrData;
    private AllCommand allCommand;

    public CustomAdapterBank(Context context, int textViewResourceId, List<ModelBank> objects) {
        super(context, textViewResourceId, objects);
        // Keeping the same list that was passed to the superclass means the positions used in
        // getCustomView match the ones ArrayAdapter reports.
        this.arrData = objects;
        allCommand = new AllCommand();
        _context = context;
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
            mView = inflater.inflate(R.layout.item_bank, parent, false);
            mViewHolder = new ViewHolder(mView);
            // The else branch reads this tag back, so a recycled view must have come from this
            // method for the cast to hold.
            mView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) mView.getTag();
        }
        mViewHolder.tvItemBank.setText(arrData.get(position).getName());
        return mView;
    }

    static class ViewHolder {
        private TextView tvItemBank;
        public ViewHolder(View v) {
            tvItemBank = v.findViewById(R.id.tvItemBank);
        }
    }
}
