/*
 * Checks the login flow end to end against the test server: successful and refused logins, field
 * validation, the version and maintenance gates, the PIN screen and its lock, logout, and login
 * data passed in a link. Tests change the server's JSON data inside synchronized (server) blocks
 * because the server answers on its own thread. They read back what the app sent through
 * server.requests() and what it saved through stored(). Screens are reached through next(), which
 * fails unless the app itself asks for the expected activity.
 */
package mvk.oho.tehigs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import mvk.oho.tehigs.AppTest;
import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.utils.Utils;

public class LoginActivityTest extends AppTest {

    @Test
    public void seededAccountLogsInAndSeesItsNameAndCreditFromTheServer() throws Exception {
        MainActivity main = login("demo", "1234");
        assertEquals("Demo Agent", text(main, R.id.tvTitleBar));

        // The credit is changed after login, so the shown value can only come from a fresh
        // getCredit call; 12345.5 is expected with a thousands comma and two decimals, as
        // 12,345.50.
        synchronized (server) {
            server.data().getJSONArray("accounts").getJSONObject(0).put("credit", 12345.5);
        }
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // text() fails on a missing view, so the view is checked first and the wait simply
        // repeats.
        waitFor(() -> main.findViewById(R.id.tvCreditNav) != null
                && text(main, R.id.tvCreditNav).equals("12,345.50"));
        assertTrue(server.requests().contains("/oho88/getCredit.php"));
    }

