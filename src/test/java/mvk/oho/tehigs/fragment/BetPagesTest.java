/*
 * Places bets through MainActivity's tab pages against the test server, with English stored as the
 * language. It then checks the result panel and the lines of the last bill the server stored.
 * Helpers open a tab after login, tap and idle, type into fields, read and close the result panel,
 * and turn the server's last bill into type:number=amount text. Some tests first change server
 * data to run out of credit, pass a close time or leave a page empty. Those tests check that no
 * bill is stored.
 */
package mvk.oho.tehigs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mvk.oho.tehigs.AppTest;
import mvk.oho.tehigs.R;
import mvk.oho.tehigs.activity.MainActivity;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.utils.Utils;

/** The betting jobs, from MainActivity's tabs to the result panel and the bill the server stored. */
public class BetPagesTest extends AppTest {

    /** The user chose English earlier, so the server's texts are English. */
    @Before
    public void english() {
        new AllCommand().saveStringShare(RuntimeEnvironment.getApplication(), Utils.SHARE_KEY_LANGUAGE, "en");
    }

    private MainActivity tab(int tab) {
        MainActivity main = login("demo", "1234");
        // Tabs are opened through tap, so the page's posted work has run before typing starts.
        tap(main, tab);
        return main;
    }

    private void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets the text directly, which still fires the field's text watchers.
     */
    private static void type(MainActivity main, int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    /**
     * Waits for the result panel and gives its rows: the header's bill id, each line marked
     * + (green) or - (red), the total. The panel is then closed, as the user does to go on.
     */
    private List<String> result(MainActivity main) {
        // Waiting on the row count as well as on visibility keeps the read from starting on an
        // empty list.
        waitFor(() -> main.findViewById(R.id.rnContentResultTang).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.rcyResult) != null
                && ((RecyclerView) main.findViewById(R.id.rcyResult)).getAdapter().getItemCount() > 0);
        RecyclerView list = main.findViewById(R.id.rcyResult);
        int green = ContextCompat.getColor(main, R.color.color_txt_result_success);
        List<String> rows = new ArrayList<>();
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            // Each position is scrolled into view and laid out so that its view holder exists;
            // rows off screen have no holder.
            list.scrollToPosition(pos);
            idle();
            View row = list.findViewHolderForAdapterPosition(pos).itemView;
            TextView line = row.findViewById(R.id.tvItemResultBody);
            // Line rows are marked by colour, green as + and any other colour as -. Rows without a
            // line text are the header at position 0 or the total.
            rows.add(line != null ? (line.getCurrentTextColor() == green ? "+" : "-") + line.getText()
                    : ((TextView) row.findViewById(pos == 0 ? R.id.tvIdBillResult : R.id.tvItemSumTang)).getText().toString());
        }
        // Closing the panel leaves the page ready for the next bet, which
        // eachSpecialPageSavesItsOwnBill relies on.
        tap(main, R.id.imgHideResultTang);
        return rows;
    }

    /** The lines of the server's last bill as type:number=amount, or "" when it holds none. */
    private String storedBill() throws JSONException {
        // Holds the server's lock while reading, as the tests do when they change its data.
        synchronized (server) {
            JSONArray bills = server.data().getJSONArray("bills");
            if (bills.length() == 0) {
                return "";
            }
            JSONArray lines = bills.getJSONObject(bills.length() - 1).getJSONArray("lines");
            List<String> l = new ArrayList<>();
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                l.add(line.getString("type") + ":" + line.getString("num") + "=" + line.getInt("amount"));
            }
            return String.join(" ", l);
        }
    }

    @Test
    public void quickBetsWithBackPlaceEveryPermutation() throws Exception {
        MainActivity main = tab(R.id.lnClickLot3);
        type(main, R.id.edNumFast_L1, "123");
        type(main, R.id.edTongFast_L1, "10");
        tap(main, R.id.rlBackFast1);
        type(main, R.id.edNumFast_L2, "45");
        type(main, R.id.edDownFast_L2, "20");
        tap(main, R.id.lnPrintLotFast);

        // Back on 123 places all six orders of its digits at 10 each as type 1, plus 45 down at 20
        // as type 5: 6 × 10 + 20 = 80.
        assertEquals(Arrays.asList("Bill 1001", "+3 on 123 = 10.00", "+3 on 132 = 10.00", "+3 on 231 = 10.00",
                "+3 on 213 = 10.00", "+3 on 312 = 10.00", "+3 on 321 = 10.00", "+2 down 45 = 20.00", "Total 80.00"), result(main));
        assertEquals("1:123=10 1:132=10 1:231=10 1:213=10 1:312=10 1:321=10 5:45=20", storedBill());
        // A sent bet clears the number field.
        assertEquals("", text(main, R.id.edNumFast_L1));
    }

    @Test
    public void twoDigitBetsArePlacedAsTwoOnTodAndDown() throws Exception {
        MainActivity main = tab(R.id.lnClickLot2);
        type(main, R.id.edNumRow, "12");
        type(main, R.id.edOnRow, "10");
        type(main, R.id.edDownRow, "20");
        type(main, R.id.edTodRow, "5");
        tap(main, R.id.lnPrintRows);

        // The bets are shown as on, tod, down and stored as types 4, 24 and 5; the total is 10 + 5
        // + 20 = 35.
        assertEquals(Arrays.asList("Bill 1001", "+2 on 12 = 10.00", "+2 tod 12 = 5.00", "+2 down 12 = 20.00", "Total 35.00"),
                result(main));
        assertEquals("4:12=10 24:12=5 5:12=20", storedBill());
    }

    @Test
    public void firstTypeBetsAreTakenByNumberLength() throws Exception {
        MainActivity main = tab(R.id.lnClickLot3_1);
        type(main, R.id.edNumRow, "123");
        type(main, R.id.edOnRow, "10");
        type(main, R.id.edDownRow, "20");
        type(main, R.id.edTodRow, "5");
        tap(main, R.id.lnPrintRows);

        // A three-digit number on this page takes the first-type codes 16, 20 and 17.
        assertEquals(Arrays.asList("Bill 1001", "+3 first on 123 = 10.00", "+3 first tod 123 = 5.00",
                "+3 first down 123 = 20.00", "Total 35.00"), result(main));
        assertEquals("16:123=10 20:123=5 17:123=20", storedBill());
    }

    @Test
    public void laoSetIsBetOnceTheLaoZoneIsChosen() throws Exception {
        MainActivity main = login("demo", "1234");
        chooseLottery(main, "Lao Pattana");
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnClickLotSetLao).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lnClickLot3_1).getVisibility());
        tap(main, R.id.lnClickLotSetLao);
        // The set price of 120 is waited for before typing; each amount is sets × price, so 2 ×
        // 120 = 240 and 1 × 120 = 120, a total of 360.
        waitFor(() -> text(main, R.id.tvPriceSetLao).equals("120"));
        type(main, R.id.edNumSetLao1, "1234");
        type(main, R.id.edSetLao1, "2");
        type(main, R.id.edNumSetLao2, "5678");
        type(main, R.id.edSetLao2, "1");
        tap(main, R.id.lnPrintSetLao);

        assertEquals(Arrays.asList("Bill 1001", "+Lao set 1234 2 sets = 240.00", "+Lao set 5678 1 sets = 120.00", "Total 360.00"),
                result(main));
        assertEquals("27:1234=240 27:5678=120", storedBill());
    }

    @Test
    public void eachSpecialPageSavesItsOwnBill() throws Exception {
        MainActivity main = tab(R.id.lnClickspecial);
        type(main, R.id.edNum3in5Spec1, "12345");
        type(main, R.id.edYod3in5Spec1, "10");
        tap(main, R.id.lnPrintLotSpe2);
        // Every special sub-page is sent with the same lnPrintLotSpe2 button, and the bill id goes
        // up by one with each saved bill, from 1001 to 1004.
        assertEquals(Arrays.asList("Bill 1001", "+3 in 5 12345 = 10.00", "Total 10.00"), result(main));
        assertEquals("15:12345=10", storedBill());

        tap(main, R.id.lnMenuSpec3in4);
        type(main, R.id.edNum3in4Spec1, "1234");
        type(main, R.id.edYod3in4Spec1, "20");
        tap(main, R.id.lnPrintLotSpe2);
        assertEquals(Arrays.asList("Bill 1002", "+3 in 4 1234 = 20.00", "Total 20.00"), result(main));
        assertEquals("14:1234=20", storedBill());

        tap(main, R.id.lnMenuSpec19Hang);
        type(main, R.id.edNum19HangSpec1, "5");
        type(main, R.id.edOn19HangSpec1, "10");
        type(main, R.id.edDown19HangSpec1, "20");
        tap(main, R.id.lnPrintLotSpe2);
        // The 19-hang number 5 is stored as an on bet and a down bet on 5, types 4 and 5.
        assertEquals(Arrays.asList("Bill 1003", "+2 on 5 = 10.00", "+2 down 5 = 20.00", "Total 30.00"), result(main));
        assertEquals("4:5=10 5:5=20", storedBill());

        tap(main, R.id.lnMenuSpecMore);
        tap(main, R.id.ln_rdo_odd);
        type(main, R.id.ed_tang_ev_o, "10");
        type(main, R.id.ed_num_two_in_three, "12");
        type(main, R.id.ed_tang_two_in_three, "5");
        tap(main, R.id.lnPrintLotSpe2);
        // Odd with 10 is stored as type 12 with Odd as its number, and 2 in 3 on 12 is stored as
        // type 13.
        assertEquals(Arrays.asList("Bill 1004", "+Odd/even Odd = 10.00", "+2 in 3 12 = 5.00", "Total 15.00"), result(main));
        assertEquals("12:Odd=10 13:12=5", storedBill());
    }

    @Test
    public void downFieldsOfTheMorePageStayClosedAfterTheDownCloseTime() throws Exception {
        synchronized (server) {
            // Setting small_min to -1 on the first zone is what puts this page after its down
            // close time.
            server.data().getJSONArray("blocks").getJSONObject(0).getJSONArray("zones").getJSONObject(0).put("small_min", -1);
        }
        MainActivity main = tab(R.id.lnClickspecial);
        tap(main, R.id.lnMenuSpecMore);
        // One, two and three digits are typed in turn, so the field's checks run at each length.
        for (String typed : new String[]{"1", "12", "123"}) {
            type(main, R.id.ed_tang_num6, typed);
        }

        assertFalse(main.findViewById(R.id.ed_tang_Down6).isEnabled());
        assertFalse(main.findViewById(R.id.ed_down_pi_nong).isEnabled());
        assertFalse(main.findViewById(R.id.ed_down_ww).isEnabled());
    }

    @Test
    public void aBetOverTheCreditIsRefusedWithItsMessage() throws Exception {
        MainActivity main = tab(R.id.lnClickLot3);
        synchronized (server) {
            // Credit is cut to 50 after login, below the 100 this bet needs.
            server.data().getJSONArray("accounts").getJSONObject(0).put("credit", 50);
        }
        type(main, R.id.edNumFast_L1, "123");
        type(main, R.id.edTongFast_L1, "100");
        tap(main, R.id.lnPrintLotFast);

        // The panel holds one red line with the server's message and no header or total; no bill
        // is stored and the typed number stays.
        assertEquals(Arrays.asList("-Not enough credit"), result(main));
        assertEquals("", storedBill());
        assertEquals("123", text(main, R.id.edNumFast_L1));
    }

    @Test
    public void aBetAfterTheCloseTimeSwapsThePageForTheClosedPage() throws Exception {
        MainActivity main = tab(R.id.lnClickLot3);
        synchronized (server) {
            // Setting close_min and small_min to -1 puts the bet after both close times.
            server.data().getJSONArray("blocks").getJSONObject(0).getJSONArray("zones").getJSONObject(0)
                    .put("close_min", -1).put("small_min", -1);
        }
        type(main, R.id.edNumFast_L1, "123");
        type(main, R.id.edTongFast_L1, "10");
        tap(main, R.id.lnPrintLotFast);

        // The closed page shows the stored open/close time text; the fast page's fields are gone
        // and no result panel opens.
        waitFor(() -> main.findViewById(R.id.tvTitleCloseTang) != null);
        assertEquals("Betting closed", text(main, R.id.tvTitleCloseTang));
        assertEquals(stored(Utils.SHARE_OPEN_CLOSE), text(main, R.id.tvTimeCloseTang));
        assertNull(main.findViewById(R.id.edNumFast_L1));
        assertEquals(View.GONE, main.findViewById(R.id.rnContentResultTang).getVisibility());
        assertEquals("", storedBill());
    }

    @Test
    public void aRowWithoutAmountOrAnEmptyPageIsNotSent() {
        MainActivity main = tab(R.id.lnClickLot3);
        // An empty page, and then a number with no amount, are both refused with a toast.
        tap(main, R.id.lnPrintLotFast);
        assertEquals("Please fill in the data", ShadowToast.getTextOfLatestToast());
        // Toasts are reset between tries, so each check sees only the toast from its own tap.
        ShadowToast.reset();
        type(main, R.id.edNumFast_L1, "123");
        tap(main, R.id.lnPrintLotFast);
        assertEquals("Please fill in the data", ShadowToast.getTextOfLatestToast());

        tap(main, R.id.lnClickspecial);
        ShadowToast.reset();
        tap(main, R.id.lnPrintLotSpe2);
        assertEquals("Please fill in the data", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(main, R.id.edNum3in5Spec1, "12345");
        tap(main, R.id.lnPrintLotSpe2);
        assertEquals("Please fill in the data", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnPrintLotSpe2).getVisibility());
        // None of the four tries sent a save request, and the print button is still shown.
        assertFalse(server.requests().contains("/oho88/save_lot.php"));
    }
}
