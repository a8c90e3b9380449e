/*
 * Lays out the pay-rate table as a RecyclerView of header and data rows. Each item's typecontent
 * is its view type. Types 1 and 3 share the header layout and types 2 and 4 share the body layout,
 * so each holder class serves two types. Binding always fills all three text views and then
 * decides by type whether the third column is shown, so one layout covers both the three-column
 * and the two-column sections.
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
import mvk.oho.tehigs.model.ModelPayRate;

/**
 * Pay-rate table of FragmentPayRateItem: typecontent 1 is a three-column header (type, pay, dis)
 * and 2 its data row; 3 and 4 are the same without the third column (the set section).
 */
public class CustomAdapterPayRate extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //setting
    private List<ModelPayRate> mDataSet;

    public CustomAdapterPayRate(Context mContent, List<ModelPayRate> mDataSet) {
        // The list is kept by reference and read by position on every call, so the caller must
        // notify the adapter after changing it.
        this.mDataSet = mDataSet;
    }

    @Override
    public int getItemViewType(int position) {
        return mDataSet.get(position).getTypecontent();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //unknown view types yield no holder
        RecyclerView.ViewHolder viewHolder = null;
        // Example: typecontent 3 falls through to the header case and gets the same layout as 1;
        // whether its third column shows is decided at bind time, not here.
        switch (viewType) {
            case 1:
            case 3:
                View v1 = inflater.inflate(R.layout.item_payrate_header, parent, false);
                viewHolder = new ContentTypeHeader(v1);
                break;
            case 2:
            case 4:
                View v2 = inflater.inflate(R.layout.item_payrate_body, parent, false);
                viewHolder = new ContentTypeBody(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ModelPayRate modelPayRate = mDataSet.get(position);
        // Switching on the holder's type keeps each cast in step with the holder class that
        // onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            //content header
            case 1:
            case 3:
                ContentTypeHeader contentHeader = (ContentTypeHeader) holder;
                contentHeader.tvTitleTypePayRate.setText(modelPayRate.getTitleType());
                contentHeader.tvTitlePayPayRate.setText(modelPayRate.getTitlePay());
                // The dis title is filled even for type 3, where the next line hides it, so one
                // code path serves both header types.
                contentHeader.tvTitleDisPayRate.setText(modelPayRate.getTitleDis());
                // Type 1 keeps the dis title; type 3 sets it to GONE, so the view takes no layout
                // space at all. Both branches are set explicitly because header holders are reused
                // for other rows of the same type.
                contentHeader.tvTitleDisPayRate.setVisibility(holder.getItemViewType() == 1 ? View.VISIBLE : View.GONE);
                break;
            //content body
            case 2:
            case 4:
                ContentTypeBody contentBody = (ContentTypeBody) holder;
                contentBody.tvLotTypePayRate.setText(modelPayRate.getLotType());
                contentBody.tvLotPayPayRate.setText(modelPayRate.getLotPay());
                contentBody.tvLotDisPayRate.setText(modelPayRate.getLotDis());
                // Rows follow the same rule: type 2 keeps the dis cell and type 4 drops it. For
                // example, a type-4 row whose getLotDis has text still shows nothing in that
                // column.
                contentBody.tvLotDisPayRate.setVisibility(holder.getItemViewType() == 2 ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    //content header
    static class ContentTypeHeader extends RecyclerView.ViewHolder {
        private TextView tvTitleTypePayRate, tvTitlePayPayRate, tvTitleDisPayRate;

        public ContentTypeHeader(View itemView) {
            super(itemView);

            tvTitleTypePayRate = itemView.findViewById(R.id.tvTitleTypePayRate);
            tvTitlePayPayRate = itemView.findViewById(R.id.tvTitlePayPayRate);
            tvTitleDisPayRate = itemView.findViewById(R.id.tvTitleDisPayRate);
        }
    }

    //content body
    static class ContentTypeBody extends RecyclerView.ViewHolder {
        private TextView tvLotTypePayRate, tvLotPayPayRate, tvLotDisPayRate;

        public ContentTypeBody(View itemView) {
            super(itemView);

            tvLotTypePayRate = itemView.findViewById(R.id.tvLotTypePayRate);
            tvLotPayPayRate = itemView.findViewById(R.id.tvLotPayPayRate);
            tvLotDisPayRate = itemView.findViewById(R.id.tvLotDisPayRate);
        }
    }
}
