/*
 * Tests the two results tabs of the home page, found as children of the fragment tagged "WIN": a
 * day tab, whose calendar picks which day's results are listed, and a type tab, whose spinner
 * picks a lottery. Tests compare listed rows with results served by AppTest's server, pull to
 * refresh while offline, and check the spinner when the server has no results.
 */
package mvk.oho.tehigs.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;

import mvk.oho.tehigs.AppTest;
import mvk.oho.tehigs.R;
import mvk.oho.tehigs.activity.MainActivity;
import mvk.oho.tehigs.model.ModelDay;

public class FragmentWinTest extends AppTest {
    /**
     * Views read from each results row by rows().
     */
    private static final int[] WIN = {R.id.tvHWin, R.id.tvWin1, R.id.tvWinRob, R.id.tvWin3On, R.id.tvWin2Down};

    /** The view of the home page's tab of that type. */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        // Both tabs live in the WIN fragment's child fragment manager; the first fragment of the
        // given class is returned.
        for (Fragment fragment : main.getSupportFragmentManager().findFragmentByTag("WIN").getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the calendar and taps the day's cell, going a month back when the day is not shown. */
    private void tapDay(View page, LocalDate day) {
        // Opening the calendar builds its week rows; idle lets that finish before the cells are
        // read.
        page.findViewById(R.id.lnCalendar).performClick();
        idle();
        String key = day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        // Two passes: the shown month, then the month before after one tap on previous, so a day
        // up to one month back is found; three days ago early in a month lands in the second pass.
        for (int tries = 0; tries < 2; tries++) {
            ViewGroup weeks = page.findViewById(R.id.lnCalendarWeeks);
            for (int w = 0; w < weeks.getChildCount(); w++) {
                ViewGroup week = (ViewGroup) weeks.getChildAt(w);
                for (int i = 0; i < week.getChildCount(); i++) {
                    // Each cell carries its Date as tag; comparing both through the same
                    // dd-MM-yyyy pattern ignores the time of day.
                    if (new SimpleDateFormat("dd-MM-yyyy").format((Date) week.getChildAt(i).getTag()).equals(key)) {
                        week.getChildAt(i).performClick();
                        return;
                    }
                }
            }
            page.findViewById(R.id.tvCalendarPrev).performClick();
        }
        throw new AssertionError("no cell " + key);
    }

    /** The day as the results show it, that many days ago. */
    private static String daysAgo(int days) {
        // Uses the system date, so expected headers follow whatever day the test runs.
        return LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /** The user pulls the list down: its spinner turns and the page is asked to refresh. */
    private static void pull(SwipeRefreshLayout refresh) {
        refresh.setRefreshing(true);
        // setRefreshing alone does not call the listener, so the private mListener field is read
        // by reflection and called as a real pull would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }

    @Test
    public void tappedDayShowsItsResultsAndADayWithoutResultsNone() {
        MainActivity main = login("demo", "1234");
        View day = page(main, FragmentWinDay.class);
        RecyclerView results = day.findViewById(R.id.lvWin);
        // The day tab opens on today: one header and two result rows.
        waitFor(() -> results.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("ยี่กี - " + daysAgo(0), "1 315 42", "2 908 77"), rows(results, WIN));

        tapDay(day, LocalDate.now().minusDays(1));
        // The day before lists seven rows: one header with its number inline, then three headers
        // each followed by one row.
        waitFor(() -> results.getAdapter().getItemCount() == 7);
        assertEquals(Arrays.asList("หวยรัฐบาลไทย - " + daysAgo(1) + " 512734", "หวยลาวพัฒนา - " + daysAgo(1), "1 834 34",
                "หวยฮานอย - " + daysAgo(1), "1 271 58", "ยี่กี - " + daysAgo(1), "1 456 03"), rows(results, WIN));

        tapDay(day, LocalDate.now().minusDays(3));
        // Three getBingoDay.php requests (opening, the day before, three days ago) plus a hidden
        // loader mean the empty list is the shown reply, not a reply still pending.
        waitFor(() -> server.requests().stream().filter(p -> p.endsWith("getBingoDay.php")).count() == 3
                && day.findViewById(R.id.avLoadWin).getVisibility() != View.VISIBLE);
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void chosenLotteryShowsItsResults() {
        MainActivity main = login("demo", "1234");
        main.findViewById(R.id.lnViewWin2).performClick();
        View type = page(main, FragmentWinType.class);
        RecyclerView results = type.findViewById(R.id.lvWin);
        // The type tab opens on a lottery with results 1 and 16 days ago.
        waitFor(() -> results.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("หวยรัฐบาลไทย - " + daysAgo(1) + " 512734", "หวยรัฐบาลไทย - " + daysAgo(16) + " 098611"),
                rows(results, WIN));

        Spinner lotteries = type.findViewById(R.id.spnDateSelectWin);
        for (int i = 0; i < lotteries.getCount(); i++) {
            // Selects by zone code "19" rather than position, so the spinner's order does not
            // matter.
            if (((ModelDay) lotteries.getItemAtPosition(i)).getZone().equals("19")) lotteries.setSelection(i);
        }
        // Waiting also for the loader to hide keeps the rows from being read mid-load.
        waitFor(() -> results.getAdapter().getItemCount() == 4 && type.findViewById(R.id.avLoadWin).getVisibility() != View.VISIBLE);
        assertEquals(Arrays.asList("หวยฮานอย - " + daysAgo(1), "หวยฮานอย 271 58", "หวยฮานอย - " + daysAgo(2), "หวยฮานอย 640 13"),
                rows(results, WIN));
    }

    @Test
    public void offlineARefreshStops() {
        MainActivity main = login("demo", "1234");
        View day = page(main, FragmentWinDay.class), type = page(main, FragmentWinType.class);
        waitFor(() -> ((RecyclerView) day.findViewById(R.id.lvWin)).getAdapter().getItemCount() == 3
                && ((RecyclerView) type.findViewById(R.id.lvWin)).getAdapter().getItemCount() == 2);
        // online is AppTest's helper; each pull below must still stop its spinner though nothing
        // can load.
        online(main, false);
        for (View page : new View[]{day, type}) {
            SwipeRefreshLayout refresh = page.findViewById(R.id.swRefreshWin);
            pull(refresh);
            waitFor(() -> !refresh.isRefreshing());
        }
    }

    @Test
    public void withoutResultsTheLotteriesOfferNoDateAndMoreDatesAlsoOffline() throws Exception {
        // The data is edited under the server's lock, matching how the other tests hold it while
        // touching the server.
        synchronized (server) {
            server.data().put("results", new JSONArray());
        }
        MainActivity main = login("demo", "1234");
        main.findViewById(R.id.lnViewWin2).performClick();
        Spinner lotteries = page(main, FragmentWinType.class).findViewById(R.id.spnDateSelectWin);
        // Waits for the lottery list request and for the spinner to be enabled before reading it.
        waitFor(() -> server.requests().contains("/oho88/getListLot.php") && lotteries.isEnabled());
        // With no results only two entries are offered: a no-date entry, checked here, and a
        // more-dates entry, checked below.
        assertEquals(2, lotteries.getAdapter().getCount());
        assertEquals(stored("no_date_bill"), ((ModelDay) lotteries.getItemAtPosition(0)).getName());

        online(main, false);
        // Picking the more-dates entry offline keeps that entry and its name.
        lotteries.setSelection(1);
        idle();
        assertEquals(stored("date_more"), ((ModelDay) lotteries.getAdapter().getItem(1)).getName());
    }
}
