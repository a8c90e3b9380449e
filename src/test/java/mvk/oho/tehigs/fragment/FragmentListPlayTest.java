/*
 * Checks the bill list tab of MainActivity. Bills placed on the quick bet page must show in the
 * day's list, the all-lines view and a bill's detail, with their totals, and searches by customer
 * id or name must narrow both lists. Each helper places bills or opens a view and waits until the
 * expected row count has arrived; going by the expected strings, counts include a footer sum row.
 * turn is overridden to send the saved state through a Parcel, and the activity it builds is kept
 * in again so closeAgain can tear it down after the test.
 */
package mvk.oho.tehigs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import mvk.oho.tehigs.AppTest;
import mvk.oho.tehigs.R;
import mvk.oho.tehigs.activity.MainActivity;

public class FragmentListPlayTest extends AppTest {
    private ActivityController<MainActivity> again;
    /**
     * Going by the expected strings, a body row reads customer id, total, a second amount and sum,
     * and the footer reads its title and three totals.
     */
    private static final int[] BILL = {R.id.tvPoyIdBody, R.id.tvTotalBody, R.id.tvSubBody, R.id.tvSumBody,
            R.id.tvTitleSumFoot, R.id.tvTotalFoot, R.id.tvSubFoot, R.id.tvSumFoot};

    /** Places one bill on the quick bet page for a customer id: rows of 3-digit number and "on" amount. */
    private void placeBill(MainActivity main, String pid, String... numAmount) {
        main.findViewById(R.id.lnClickLot3).performClick();
        idle();
        // Only two input rows exist, so a bill takes at most two number and amount pairs; a fifth
        // argument would index past rowIds. Pair i goes to row i/2: for "123","10","456","5", i=0
        // fills row 0 and i=2 fills row 1.
        int[][] rowIds = {{R.id.edNumFast_L1, R.id.edTongFast_L1}, {R.id.edNumFast_L2, R.id.edTongFast_L2}};
        for (int i = 0; i < numAmount.length; i += 2) {
            ((EditText) main.findViewById(rowIds[i / 2][0])).setText(numAmount[i]);
            ((EditText) main.findViewById(rowIds[i / 2][1])).setText(numAmount[i + 1]);
        }
        ((EditText) main.findViewById(R.id.edIDPoyFast)).setText(pid);
        main.findViewById(R.id.lnPrintLotFast).performClick();
        waitFor(() -> main.findViewById(R.id.rnContentResultTang).getVisibility() == View.VISIBLE);
        // Hides the result panel again before the next step.
        main.findViewById(R.id.imgHideResultTang).performClick();
    }

    /** Opens the bill list tab and waits until the day's list holds that many rows. */
    private RecyclerView billList(MainActivity main, int rows) {
        main.findViewById(R.id.lnClicklistlot).performClick();
        // The list view may not exist until the tab is built, hence the null check before the
        // count; two bills give rows of 3, the extra row being the footer sum.
        waitFor(() -> main.findViewById(R.id.rcyBill) != null && ((RecyclerView) main.findViewById(R.id.rcyBill)).getAdapter().getItemCount() == rows);
        return main.findViewById(R.id.rcyBill);
    }

    /** Opens the bill list tab and waits until the server's days are in its day list. */
    private Spinner days(MainActivity main) {
        main.findViewById(R.id.lnClicklistlot).performClick();
        idle();
        Spinner days = main.findViewById(R.id.spnDateSelectListPlay);
        // Waits for both the getDate request and the enabled spinner, so the days are in place
        // before the test reads or selects them.
        waitFor(() -> server.requests().contains("/oho88/getDate.php") && days.isEnabled());
        return days;
    }

    /** Opens the all-lines view of the list and waits until it holds that many rows. */
    private RecyclerView allLines(MainActivity main, int rows) {
        main.findViewById(R.id.lnViewBill2).performClick();
        RecyclerView lines = main.findViewById(R.id.rcyBillAll);
        waitFor(() -> lines.getAdapter().getItemCount() == rows);
        return lines;
    }

