/*
 * Exercises the deposit and withdraw pages of the main screen against the AppTest server, whose
 * JSON data the tests read and change under its lock. Both tabs sit in one pager and reuse the
 * list id lvWin. page climbs from a view unique to a tab up to that tab's pager child, so the
 * right list is found. The tests cover a chosen date and time, a bound bank, a changed bank list,
 * code and range checks, offline retries, closed transfers, and the periodic refresh stopping
 * after the user leaves.
 */
package mvk.oho.tehigs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

import mvk.oho.tehigs.AppTest;
import mvk.oho.tehigs.R;
import mvk.oho.tehigs.activity.MainActivity;
import mvk.oho.tehigs.model.ModelKeyLang;

public class FragmentDepWithTest extends AppTest {

    /** The pager page (deposit or withdraw) holding the view, once built; both pages use the same list ids. */
    private View page(MainActivity main, int id) {
        // Waits until the tab has been built, since the pager creates pages asynchronously.
        waitFor(() -> main.findViewById(id) != null);
        View v = main.findViewById(id);
        // Climbs parents until the next one is the pager, so the result is that tab's root. The
        // view must sit inside the pager, or the loop runs out of parents.
        while (((View) v.getParent()).getId() != R.id.viewPagerDepWith) {
            v = (View) v.getParent();
        }
        return v;
    }

    private String rowText(RecyclerView list, int position, int id) {
        // Scrolls first and idles, because findViewHolderForAdapterPosition returns only bound
        // rows.
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private JSONObject account(int index) {
        // Reads under the server's monitor, the same lock the tests hold while editing the data.
        synchronized (server) {
            return server.data().optJSONArray("accounts").optJSONObject(index);
        }
    }

    @Test
    public void depositWithATappedDayAndTimeIsSentAndListed() throws Exception {
        MainActivity main = login("demo", "1234");
        tapMenu(main, "deposit_withdraw");
        RecyclerView list = page(main, R.id.edYodDep).findViewById(R.id.lvWin);
        // One deposit already exists for this account before the new one is sent.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        main.findViewById(R.id.lnCalendar).performClick();
        ViewGroup week = (ViewGroup) ((ViewGroup) main.findViewById(R.id.lnCalendarWeeks)).getChildAt(1);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Taps the fourth cell of the second week row, or the fifth when the fourth is today, so
        // the chosen date always differs from today.
        View day = week.getChildAt(df.format((Date) week.getChildAt(3).getTag()).equals(df.format(new Date())) ? 4 : 3);
        day.performClick();
        ((Spinner) main.findViewById(R.id.spnTimeHH)).setSelection(14);
        ((Spinner) main.findViewById(R.id.spnTimeMM)).setSelection(30);
        ((Spinner) main.findViewById(R.id.spnListBank)).setSelection(1);
        // Idling lets the bank spinner's selection callback run before the digits are typed.
        idle();
        ((EditText) main.findViewById(R.id.ed4digitDepToBank)).setText("4321");
        ((EditText) main.findViewById(R.id.edYodDep)).setText("250");
        main.findViewById(R.id.tvSaveDep).performClick();

        waitFor(() -> list.getAdapter().getItemCount() == 2);
        JSONObject sent = account(0).getJSONArray("deposits").getJSONObject(1);
        // Spinner positions 14 and 30 give 14:30, and bank position 1 is sent as bank id 2. The
        // server stores the amount as the number 250.0.
        assertEquals(df.format((Date) day.getTag()) + " 14:30 250.0 2 4321 3", sent.getString("date") + " " + sent.getString("time")
                + " " + sent.getDouble("amount") + " " + sent.getString("bank_id") + " " + sent.getString("digits") + " " + sent.getInt("status"));
        assertEquals("250.00", rowText(list, 1, R.id.tvDepYod));
        // A successful deposit clears the amount field.
        assertEquals("", text(main, R.id.edYodDep));
    }

    @Test
    public void withdrawNeedsTheRightCodeAndAnAmountInRangeAndTakesTheCredit() throws Exception {
        MainActivity main = login("demo", "1234");
        tapMenu(main, "deposit_withdraw");
        main.findViewById(R.id.lnViewWith).performClick();
        RecyclerView list = page(main, R.id.ed4digit).findViewById(R.id.lvWin);
        waitFor(() -> server.requests().contains("/oho88/getWithdraw.php"));
        EditText code = main.findViewById(R.id.ed4digit);
        EditText amount = main.findViewById(R.id.edYodWith);

        // The first attempt uses a code other than the login PIN.
        amount.setText("300");
        code.setText("4321");
        main.findViewById(R.id.tvSaveWith).performClick();

        amount.setText("50");
        code.setText("1234");
        main.findViewById(R.id.tvSaveWith).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ยอดเงินไม่อยู่ในช่วงที่กำหนด", shadowOf(refused).getMessage().toString());
        refused.dismiss();
        // Of the two refused attempts, only one reached setWithdraw.
        assertEquals(1, Collections.frequency(server.requests(), "/oho88/setWithdraw.php"));

        amount.setText("300");
        main.findViewById(R.id.tvSaveWith).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("300.00", rowText(list, 0, R.id.tvWithYod));
        // The withdrawal of 300 leaves the stored credit at 9700.
        assertEquals(9700, account(0).getDouble("credit"), 0);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Closing and reopening the drawer without animation, then scrolling to the top, brings
        // the credit header into view. It is polled until it shows the grouped "9,700.00".
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        ((RecyclerView) main.findViewById(R.id.rcyMenuNav)).scrollToPosition(0);
        waitFor(() -> main.findViewById(R.id.tvCreditNav) != null && text(main, R.id.tvCreditNav).equals("9,700.00"));
    }

    @Test
    public void closedTransfersShowTheClosedPageOnBothTabs() {
        // This account's transfers are closed, so both tabs show the closed page instead of the
        // forms.
        MainActivity main = login("sun@gold88", "9999");
        tapMenu(main, "deposit_withdraw");
        main.findViewById(R.id.lnViewWith).performClick();
        idle();
        ModelKeyLang keyLang = new ModelKeyLang();
        ViewGroup pager = main.findViewById(R.id.viewPagerDepWith);
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < 2; i++) {
            View closed = pager.getChildAt(i);
            assertEquals(stored(keyLang.getBlocking()), ((TextView) closed.findViewById(R.id.tvTitleCloseTransfer)).getText().toString());
            assertEquals(stored(keyLang.getBlocked_contact_agent()), ((TextView) closed.findViewById(R.id.tvMsgCloseTransfer)).getText().toString());
        }
        assertNull(main.findViewById(R.id.tvSaveDep));
        assertNull(main.findViewById(R.id.tvSaveWith));
    }

