// Plain stand-in for Taobao TAE's sign-in callback (service that cannot run here): no Taobao
// screen is ever started, so no result is ours to handle.
package com.taobao.tae.sdk.callback;

import android.content.Intent;

public final class CallbackContext {

    private CallbackContext() {
    }

    /** Hands an activity result to the Taobao screen that asked for it; there is none here. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
