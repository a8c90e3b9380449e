/*
 * Shows a list of ModelWithdraw records in a RecyclerView using one row layout,
 * item_withdraw_body, chosen when a record's getTypeContent returns 1. onBindViewHolder copies the
 * count, time, date, the yod value passed through allCommand.getFormatCredit, the message, bank
 * name and bank number into the holder, and colours the message text by the record's status code.
 */
package mvk.oho.tehigs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelWithdraw;

// <editor-fold defaultstate="collapsed" desc="#### Custom Recycler Adapter List Withdraw #######################################">
public class CustomAdapterWithdraw extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContent;
    /**
     * Stored, not copied, so the caller's later changes to the list show once the adapter is
     * notified.
     */
    private List<ModelWithdraw> mDataSet;
    private AllCommand allCommand;
    private ModelKeyLang keyLang;

    public CustomAdapterWithdraw(Context content, List<ModelWithdraw> dataSet) {
        this.mContent = content;
        this.mDataSet = dataSet;
        this.allCommand = new AllCommand();
        this.keyLang = new ModelKeyLang();
    }

    /**
     * The record's type content decides the layout; only 1 has a case in onCreateViewHolder and
     * onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return mDataSet.get(position).getTypeContent();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case 1:
                View view = inflater.inflate(R.layout.item_withdraw_body, parent, false);
                viewHolder = new ContentTypeBody(view);
                break;
            default:
                viewHolder = null;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ModelWithdraw mWith = mDataSet.get(position);
        // Switching on the holder's own type keeps the cast to ContentTypeBody matched to the
        // holder built in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case 1:
                // withdraw body
                final ContentTypeBody cHBody = (ContentTypeBody) holder;

                // String.valueOf makes the count display as text; an int passed straight to
                // setText would be read as a resource id.
                cHBody.tvWithCount.setText(String.valueOf(mWith.getCount()));
                cHBody.tvTimeSave.setText(mWith.getTime());
                cHBody.tvWithDateSave.setText(mWith.getDate());

                // The yod value is shown through getFormatCredit with true as its second argument
                // rather than as the raw value.
                cHBody.tvWithYod.setText(allCommand.getFormatCredit(mWith.getYod(), true));

                cHBody.tvWithStatus.setText(mWith.getMsg());
                cHBody.tvDepNameBank.setText(mWith.getBank());
                cHBody.tvDepCodeBank.setText(mWith.getNumOfBank());
                // Status 3 maps to color_text_back, 1 to color_lot_iii_i and 2 to color_text_red.
                if (mWith.getStatus()==3){
                    cHBody.tvWithStatus.setTextColor(mContent.getResources().getColor(R.color.color_text_back));
                }else if (mWith.getStatus()==1){
                    cHBody.tvWithStatus.setTextColor(mContent.getResources().getColor(R.color.color_lot_iii_i));
                }else if (mWith.getStatus()==2){
                    cHBody.tvWithStatus.setTextColor(mContent.getResources().getColor(R.color.color_text_red));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Holds the seven TextViews of a withdraw row, looked up once per inflated item_withdraw_body
     * view.
     */
    static class ContentTypeBody extends RecyclerView.ViewHolder {

        private TextView tvWithCount;
        private TextView tvWithDateSave;
        private TextView tvTimeSave;
        private TextView tvWithYod;
        private TextView tvWithStatus;
        private TextView tvDepNameBank;
        private TextView tvDepCodeBank;

        public ContentTypeBody(View itemView) {
            super(itemView);
            tvWithCount = itemView.findViewById(R.id.tvWithCount);
            tvWithDateSave = itemView.findViewById(R.id.tvWithDateSave);
            tvTimeSave = itemView.findViewById(R.id.tvTimeSave);

            tvWithYod = itemView.findViewById(R.id.tvWithYod);
            tvWithStatus = itemView.findViewById(R.id.tvWithStatus);
            tvDepNameBank = itemView.findViewById(R.id.tvDepNameBank);
            tvDepCodeBank = itemView.findViewById(R.id.tvDepCodeBank);
        }
    }
}
// </editor-fold>