    /**
     * Turns the device while a request is out: the activity is made again from its saved state,
     * which here goes through a Parcel as the copy the system keeps does.
     */
    @Override
    protected MainActivity turn(MainActivity main) {
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        Parcel parcel = Parcel.obtain();
        // Writing and reading back through a Parcel means anything the activity saves must survive
        // the same flattening as the system's copy; setDataPosition(0) rewinds before the read.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        state = parcel.readBundle(main.getClassLoader());
        parcel.recycle();
        close(main);
        // setup(state) creates, starts and resumes the new activity with the saved state; again
        // holds this controller so closeAgain can destroy it.
        again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state);
        idle();
        return again.get();
    }

    @After
    public void closeAgain() {
        // Null when the test never turned the device.
        if (again != null) again.pause().stop().destroy();
    }

    @Test
    public void placedBillsAppearInTodaysListWithTheirTotals() {
        MainActivity main = login("demo", "1234");
        placeBill(main, "C7", "123", "10", "456", "5");
        placeBill(main, "D8", "789", "20");
        RecyclerView bills = billList(main, 3);
        // The day list starts on today, in day-month-year form.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                ((Spinner) main.findViewById(R.id.spnDateSelectListPlay)).getSelectedItem());
        // C7's total of 15 is 10 + 5, and the footer's 35 adds D8's 20.
        assertEquals(Arrays.asList("C7 15 0 15", "D8 20 0 20", stored("sum") + " 35 0 35"), rows(bills, BILL));
    }

    @Test
    public void withoutBillsTheDaysOfferNoDateAndNoBillsAreAskedFor() {
        MainActivity main = login("demo", "1234");
        Spinner days = days(main);
        assertEquals(stored("no_date_bill"), days.getSelectedItem());
        // With no date to pick, the page must not ask for bills at all.
        assertFalse(server.requests().contains("/oho88/getBill.php"));
    }

    @Test
    public void searchByCustomerIdNarrowsTheList() {
        MainActivity main = login("demo", "1234");
        placeBill(main, "C7", "123", "10");
        placeBill(main, "D8", "789", "20");
        RecyclerView bills = billList(main, 3);
        ((EditText) main.findViewById(R.id.edIDPoySearch)).setText("D8");
        main.findViewById(R.id.tvSearch).performClick();
        // One matching bill plus the footer.
        waitFor(() -> bills.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("D8 20 0 20", stored("sum") + " 20 0 20"), rows(bills, BILL));
    }

    @Test
    public void allLinesListsEachLineOfTheDaysBills() {
        MainActivity main = login("demo", "1234");
        placeBill(main, "C7", "123", "10", "456", "5");
        placeBill(main, "D8", "789", "20");
        billList(main, 3);
        main.findViewById(R.id.lnViewBill2).performClick();
        RecyclerView lines = main.findViewById(R.id.rcyBillAll);
        // Four rows: the three lines of both bills and the footer, whose 35 is 10 + 5 + 20.
        waitFor(() -> lines.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("C7 123 10 10", "C7 456 5 5", "D8 789 20 20", stored("sum") + " 35 35"), rows(lines,
                R.id.tvPoyIdBodyAll, R.id.tvNumBodyAll, R.id.tvAmountBodyAll, R.id.tvSumBodyAll, R.id.tvTitleSumFootAll, R.id.tvAmountFootAll, R.id.tvSumFootAll));
    }

    @Test
    public void tappingABillOpensItsLines() throws Exception {
        MainActivity main = login("demo", "1234");
        placeBill(main, "C7", "123", "10", "456", "5");
        RecyclerView bills = billList(main, 2);
        row(bills, 0).findViewById(R.id.lnContentItemBody).performClick();
        waitFor(() -> main.findViewById(R.id.rcyDetailBill) != null && ((RecyclerView) main.findViewById(R.id.rcyDetailBill)).getAdapter().getItemCount() > 0);
        RecyclerView lines = main.findViewById(R.id.rcyDetailBill);
        // The detail title is the stored label followed by the id of the server's first bill,
        // which is C7's, the only bill placed.
        assertEquals(stored("detail_bill") + server.data().getJSONArray("bills").getJSONObject(0).getString("id"),
                text(main, R.id.tvTitleDetailBill));
        assertEquals(Arrays.asList("123 10", "456 5", stored("sum") + " 15"),
                rows(lines, R.id.tvNumBodyDetail, R.id.tvPriceBodyDetail, R.id.tvTitleSumFootDetail, R.id.tvSumFootDetail));
    }

    @Test
    public void searchByANameWithAnAmpersandFindsThatCustomerInBothLists() {
        MainActivity main = login("demo", "1234");
        main.findViewById(R.id.lnClickLot3).performClick();
        idle();
        ((EditText) main.findViewById(R.id.edNamePoyFast)).setText("Tom & Jerry");
        // placeBill sets only numbers, amounts and id, so each bill carries the name typed just
        // before it.
        placeBill(main, "C7", "123", "10");
        ((EditText) main.findViewById(R.id.edNamePoyFast)).setText("Tom");
        placeBill(main, "D8", "789", "20");
        RecyclerView bills = billList(main, 3), lines = allLines(main, 3);
        ((EditText) main.findViewById(R.id.edNamePoySearch)).setText("Tom & Jerry");
        main.findViewById(R.id.tvSearch).performClick();
        waitFor(() -> bills.getAdapter().getItemCount() == 2 && lines.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("C7 123 10 10", stored("sum") + " 10 10"), rows(lines,
                R.id.tvPoyIdBodyAll, R.id.tvNumBodyAll, R.id.tvAmountBodyAll, R.id.tvSumBodyAll, R.id.tvTitleSumFootAll, R.id.tvAmountFootAll, R.id.tvSumFootAll));
        // Back on the per-bill view, the same search has narrowed it too.
        main.findViewById(R.id.lnViewBill1).performClick();
        idle();
        assertEquals(Arrays.asList("C7 10 0 10", stored("sum") + " 10 0 10"), rows(bills, BILL));
    }

    @Test
    public void offlineTheMoreDatesEntryKeepsTheDays() {
        MainActivity main = login("demo", "1234");
        Spinner days = days(main);
        // With the device offline, choosing the second entry must leave both entries in place.
        online(main, false);
        days.setSelection(1);
        idle();
        assertEquals(Arrays.asList(stored("no_date_bill"), stored("date_more")),
                Arrays.asList(days.getAdapter().getItem(0), days.getAdapter().getItem(1)));
    }

    @Test
    public void billLinesStillLoadWhenTheDeviceTurnsWhileTheyAreAskedFor() {
        MainActivity main = login("demo", "1234");
        placeBill(main, "C7", "123", "10", "456", "5");
        RecyclerView bills = billList(main, 2);
        MainActivity turned;
        // The server answers only once the device has turned.
        synchronized (server) {
            row(bills, 0).findViewById(R.id.lnContentItemBody).performClick();
            idle();
            turned = turn(main);
        }
        // Two lines and the sum.
        RecyclerView lines = turned.findViewById(R.id.rcyDetailBill);
        waitFor(() -> lines.getAdapter().getItemCount() == 3);
    }

    @Test
    public void searchedBillsStillLoadWhenTheDeviceTurnsWhileTheyAreAskedFor() {
        MainActivity main = login("demo", "1234");
        placeBill(main, "C7", "123", "10");
        placeBill(main, "D8", "789", "20");
        billList(main, 3);
        allLines(main, 3);
        // Back on the list after another page: both lists have taken the reload the new bills asked for.
        main.findViewById(R.id.lnClickLot3).performClick();
        idle();
        billList(main, 3);
        allLines(main, 3);
        MainActivity turned;
        // Holding the server means the search answer arrives only after the turn, so both
        // recreated lists must take it.
        synchronized (server) {
            ((EditText) main.findViewById(R.id.edIDPoySearch)).setText("D8");
            main.findViewById(R.id.tvSearch).performClick();
            idle();
            turned = turn(main);
        }
        RecyclerView bills = turned.findViewById(R.id.rcyBill), lines = turned.findViewById(R.id.rcyBillAll);
        // The bill of D8 and the sum, in both lists.
        waitFor(() -> bills.getAdapter().getItemCount() == 2 && lines.getAdapter().getItemCount() == 2);
    }
}
