/*
 * Drives MainActivity through the shared login helpers to check three behaviours: the chosen
 * Bluetooth printer is connected again at the next start, two back presses close the app, and the
 * main frame holds only the chosen bet page. Each test builds its own state from shadow Bluetooth
 * devices or taps on the screen. It then reads the results from views, toasts, stored values and
 * the fragment manager.
 */
package mvk.oho.tehigs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mvk.oho.tehigs.AppTest;
import mvk.oho.tehigs.R;
import mvk.oho.tehigs.con_bt.InstanceVariable;
import mvk.oho.tehigs.con_bt.P25Connector;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.utils.Utils;

public class MainActivityTest extends AppTest {

    @Test
    public void pairedPrinterChosenOnThePrinterPageIsConnectedAgainAtTheNextStart() {
        // The shadow adapter gets one bonded, enabled printer, so the device list on the printer
        // page has a single row, at position 0.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("P25");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        shadowOf(adapter).setEnabled(true);

        MainActivity main = login("demo", "1234");
        tapMenu(main, "menu_printer");
        shadowOf((ListView) main.findViewById(R.id.lvDevice)).performItemClick(0);
        String connected = stored(new ModelKeyLang().getConnected_printer());
        // Waiting for the connected text lets the connection finish before the saved address and
        // the connector are read.
        waitFor(() -> text(main, R.id.tvStatusPrinter).equals(connected));
        assertEquals("00:11:22:33:44:55", stored(Utils.SHARE_IP_PRINTER));
        P25Connector first = InstanceVariable.mConnector;

        // A second login stands for the next start: it must build a new connector and connect it
        // without another tap on the device list.
        login("demo", "1234");
        assertNotSame(first, InstanceVariable.mConnector);
        waitFor(() -> InstanceVariable.mConnector.isConnected());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = login("demo", "1234");
        String alert = stored(new ModelKeyLang().getAlert_exit_app());
        main.onBackPressed();
        assertEquals(alert, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms is just past the two-second window, so the next press counts as a first press
        // again: it shows a second toast and does not exit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // This press comes within the window, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void choosingAnOpenLotteryShowsOnlyTheFastPage() {
        MainActivity main = login("demo", "1234");
        chooseLottery(main, "หวยลาวพัฒนา");
        assertEquals(Collections.singletonList("FAST"), shownPages(main));
        main.findViewById(R.id.lnClickLot2).performClick();
        idle();
        assertEquals(Collections.singletonList("TWO"), shownPages(main));
    }

    private static List<String> shownPages(MainActivity main) {
        List<String> tags = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in frameMain and not detached count as shown, so pages the
            // manager keeps detached after a swap are left out.
            if (fragment.getId() == R.id.frameMain && !fragment.isDetached()) tags.add(fragment.getTag());
        }
        return tags;
    }
}
