/*
 * Drives a navigation menu list built from ModelMenu rows. typeContent 1 is a header that shows
 * credit figures and a refresh icon, and 2 is a menu entry with a title and a logo.
 * getItemViewType, onCreateViewHolder and onBindViewHolder use the same two numbers to choose the
 * layout, the holder and the cast. Taps on the header's refresh icon and on entries go to the
 * onItemClick listener stored by setOnItemClick. The model's isPlayLoad flag decides whether the
 * refresh icon spins, so a caller changes it and rebinds the header to start or stop the spin.
 */
package mvk.oho.tehigs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelMenu;

public class CustomAdapterMenu extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //setting
    private List<ModelMenu> mDataSet;
    private Context mContent;

    //interface
    private onItemClick clickListener;

    //command
    private AllCommand allCommand;

    public CustomAdapterMenu(Context mContent, List<ModelMenu> mDataSet) {
        this.mContent = mContent;
        this.mDataSet = mDataSet;

        //command
        allCommand = new AllCommand();
    }

    @Override
    public int getItemViewType(int position) {
        // getTypeContent must be 1 or 2 for onCreateViewHolder to create a holder.
        return mDataSet.get(position).getTypeContent();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //unknown view types yield no holder
        RecyclerView.ViewHolder viewHolder = null;
        // Type 2 inflates the body layout into a ContentTypeBody; any other type
        // gives a null holder.
        switch (viewType) {
            // Type 1 inflates the header layout into a ContentTypeHead.
            case 1:
                View v1 = inflater.inflate(R.layout.item_nav_header, parent, false);
                viewHolder = new CustomAdapterMenu.ContentTypeHead(v1);
                break;
            case 2:
                View v2 = inflater.inflate(R.layout.item_nav_body, parent, false);
                viewHolder = new CustomAdapterMenu.ContentTypeBody(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ModelMenu modelMenu = mDataSet.get(position);
        switch (holder.getItemViewType()) {
            case 1:
                ContentTypeHead contentTypeHead = (ContentTypeHead) holder;
                // The model supplies the values as ready strings, and the same getBaht unit text
                // is shown after the balance, outstanding and received figures.
                contentTypeHead.tvCreditNav.setText(modelMenu.getBalanceAmount());
                contentTypeHead.tvArrearsNav.setText(modelMenu.getOutstandingAmount());
                contentTypeHead.tvCreditGetNav.setText(modelMenu.getReceivedAmount());
                contentTypeHead.tvProfile.setText(modelMenu.getProfile());
                contentTypeHead.tvBalance.setText(modelMenu.getBalance());
                contentTypeHead.tvUnitBalance.setText(modelMenu.getBaht());
                contentTypeHead.tvOutstanding.setText(modelMenu.getOutstanding());
                contentTypeHead.tvUnitOutstanding.setText(modelMenu.getBaht());
                contentTypeHead.tvReceived.setText(modelMenu.getReceived());
                contentTypeHead.tvUnitReceived.setText(modelMenu.getBaht());

                // The refresh listener passes only the tapped view, with no position or data.
                contentTypeHead.imgRefreshCreditNav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemRefreshCredit(v);
                    }
                });
                // When isPlayLoad is true, each bind starts a new rotation from 0 to 360 degrees
                // around the icon's centre (0.5 of its width and height). It turns at a linear
                // rate, takes 2000 ms per turn and repeats until clearAnimation runs.
                if (modelMenu.isPlayLoad()) {
                    Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                    rotate.setInterpolator(new LinearInterpolator());
                    rotate.setRepeatCount(Animation.INFINITE);
                    rotate.setDuration(2000);
                    contentTypeHead.imgRefreshCreditNav.startAnimation(rotate);
                } else {
                    // Clearing here also stops a spin that a recycled header view may still carry
                    // from an earlier bind.
                    contentTypeHead.imgRefreshCreditNav.clearAnimation();
                }

                break;
            case 2:
                ContentTypeBody contentTypeBody = (ContentTypeBody) holder;

                contentTypeBody.tvTitleMenu.setText(modelMenu.getTxtMenu());
                // getLogo is used as a drawable resource id.
                contentTypeBody.imgLogoMenu.setImageResource(modelMenu.getLogo());
                contentTypeBody.lnContentBodyNav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the position and the entry's menu text, captured at this bind, to
                        // the listener.
                        clickListener.onItemClick(v, position, modelMenu.getTxtMenu());
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    //content type head
    static class ContentTypeHead extends RecyclerView.ViewHolder {
        /**
         * The three credit values, the refresh icon and their labels and unit texts, found once
         * when the holder is created.
         */
        private TextView tvCreditNav, tvArrearsNav, tvCreditGetNav;
        private ImageView imgRefreshCreditNav;
        private TextView tvProfile, tvBalance, tvUnitBalance, tvOutstanding, tvUnitOutstanding, tvReceived, tvUnitReceived;

        public ContentTypeHead(View itemView) {
            super(itemView);

            tvCreditNav = itemView.findViewById(R.id.tvCreditNav);
            tvArrearsNav = itemView.findViewById(R.id.tvArrearsNav);
            tvCreditGetNav = itemView.findViewById(R.id.tvCreditGetNav);

            imgRefreshCreditNav = itemView.findViewById(R.id.imgRefreshCreditNav);
            tvProfile = itemView.findViewById(R.id.tvProfile);
            tvBalance = itemView.findViewById(R.id.tvBalance);
            tvUnitBalance = itemView.findViewById(R.id.tvUnitBalance);
            tvOutstanding = itemView.findViewById(R.id.tvOutstanding);
            tvUnitOutstanding = itemView.findViewById(R.id.tvUnitOutstanding);
            tvReceived = itemView.findViewById(R.id.tvReceived);
            tvUnitReceived = itemView.findViewById(R.id.tvUnitReceived);
        }
    }

    //content type body
    static class ContentTypeBody extends RecyclerView.ViewHolder {
        private TextView tvTitleMenu;
        private LinearLayout lnContentBodyNav;
        private ImageView imgLogoMenu;

        public ContentTypeBody(View itemView) {
            super(itemView);

            tvTitleMenu = itemView.findViewById(R.id.tvTitleMenu);
            lnContentBodyNav = itemView.findViewById(R.id.lnContentBodyNav);
            imgLogoMenu = itemView.findViewById(R.id.imgLogoMenu);
        }
    }

    //interface set on item click
    public interface onItemClick {
        /**
         * Called when a menu entry is tapped, with its position and menu text.
         */
        public void onItemClick(View v, int pos, String txtMenu);

        /**
         * Called when the header's refresh icon is tapped.
         */
        public void onItemRefreshCredit(View v);
    }

    //caller interface
    public void setOnItemClick(onItemClick clickListener) {
        // Both tap handlers call this listener directly, so it must be set before the menu can be
        // tapped.
        this.clickListener = clickListener;
    }
}
