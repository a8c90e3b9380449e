/*
 * Renders a list of bill rows into one tall PNG image and saves it to external storage.
 * onCreateBillImage inflates a layout for each row according to its content type and measures it
 * at the fixed bill width. It snapshots each row through the view drawing cache, adds blank
 * padding rows and a footer, and stacks every snapshot onto a single canvas. storeImage writes
 * that bitmap as a PNG named from the timestamp, and only when the write succeeds does addFileBill
 * ask the media system to index the new file. Header, body, padding and footer text take one
 * shared pixel size from getSizeText.
 */
package mvk.oho.tehigs.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.model.ModelResultTang;
import mvk.oho.tehigs.utils.Utils;

public class BillManager {
    /**
     * Each row's typecontent picks its layout: 1 is the header with bill, lot, date, branch and
     * user fields, 2 is a coloured body line and 3 is a sum line. Rows of any other type are
     * skipped and add nothing to the image. The order of the list is the top-to-bottom order of
     * the image.
     */
    public void onCreateBillImage(List<ModelResultTang> list, String TimeStamp, Activity activity) {
        AllCommand allCommand = new AllCommand();
        // Width in pixels of every row and of the final image, read from an integer resource; it
        // is also the base of the minimum height test after the loop.
        int iSizeBill = activity.getResources().getInteger(R.integer.size_width_bill_list);

        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        int iTotalHeight = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTypecontent() == 1) {

                View viewHeader = activity.getLayoutInflater().inflate(R.layout.item_result_header, null);
                TextView tvIdBillResult = viewHeader.findViewById(R.id.tvIdBillResult);
                TextView tvLastLotResult = viewHeader.findViewById(R.id.tvLastLotResult);
                TextView tvDateTimeResult = viewHeader.findViewById(R.id.tvDateTimeResult);
                TextView tvBranchResult = viewHeader.findViewById(R.id.tvBranchResult);
                TextView tvUserResult = viewHeader.findViewById(R.id.tvUserResult);
                LinearLayout lnContentPoy = viewHeader.findViewById(R.id.lnContentPoy);
                TextView tvNamePoyResult = viewHeader.findViewById(R.id.tvNamePoyResult);
                TextView tvIdPoyResult = viewHeader.findViewById(R.id.tvIdPoyResult);

                tvIdBillResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(activity));
                tvLastLotResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(activity));
                tvDateTimeResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(activity));
                tvBranchResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(activity));
                tvUserResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(activity));
                tvNamePoyResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(activity));
                tvIdPoyResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(activity));

                tvIdBillResult.setText(list.get(i).getTxtBillId());
                tvLastLotResult.setText(list.get(i).getTxtLastLot());
                tvDateTimeResult.setText(list.get(i).getTxtDateTime());
                tvBranchResult.setText(list.get(i).getTxtBranch());
                tvUserResult.setText(list.get(i).getTxtUser());
                tvNamePoyResult.setText(list.get(i).getTxtNamePoy());
                tvIdPoyResult.setText(list.get(i).getTxtIdPoy());

                // The block holding the name and id fields is hidden only when both are empty; if
                // either has text, the whole block shows.
                if (list.get(i).getTxtIdPoy().length() <= 0 && list.get(i).getTxtNamePoy().length() <= 0) {
                    lnContentPoy.setVisibility(View.GONE);
                } else {
                    lnContentPoy.setVisibility(View.VISIBLE);
                }

                // EXACTLY pins the width to the bill width, and UNSPECIFIED lets the row take its
                // natural height. Layout must follow measure so the view has bounds before
                // buildDrawingCache draws it; without it the view has zero size and nothing to
                // capture.
                viewHeader.measure(View.MeasureSpec.makeMeasureSpec(iSizeBill, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                viewHeader.layout(0, 0, viewHeader.getMeasuredWidth(), viewHeader.getMeasuredHeight());
                viewHeader.setDrawingCacheEnabled(true);
                viewHeader.buildDrawingCache();

                bitmaps.add(viewHeader.getDrawingCache());
                // iTotalHeight must grow by exactly the height of each cached bitmap, because it
                // sizes the final bitmap and any mismatch crops or leaves blank space at the
                // bottom.
                iTotalHeight += viewHeader.getMeasuredHeight();
            } else if (list.get(i).getTypecontent() == 2) {

                View viewBody = activity.getLayoutInflater().inflate(R.layout.item_result_body, null);
                TextView tvItemResultBody = viewBody.findViewById(R.id.tvItemResultBody);
                tvItemResultBody.setText(list.get(i).getTxt());
                // The text colour is chosen from the row status by AllCommand, so the status value
                // decides how each body line is tinted.
                tvItemResultBody.setTextColor(allCommand.onCheckColorResultTang(activity, list.get(i).getStatus()));
                tvItemResultBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(activity));

                viewBody.measure(View.MeasureSpec.makeMeasureSpec(iSizeBill, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                viewBody.layout(0, 0, viewBody.getMeasuredWidth(), viewBody.getMeasuredHeight());
                viewBody.setDrawingCacheEnabled(true);
                viewBody.buildDrawingCache();

                bitmaps.add(viewBody.getDrawingCache());
                iTotalHeight += viewBody.getMeasuredHeight();

            } else if (list.get(i).getTypecontent() == 3) {

                // Type 3 rows keep the layout's own text size, unlike header and body rows, which
                // take the size from getSizeText.
                View viewFooter = activity.getLayoutInflater().inflate(R.layout.item_share_body_ii, null);

                TextView tvItemSumTang = viewFooter.findViewById(R.id.tvItemSumTang);
                tvItemSumTang.setText(list.get(i).getTxtSum());

                viewFooter.measure(View.MeasureSpec.makeMeasureSpec(iSizeBill, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                viewFooter.layout(0, 0, viewFooter.getMeasuredWidth(), viewFooter.getMeasuredHeight());
                viewFooter.setDrawingCacheEnabled(true);
                viewFooter.buildDrawingCache();

                bitmaps.add(viewFooter.getDrawingCache());
                iTotalHeight += viewFooter.getMeasuredHeight();
            }
        }

        // Pad with empty rows until the bill reaches the minimum height
        do {
            // Because this is a do-while, at least one blank row is always added, even when the
            // content already passes the minimum. The loop stops once the height reaches the bill
            // width plus 40 px. For a width of 384, it stops at 424 px or more, before the footer
            // is added.
            View viewBody = activity.getLayoutInflater().inflate(R.layout.item_result_body, null);
            TextView tvItemResultBody = viewBody.findViewById(R.id.tvItemResultBody);
            tvItemResultBody.setText("");
            tvItemResultBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(activity));
            // The text is empty, so this row adds only its blank line height to the image.
            tvItemResultBody.setTextColor(activity.getResources().getColor(R.color.color_txt_bill_white));
            viewBody.measure(View.MeasureSpec.makeMeasureSpec(iSizeBill, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            viewBody.layout(0, 0, viewBody.getMeasuredWidth(), viewBody.getMeasuredHeight());
            viewBody.setDrawingCacheEnabled(true);
            viewBody.buildDrawingCache();

            bitmaps.add(viewBody.getDrawingCache());
            iTotalHeight += viewBody.getMeasuredHeight();
            onShowLogCat("Size", iTotalHeight + " : " + iSizeBill * 4);
        } while (iTotalHeight < iSizeBill+40);

        View viewFooter = activity.getLayoutInflater().inflate(R.layout.item_result_footer, null);
        TextView tvFooter = viewFooter.findViewById(R.id.tvItemFooterResult);
        tvFooter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeText(activity));
        viewFooter.measure(View.MeasureSpec.makeMeasureSpec(iSizeBill, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        viewFooter.layout(0, 0, viewFooter.getMeasuredWidth(), viewFooter.getMeasuredHeight());
        viewFooter.setDrawingCacheEnabled(true);
        viewFooter.buildDrawingCache();

        // The footer snapshot goes last in the list, so it is drawn at the very bottom of the
        // image.
        bitmaps.add(viewFooter.getDrawingCache());

        // Total height is the content plus padding rows plus the footer, whose height is left out
        // of iTotalHeight so it is added here.
        Bitmap bigbitmap = Bitmap.createBitmap(iSizeBill, iTotalHeight + viewFooter.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bigbitmap);

        Paint paint = new Paint();
        int iHeight = 0;
        // Snapshots are drawn in the order they were added, each placed directly under the
        // previous one by advancing iHeight by its bitmap height. A 120 px header followed by a 40
        // px body puts the body at y = 120 and the next row at y = 160.
        for (int j = 0; j < bitmaps.size(); j++) {
            Bitmap bmp = bitmaps.get(j);
            canvas.drawBitmap(bmp, 0f, iHeight, paint);
            iHeight += bmp.getHeight();

            // Each snapshot is recycled right after being copied onto the big canvas, since only
            // the composed bitmap is needed afterwards.
            bmp.recycle();
        }
        storeImage(bigbitmap, TimeStamp, activity);
    }

    /**
     * Writes to the Utils.PATH_LIST folder under external storage, creating it first; a TimeStamp
     * of 123 gives bill123.png. Returns true once the stream has closed without error and the scan
     * request has been made. Returns false when the file cannot be opened or the write fails.
     */
    public boolean storeImage(Bitmap imageData, String TimeStamp, Context context) {
        String fileName = "bill" + TimeStamp + ".png";
        File file = new File(Environment.getExternalStorageDirectory(), Utils.PATH_LIST);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            String filePath = file.toString() + File.separator + fileName;
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            try {
                // PNG is lossless, so the encoder ignores the quality value of 100. flush and
                // close push the buffered bytes to the file, and the finally block closes the
                // stream even if compress throws.
                imageData.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            // Reached only after a successful write, so the media scan is never requested for a
            // file that failed to save.
            addFileBill(fileName, context);
            return true;
        } catch (FileNotFoundException e) {
            onShowLogCat("TAG", "Error saving image file: " + e.getMessage());
            return false;
        } catch (IOException e) {
            onShowLogCat("TAG", "Error saving image file: " + e.getMessage());
            return false;
        }
    }

    /**
     * Rebuilds the same folder path as storeImage and tells the media system about the new file.
     * Any exception is only logged here, so storeImage still returns true.
     */
    private void addFileBill(String fileName, Context context) {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), Utils.PATH_LIST);
            if (!file.exists()) {
                file.mkdirs();
            }
            File file_temp = new File(file, fileName);
            // From KITKAT on, a scan request for the single file is broadcast. Older versions
            // instead get a media-mounted broadcast for the whole external storage root, which
            // asks for a rescan of all of it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                onShowLogCat("Path Save Bill ", file_temp.toString() + "\n" + file_temp.getPath());
                Uri contentUri = Uri.fromFile(file_temp);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
            } else {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(Environment.getExternalStorageDirectory())));
            }

        } catch (Exception err) {
            onShowLogCat("Err", "addFileBill " + err.getMessage());
        }
    }

    /**
     * getDimension converts the dimension resource to pixels for the current screen, which is why
     * each setTextSize call in this class that uses it passes COMPLEX_UNIT_PX.
     */
    private float getSizeText(Context context) {
        return context.getResources().getDimension(R.dimen.size_text_bill_manager);
    }

    public void onShowLogCat(String key, String msg) {
    }
}
