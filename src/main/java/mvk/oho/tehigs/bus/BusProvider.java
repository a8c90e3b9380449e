package mvk.oho.tehigs.bus;

import com.squareup.otto.Bus;

/**
 * The one Otto bus every screen registers on and posts its events to.
 */
public class BusProvider {
    /**
     * Otto's default Bus enforces the main thread for register, unregister and post.
     */
    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }

    private BusProvider() {
    }
}
