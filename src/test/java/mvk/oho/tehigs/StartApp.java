/*
 * Drives one pass through the app's start as a user would, printing what it sees rather than
 * asserting. It launches the package's launcher activity, clicks the positive button of a dialog
 * if one is showing, and grants and reports any permissions the login screen requested. It then
 * types credentials taken from system properties, taps login, and waits until the app either asks
 * for a new screen or the server has seen the login request and the button is enabled again.
 * Finally it prints the visible texts of the window tree of the screen it reached.
 */
package mvk.oho.tehigs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import mvk.oho.tehigs.activity.LoginActivity;

/**
 * Starts the app as a user would, against the stand-in server:
 * mvn -B test -Dtest=StartApp [-Dusername=demo -Dpassword=1234]
 * It launches what the launcher intent names, grants the permissions the app asks for, types the
 * credentials, taps login and prints each screen it reaches with its visible texts.
 */
public class StartApp extends AppTest {

    /** Nothing is granted before the app asks. */
    @Override
    protected void grantPermissions() {
    }

    @Test
    public void start() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LoginActivity login = start(LoginActivity.class, intent);
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        if (why != null && why.isShowing()) {
            System.out.println("== dialog\n  " + shadowOf(why).getMessage());
            why.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        // Robolectric records the app's permission request but does not answer it, so the test
        // grants the same permissions and calls the result callback itself with PERMISSION_GRANTED
        // for each one.
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("== granted " + Arrays.toString(asked.requestedPermissions));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        waitFor(() -> login.findViewById(R.id.lnCotentLogin).isShown());
        print(login);
        typeLogin(login, System.getProperty("username", "demo"), System.getProperty("password", "1234"));
        // Login ends in one of two ways: a next screen is requested, or the server has seen
        // checkLogin and the login button is enabled again; waiting for either keeps a refused
        // login from running into the timeout.
        waitFor(() -> nextScreen(login) != null || server.requests().contains("/oho88/checkLogin.php")
                && login.findViewById(R.id.tvLogin).isEnabled());
        Intent next = nextScreen(login);
        print(next == null ? login : startNamed(next));
    }

    /** The next screen of the app the activity asked for, past the system's permission request. */
    private static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // System-level starts such as the permission request's intent carry no component; they are
        // dropped, so the result is a screen of the app or null.
        while (next != null && next.getComponent() == null) {
            shadowOf(activity).getNextStartedActivity();
            next = shadowOf(activity).peekNextStartedActivity();
        }
        return next;
    }

    private Activity startNamed(Intent intent) {
        try {
            // The class is looked up from the intent's component name, so whichever activity login
            // opened is started without knowing its type in advance.
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void print(Activity activity) {
        idle();
        StringBuilder screen = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so returning here also skips all of its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
