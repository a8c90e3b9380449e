/*
 * Drives the bet-row pages through their views against a local HTTP server standing in for the
 * save endpoint, and checks the posted form and the reply relayed on the bus. The server records
 * the decoded form fields and answers with whatever reply the test sets. A bus subscriber stores
 * the posted result. Each test follows the same order: set the reply, show a page with its
 * open-type lists, fill rows, then save. save polls until the result arrives or about five seconds
 * pass.
 */
package mvk.oho.tehigs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.model.ModelResultSpec;
import mvk.oho.tehigs.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class FragmentBetRowsTest {
    /**
     * Holds 28 comma-separated entries, a leading 0 followed by 27 ones. show writes this same
     * list under all five big keys.
     */
    private static final String OPEN = "0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1";
    /**
     * The order matches the values passed to fill: on, down, tod, then number.
     */
    private static final int[] FIELDS = {R.id.edOnRow, R.id.edDownRow, R.id.edTodRow, R.id.edNumRow};

    private HttpServer server;
    /**
     * form and reply are shared with the server's handler thread, so both are volatile.
     */
    private volatile Map<String, String> form;
    private volatile String reply;
    /**
     * Set by the captor when the bus delivers the page's result. It stays null until then, and
     * save polls on it.
     */
    private ModelResultSpec posted;
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final SharedPreferences prefs = activity.getSharedPreferences("save_data", 0);

    /**
     * A non-static inner class, so its subscriber writes this test instance's field. It is
     * registered in setUp and unregistered in tearDown, so a later test never feeds an earlier
     * instance.
     */
    public class Captor {
        @Subscribe
        public void onResult(ModelResultSpec spec) {
            posted = spec;
        }
    }

    private final Captor captor = new Captor();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the save URL is then built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/save_lot.php", exchange -> {
            Map<String, String> fields = new HashMap<>();
            // Splits the body on "&", then each pair on the first "=" only, and URL-decodes the
            // value. For example, a txt value arrives exactly as the page built it.
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            form = fields;
            // reply has to be set before save is called, because the handler sends it back
            // unchanged with status 200.
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Besides the save URL, stores the page names "Two" and "First" and the alert text
        // "Input!" that the assertions compare against.
        prefs.edit().putString(Utils.SHARE_SAVE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .putString("page_2", "Two").putString("page_3n", "First").putString("alert_input_data", "Input!").commit();
        BusProvider.getInstance().register(captor);
    }

    @After
    public void tearDown() {
        BusProvider.getInstance().unregister(captor);
        server.stop(0);
    }

    private View show(FragmentBetRows page, String open) {
        prefs.edit().putString(Utils.KEY_Lot_play_big1, open).putString(Utils.KEY_Lot_play_big2, open)
                .putString(Utils.KEY_Lot_play_big3, open).putString(Utils.KEY_Lot_play_big4, open)
                .putString(Utils.KEY_Lot_play_big5, open).commit();
        // commitNow creates the view synchronously, so getView is non-null on return.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView();
    }

    /**
     * Rows are the children of lnRows, counted from 0.
     */
    private static View row(View page, int row) {
        return ((ViewGroup) page.findViewById(R.id.lnRows)).getChildAt(row);
    }

    /** Types on, down, tod, then the number, as a user filling amounts first would; back toggled last. */
    private static void fill(View page, int row, boolean back, String... onDownTodNum) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) row(page, row).findViewById(FIELDS[i])).setText(onDownTodNum[i]);
        }
        if (back) {
            row(page, row).findViewById(R.id.imgBackRow).performClick();
        }
    }

    private static String text(View page, int row, int id) {
        return ((EditText) row(page, row).findViewById(id)).getText().toString();
    }

    private void save(View page) throws InterruptedException {
        // Taps send, then waits up to 250 × 20 ms, about 5 s, idling the main looper so the
        // reply's callbacks can run. It returns without failing if nothing is posted.
        page.findViewById(R.id.lnPrintRows).performClick();
        for (int i = 0; i < 250 && posted == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void twoSendsRowsWithBackExpandedPostsTheReplyAndClearsOnSuccess() throws Exception {
        // Status "1" is the success case. The close times are set far ahead.
        reply = "{\"Status\":\"1\",\"CloseSmall\":\"9999999999\",\"CloseBig\":\"9999999999\"}";
        View page = show(new FragmentTwo(), OPEN);
        // Row 0 with back expands 12 into 12 and 21, each with on 1000 and down 5. Row 1 is left
        // blank, and the expected text shows it is skipped.
        fill(page, 0, true, "1000", "5", "", "12");
        fill(page, 2, false, "10", "", "20", "34");
        save(page);

        // Each bet reads number-on-tod-down, with empty parts kept, joined by commas inside
        // parentheses. For example, row 2 gives "34-10-20-".
        assertEquals("(12-1000--5,21-1000--5,34-10-20-)", form.get("txt"));
        assertEquals("3", form.get("lot_page"));
        assertEquals(Utils.KEY_TANG_F3N2T_SUCCESS, posted.getKeyEvent());
        assertEquals("Two", posted.getNamePage());
        assertEquals(reply, posted.getDataServer());
        // On success the rows are cleared and the back state is saved as false.
        assertEquals("", text(page, 0, R.id.edNumRow));
        assertEquals("", text(page, 2, R.id.edOnRow));
        assertFalse(prefs.getBoolean(Utils.SHARE_STATE_BACK_LOT_TWO1, true));
    }

    @Test
    public void firstPageSendsOnlyOpenTypesForEachLength() throws Exception {
        // Status "0" is a refusal, and the assertions below show the rows are then kept.
        reply = "{\"Status\":\"0\",\"Msg\":\"no\",\"CloseSmall\":\"9999999999\",\"CloseBig\":\"9999999999\"}";
        // 3 first tod (20) closed.
        View page = show(new Fragment3N(), OPEN.replaceFirst("(([^,]*,){20})1", "$10"));
        fill(page, 0, true, "10", "5", "3", "123");
        fill(page, 1, false, "7", "5", "", "45");
        fill(page, 2, false, "2", "", "1", "6");
        save(page);

        // Row 0's 123 gives all six permutations without tod. Row 1 (45) loses its down 5 and row
        // 2 (6) loses its tod 1, so only the types this page offers for each length are sent.
        assertEquals("(123-10--5,132-10--5,231-10--5,213-10--5,312-10--5,321-10--5,45-7--,6-2--)", form.get("txt"));
        assertEquals("2", form.get("lot_page"));
        assertEquals("First", posted.getNamePage());
        // After a refused reply the number stays and the back state remains true.
        assertEquals("123", text(page, 0, R.id.edNumRow));
        assertTrue(prefs.getBoolean(Utils.SHARE_STATE_BACK_LOT_3N1, false));
    }

    @Test
    public void rowsWithoutAmountOrWithoutAnyNumberAreRefused() {
        View page = show(new FragmentTwo(), OPEN);
        // Tapping with every row empty shows the alert toast.
        page.findViewById(R.id.lnPrintRows).performClick();
        assertEquals("Input!", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Row 0 is complete but row 1 has a number with no amount. The whole save is refused, and
        // the assertNull below shows no form reaches the server.
        fill(page, 0, false, "10", "", "", "12");
        fill(page, 1, false, "", "", "", "34");
        page.findViewById(R.id.lnPrintRows).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Input!", ShadowToast.getTextOfLatestToast());
        assertNull(form);
    }
}
