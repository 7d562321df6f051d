// Small working replacement for the maker's main-thread handler (not served).
package com.u1city.androidframe.common.helper;

import android.os.Handler;
import android.os.Looper;

/** A Handler on the main thread that hands each message to the given callback. */
public class CallbackHandler extends Handler {

    public CallbackHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
