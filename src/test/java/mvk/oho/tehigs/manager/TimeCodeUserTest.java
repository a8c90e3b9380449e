/*
 * Stores a wait time, starts the TimeCodeUser service and checks the first ModelTime it posts on
 * the Otto bus, caught by onTick.
 */
package mvk.oho.tehigs.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.model.ModelTime;
import mvk.oho.tehigs.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class TimeCodeUserTest {
    private ModelTime tick;

    @Subscribe
    public void onTick(ModelTime time) {
        tick = time;
    }

    @Test
    public void aWaitOfOverAnHourShowsTheMinutesWithinTheHour() {
        // 3,725,000 ms is 3725 s, that is 1 h 2 min 5 s, shown as "01:02:05"; it is stored before
        // the service starts so the service reads it.
        new AllCommand().saveLongShare(RuntimeEnvironment.getApplication(), Utils.SHARE_TIME_CHECK_CODE, 3725000L);
        // Registered before the service starts so its first tick is not missed.
        BusProvider.getInstance().register(this);
        try {
            Robolectric.setupService(TimeCodeUser.class);
            // Runs the main-thread work the service posted, delivering the tick before the
            // assertion.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("01:02:05", tick.getMsg());
        } finally {
            BusProvider.getInstance().unregister(this);
        }
    }
}
