/*
 * Binds ModelBill rows through CustomAdapterBill into real inflated views and checks texts, text
 * colours, background drawables and item clicks. It covers body rows (view type 1) and the footer
 * (view type 2). One view holder is rebound to several positions, so the tests also show that each
 * bind resets what the previous row set.
 */
package mvk.oho.tehigs.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelBill;

@RunWith(RobolectricTestRunner.class)
public class CustomAdapterBillTest {
    /**
     * The themed wrapper lets the row layouts inflate with the app's theme attributes; the
     * LinearLayout serves only as a parent to inflate into.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final LinearLayout parent = new LinearLayout(context);
    private final int red = context.getResources().getColor(R.color.color_txt_bill_red);
    private final int black = context.getResources().getColor(R.color.color_txt_bill_back);

    /**
     * Builds a row with a fixed count, date, time and discount; the bonus is the non-numeric
     * "abc", so the win cell must show it unchanged.
     */
    private static ModelBill bill(int type, String id, String ntb, String ntotal, String name, String no) {
        ModelBill m = new ModelBill();
        m.setTypecontent(type);
        m.setCount("1");
        m.setNid(id);
        m.setNdate("01/02/2024");
        m.setNtime("10:00");
        m.setNtb(ntb);
        m.setNdis("0");
        m.setNbonus("abc");
        m.setNtotal(ntotal);
        m.setNname(name);
        m.setNno(no);
        return m;
    }

    private static TextView text(RecyclerView.ViewHolder h, int id) {
        return h.itemView.findViewById(id);
    }

    private static int background(TextView v) {
        // Gives the resource id the shadow drawable was created from, so backgrounds can be
        // compared as R.drawable ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void bodyRowsColourNegativeAmountsMarkNamedCustomersAndAlternateCustomerIds() {
        CustomAdapterBill adapter = new CustomAdapterBill(context, Arrays.asList(
                bill(1, "B7", "-1,000", "1234.567", "Somchai", "12"),
                bill(1, "B8", "5", "5", "", "34"),
                bill(1, "B9", "5", "5", "", "")));
        String[] clicked = new String[2];
        // The listener keeps the position as text and the bill id it was given, so the asserts can
        // check which row a click came from.
        adapter.setOnItemClick((v, i, data) -> { clicked[0] = "" + i; clicked[1] = data; });

        RecyclerView.ViewHolder h = adapter.createViewHolder(parent, 1);
        adapter.bindViewHolder(h, 0);
        assertEquals("-1,000", text(h, R.id.tvTotalBody).getText().toString());
        assertEquals(red, text(h, R.id.tvTotalBody).getCurrentTextColor());
        assertEquals(black, text(h, R.id.tvSubBody).getCurrentTextColor());
        assertEquals("abc", text(h, R.id.tvWinBody).getText().toString());
        assertEquals(black, text(h, R.id.tvWinBody).getCurrentTextColor());
        // 1234.567 becomes 1,234.56, so the third decimal is cut off rather than rounded up.
        assertEquals("1,234.56", text(h, R.id.tvSumBody).getText().toString());
        // A row with a customer name gets the named background, and customer id 12 is drawn on the
        // first of the two alternating id backgrounds.
        assertEquals(R.drawable.bg_name_poy, background(text(h, R.id.tvNameUser)));
        assertEquals("12", text(h, R.id.tvPoyIdBody).getText().toString());
        assertEquals(R.drawable.bg_no_poy_i, background(text(h, R.id.tvPoyIdBody)));
        h.itemView.findViewById(R.id.lnContentItemBody).performClick();
        assertEquals("0", clicked[0]);
        assertEquals("B7", clicked[1]);

        // The same holder is rebound to row 1: with no name it gets the null background, and id 34
        // takes the second id background.
        adapter.bindViewHolder(h, 1);
        assertEquals(R.drawable.bg_no_poy_null, background(text(h, R.id.tvNameUser)));
        assertEquals(R.drawable.bg_no_poy_ii, background(text(h, R.id.tvPoyIdBody)));

        // a recycled row drops the previous customer id
        adapter.bindViewHolder(h, 2);
        assertEquals("", text(h, R.id.tvPoyIdBody).getText().toString());
        assertEquals(R.drawable.bg_no_poy_null, background(text(h, R.id.tvPoyIdBody)));
        h.itemView.findViewById(R.id.lnContentItemBody).performClick();
        assertEquals("B9", clicked[1]);
    }

    @Test
    public void footerShowsTheStoredSumLabelAndColouredTotals() {
        // The footer title comes from the stored "sum" value, so that value is saved before the
        // adapter binds.
        new AllCommand().saveStringShare(context, "sum", "Total");
        CustomAdapterBill adapter = new CustomAdapterBill(context, Arrays.asList(bill(2, "", "-20", "300", "", "")));

        RecyclerView.ViewHolder h = adapter.createViewHolder(parent, 2);
        adapter.bindViewHolder(h, 0);
        assertEquals("Total", text(h, R.id.tvTitleSumFoot).getText().toString());
        // With ntb at -20 the total cell turns red, while 300 in the sum cell stays black and is
        // shown without grouping or decimals.
        assertEquals(red, text(h, R.id.tvTotalFoot).getCurrentTextColor());
        assertEquals("300", text(h, R.id.tvSumFoot).getText().toString());
        assertEquals(black, text(h, R.id.tvSumFoot).getCurrentTextColor());
    }
}