    @Test
    public void boundBankIsShownAndSentWithoutTypingDigits() throws Exception {
        MainActivity main = login("lek", "5678");
        tapMenu(main, "deposit_withdraw");
        // The request for the bank image shows the bound-bank data has loaded.
        waitFor(() -> server.requests().contains("/oho88/img/b3.png"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnGroupDepToBank).getVisibility());
        // With a bank bound, the four-digit entry is hidden and the bank name is shown instead.
        assertEquals(View.GONE, main.findViewById(R.id.lnGroup4digitDepToBank).getVisibility());
        assertEquals("ธนาคารกรุงเทพ", text(main, R.id.tvBankNameDep));

        ((EditText) main.findViewById(R.id.edYodDep)).setText("1000");
        main.findViewById(R.id.tvSaveDep).performClick();
        waitFor(() -> account(1).optJSONArray("deposits").length() == 1);
        JSONObject sent = account(1).getJSONArray("deposits").getJSONObject(0);
        // The bound bank's id and digits are sent without being typed.
        assertEquals("3 9012", sent.getString("bank_id") + " " + sent.getString("digits"));
    }

    @Test
    public void depositSendsTheChosenBankWhenTheListLacksOneAndSkipsAnAmountOfOnlyAPoint() throws Exception {
        synchronized (server) {
            // Removing bank 3 before login leaves five spinner entries instead of six.
            server.data().getJSONObject("banks").remove("3");
        }
        MainActivity main = login("demo", "1234");
        tapMenu(main, "deposit_withdraw");
        RecyclerView list = page(main, R.id.edYodDep).findViewById(R.id.lvWin);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        Spinner banks = main.findViewById(R.id.spnListBank);
        assertEquals(5, banks.getAdapter().getCount());
        // With bank 3 gone, position 2 maps to bank id 4, whereas position 1 gave id 2 in the
        // first test.
        banks.setSelection(2);
        idle();
        ((EditText) main.findViewById(R.id.ed4digitDepToBank)).setText("4321");
        EditText amount = main.findViewById(R.id.edYodDep);
        amount.setText(".");
        // An amount of only "." sends nothing, and the single setDeposit count below confirms it.
        main.findViewById(R.id.tvSaveDep).performClick();
        amount.setText("250");
        main.findViewById(R.id.tvSaveDep).performClick();

        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("4", account(0).getJSONArray("deposits").getJSONObject(1).getString("bank_id"));
        assertEquals(1, Collections.frequency(server.requests(), "/oho88/setDeposit.php"));
    }

