/*
 * Checks that the live button on the quick bet page shows only once the chosen lottery is set.
 * Tapping it must open the live panel with a WebView inside frameLive that loads the stream
 * address stored in shared preferences.
 */
package mvk.oho.tehigs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import mvk.oho.tehigs.AppTest;
import mvk.oho.tehigs.R;
import mvk.oho.tehigs.activity.MainActivity;
import mvk.oho.tehigs.utils.Utils;

public class FragmentLiveTest extends AppTest {

    @Test
    public void liveButtonOfTheHanoiLotteryPlaysTheStoredStream() {
        MainActivity main = login("demo", "1234");
        main.findViewById(R.id.lnClickLot3).performClick();
        idle();
        // Hidden before that lottery is chosen.
        assertFalse(main.findViewById(R.id.lnLiveFast).isShown());

        chooseLottery(main, "หวยฮานอย");
        main.findViewById(R.id.lnClickLot3).performClick();
        idle();
        assertTrue(main.findViewById(R.id.lnLiveFast).isShown());
        main.findViewById(R.id.lnLiveFast).performClick();
        idle();
        assertTrue(main.findViewById(R.id.rnLiveMain).isShown());
        WebView live = main.findViewById(R.id.wvLive);
        assertEquals(main.findViewById(R.id.frameLive), live.getParent());
        assertEquals("http://www.app-server.example/live/hanoi.m3u8", stored(Utils.SHARE_STREAMING));
        // The WebView must have loaded exactly the stored stream address.
        assertEquals(stored(Utils.SHARE_STREAMING), shadowOf(live).getLastLoadedUrl());
    }
}
