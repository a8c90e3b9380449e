/*
 * Tests the Lao set bet page against a local HTTP server started for each test. setUp stores that
 * server's address, a member id, zone 3 and five bet-limit strings in shared preferences, then
 * registers on the Otto bus. It attaches the fragment to a bare activity and waits until the price
 * fetched from getPay3.php is shown. The server records each request and answers getPay3.php with
 * two prize rows and any other path with SAVE_REPLY. The tests fill the two number/set rows and
 * tap print, then check either the save request, the bus event and the cleared form, or the
 * refusal toast with nothing sent.
 */
package mvk.oho.tehigs.fragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelResultSpec;
import mvk.oho.tehigs.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class FragmentSetLoasTest {
    /**
     * Reply for every path other than getPay3.php; the success test compares it with the data
     * carried by the posted event, so the two must be equal as strings.
     */
    private static final String SAVE_REPLY = "{\"Status\":\"1\",\"CloseSmall\":\"9999999999\",\"CloseBig\":\"9999999999\"}";
    private final Context context = RuntimeEnvironment.getApplication();
    /** Each request the server got: path and query, then the decoded form body. */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Events the bus delivered to onResult; waitUntil polls its size to know the save reply has
     * been handled.
     */
    private final List<ModelResultSpec> posted = new ArrayList<>();
    private HttpServer server;
    private View view;

    /**
     * Otto calls this for each ModelResultSpec posted while the test is registered, that is
     * between setUp and tearDown.
     */
    @Subscribe
    public void onResult(ModelResultSpec resultSpec) {
        posted.add(resultSpec);
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the stored
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Each entry is the URI with its query, a space, then the URL-decoded body; a GET has
            // an empty body, so its entry ends in that space, which the first test's startsWith
            // relies on.
            requests.add(exchange.getRequestURI() + " "
                    + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), UTF_8), "UTF-8"));
            // Only getPay3.php gets the array of prize rows; its two setwin values later appear
            // joined by a newline in tvWinSetLao.
            byte[] reply = (path.equals("/getPay3.php")
                    ? "[{\"setpay\":\"120\",\"setwin\":\"4 digits 100,000\"},{\"setpay\":\"120\",\"setwin\":\"3 digits 10,000\"}]"
                    : SAVE_REPLY).getBytes(UTF_8);
            // The exact byte length is sent as the content length before the body is written;
            // closing the exchange ends the response.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        AllCommand allCommand = new AllCommand();
        // The fragment's requests go to this address, so their paths arrive as /getPay3.php and
        // /save_lot.php.
        allCommand.saveStringShare(context, Utils.SHARE_SAVE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        allCommand.saveStringShare(context, Utils.SHARE_MEMBER_ID, "1001");
        allCommand.saveStringShare(context, Utils.SHARE_SELECT_ZONE, "3");
        // Each of the five stored strings gets 28 comma-separated entries, "0" then 27 limits of
        // 100, so every bet type counts as open; AllCommandTest shows a type needs a limit above
        // zero in all five strings.
        for (String big : new String[]{Utils.KEY_Lot_play_big1, Utils.KEY_Lot_play_big2, Utils.KEY_Lot_play_big3,
                Utils.KEY_Lot_play_big4, Utils.KEY_Lot_play_big5}) {
            allCommand.saveStringShare(context, big, "0" + ",100".repeat(27));
        }
        // Texts the fragment reads by key: "laoset" becomes the posted event's page name and
        // "alert_input_data" the refusal toast.
        allCommand.saveStringShare(context, "laoset", "Lao set");
        allCommand.saveStringShare(context, "alert_input_data", "Enter data");
        // Registered before the fragment is created so no result event can be missed.
        BusProvider.getInstance().register(this);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentSetLoas fragment = FragmentSetLoas.newInstance();
        // commitNow attaches the fragment synchronously, so getView is not null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        view = fragment.getView();
        // The price comes from the getPay3.php reply; waiting here makes each test start with the
        // page loaded and the first request already recorded.
        waitUntil(() -> text(R.id.tvPriceSetLao).equals("120"));
    }

    @After
    public void tearDown() {
        BusProvider.getInstance().unregister(this);
        server.stop(0);
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), draining the paused Robolectric main looper
     * each round so callbacks posted from network threads run; fails with an AssertionError if the
     * condition is still false at the end.
     */
    private static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Fills both rows of the form, each a number and its count of sets.
     */
    private void rows(String num1, String set1, String num2, String set2) {
        ((TextView) view.findViewById(R.id.edNumSetLao1)).setText(num1);
        ((TextView) view.findViewById(R.id.edSetLao1)).setText(set1);
        ((TextView) view.findViewById(R.id.edNumSetLao2)).setText(num2);
        ((TextView) view.findViewById(R.id.edSetLao2)).setText(set2);
    }

    @Test
    public void showsPriceAndTotalFromGetPay3SendsRowsAsLotPage5AndPostsTheReply() {
        // The first request is setUp's price fetch, a GET with an empty body.
        assertTrue(requests.get(0).startsWith("/getPay3.php?mid=1001&lang=th&zone=3&rob=1 "));
        assertEquals("4 digits 100,000\n3 digits 10,000", text(R.id.tvWinSetLao));
        rows("1234", "2", "0567", "3");
        // The total 600 equals the price 120 times the 2 + 3 sets entered.
        assertEquals("600", text(R.id.tvSumSetLao));
        ((TextView) view.findViewById(R.id.edIDPoySetLao)).setText("7");

        // The tap sends the save request; its reply arrives as a posted bus event, which waitUntil
        // waits for.
        view.findViewById(R.id.lnPrintSetLao).performClick();
        waitUntil(() -> posted.size() == 1);
        String save = requests.get(1);
        // Rows travel as number-set pairs in parentheses, joined by commas, in the form body.
        assertTrue(save, save.startsWith("/save_lot.php mid=1001&txt=(1234-2,0567-3)&"));
        assertTrue(save, save.contains("&zone=3&rob=1&bf=a1&lot_page=5&") && save.contains("&pid=7&pname=&lang=th"));
        assertEquals(Utils.KEY_TANG_SET_LAO_SUCCESS, posted.get(0).getKeyEvent());
        assertEquals("Lao set", posted.get(0).getNamePage());
        assertEquals(SAVE_REPLY, posted.get(0).getDataServer());
        // After a successful save the number field is cleared and the total returns to 0.
        assertEquals("", text(R.id.edNumSetLao1));
        assertEquals("0", text(R.id.tvSumSetLao));
    }

    @Test
    public void aBadRowOrNoRowIsRefusedWithTheInputAlertAndNothingIsSent() {
        // Four refused cases: a three-digit second number, a second number with no set, a set with
        // no number, and an empty form.
        String[][] cases = {{"1234", "2", "123", "1"}, {"1234", "2", "5678", ""}, {"", "2", "", ""}, {"", "", "", ""}};
        for (String[] row : cases) {
            // Counting toasts before each click makes each case add exactly one toast of its own.
            int toasts = ShadowToast.shownToastCount();
            rows(row[0], row[1], row[2], row[3]);
            view.findViewById(R.id.lnPrintSetLao).performClick();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Enter data", ShadowToast.getTextOfLatestToast());
            // The print row stays visible after each refusal.
            assertEquals(View.VISIBLE, view.findViewById(R.id.lnPrintSetLao).getVisibility());
        }
        // Runs pending main-thread work so the counts below see its effects; the single request
        // allowed is setUp's price fetch.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests.size());
        assertTrue(posted.isEmpty());
    }
}
