/*
 * Drives the lottery-zone list of the main activity through AppTest's helpers (login, tapMenu,
 * waitFor, rows, row, stored, idle, turn) against its server. One test checks the six listed
 * entries, that a closed zone's cell ignores a tap and leaves the stored zone at "1", and that
 * tapping an open zone stores it and changes which bet pages are shown. Another opens the rounds
 * of the last entry in a panel. The third rotates the device around taps and checks the lists
 * appear in the recreated activity.
 */
package mvk.oho.tehigs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Arrays;

import mvk.oho.tehigs.AppTest;
import mvk.oho.tehigs.R;
import mvk.oho.tehigs.activity.MainActivity;
import mvk.oho.tehigs.utils.Utils;

public class FragmentTypeLotTest extends AppTest {
    /**
     * Name views read from each row by rows().
     */
    private static final int[] NAMES = {R.id.tvHTypeTypeLot, R.id.tvTitleTypeLot, R.id.tvTitleTypeLot2};

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void zonesAreListedAClosedOneIsNotTappableAndAnOpenOneRebuildsTheBetPages() {
        MainActivity main = login("demo", "1234");
        tapMenu(main, "menu_type_lot");
        RecyclerView zones = main.findViewById(R.id.lvTypeLot);
        // The list fills asynchronously, so the test waits for all six rows before reading them.
        waitFor(() -> zones.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("หวยไทย", "หวยรัฐบาลไทย หวยออมสิน", "หวยต่างประเทศ", "หวยลาวพัฒนา หวยฮานอย", "ยี่กี", "ยี่กี"),
                rows(zones, NAMES));
        // Row 3 carries two zones, each with its own close message.
        assertTrue(text(row(zones, 3), R.id.tvMsgCloseTypeLot).startsWith("09 : "));
        assertTrue(text(row(zones, 3), R.id.tvMsgCloseTypeLot2).startsWith("04 : "));

        View closed = row(zones, 1).findViewById(R.id.lnContentBodyTypeLot2);
        assertEquals(stored("close_bet"), text(closed, R.id.tvMsgCloseTypeLot2));
        // performClick returns false when no click listener runs, so the closed cell has none and
        // the stored zone stays "1".
        assertFalse(closed.performClick());
        assertEquals("1", stored(Utils.SHARE_SELECT_ZONE));

        // idle runs the posted main-thread work so the rebuilt pages are in place before the
        // checks.
        row(zones, 3).findViewById(R.id.lnContentBodyTypeLot).performClick();
        idle();
        assertEquals("3", stored(Utils.SHARE_SELECT_ZONE));
        // For zone 3 the Lao set page entry is shown and lnClickLot3_1 is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnClickLotSetLao).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lnClickLot3_1).getVisibility());
        main.findViewById(R.id.lnClickLotSetLao).performClick();
        idle();
        // The page title joins the stored "laoset" text and the zone's name.
        assertEquals(stored("laoset") + " - หวยลาวพัฒนา", text(main, R.id.tvTitlePageSetLao));
    }

    @Test
    public void yeekeeGroupOpensItsRounds() {
        MainActivity main = login("demo", "1234");
        tapMenu(main, "menu_type_lot");
        RecyclerView zones = main.findViewById(R.id.lvTypeLot);
        waitFor(() -> zones.getAdapter().getItemCount() == 6);
        // Tapping row 5 opens the rnContentYeeki panel, whose own lvTypeLot list fills with five
        // rows.
        row(zones, 5).findViewById(R.id.lnContentBodyTypeLot).performClick();
        View panel = main.findViewById(R.id.rnContentYeeki);
        waitFor(() -> panel.findViewById(R.id.lvTypeLot) != null
                && ((RecyclerView) panel.findViewById(R.id.lvTypeLot)).getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Each round label is the prefix, the stored "rob" text and a number; after the header row
        // each row holds two rounds, so rounds 1 to 8 fill four rows.
        String round = "ยี่กี " + stored("rob") + " ";
        assertEquals(Arrays.asList("ยี่กี", round + 1 + " " + round + 2, round + 3 + " " + round + 4, round + 5 + " " + round + 6,
                round + 7 + " " + round + 8), rows(panel.findViewById(R.id.lvTypeLot), NAMES));
    }

    @Test
    public void listsStillLoadingWhenTheDeviceTurnsAreLoadedByTheRecreatedPages() {
        MainActivity main = login("demo", "1234");
        MainActivity turned;
        // The tap and the rotation both run while this thread holds the server object's lock; the
        // checks below then read the list from the recreated activity, not from main.
        synchronized (server) {
            tapMenu(main, "menu_type_lot");
            turned = turn(main);
        }
        // Views are looked up on turned, since main's views belong to the destroyed activity.
        RecyclerView zones = turned.findViewById(R.id.lvTypeLot);
        waitFor(() -> rows(zones, NAMES).equals(Arrays.asList("หวยไทย", "หวยรัฐบาลไทย หวยออมสิน", "หวยต่างประเทศ",
                "หวยลาวพัฒนา หวยฮานอย", "ยี่กี", "ยี่กี")));

        MainActivity again;
        synchronized (server) {
            row(zones, 5).findViewById(R.id.lnContentBodyTypeLot).performClick();
            idle();
            again = turn(turned);
        }
        View panel = again.findViewById(R.id.rnContentYeeki);
        waitFor(() -> panel.findViewById(R.id.lvTypeLot) != null
                && ((RecyclerView) panel.findViewById(R.id.lvTypeLot)).getAdapter().getItemCount() == 5);
    }
}
