/*
 * Hosts FragmentLotFull alone in a bare FragmentActivity and answers its requests from a local
 * HTTP server, so the query built from shared preferences and the listing of the JSON answer can
 * be checked. The server logs each request URI in requests and replies with whatever answer holds
 * at that moment. The test swaps answer before a pull to refresh and waits on the page's busy
 * marks between steps.
 */
package mvk.oho.tehigs.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class FragmentLotFullTest {
    private final List<String> requests = new ArrayList<>();
    /**
     * volatile because the test thread writes it and the server's handler thread reads it.
     */
    private volatile String answer;
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Runs the main looper until the page has taken the answer to the given request: its busy marks are off. */
    private void waitForLoad(int count, SwipeRefreshLayout swRefresh, View avLoad) throws InterruptedException {
        // Loops up to 500 times with 10 ms sleeps, about five seconds, while the request count is
        // below count or either busy mark shows. On time out it returns quietly, and the asserts
        // that follow fail instead.
        for (int i = 0; i < 500 && (requests.size() < count || swRefresh.isRefreshing() || avLoad.getVisibility() == View.VISIBLE); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String row(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFullNumbersOfTheMemberAndReloadsThemOnPull() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below for the stored base
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // Sends body.length rather than the string's length, since the UTF-8 bytes are what
            // goes out.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AllCommand allCommand = new AllCommand();
        allCommand.saveStringShare(activity, Utils.SHARE_SAVE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        allCommand.saveStringShare(activity, Utils.SHARE_MEMBER_ID, "77");
        allCommand.saveStringShare(activity, Utils.SHARE_KEY_LANGUAGE, "en");
        allCommand.saveStringShare(activity, Utils.SHARE_SELECT_ZONE, "2");
        allCommand.saveStringShare(activity, Utils.SHARE_SELECT_ROB, "5");
        // The first answer begins with a byte order mark, so the page must parse a body that
        // starts with one.
        answer = "\uFEFF[{\"lotType\":\"3 top\",\"lotTxt\":\"123, 456\"},{\"lotType\":\"2 down\",\"lotTxt\":\"45\"}]";

        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FragmentLotFull.newInstance()).commitNow();
        SwipeRefreshLayout swRefresh = activity.findViewById(R.id.swRefreshLotFull);
        View avLoad = activity.findViewById(R.id.avLoadLotFull);
        assertEquals(View.VISIBLE, avLoad.getVisibility());
        waitForLoad(1, swRefresh, avLoad);
        // Each query value comes from the preference saved above: member 77, language en, zone 2,
        // rob 5.
        assertEquals("/getLotFull.php?mid=77&lang=en&zone=2&rob=5", requests.get(0));
        RecyclerView rv = activity.findViewById(R.id.lvLotFull);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("3 top", row(rv, 0, R.id.tvItemTypeFull));
        assertEquals("123, 456", row(rv, 0, R.id.tvItemTxtFull));
        assertEquals("45", row(rv, 1, R.id.tvItemTxtFull));

        answer = "[{\"lotType\":\"2 top\",\"lotTxt\":\"99\"}]";
        swRefresh.setRefreshing(true);
        // setRefreshing(true) doesn't call the refresh listener, so the listener is read through
        // reflection and called by hand, as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swRefresh)).onRefresh();
        // The second request has to arrive and the refresh spinner clear before the new single row
        // is checked.
        waitForLoad(2, swRefresh, avLoad);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("2 top", row(rv, 0, R.id.tvItemTypeFull));
    }
}
