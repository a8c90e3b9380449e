/*
 * Draws a submitted bill's result as a RecyclerView with three row kinds, picked by each item's
 * typecontent. Type 1 is a header with bill id, last lot, date and time, branch, user and the poy
 * fields; type 2 is a single text line; type 3 is the sum line. The context passed in is kept for
 * AllCommand.onCheckColorResultTang, which turns each line's status into its text colour whenever
 * the line is bound.
 */
package mvk.oho.tehigs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelResultTang;

/**
 * Result of a submitted bill on screen, drawn with the rows BillManager puts in the bill image:
 * typecontent 1 is the header, 2 a bill line coloured by its status, 3 the sum line.
 */
public class CustomAdapterResult extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //setting
    private List<ModelResultTang> mDataSet;
    /**
     * Kept only for colour lookups: every body row passes it with its status to get a colour.
     */
    private Context mContent;

    //command
    private AllCommand allCommand = new AllCommand();

    public CustomAdapterResult(Context mContent, List<ModelResultTang> mDataSet) {
        this.mContent = mContent;
        // The list is held by reference; getItemCount and binding read it directly, so changes
        // appear after the caller notifies the adapter.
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
        switch (viewType) {
            case 1:
                View v1 = inflater.inflate(R.layout.item_result_header, parent, false);
                viewHolder = new ContentTypeHeader(v1);
                break;
            case 2:
                View v2 = inflater.inflate(R.layout.item_result_body, parent, false);
                viewHolder = new ContentTypeBody(v2);
                break;
            case 3:
                // The sum row reuses the item_share_body_ii layout, whose tvItemSumTang view
                // ContentTypeSum looks up.
                View v3 = inflater.inflate(R.layout.item_share_body_ii, parent, false);
                viewHolder = new ContentTypeSum(v3);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ModelResultTang modelResult = mDataSet.get(position);
        // Uses the holder's view type, which RecyclerView took from getItemViewType, so each cast
        // matches the holder class made in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            //content header
            case 1:
                ContentTypeHeader contentHeader = (ContentTypeHeader) holder;
                contentHeader.tvIdBillResult.setText(modelResult.getTxtBillId());
                contentHeader.tvLastLotResult.setText(modelResult.getTxtLastLot());
                contentHeader.tvDateTimeResult.setText(modelResult.getTxtDateTime());
                contentHeader.tvBranchResult.setText(modelResult.getTxtBranch());
                contentHeader.tvUserResult.setText(modelResult.getTxtUser());
                contentHeader.tvNamePoyResult.setText(modelResult.getTxtNamePoy());
                contentHeader.tvIdPoyResult.setText(modelResult.getTxtIdPoy());
                // As on the bill image, the poy block is hidden only when both id and name are
                // empty.
                if (modelResult.getTxtIdPoy().length() <= 0 && modelResult.getTxtNamePoy().length() <= 0) {
                    contentHeader.lnContentPoy.setVisibility(View.GONE);
                } else {
                    // VISIBLE is set explicitly because header holders are recycled; a holder
                    // hidden for one result would otherwise stay hidden for the next.
                    contentHeader.lnContentPoy.setVisibility(View.VISIBLE);
                }
                break;
            //content body
            case 2:
                ContentTypeBody contentBody = (ContentTypeBody) holder;
                contentBody.tvItemResultBody.setText(modelResult.getTxt());
                // The colour is reset on every bind, so a recycled line never keeps the colour of
                // the status it showed before.
                contentBody.tvItemResultBody.setTextColor(allCommand.onCheckColorResultTang(mContent, modelResult.getStatus()));
                break;
            //content sum
            case 3:
                ContentTypeSum contentSum = (ContentTypeSum) holder;
                contentSum.tvItemSumTang.setText(modelResult.getTxtSum());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    //content header
    static class ContentTypeHeader extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder in the constructor, so binding only sets text and visibility.
         */
        private TextView tvIdBillResult, tvLastLotResult, tvDateTimeResult, tvBranchResult, tvUserResult, tvNamePoyResult, tvIdPoyResult;
        private LinearLayout lnContentPoy;

        public ContentTypeHeader(View itemView) {
            super(itemView);

            tvIdBillResult = itemView.findViewById(R.id.tvIdBillResult);
            tvLastLotResult = itemView.findViewById(R.id.tvLastLotResult);
            tvDateTimeResult = itemView.findViewById(R.id.tvDateTimeResult);
            tvBranchResult = itemView.findViewById(R.id.tvBranchResult);
            tvUserResult = itemView.findViewById(R.id.tvUserResult);
            tvNamePoyResult = itemView.findViewById(R.id.tvNamePoyResult);
            tvIdPoyResult = itemView.findViewById(R.id.tvIdPoyResult);
            lnContentPoy = itemView.findViewById(R.id.lnContentPoy);
        }
    }

    //content body
    static class ContentTypeBody extends RecyclerView.ViewHolder {
        private TextView tvItemResultBody;

        public ContentTypeBody(View itemView) {
            super(itemView);

            tvItemResultBody = itemView.findViewById(R.id.tvItemResultBody);
        }
    }

    //content sum
    static class ContentTypeSum extends RecyclerView.ViewHolder {
        private TextView tvItemSumTang;

        public ContentTypeSum(View itemView) {
            super(itemView);

            tvItemSumTang = itemView.findViewById(R.id.tvItemSumTang);
        }
    }
}