    @Test
    public void theBankListIsTheSameWhenThePageIsShownAgain() {
        MainActivity main = login("demo", "1234");
        tapMenu(main, "deposit_withdraw");
        waitFor(() -> server.requests().contains("/oho88/getDeposit.php"));
        tapMenu(main, "menu_news");
        tapMenu(main, "deposit_withdraw");
        waitFor(() -> main.findViewById(R.id.spnListBank) != null);
        // Six entries on return means the list is not added to a second time.
        assertEquals(6, ((Spinner) main.findViewById(R.id.spnListBank)).getAdapter().getCount());
    }

    @Test
    public void aSaveTappedWhileOfflineCanBeTappedAgainOnline() throws Exception {
        MainActivity main = login("demo", "1234");
        tapMenu(main, "deposit_withdraw");
        RecyclerView deposits = page(main, R.id.edYodDep).findViewById(R.id.lvWin);
        waitFor(() -> deposits.getAdapter().getItemCount() == 1);
        ((EditText) main.findViewById(R.id.ed4digitDepToBank)).setText("4321");
        ((EditText) main.findViewById(R.id.edYodDep)).setText("250");
        online(main, false);
        // The tap made offline must not block the same button once back online.
        main.findViewById(R.id.tvSaveDep).performClick();
        online(main, true);
        main.findViewById(R.id.tvSaveDep).performClick();
        waitFor(() -> deposits.getAdapter().getItemCount() == 2);

        main.findViewById(R.id.lnViewWith).performClick();
        RecyclerView withdraws = page(main, R.id.ed4digit).findViewById(R.id.lvWin);
        waitFor(() -> server.requests().contains("/oho88/getWithdraw.php"));
        ((EditText) main.findViewById(R.id.edYodWith)).setText("300");
        ((EditText) main.findViewById(R.id.ed4digit)).setText("1234");
        online(main, false);
        main.findViewById(R.id.tvSaveWith).performClick();
        online(main, true);
        main.findViewById(R.id.tvSaveWith).performClick();
        waitFor(() -> withdraws.getAdapter().getItemCount() == 1);
        // Only the online withdrawal of 300 is taken from the credit.
        assertEquals(9700, account(0).getDouble("credit"), 0);
    }

    @Test
    public void theListsAreNotUpdatedWhileAnotherPageIsShown() throws Exception {
        MainActivity main = login("demo", "1234");
        tapMenu(main, "deposit_withdraw");
        RecyclerView list = page(main, R.id.edYodDep).findViewById(R.id.lvWin);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        synchronized (server) {
            // The update 10 s after the load asks for the list again; the user leaves before the answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            tapMenu(main, "menu_news");
        }
        waitFor(() -> Collections.frequency(server.requests(), "/oho88/getDeposit.php") == 2);
        // Three further 11-second idles, each followed by a short real wait, give any leftover
        // timer time to fire. The count must stay at two.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            Thread.sleep(300);
        }
        assertEquals(2, Collections.frequency(server.requests(), "/oho88/getDeposit.php"));
    }
}
