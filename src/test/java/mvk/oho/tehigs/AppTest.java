package mvk.oho.tehigs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mvk.oho.tehigs.activity.LoginActivity;
import mvk.oho.tehigs.activity.MainActivity;
import mvk.oho.tehigs.manager.AllCommand;
import standin.StandInServer;

/**
 * Runs the app against the stand-in server: the JVM's proxy settings send every request of the
 * app to it. Each test gets a fresh server; the activities it starts are closed after it, so none
 * stays registered on the bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        // These properties route plain http only. https uses its own https.proxy* properties,
        // which are not set here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port is read back from the started server, so this has to follow start.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Subclasses may override this to grant nothing, so the app's own permission request runs.
        grantPermissions();
        // The device plays the sounds the app asks for (the beep of a refused bet line).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** The user has granted what the login screen asks for. */
    protected void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        // A failure closing one controller must not stop the later ones from closing or the server
        // from stopping.
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already paused or destroyed by the app itself
            }
        }
        server.stop();
    }

    /** Starts an activity as the system would, from an intent, up to resumed. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // The controller is kept in started so that stopServer tears it down even if the test
        // never closes it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        // Runs what the activity posted while starting, so its first requests are under way on
        // return.
        idle();
        return controller.get();
    }

    /** Ends an activity as the system does when the user leaves the app. */
    protected void close(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                // The loop returns right after the removal, because continuing a for-each over a
                // changed list throws ConcurrentModificationException.
                started.remove(controller);
                return;
            }
        }
    }

    /** Starts the activity the given one asked for, waiting until it asks. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // peek leaves the intent queued. get then takes it off, so a later call sees the following
        // one.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the app opened a different screen than expected.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return start(type, intent);
    }

    /** Types the credentials on the login screen and taps login. */
    protected void typeLogin(LoginActivity login, String username, String password) {
        // Typing waits until the form is visible, as a user would.
        waitFor(() -> login.findViewById(R.id.lnCotentLogin).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.edUsername)).setText(username);
        ((EditText) login.findViewById(R.id.edPassword)).setText(password);
        login.findViewById(R.id.tvLogin).performClick();
    }

    /** Logs in from the launcher's LoginActivity and returns the MainActivity it opens. */
    protected MainActivity login(String username, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        typeLogin(login, username, password);
        return next(login, MainActivity.class);
    }

    /** Runs the main looper, letting time pass, until the condition holds (at most 20 s). */
    protected void waitFor(BooleanSupplier condition) {
        // The 20 s limit is wall time. Each round also moves the looper clock 100 ms, so a 5 s app
        // timer fires after 50 rounds.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            // The check follows idle so that work posted in the last round is seen. A condition
            // met after the deadline still passes.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep lets the server's threads answer between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A value the app stored in its preferences. */
    protected static String stored(String key) {
        // Reads through the app's own AllCommand, so the file and key match what the app wrote. A
        // missing key gives "".
        return new AllCommand().getStringShare(RuntimeEnvironment.getApplication(), key, "");
    }

    /** Opens the drawer and taps the row showing the stored label. */
    protected void tapMenu(MainActivity main, String labelKey) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        RecyclerView menu = main.findViewById(R.id.rcyMenuNav);
        for (int pos = 0; pos < menu.getAdapter().getItemCount(); pos++) {
            // RecyclerView binds only rows on screen, so each row is scrolled to first. Otherwise
            // findViewHolderForAdapterPosition returns null.
            menu.scrollToPosition(pos);
            idle();
            TextView label = menu.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tvTitleMenu);
            // The drawer shows the text the app stored under this key, not the key itself.
            if (label != null && label.getText().toString().equals(stored(labelKey))) {
                ((View) label.getParent()).performClick();
                idle();
                return;
            }
        }
        fail("no menu row " + labelKey);
    }

    /** The view of a list's row, scrolled into view. */
    protected View row(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        idle();
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Per row of the list, the texts of those of the views it holds, joined by " ". */
    protected List<String> rows(RecyclerView list, int... ids) {
        List<String> rows = new ArrayList<>();
        // Every row is scrolled into view. Missing ids are skipped, so a row without any of them
        // gives "".
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            View row = row(list, pos);
            List<String> texts = new ArrayList<>();
            for (int id : ids) {
                TextView view = row.findViewById(id);
                if (view != null) texts.add(view.getText().toString());
            }
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    /** Chooses the lottery showing this name from the type list (drawer row select_zone). */
    protected void chooseLottery(MainActivity main, String name) {
        tapMenu(main, "menu_type_lot");
        RecyclerView list = main.findViewById(R.id.lvTypeLot);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            View row = row(list, pos);
            // A row holds up to two cards, each checked through its own title id. The tap goes to
            // that card's body.
            for (int[] card : new int[][]{{R.id.tvTitleTypeLot, R.id.lnContentBodyTypeLot}, {R.id.tvTitleTypeLot2, R.id.lnContentBodyTypeLot2}}) {
                TextView title = row.findViewById(card[0]);
                if (title != null && title.getText().toString().equals(name)) {
                    row.findViewById(card[1]).performClick();
                    idle();
                    return;
                }
            }
        }
        fail("no lottery " + name);
    }

    /** Turns the device: the activity is made again from its saved state; returns the new one. */
    protected MainActivity turn(MainActivity main) {
        // recreate makes a new instance. It is found among the resumed activities, leaving out the
        // old one.
        main.recreate();
        idle();
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (activity instanceof MainActivity && activity != main) return (MainActivity) activity;
        }
        throw new AssertionError("not recreated");
    }

    /** The device's networks go down (false) or come back (true). */
    protected static void online(Activity activity, boolean up) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network changes state, so any check the app makes sees the same state.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A missing view fails as an assertion rather than a NullPointerException.
        assertNotNull(view);
        return ((TextView) view).getText().toString();
    }
}