    @Test
    public void emptyUsernameShowsTheFieldErrorAndSendsNothing() {
        LoginActivity login = start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        typeLogin(login, "", "1234");
        // The snapshot follows the tap, and idle() then runs whatever the tap queued; an equal
        // list afterwards shows that no request was sent.
        List<String> before = new ArrayList<>(server.requests());
        idle();
        TextInputLayout username = login.findViewById(R.id.tilEdUsername);
        assertEquals(login.getString(R.string.txt_input_username), username.getError().toString());
        assertNull(((TextInputLayout) login.findViewById(R.id.tilEdPassword)).getError());
        assertEquals(before, server.requests());
        assertFalse(server.requests().contains("/openbet2.php"));
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreen() {
        LoginActivity login = start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        typeLogin(login, "demo", "4321");
        // A refused login is over once the server has seen checkLogin and the button is enabled
        // again; only after that are the checks for no next screen and an empty member id
        // meaningful.
        waitFor(() -> server.requests().contains("/oho88/checkLogin.php") && login.findViewById(R.id.tvLogin).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", stored(Utils.SHARE_MEMBER_ID));
    }

    @Test
    public void newerServerVersionAsksForTheUpdate() throws Exception {
        synchronized (server) {
            server.data().getJSONObject("settings").put("version", "9.9");
        }
        LoginActivity login = start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        // The version check runs as the screen opens, so the dialog appears without any typing; a
        // server version of 9.9 is expected to count as newer than the app's.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.txt_update_version), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent update = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("http://www.app-server.example/download/app.apk", update.getDataString());
        assertTrue(login.isFinishing());
    }

    @Test
    public void maintenanceOpensTheMaintenancePage() throws Exception {
        synchronized (server) {
            server.data().getJSONObject("settings").put("maintenance", true);
        }
        LoginActivity login = start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        typeLogin(login, "demo", "1234");
        MaintenanceActivity maintenance = next(login, MaintenanceActivity.class);
        assertEquals("http://www.app-server.example/maintenance.html",
                shadowOf((WebView) maintenance.findViewById(R.id.wvMaintenance)).getLastLoadedUrl());
    }

    @Test
    public void storedPinSendsTheLoginToThePinScreen() {
        AllCommand allCommand = new AllCommand();
        // With the PIN switched on and a code stored, a correct password opens the PIN screen
        // instead of the main screen.
        allCommand.saveBooleanShare(RuntimeEnvironment.getApplication(), Utils.SHARE_ON_OFF_CODE, true);
        allCommand.saveStringShare(RuntimeEnvironment.getApplication(), Utils.SHARE_CODE_USER, "2468");
        LoginActivity login = start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        typeLogin(login, "demo", "1234");
        PinActivity pin = next(login, PinActivity.class);

        ((EditText) pin.findViewById(R.id.edPinCode)).setText("1111");
        pin.findViewById(R.id.tvOkPinCode).performClick();
        // A wrong PIN raises the stored failure count to 1 and opens nothing. The right PIN resets
        // the count to 0, which is read with -1 as the default so that a missing key would fail.
        assertEquals(1, allCommand.getIntShare(pin, Utils.SHARE_COUNT_PIN, 0));
        assertNull(shadowOf(pin).getNextStartedActivity());

        ((EditText) pin.findViewById(R.id.edPinCode)).setText("2468");
        pin.findViewById(R.id.tvOkPinCode).performClick();
        assertEquals("Demo Agent", text(next(pin, MainActivity.class), R.id.tvTitleBar));
        assertEquals(0, allCommand.getIntShare(pin, Utils.SHARE_COUNT_PIN, -1));
    }

    @Test
    public void pinLockHoldsWhenThePinScreenIsOpenedAgain() {
        AllCommand allCommand = new AllCommand();
        allCommand.saveStringShare(RuntimeEnvironment.getApplication(), Utils.SHARE_CODE_USER, "2468");
        PinActivity pin = start(PinActivity.class, new Intent());
        // Eleven wrong entries are tried while the count is expected to end at 10, so attempts
        // beyond the lock do not add to it.
        for (int i = 0; i < 11; i++) {
            ((EditText) pin.findViewById(R.id.edPinCode)).setText("1111");
            pin.findViewById(R.id.tvOkPinCode).performClick();
        }
        assertFalse(pin.findViewById(R.id.tvOkPinCode).isEnabled());
        close(pin);

        // The new screen reads the lock back from preferences rather than from the closed one, so
        // its field and button start disabled.
        PinActivity again = start(PinActivity.class, new Intent());
        assertFalse(again.findViewById(R.id.edPinCode).isEnabled());
        assertFalse(again.findViewById(R.id.tvOkPinCode).isEnabled());
        assertEquals(10, allCommand.getIntShare(again, Utils.SHARE_COUNT_PIN, 0));
    }

    @Test
    public void failedVersionCheckShowsTheFormAgainSoLoginCanBeRetried() throws Exception {
        // Removing version makes the check fail. It is put back only after the app has sent the
        // check, so the login that follows runs against a complete settings object.
        JSONObject settings = server.data().getJSONObject("settings");
        Object version;
        synchronized (server) {
            version = settings.remove("version");
        }
        LoginActivity login = start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        waitFor(() -> server.requests().contains("/app_checkversion_ad.php"));
        synchronized (server) {
            settings.put("version", version);
        }
        typeLogin(login, "demo", "1234");
        assertEquals("Demo Agent", text(next(login, MainActivity.class), R.id.tvTitleBar));
    }

    @Test
    public void logoutReturnsToLoginWithThePasswordCleared() {
        MainActivity main = login("demo", "1234");
        assertEquals("1234", stored(Utils.SHARE_PASSWORD));
        tapMenu(main, "menu_logout");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        assertEquals("", stored(Utils.SHARE_PASSWORD));
        assertEquals("", text(login, R.id.edPassword));
    }

    @Test
    public void linkFillsUsernameAndPassword() {
        // The link's last path segment is Base64 of the username and password joined by ##.##,
        // which the screen splits into the two fields.
        String secret = Base64.getEncoder().encodeToString("sun@gold88##.##9999".getBytes(StandardCharsets.UTF_8));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-server.example/agent/" + secret))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // the system opens the one activity whose filter takes the link
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(link, 0);
        // Exactly one activity must accept the browsable link, so the system opens it without a
        // chooser.
        assertEquals(1, found.size());
        assertEquals(LoginActivity.class.getName(), found.get(0).activityInfo.name);
        LoginActivity login = start(LoginActivity.class, link);
        assertEquals("sun@gold88", text(login, R.id.edUsername));
        assertEquals("9999", text(login, R.id.edPassword));
    }
}
