/*
 * Shows the quick bet page in a bare activity and drives it through its views, with a local server
 * that queues each request's path and body. setUp fills shared preferences so every bet type is
 * open, the small and big rounds close a day ahead, and the save URL points at the server. One
 * test checks the bet text built for a back row and a plain row. The other checks that incomplete
 * forms show the alert and send nothing.
 */
package mvk.oho.tehigs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.con_bt.InstanceVariable;
import mvk.oho.tehigs.con_bt.P25Connector;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.utils.Utils;

/** The quick bet page, driven through its views against a server that records what it is sent. */
@RunWith(RobolectricTestRunner.class)
public class FragmentFastTest {
    /**
     * Filled from the server's thread and polled by the tests with timeouts, so a request that
     * never comes shows up as null.
     */
    private final LinkedBlockingQueue<String> sent = new LinkedBlockingQueue<>();
    private HttpServer server;
    private ActivityController<AppCompatActivity> controller;
    private View page;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path reaches this one handler, which records it as "path body".
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // The "\\A" delimiter makes next() read the whole body as one token.
                sent.add(exchange.getRequestURI().getPath() + " " + new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
            // A length of -1 sends status 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();

        Context context = RuntimeEnvironment.getApplication();
        AllCommand allCommand = new AllCommand();
        // The list is "0" followed by 27 entries of 100, 28 in all, written under each of the five
        // big keys.
        StringBuilder types = new StringBuilder("0");
        for (int i = 1; i <= 27; i++) {
            types.append(",100");
        }
        for (String big : new String[]{Utils.KEY_Lot_play_big1, Utils.KEY_Lot_play_big2, Utils.KEY_Lot_play_big3,
                Utils.KEY_Lot_play_big4, Utils.KEY_Lot_play_big5}) {
            allCommand.saveStringShare(context, big, types.toString());
        }
        // Closing times one day (86400 s) after now keep both rounds open during the test.
        String future = String.valueOf(System.currentTimeMillis() / 1000L + 86400);
        allCommand.saveStringShare(context, Utils.SHARE_CloseSmall, future);
        allCommand.saveStringShare(context, Utils.SHARE_CloseBig, future);
        allCommand.saveBooleanShare(context, Utils.SHARE_CHECK_SMALL, true);
        allCommand.saveBooleanShare(context, Utils.SHARE_CHECK_BIG, true);
        allCommand.saveStringShare(context, Utils.SHARE_MEMBER_ID, "1001");
        allCommand.saveStringShare(context, new ModelKeyLang().getAlert_input_data(), "Enter an amount");
        allCommand.saveStringShare(context, Utils.SHARE_SAVE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // A connector built with null is installed before the page is created.
        InstanceVariable.mConnector = new P25Connector(null);

        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragmentFast.newInstance()).commitNow();
        // Idling after commitNow lets work the page posts on creation finish before views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        page = controller.get().findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop(0);
    }

    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Idles after each click so the page's posted work has run before the next step.
     */
    private void tap(int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void betTextHasNumberOnTodDownAndABackRowGivesEveryPermutation() throws Exception {
        type(R.id.edNumFast_L1, "123");
        // The back toggle is set on the first line before its amounts are typed.
        tap(R.id.rlBackFast1);
        type(R.id.edTongFast_L1, "1000");
        type(R.id.edDownFast_L1, "5");
        type(R.id.edNumFast_L2, "45");
        type(R.id.edTongFast_L2, "20");
        type(R.id.edTodFast_L2, "7");
        tap(R.id.lnPrintLotFast);

        // Waits up to 10 s for the save request. A null here fails the next assertion.
        String request = sent.poll(10, TimeUnit.SECONDS);
        assertTrue(request, request.startsWith("/save_lot.php "));
        String txt = null;
        // The recorded body is the text after the first space, split into fields, and txt is
        // URL-decoded.
        for (String field : request.substring(request.indexOf(' ') + 1).split("&")) {
            if (field.startsWith("txt=")) {
                txt = URLDecoder.decode(field.substring(4), "UTF-8");
            }
        }
        // 123 with back expands to its six permutations, each with amount 1000 and down 5. The
        // second line reads 45, 20, 7 as number-amount-tod-down.
        assertEquals("(123-1000--5,132-1000--5,231-1000--5,213-1000--5,312-1000--5,321-1000--5,45-20-7-)", txt);
        // Waits with no limit until the print button is visible again, so the page has finished
        // sending before tearDown.
        while (page.findViewById(R.id.lnPrintLotFast).getVisibility() != View.VISIBLE) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aNumberWithoutAmountOrAnEmptyFormSendsNothing() throws Exception {
        // An empty form shows the stored alert text.
        tap(R.id.lnPrintLotFast);
        assertEquals("Enter an amount", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        type(R.id.edNumFast_L1, "123");
        type(R.id.edTongFast_L1, "10");
        // The second line has a number with no amount, and that refuses the whole form even though
        // the first line is complete.
        type(R.id.edNumFast_L2, "456");
        tap(R.id.lnPrintLotFast);
        assertEquals("Enter an amount", ShadowToast.getTextOfLatestToast());

        // Neither a dialog nor any request within 500 ms follows a refused form.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(sent.poll(500, TimeUnit.MILLISECONDS));
    }
}
