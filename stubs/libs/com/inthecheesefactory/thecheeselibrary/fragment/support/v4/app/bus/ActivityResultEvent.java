package com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus;

import android.content.Intent;

/**
 * Stand-in for thecheeselibrary's ActivityResultEvent (no registry serves it): the arguments of
 * an activity's onActivityResult that its subscribers read, posted on ActivityResultBus.
 */
public class ActivityResultEvent {
    private final int requestCode;
    private final int resultCode;

    /**
     * The data intent is dropped here; the library's event keeps it for getData.
     */
    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
