// Small working replacement for the maker's framework class com.u1city.module.util.FastClickAvoider (not served).
package com.u1city.module.util;

import android.os.SystemClock;

/** Double-tap guard: a click within one second of the last accepted one is a fast click. */
public class FastClickAvoider {

    private static final long INTERVAL_MS = 1000;

    private long lastClick = -1;

    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick >= 0 && now - lastClick < INTERVAL_MS) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
