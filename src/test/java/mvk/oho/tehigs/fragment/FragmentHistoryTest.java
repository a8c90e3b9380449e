/*
 * Drives MainActivity's rejected-lines page against the shared test server to check two timing
 * cases. In each, a block synchronized on the server holds back its answer while the user leaves
 * the page or the device turns, so the answer lands on a page that is gone or has been made again.
 * loads counts the list requests in the server's log to show whether a reload ran.
 */
package mvk.oho.tehigs.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;

import mvk.oho.tehigs.AppTest;
import mvk.oho.tehigs.R;
import mvk.oho.tehigs.activity.LoginActivity;
import mvk.oho.tehigs.activity.MainActivity;

/** The list of rejected lines, opened from MainActivity's history strip. */
public class FragmentHistoryTest extends AppTest {

    /** How often the app asked the server for the list. */
    private long loads() {
        // The log is copied into a new list before streaming, so the count comes from a snapshot
        // even if requests keep arriving.
        return new ArrayList<>(server.requests()).stream().filter(path -> path.endsWith("/getLottoFalse.php")).count();
    }

    @Test
    public void aLoadEndingAfterTheUserLeftStartsNoCountdownThatReloadsInTheBackground() throws Exception {
        MainActivity main = login("demo", "1234");
        RecyclerView list;
        synchronized (server) {
            main.findViewById(R.id.lnContentHistory).performClick();
            idle();
            list = main.findViewById(R.id.lvHis);
            // Switching to the quick bet page while the answer is held means the list load ends
            // after the history page was left.
            main.findViewById(R.id.lnClickLot3).performClick();
            idle();
        }
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Moves the main looper's clock 15 seconds ahead so any reload timer set within that span
        // would fire. The real sleep then gives a resulting request time to reach the server, and
        // a count of one means none was made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Thread.sleep(1000);
        idle();
        assertEquals(1, loads());
    }

    @Test
    public void aSaveEndingAfterTheDeviceTurnedLeavesTheRecreatedPageWorking() {
        MainActivity first = login("demo", "1234");
        first.findViewById(R.id.lnClickLot3).performClick();
        idle();
        ((EditText) first.findViewById(R.id.edNumFast_L1)).setText("123");
        ((EditText) first.findViewById(R.id.edTongFast_L1)).setText("600");
        first.findViewById(R.id.lnPrintLotFast).performClick();
        waitFor(() -> first.findViewById(R.id.rnContentResultTang).isShown());
        // The history strip shows until a page is chosen: the user opens the app again.
        close(first);
        MainActivity main = next(start(LoginActivity.class, new Intent(Intent.ACTION_MAIN)), MainActivity.class);
        main.findViewById(R.id.lnContentHistory).performClick();
        waitFor(() -> main.findViewById(R.id.rnCheckHis) != null);
        main.findViewById(R.id.rnCheckHis).performClick();
        idle();

        MainActivity turned;
        synchronized (server) {
            main.findViewById(R.id.lnSaveHis).performClick();
            idle();
            // The save is sent while the answer is held, and the device turns before it arrives,
            // so the answer reaches the recreated activity.
            turned = turn(main);
        }
        // The line is placed and the recreated page lists nothing left to accept.
        waitFor(() -> server.requests().contains("/oho88/save_lot_false.php") && turned.findViewById(R.id.lnSaveHis) == null
                && ((RecyclerView) turned.findViewById(R.id.lvHis)).getAdapter().getItemCount() > 0);
    }
}
