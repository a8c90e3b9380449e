/*
 * Feeds a RecyclerView from a list of ModelWin items, each picking one of three layouts through
 * its typecontent value: 1 is a header with labelled result slots, 2 is a header with three
 * captions, 3 is a body row. getItemViewType reports that value, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts the holder back by the same number and
 * copies the item's strings into it. Value text is coloured by whether allCommand.isNumeric
 * accepts it, and in the type 1 header some slots are hidden unless both values of their pair pass
 * that check.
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
import mvk.oho.tehigs.model.ModelWin;

// <editor-fold defaultstate="collapsed" desc="#### Custom List Adapter Notice : Level of Play, Turn 3 Top, Turn 3 Down etc. #######################################">
public class CustomAdapterWin extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for colour resources and passed to getStringShare when filling the type 1 labels.
     */
    private Context mContent;
    private List<ModelWin> mDataSet;
    /**
     * Created per adapter; keyLang supplies the keys whose texts fill the labels of the type 1
     * header.
     */
    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    // Provide a suitable constructor (depends on the kind of dataset)
    public CustomAdapterWin(Context content, List<ModelWin> dataSet) {
        mContent = content;
        // The list is stored, not copied, so changes the caller makes to it appear once the
        // adapter is notified.
        mDataSet = dataSet;
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
    }

    /**
     * The value must be 1, 2 or 3 to match a case in onCreateViewHolder; for example an item with
     * typecontent 3 gets item_win_body and a ContentTypeBody holder.
     */
    @Override
    public int getItemViewType(int position) {
        // using for type of view used in adapter
        return mDataSet.get(position).getTypecontent();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout according to viewType

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;

        // function modified initial type view using choose viewHolder and view item
        switch (viewType) {
            case 1:
                View view1 = inflater.inflate(R.layout.item_win_header_th, parent, false);
                viewHolder = new ContentTypeNameTh(view1);
                break;
            case 2:
                View view2 = inflater.inflate(R.layout.item_win_header, parent, false);
                viewHolder = new ContentTypeName(view2);
                break;
            case 3:
                View view3 = inflater.inflate(R.layout.item_win_body, parent, false);
                viewHolder = new ContentTypeBody(view3);
                break;
            default:
                viewHolder = null;
        }

        return viewHolder;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final ModelWin mWin = mDataSet.get(position); // > extract item from dataSet
        // Switching on the holder's own view type, the one it was created with, keeps each cast
        // below matched to the holder class built for that number.
        switch (holder.getItemViewType()) {
            case 1:
                // win_th header
                final ContentTypeNameTh cHContentTypeNameTh = (ContentTypeNameTh) holder;

                cHContentTypeNameTh.tvHWin.setText(mWin.getName());
                // Label texts come from allCommand.getStringShare with a keyLang key and an empty
                // string as third argument; the two Win3 labels use different keys, one for the
                // first pair of slots and one for the second.
                cHContentTypeNameTh.tvTWin1.setText(allCommand.getStringShare(
                        mContent, keyLang.getWin1(), ""));
                cHContentTypeNameTh.tvTWin2.setText(allCommand.getStringShare(
                        mContent, keyLang.getWin2(), ""));
                cHContentTypeNameTh.tvTWin3_12.setText(allCommand.getStringShare(
                        mContent, keyLang.getWin3_down_first(), ""));
                cHContentTypeNameTh.tvTWin3_34.setText(allCommand.getStringShare(
                        mContent, keyLang.getWin3_down(), ""));

                // Values are set as given; whether each looks numeric only decides its colour and,
                // for the second slot of each pair, whether it is shown.
                cHContentTypeNameTh.tvWin1.setText(mWin.getWin1());
                cHContentTypeNameTh.tvWin2.setText(mWin.getWin2());
                cHContentTypeNameTh.tvWin3_1.setText(mWin.getWin3_1());
                cHContentTypeNameTh.tvWin3_2.setText(mWin.getWin3_2());
                cHContentTypeNameTh.tvWin3_3.setText(mWin.getWin3_3());
                cHContentTypeNameTh.tvWin3_4.setText(mWin.getWin3_4());

                // Each slot has its own colour when the value is numeric and shares
                // color_waiting_results otherwise; both branches always set a colour because a
                // recycled holder keeps the one from its last bind.
                if (allCommand.isNumeric(mWin.getWin1()))
                    cHContentTypeNameTh.tvWin1.setTextColor(mContent.getResources().getColor(R.color.color_lot_i));
                else
                    cHContentTypeNameTh.tvWin1.setTextColor(mContent.getResources().getColor(R.color.color_waiting_results));

                if (allCommand.isNumeric(mWin.getWin2()))
                    cHContentTypeNameTh.tvWin2.setTextColor(mContent.getResources().getColor(R.color.color_lot_ii));
                else
                    cHContentTypeNameTh.tvWin2.setTextColor(mContent.getResources().getColor(R.color.color_waiting_results));

                if (allCommand.isNumeric(mWin.getWin3_1()))
                    cHContentTypeNameTh.tvWin3_1.setTextColor(mContent.getResources().getColor(R.color.color_lot_iii_i));
                else
                    cHContentTypeNameTh.tvWin3_1.setTextColor(mContent.getResources().getColor(R.color.color_waiting_results));

                if (allCommand.isNumeric(mWin.getWin3_2()))
                    cHContentTypeNameTh.tvWin3_2.setTextColor(mContent.getResources().getColor(R.color.color_lot_iii_ii));
                else
                    cHContentTypeNameTh.tvWin3_2.setTextColor(mContent.getResources().getColor(R.color.color_waiting_results));

                if (allCommand.isNumeric(mWin.getWin3_3()))
                    cHContentTypeNameTh.tvWin3_3.setTextColor(mContent.getResources().getColor(R.color.color_lot_iii_iii));
                else
                    cHContentTypeNameTh.tvWin3_3.setTextColor(mContent.getResources().getColor(R.color.color_waiting_results));

                if (allCommand.isNumeric(mWin.getWin3_4()))
                    cHContentTypeNameTh.tvWin3_4.setTextColor(mContent.getResources().getColor(R.color.color_lot_iii_iiii));
                else
                    cHContentTypeNameTh.tvWin3_4.setTextColor(mContent.getResources().getColor(R.color.color_waiting_results));

                // tvWin3_2 is shown only when both Win3_1 and Win3_2 are numeric; for example
                // Win3_1 numeric and Win3_2 not leaves tvWin3_2 GONE even though its text and
                // colour were set above. Setting visibility in both branches resets a recycled
                // holder.
                if (allCommand.isNumeric(mWin.getWin3_1()) && allCommand.isNumeric(mWin.getWin3_2()))
                    cHContentTypeNameTh.tvWin3_2.setVisibility(View.VISIBLE);
                else
                    cHContentTypeNameTh.tvWin3_2.setVisibility(View.GONE);

                // Same rule for the second pair: tvWin3_4 is shown only when Win3_3 and Win3_4
                // both pass isNumeric.
                if (allCommand.isNumeric(mWin.getWin3_3()) && allCommand.isNumeric(mWin.getWin3_4()))
                    cHContentTypeNameTh.tvWin3_4.setVisibility(View.VISIBLE);
                else
                    cHContentTypeNameTh.tvWin3_4.setVisibility(View.GONE);

                break;
            case 2:
                // header Top & Bottom
                final ContentTypeName cHContentTypeName = (ContentTypeName) holder;

                // This header only sets text, with no colour or visibility logic.
                cHContentTypeName.tvHWin.setText(mWin.getName());
                cHContentTypeName.tvTWinRob.setText(mWin.getTrob());
                cHContentTypeName.tvTWin3On.setText(mWin.getTn3());
                cHContentTypeName.tvTWin2Down.setText(mWin.getTn2());

                break;
            case 3:
                // body win
                final ContentTypeBody cHContentTypeBody = (ContentTypeBody) holder;

                // The rob value is shown as is, while the n3 and n2 values are coloured below by
                // whether they are numeric.
                cHContentTypeBody.tvWinRob.setText(mWin.getRob());
                cHContentTypeBody.tvWin3On.setText(mWin.getN3());
                cHContentTypeBody.tvWin2Down.setText(mWin.getN2());

                // Numeric values get their own colour and anything else gets
                // color_waiting_results, set on both branches so recycled rows are reset.
                if (allCommand.isNumeric(mWin.getN3()))
                    cHContentTypeBody.tvWin3On.setTextColor(mContent.getResources().getColor(R.color.color_win3));
                else
                    cHContentTypeBody.tvWin3On.setTextColor(mContent.getResources().getColor(R.color.color_waiting_results));

                if (allCommand.isNumeric(mWin.getN2()))
                    cHContentTypeBody.tvWin2Down.setTextColor(mContent.getResources().getColor(R.color.color_win2));
                else
                    cHContentTypeBody.tvWin2Down.setTextColor(mContent.getResources().getColor(R.color.color_waiting_results));

                break;
        }

    }

    // return count list of dataSet
    @Override
    public int getItemCount() {
        // Counts every item, headers included, since each list entry is one row whatever its type.
        return mDataSet.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder.
    // Content Type two : head Win Show Top Bottom
    static class ContentTypeName extends RecyclerView.ViewHolder {

        /**
         * The name plus three captions, looked up once per inflated item_win_header row.
         */
        private TextView tvHWin, tvTWinRob, tvTWin3On, tvTWin2Down;

        public ContentTypeName(View itemView) {
            super(itemView);
            tvHWin = itemView.findViewById(R.id.tvHWin);
            tvTWinRob = itemView.findViewById(R.id.tvTWinRob);
            tvTWin3On = itemView.findViewById(R.id.tvTWin3On);
            tvTWin2Down = itemView.findViewById(R.id.tvTWin2Down);

        }
    }

    // Content Type one : head Win Show on Thailand 11 views...
    static class ContentTypeNameTh extends RecyclerView.ViewHolder {
        /**
         * The name, four labels and six value slots, eleven views looked up once per inflated
         * item_win_header_th row.
         */
        private TextView tvHWin, tvTWin1, tvTWin2, tvTWin3_12, tvTWin3_34, tvWin1, tvWin2, tvWin3_1, tvWin3_2, tvWin3_3, tvWin3_4;
        public ContentTypeNameTh(View itemView) {
            super(itemView);
            tvHWin = itemView.findViewById(R.id.tvHWin);
            tvTWin1 = itemView.findViewById(R.id.tvTWin1);
            tvTWin2 = itemView.findViewById(R.id.tvTWin2);
            tvTWin3_12 = itemView.findViewById(R.id.tvTWin3_12);
            tvTWin3_34 = itemView.findViewById(R.id.tvTWin3_34);
            tvWin1 = itemView.findViewById(R.id.tvWin1);
            tvWin2 = itemView.findViewById(R.id.tvWin2);
            tvWin3_1 = itemView.findViewById(R.id.tvWin3_1);
            tvWin3_2 = itemView.findViewById(R.id.tvWin3_2);
            tvWin3_3 = itemView.findViewById(R.id.tvWin3_3);
            tvWin3_4 = itemView.findViewById(R.id.tvWin3_4);
        }
    }

    // Content Type three : body Win Show Top Bottom
    static class ContentTypeBody extends RecyclerView.ViewHolder {

        /**
         * The three body values, looked up once per inflated item_win_body row.
         */
        private TextView tvWinRob, tvWin3On, tvWin2Down;

        public ContentTypeBody(View itemView) {
            super(itemView);
            tvWinRob = itemView.findViewById(R.id.tvWinRob);
            tvWin3On = itemView.findViewById(R.id.tvWin3On);
            tvWin2Down = itemView.findViewById(R.id.tvWin2Down);
        }
    }

}
// </editor-fold>
