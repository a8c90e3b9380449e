package com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * Stand-in for thecheeselibrary's ActivityResultBus (no registry serves it): an Otto bus that
 * hands an activity's results on to its fragments, posting on the main thread.
 */
public class ActivityResultBus extends Bus {
    private static final ActivityResultBus INSTANCE = new ActivityResultBus();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ActivityResultBus getInstance() {
        return INSTANCE;
    }

    /**
     * Posts the event once the main thread is free, so a fragment that registers in its
     * onResume, after the activity's onActivityResult, still receives it.
     */
    public void postQueue(final Object event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        });
    }
}
