/*
 * Shows a RecyclerView list of ModelTypeLot items in three layouts picked by each item's
 * typecontent value: 1 is a header with the block name, 2 is one card, and 3 is a row of two
 * cards, where the left card uses the plain getters and the right card uses the getters ending in
 * 2. Each card's background, message, text colours and clock icon follow its status string ("1",
 * "24" or anything else) and, for "1", a second statusTime flag. Labels are read through
 * AllCommand.getStringShare with keys from ModelKeyLang, and an empty string is the fallback. Taps
 * on cards with status "1" or "24" go to the listener given to setOnItemClick, so that method must
 * be called before such a card can be tapped.
 */
package mvk.oho.tehigs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelTypeLot;

public class CustomAdapterTypeLot extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context used to read colours and to look up the shared label strings through AllCommand.
     */
    private Context mContent;
    /**
     * Kept as the list passed in: getItemViewType and onBindViewHolder index it by position, and
     * its size is the item count.
     */
    private List<ModelTypeLot> mDataSet;

    /**
     * Stays null until setOnItemClick is called, and the card click handlers read it only when a
     * tap happens.
     */
    private onItemClick clickListener;
    /**
     * The constructor creates both helpers, so every bind uses the same label source.
     */
    private AllCommand allCommand;
    private ModelKeyLang keyLang;


    /*** click listener ***/
    public interface onItemClick {

        /**
         * Fired only for cards whose status is "1" or "24". The argument labelled aClose and
         * tClose both get the same getzClose value.
         */
        void onItemClick(View view, int position, String name, String zone, String rob, String closeDate, String closeTime, String aClose, String status, String tClose);

    }


    /*** constructor method ***/
    public CustomAdapterTypeLot(Context _context, List<ModelTypeLot> arrData) {
        this.mContent = _context;
        this.mDataSet = arrData;
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own typecontent becomes the view type, so it must be 1, 2 or 3, the only
        // values onCreateViewHolder builds a holder for.
        return mDataSet.get(position).getTypecontent();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Each view type gets its own layout and holder class, and onBindViewHolder casts back to
        // that same class for the same type.
        switch (viewType) {
            case 1:
                View view1 = inflater.inflate(R.layout.item_header_type_lot, viewGroup, false);
                viewHolder = new ContentTypeTitle(view1);

                break;
            case 2:
                View view2 = inflater.inflate(R.layout.item_body_type_lot, viewGroup, false);
                viewHolder = new ContentTypeDetail(view2);
                break;
            case 3:
                View view3 = inflater.inflate(R.layout.item_body_type_lot_ii, viewGroup, false);
                viewHolder = new ContentTypeDetail2(view3);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ModelTypeLot modelTypeLot = mDataSet.get(position);
        // The holder's type is the one getItemViewType returned for this position, which makes the
        // cast in each case match the holder created for it.
        switch (holder.getItemViewType()) {
            case 1:
                ContentTypeTitle contentTypeTitle = (ContentTypeTitle) holder;
                contentTypeTitle.tvHTypeTypeLot.setText(modelTypeLot.getBlockName());
                break;
            case 2:
                final ContentTypeDetail contentTypeDetail = (ContentTypeDetail) holder;

                //### LEFT
                //# get label
                contentTypeDetail.tvTitleTypeLot.setText(modelTypeLot.getzName()); //# text
                // Every part that the status branches below may change is first reset here: texts,
                // a hidden clock and white colours. Holders are reused, so without this a recycled
                // card would keep the clock, texts or dark and red colours of the item it showed
                // before.
                contentTypeDetail.tvTitleCloseTypeLot.setText(allCommand.getStringShare(mContent,keyLang.getClose_lesson(),"")); //# close
                contentTypeDetail.tvDateCloseTypeLot.setText(modelTypeLot.getzCloseDate()); //# day close
                contentTypeDetail.tvTimeCloseTypeLot.setText(modelTypeLot.getzCloseTime()); //# time close
                //# hide clock
                contentTypeDetail.imgLogoClock.setVisibility(View.GONE);
                //# set color
                contentTypeDetail.tvTitleTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_white));
                contentTypeDetail.tvTitleCloseTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_white));
                contentTypeDetail.tvDateCloseTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_white));
                contentTypeDetail.tvTimeCloseTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_white));
                contentTypeDetail.tvMsgCloseTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_white));

                //# get condition status
                if (modelTypeLot.getzStatus().toString().trim().equals("1")) {
                    // Status "1" splits on statusTime. When it is "1", the card gets the open
                    // background and getzTime as its message. Any other value gives the time-close
                    // background, the close-bet label, dark text and a red message, but the card
                    // still stays tappable further down.
                    if (modelTypeLot.getzStatusTime().toString().trim().equals("1")) {
                        contentTypeDetail.lnContentBodyTypeLot.setBackgroundResource(R.drawable.bg_body_type_lot_open);
                        contentTypeDetail.tvMsgCloseTypeLot.setText(modelTypeLot.getzTime()); //# timeEnd
                    } else {
                        contentTypeDetail.lnContentBodyTypeLot.setBackgroundResource(R.drawable.bg_body_type_lot_time_close);
                        //msg close betting set color text
                        contentTypeDetail.tvMsgCloseTypeLot.setText(allCommand.getStringShare(mContent, keyLang.getClose_bet(), ""));//# บัตรลอตเตอรี่ปิดเดิมพัน
                        //set color
                        contentTypeDetail.tvTitleTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_back));
                        contentTypeDetail.tvTitleCloseTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_back));
                        contentTypeDetail.tvDateCloseTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_back));
                        contentTypeDetail.tvTimeCloseTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_back));
                        contentTypeDetail.tvMsgCloseTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_red));

                    }

                } else if (modelTypeLot.getzStatus().toString().trim().equals("24")) {
                    //24 hour round
                    contentTypeDetail.tvTitleCloseTypeLot.setText(allCommand.getStringShare(mContent, keyLang.getOpen_tang(), "") + " " + modelTypeLot.getzRob() + " " + allCommand.getStringShare(mContent, keyLang.getRob(), ""));//# เปิดรอบ zzz รางวัล
                    // The title set above joins three parts with spaces. For example, zRob "3"
                    // gives the open_tang label, then "3", then the rob label. Here the date shows
                    // the 24-hour label, the time is cleared and the clock is shown.
                    contentTypeDetail.tvDateCloseTypeLot.setText(allCommand.getStringShare(mContent,keyLang.getT24hr(),""));//# 24 ชั่วโมง
                    contentTypeDetail.tvTimeCloseTypeLot.setText("");
                    //show clock
                    contentTypeDetail.imgLogoClock.setVisibility(View.VISIBLE);

                    contentTypeDetail.lnContentBodyTypeLot.setBackgroundResource(R.drawable.bg_body_type_lot_yeeki);
                    contentTypeDetail.tvMsgCloseTypeLot.setText(allCommand.getStringShare(mContent,keyLang.getT24hr(),"")); //# 24 ชั่วโมง

                } else {
                    // Any status other than "1" or "24", including an empty one, lands here:
                    // closed background and close-bet message, with the white colours from the
                    // reset kept.
                    contentTypeDetail.lnContentBodyTypeLot.setBackgroundResource(R.drawable.bg_body_type_lot_close);
                    contentTypeDetail.tvMsgCloseTypeLot.setText(allCommand.getStringShare(mContent, keyLang.getClose_bet(), ""));//# บัตรลอตเตอรี่ปิดเดิมพัน
                }

                // The same two statuses that get the open and 24-hour looks are the only ones made
                // tappable. All other cards have their listener cleared so a reused holder cannot
                // keep the handler of the item it showed before.
                if (modelTypeLot.getzStatus().toString().trim().equals("24") || modelTypeLot.getzStatus().toString().trim().equals("1")) {

                    contentTypeDetail.lnContentBodyTypeLot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position and model are captured when the card is bound. If items
                            // move without a rebind, the reported position can differ from the
                            // item's current place in the list.
                            clickListener.onItemClick(v,
                                    position,
                                    modelTypeLot.getzName(), //# title
                                    modelTypeLot.getzZone(), //# info
                                    modelTypeLot.getzRob(), //# rob
                                    modelTypeLot.getzCloseDate(), //# date len
                                    modelTypeLot.getzCloseTime(), //# date len
                                    modelTypeLot.getzClose(), //# date len
                                    modelTypeLot.getzStatus(), //# status
                                    modelTypeLot.getzClose()); //# close
                        }
                    });

                } else {
                    contentTypeDetail.lnContentBodyTypeLot.setOnClickListener(null);
                }

                break;

            case 3:
                // The left half of the double row is bound the same way as a case-2 card, using
                // the same view ids, so a change to one path usually needs the same change in the
                // other.
                ContentTypeDetail2 contentTypeDetail2 = (ContentTypeDetail2) holder;

                //### LEFT
                //# get label
                contentTypeDetail2.tvTitleTypeLot.setText(modelTypeLot.getzName()); //# text
                // The close label comes from the shared strings with an empty default, the same
                // way as in case 2.
                contentTypeDetail2.tvTitleCloseTypeLot.setText(allCommand.getStringShare(mContent,keyLang.getClose_lesson(),"")); //# close
                contentTypeDetail2.tvDateCloseTypeLot.setText(modelTypeLot.getzCloseDate()); //# day close
                contentTypeDetail2.tvTimeCloseTypeLot.setText(modelTypeLot.getzCloseTime()); //# time close
                //# hide clock
                contentTypeDetail2.imgLogoClock.setVisibility(View.GONE);
                //# set color
                contentTypeDetail2.tvTitleTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_white));
                contentTypeDetail2.tvTitleCloseTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_white));
                contentTypeDetail2.tvDateCloseTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_white));
                contentTypeDetail2.tvTimeCloseTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_white));
                contentTypeDetail2.tvMsgCloseTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_white));

                //# get condition status
                if (modelTypeLot.getzStatus().toString().trim().equals("1")) {
                    // Same statusTime split as in case 2: "1" shows the open background with
                    // getzTime, and any other value shows the time-close look with dark text and a
                    // red message.
                    if (modelTypeLot.getzStatusTime().toString().trim().equals("1")) {
                        contentTypeDetail2.lnContentBodyTypeLot.setBackgroundResource(R.drawable.bg_body_type_lot_open);
                        contentTypeDetail2.tvMsgCloseTypeLot.setText(modelTypeLot.getzTime()); //# timeEnd
                    } else {
                        contentTypeDetail2.lnContentBodyTypeLot.setBackgroundResource(R.drawable.bg_body_type_lot_time_close);
                        //msg close betting set color text
                        contentTypeDetail2.tvMsgCloseTypeLot.setText(allCommand.getStringShare(mContent, keyLang.getClose_bet(), ""));//# บัตรลอตเตอรี่ปิดเดิมพัน
                        //set color
                        contentTypeDetail2.tvTitleTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_back));
                        contentTypeDetail2.tvTitleCloseTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_back));
                        contentTypeDetail2.tvDateCloseTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_back));
                        contentTypeDetail2.tvTimeCloseTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_back));
                        contentTypeDetail2.tvMsgCloseTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_red));

                    }

                } else if (modelTypeLot.getzStatus().toString().trim().equals("24")) {
                    //24 hour round
                    contentTypeDetail2.tvTitleCloseTypeLot.setText(allCommand.getStringShare(mContent, keyLang.getOpen_tang(), "") + " " + modelTypeLot.getzRob() + " " + allCommand.getStringShare(mContent, keyLang.getRob(), ""));//# เปิดรอบ zzz รางวัล
                    // For the 24-hour left card, the date shows the 24-hour label, the time is
                    // blanked and the clock is made visible.
                    contentTypeDetail2.tvDateCloseTypeLot.setText(allCommand.getStringShare(mContent,keyLang.getT24hr(),""));//# 24 ชั่วโมง
                    contentTypeDetail2.tvTimeCloseTypeLot.setText("");
                    //show clock
                    contentTypeDetail2.imgLogoClock.setVisibility(View.VISIBLE);

                    contentTypeDetail2.lnContentBodyTypeLot.setBackgroundResource(R.drawable.bg_body_type_lot_yeeki);
                    contentTypeDetail2.tvMsgCloseTypeLot.setText(allCommand.getStringShare(mContent,keyLang.getT24hr(),"")); //# 24 ชั่วโมง

                } else {
                    // Any other left status gives the closed background and the close-bet message.
                    contentTypeDetail2.lnContentBodyTypeLot.setBackgroundResource(R.drawable.bg_body_type_lot_close);
                    contentTypeDetail2.tvMsgCloseTypeLot.setText(allCommand.getStringShare(mContent, keyLang.getClose_bet(), ""));//# บัตรลอตเตอรี่ปิดเดิมพัน
                }

                // Only statuses "24" and "1" keep a click handler on the left card. Every other
                // status clears it so a reused row does not fire for the wrong item.
                if (modelTypeLot.getzStatus().toString().trim().equals("24") || modelTypeLot.getzStatus().toString().trim().equals("1")) {

                    contentTypeDetail2.lnContentBodyTypeLot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the left item's fields. The right card reports the same
                            // adapter position, so a listener has to tell the halves apart by the
                            // other arguments or by the view.
                            clickListener.onItemClick(v,
                                    position,
                                    modelTypeLot.getzName(), //# title
                                    modelTypeLot.getzZone(), //# info
                                    modelTypeLot.getzRob(), //# rob
                                    modelTypeLot.getzCloseDate(), //# date len
                                    modelTypeLot.getzCloseTime(), //# date len
                                    modelTypeLot.getzClose(), //# date len
                                    modelTypeLot.getzStatus(), //# status
                                    modelTypeLot.getzClose()); //# close
                        }
                    });

                } else {
                    contentTypeDetail2.lnContentBodyTypeLot.setOnClickListener(null);
                }

                //### RIGHT

                //# get label
                contentTypeDetail2.tvTitleTypeLot2.setText(modelTypeLot.getzName2()); //# text
                // The right half repeats the reset with the fields and views ending in 2. Its
                // status check further down reads getzStatus2 on its own, so the two halves can
                // show different states.
                contentTypeDetail2.tvTitleCloseTypeLot2.setText(allCommand.getStringShare(mContent,keyLang.getClose_lesson(),"")); //# close
                contentTypeDetail2.tvDateCloseTypeLot2.setText(modelTypeLot.getzCloseDate2()); //# day close
                contentTypeDetail2.tvTimeCloseTypeLot2.setText(modelTypeLot.getzCloseTime2()); //# time close
                //# hide clock
                contentTypeDetail2.imgLogoClock2.setVisibility(View.GONE);
                //# set color
                contentTypeDetail2.tvTitleTypeLot2.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_white));
                contentTypeDetail2.tvTitleCloseTypeLot2.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_white));
                contentTypeDetail2.tvDateCloseTypeLot2.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_white));
                contentTypeDetail2.tvTimeCloseTypeLot2.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_white));
                contentTypeDetail2.tvMsgCloseTypeLot2.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_white));
                //# get condition status
                if (modelTypeLot.getzStatus2().toString().trim().equals("1")) {
                    // Same split as on the left, but it reads getzStatusTime2 and shows getzTime2
                    // as the open message.
                    if (modelTypeLot.getzStatusTime2().toString().trim().equals("1")) {
                        contentTypeDetail2.lnContentBodyTypeLot2.setBackgroundResource(R.drawable.bg_body_type_lot_open);
                        contentTypeDetail2.tvMsgCloseTypeLot2.setText(modelTypeLot.getzTime2()); //# timeEnd
                    } else {
                        contentTypeDetail2.lnContentBodyTypeLot2.setBackgroundResource(R.drawable.bg_body_type_lot_time_close);
                        //msg close betting set color text
                        contentTypeDetail2.tvMsgCloseTypeLot2.setText(allCommand.getStringShare(mContent, keyLang.getClose_bet(), ""));//# บัตรลอตเตอรี่ปิดเดิมพัน
                        //set color
                        contentTypeDetail2.tvTitleTypeLot2.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_back));
                        contentTypeDetail2.tvTitleCloseTypeLot2.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_back));
                        contentTypeDetail2.tvDateCloseTypeLot2.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_back));
                        contentTypeDetail2.tvTimeCloseTypeLot2.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_back));
                        contentTypeDetail2.tvMsgCloseTypeLot2.setTextColor(mContent.getResources().getColor(R.color.color_type_lot_msg_red));

                    }

                } else if (modelTypeLot.getzStatus2().toString().trim().equals("24")) {
                    //24 hour round
                    contentTypeDetail2.tvTitleCloseTypeLot2.setText(allCommand.getStringShare(mContent, keyLang.getOpen_tang(), "") + " " + modelTypeLot.getzRob2() + " " + allCommand.getStringShare(mContent, keyLang.getRob(), ""));//# เปิดรอบ zzz รางวัล
                    // Unlike the left half, the right card's date is set empty rather than to the
                    // 24-hour label, so only the message shows that label.
                    contentTypeDetail2.tvDateCloseTypeLot2.setText("");
                    contentTypeDetail2.tvTimeCloseTypeLot2.setText("");
                    //show clock
                    contentTypeDetail2.imgLogoClock2.setVisibility(View.VISIBLE);

                    contentTypeDetail2.lnContentBodyTypeLot2.setBackgroundResource(R.drawable.bg_body_type_lot_yeeki);
                    contentTypeDetail2.tvMsgCloseTypeLot2.setText(allCommand.getStringShare(mContent,keyLang.getT24hr(),"")); //# 24 ชั่วโมง

                } else {
                    // Any other right status gives the closed background and the close-bet
                    // message, with the white colours kept.
                    contentTypeDetail2.lnContentBodyTypeLot2.setBackgroundResource(R.drawable.bg_body_type_lot_close);
                    contentTypeDetail2.tvMsgCloseTypeLot2.setText(allCommand.getStringShare(mContent, keyLang.getClose_bet(), ""));//# บัตรลอตเตอรี่ปิดเดิมพัน
                }


                // show the right item only when all its data is present
                if(modelTypeLot.getzName2().length()>0 &&
                        modelTypeLot.getzStatus2().length()>0 &&
                        modelTypeLot.getzZone2().length()>0 &&
                        modelTypeLot.getzRob2().length()>0 &&
                        modelTypeLot.getzClose2().length()>0){

                    // All five right-hand fields must be non-empty for the card to show. For
                    // example, zName2 "X" with an empty zRob2 hides the whole right card. Each
                    // length call expects its getter to return a string, not null.
                    contentTypeDetail2.lnContentBodyTypeLot2.setVisibility(View.VISIBLE);
                }else{
                    //gone content tang
                    contentTypeDetail2.lnContentBodyTypeLot2.setVisibility(View.GONE);
                }



                // Tappability depends only on getzStatus2, not on visibility, but a hidden right
                // card receives no taps, so the handler only matters when the card shows.
                if (modelTypeLot.getzStatus2().toString().trim().equals("24") || modelTypeLot.getzStatus2().toString().trim().equals("1")) {

                    contentTypeDetail2.lnContentBodyTypeLot2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the right item's fields together with the same position as
                            // the left half. getzClose2 again fills both the aClose and the tClose
                            // arguments.
                            clickListener.onItemClick(v,
                                    position,
                                    modelTypeLot.getzName2(), //# title
                                    modelTypeLot.getzZone2(), //# info
                                    modelTypeLot.getzRob2(), //# rob

                                    modelTypeLot.getzCloseDate2(), //# date len
                                    modelTypeLot.getzCloseTime2(), //# date len
                                    modelTypeLot.getzClose2(), //# date len
                                    modelTypeLot.getzStatus2(), //# status
                                    modelTypeLot.getzClose2()); //# close
                        }
                    });

                } else {
                    contentTypeDetail2.lnContentBodyTypeLot2.setOnClickListener(null);
                }

                break;
        }

    }

    @Override
    public int getItemCount() {
        // Headers and double rows each count as one item, so this is the number of rows, not the
        // number of cards.
        return mDataSet.size();
    }

    /**
     * Replaces any earlier listener. Handlers already attached read the field at tap time, so they
     * use the new listener without a rebind.
     */
    public void setOnItemClick(onItemClick clickListener) {
        this.clickListener = clickListener;
    }




    /*** view holders ***/

    static class ContentTypeTitle extends RecyclerView.ViewHolder {
        /**
         * The only view the header layout needs; it shows the block name.
         */
        private TextView tvHTypeTypeLot;

        public ContentTypeTitle(View itemView) {
            super(itemView);
            tvHTypeTypeLot = itemView.findViewById(R.id.tvHTypeTypeLot);
        }

    }


    static class ContentTypeDetail extends RecyclerView.ViewHolder {

        /**
         * Six text views found by id, the card layout that takes the background and the click, and
         * the clock icon shown only for status "24".
         */
        private TextView tvTitleTypeLot, tvBorderTypeLot, tvTitleCloseTypeLot, tvDateCloseTypeLot, tvTimeCloseTypeLot, tvMsgCloseTypeLot;
        private LinearLayout lnContentBodyTypeLot;
        private ImageView imgLogoClock;

        public ContentTypeDetail(View itemView) {
            super(itemView);
            tvTitleTypeLot = itemView.findViewById(R.id.tvTitleTypeLot);
            tvBorderTypeLot = itemView.findViewById(R.id.tvBorderTypeLot);
            tvTitleCloseTypeLot = itemView.findViewById(R.id.tvTitleCloseTypeLot);
            tvDateCloseTypeLot = itemView.findViewById(R.id.tvDateCloseTypeLot);
            tvTimeCloseTypeLot = itemView.findViewById(R.id.tvTimeCloseTypeLot);
            tvMsgCloseTypeLot = itemView.findViewById(R.id.tvMsgCloseTypeLot);
            lnContentBodyTypeLot = itemView.findViewById(R.id.lnContentBodyTypeLot);
            imgLogoClock = itemView.findViewById(R.id.imgLogoClock);
        }

    }

    /**
     * The left fields use the same ids as ContentTypeDetail, so item_body_type_lot_ii has to
     * contain both those ids and the matching ids ending in 2 for the right card.
     */
    static class ContentTypeDetail2 extends RecyclerView.ViewHolder {

        //LEFT
        private TextView tvTitleTypeLot, tvBorderTypeLot, tvTitleCloseTypeLot, tvDateCloseTypeLot, tvTimeCloseTypeLot, tvMsgCloseTypeLot;
        private LinearLayout lnContentBodyTypeLot;
        private ImageView imgLogoClock;

        //RIGHT
        private TextView tvTitleTypeLot2, tvBorderTypeLot2, tvTitleCloseTypeLot2, tvDateCloseTypeLot2, tvTimeCloseTypeLot2, tvMsgCloseTypeLot2;
        private LinearLayout lnContentBodyTypeLot2;
        private ImageView imgLogoClock2;

        public ContentTypeDetail2(View itemView) {
            super(itemView);
            //LEFT
            tvTitleTypeLot = itemView.findViewById(R.id.tvTitleTypeLot);
            tvBorderTypeLot = itemView.findViewById(R.id.tvBorderTypeLot);
            tvTitleCloseTypeLot = itemView.findViewById(R.id.tvTitleCloseTypeLot);
            tvDateCloseTypeLot = itemView.findViewById(R.id.tvDateCloseTypeLot);
            tvTimeCloseTypeLot = itemView.findViewById(R.id.tvTimeCloseTypeLot);
            tvMsgCloseTypeLot = itemView.findViewById(R.id.tvMsgCloseTypeLot);
            lnContentBodyTypeLot = itemView.findViewById(R.id.lnContentBodyTypeLot);
            imgLogoClock = itemView.findViewById(R.id.imgLogoClock);

            //RIGHT
            tvTitleTypeLot2 = itemView.findViewById(R.id.tvTitleTypeLot2);
            tvBorderTypeLot2 = itemView.findViewById(R.id.tvBorderTypeLot2);
            tvTitleCloseTypeLot2 = itemView.findViewById(R.id.tvTitleCloseTypeLot2);
            tvDateCloseTypeLot2 = itemView.findViewById(R.id.tvDateCloseTypeLot2);
            tvTimeCloseTypeLot2 = itemView.findViewById(R.id.tvTimeCloseTypeLot2);
            tvMsgCloseTypeLot2 = itemView.findViewById(R.id.tvMsgCloseTypeLot2);
            lnContentBodyTypeLot2 = itemView.findViewById(R.id.lnContentBodyTypeLot2);
            imgLogoClock2 = itemView.findViewById(R.id.imgLogoClock2);


        }

    }





}
