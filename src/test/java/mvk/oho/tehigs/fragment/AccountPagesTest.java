/*
 * Logs in through AppTest against the test server and drives the drawer pages: pay rate packs,
 * full numbers, news, password change and language. Each test reads its results from view texts,
 * stored values and the server's requests and data. Server data is read or changed only while the
 * test holds the server's lock.
 */
package mvk.oho.tehigs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

import mvk.oho.tehigs.AppTest;
import mvk.oho.tehigs.R;
import mvk.oho.tehigs.activity.LoginActivity;
import mvk.oho.tehigs.activity.MainActivity;
import mvk.oho.tehigs.utils.Utils;

/** The drawer's account pages: pay rates and packs, full numbers, news, password and language. */
public class AccountPagesTest extends AppTest {

    /** The texts of every TextView under the view, joined by "|". */
    private static String texts(View view) {
        // Recurses depth first: a TextView gives its text plus "|", a ViewGroup joins the results
        // of its children, and any other view, null included, gives "".
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    /** The rate list of the pack the pager shows now. */
    private static RecyclerView shownPack(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewPagerPayRate);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge sits at the current item times the pager
            // width; before a matching page is laid out this returns null, which texts turns into
            // "".
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) return (RecyclerView) pager.getChildAt(i);
        }
        return null;
    }

    @Test
    public void payRatesShowEachPackAndTheChosenPackSticks() throws Exception {
        MainActivity main = login("demo", "1234");
        tapMenu(main, "menu_payrate");
        // The first pack's top rate row reads 3 ตัวบน, 900 and 0; waiting for it gives the page
        // time to load its rates.
        waitFor(() -> texts(shownPack(main)).contains("|3 ตัวบน|900|0|"));
        RecyclerView rates = shownPack(main);
        // Scrolling to the end lays out the last row, so texts can see it.
        rates.scrollToPosition(rates.getAdapter().getItemCount() - 1);
        idle();
        assertTrue(texts(rates).endsWith("|4 ตัวโต๊ด|1|200|"));
        TextView select = main.findViewById(R.id.tvSelectPay);
        // The pack already in use shows the chosen label, and its button is disabled.
        assertEquals("เลือกเลือกแล้ว", select.getText().toString());
        assertFalse(select.isEnabled());

        main.findViewById(R.id.imgPackB).performClick();
        // Pack B shows other rates and, since it is not the chosen pack, an enabled select button.
        waitFor(() -> texts(shownPack(main)).contains("|3 ตัวบน|810|15|"));
        assertEquals("เลือก", select.getText().toString());
        select.performClick();
        waitFor(() -> !select.isEnabled());
        // Choosing pack B saves 2 both as the stored SHARE_SET_PAY value and as m_lotto_setbet on
        // the server account.
        assertEquals("2", stored(Utils.SHARE_SET_PAY));
        synchronized (server) {
            assertEquals("2", server.data().getJSONArray("accounts").getJSONObject(0).getJSONObject("m1").getString("m_lotto_setbet"));
        }
    }

    @Test
    public void withBillsOnlyTheStoredPackCanBeChosen() throws Exception {
        synchronized (server) {
            // Before login, a bill with mid 1001 and no lines is placed on the server, so the
            // account has a bill on record.
            server.data().getJSONArray("bills").put(new JSONObject().put("mid", "1001").put("zone", "1").put("rob", "1")
                    .put("time", 0).put("lines", new JSONArray()));
        }
        MainActivity main = login("demo", "1234");
        tapMenu(main, "menu_payrate");
        waitFor(() -> texts(shownPack(main)).contains("|900|"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnVisiSelectPay).getVisibility());
        main.findViewById(R.id.imgPackB).performClick();
        waitFor(() -> texts(shownPack(main)).contains("|810|"));
        // With a bill on record, the select row shows on the stored pack and hides on pack B.
        assertEquals(View.GONE, main.findViewById(R.id.lnVisiSelectPay).getVisibility());
    }

    @Test
    public void lotFullListsTheNumbersBetUpToTheirLimit() {
        MainActivity main = login("demo", "1234");
        main.findViewById(R.id.lnClickLot3).performClick();
        idle();
        ((EditText) main.findViewById(R.id.edNumFast_L1)).setText("123");
        ((EditText) main.findViewById(R.id.edTongFast_L1)).setText("500");
        main.findViewById(R.id.lnPrintLotFast).performClick();
        // Waits until the bet has been sent and the print button is shown again, so the bet is
        // saved before the full list is read.
        waitFor(() -> server.requests().contains("/oho88/save_lot.php") && main.findViewById(R.id.lnPrintLotFast).isShown());
        tapMenu(main, "menu_lotfull");
        waitFor(() -> texts(main.findViewById(R.id.lvLotFull)).length() > 0);
        assertEquals("3 ตัวบน|123|2 ตัวบน|99|", texts(main.findViewById(R.id.lvLotFull)));
    }

    @Test
    public void newsListsTheNews() {
        MainActivity main = login("demo", "1234");
        tapMenu(main, "menu_news");
        RecyclerView news = main.findViewById(R.id.lvNews);
        waitFor(() -> news.getAdapter().getItemCount() == 2);
        String shown = texts(news);
        // The first news item carries today's date in dd/MM/yyyy, so the expected text is built
        // from the device's date.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertTrue(shown, shown.startsWith("เปิดรับแทงหวยรัฐบาลงวดใหม่แล้ว|วันที่ : " + today + " | เวลา : 08:30 นาที|"));
        assertTrue(shown, shown.contains("ยี่กีเปิดทุก 15 นาที|"));
    }

    @Test
    public void newsStillLoadWhenTheDeviceTurnsBeforeTheyArrive() {
        MainActivity main = login("demo", "1234");
        MainActivity turned;
        // The server answers only once the device has turned.
        synchronized (server) {
            tapMenu(main, "menu_news");
            // turn gives the new activity instance, and the list below is looked up on that
            // instance.
            turned = turn(main);
        }
        RecyclerView news = turned.findViewById(R.id.lvNews);
        // The rows shown, not only those the list holds.
        waitFor(() -> news.getChildCount() == 2);
        assertEquals(2, news.getAdapter().getItemCount());
        assertTrue(texts(news).contains("ยี่กีเปิดทุก 15 นาที|"));
    }

    @Test
    public void passwordChangesOnlyWithTheOldOneAndAMatchingConfirmation() throws Exception {
        MainActivity main = login("demo", "1234");
        tapMenu(main, "menu_newpass");
        EditText old = main.findViewById(R.id.edPassOld), pass = main.findViewById(R.id.edPassNew), con = main.findViewById(R.id.edPassConNew);
        // The first attempt gives an old password that does not match 1234, the one used to log
        // in.
        old.setText("1111");
        pass.setText("4321");
        con.setText("4321");
        main.findViewById(R.id.tvSavePass).performClick();
        assertEquals("รหัสผ่านเดิมไม่ถูกต้อง", ShadowToast.getTextOfLatestToast());
        assertEquals("", old.getText().toString());

        old.setText("1234");
        // The old password is right but the confirmation differs from the new one, so the change
        // is refused before any request goes out.
        con.setText("4322");
        main.findViewById(R.id.tvSavePass).performClick();
        assertEquals("ยืนยันรหัสผ่านใหม่", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("/oho88/changePass.php"));

        con.setText("4321");
        main.findViewById(R.id.tvSavePass).performClick();
        // A successful change returns to LoginActivity and clears the saved password.
        LoginActivity login = next(main, LoginActivity.class);
        assertEquals("", stored(Utils.SHARE_PASSWORD));
        typeLogin(login, "demo", "1234");
        // The old password must fail: waiting for the second checkLogin request and for the login
        // button to be enabled again lets that attempt finish before the new password is tried.
        waitFor(() -> Collections.frequency(server.requests(), "/oho88/checkLogin.php") == 2 && login.findViewById(R.id.tvLogin).isEnabled());
        typeLogin(login, "demo", "4321");
        assertEquals("Demo Agent", text(next(login, MainActivity.class), R.id.tvTitleBar));
    }

    @Test
    public void languageSwitchesTheLoginScreenAndTabsToEnglish() {
        MainActivity main = login("demo", "1234");
        tapMenu(main, "menu_language");
        RecyclerView list = main.findViewById(R.id.lvLanguage);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("ไทย|English|", texts(list));
        // Position 1 is English, and tapping its row reopens the login screen.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lnContentBodyLanguage).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        assertEquals("en", stored(Utils.SHARE_KEY_LANGUAGE));
        assertEquals("Log in", text(login, R.id.tvLogin));
        MainActivity again = next(login, MainActivity.class);
        // Logging in again shows the main tabs in English as well.
        assertEquals("Quick bet", text(again, R.id.tvmenu3));
    }
}
