/*
 * Logs in, opens the PIN page, turns on copy-bill and a PIN, and checks the saved toast. It then
 * checks that the main screen closes toward the PIN screen, and that a fresh login is routed to
 * the PIN screen. The helpers come from AppTest, which also supplies the login flow.
 */
package mvk.oho.tehigs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mvk.oho.tehigs.AppTest;
import mvk.oho.tehigs.R;
import mvk.oho.tehigs.activity.LoginActivity;
import mvk.oho.tehigs.activity.MainActivity;
import mvk.oho.tehigs.activity.PinActivity;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.utils.Utils;

public class FragmentCodeTest extends AppTest {

    @Test
    public void copyBillAndThePinAreTurnedOnAndTheNextStartAsksForThePin() {
        MainActivity main = login("demo", "1234");
        tapMenu(main, "menu_pin");
        // The code input area stays hidden until the PIN switch is tapped.
        assertEquals(View.GONE, main.findViewById(R.id.lnContentCode).getVisibility());
        main.findViewById(R.id.lnOnCopyBill).performClick();
        // The copy-bill tap is stored at once as a shared boolean, before any save.
        assertTrue(new AllCommand().getBooleanShare(RuntimeEnvironment.getApplication(), Utils.SHARE_ON_OFF_COPY_BILL, false));

        main.findViewById(R.id.lnOnCode).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnContentCode).getVisibility());
        ((EditText) main.findViewById(R.id.edInputCode)).setText("2468");
        // Saving the PIN shows the save-success text, as stored for that key, and finishes the
        // main activity.
        main.findViewById(R.id.tvSavePinCode).performClick();
        assertEquals(stored(new ModelKeyLang().getSave_success()), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        next(main, PinActivity.class);

        // A new launch with the same credentials goes to the PIN screen, so the saved PIN persists
        // across starts.
        LoginActivity login = start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        typeLogin(login, "demo", "1234");
        next(login, PinActivity.class);
    }
}
