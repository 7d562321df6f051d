// Plain stand-in for Alibaba OpenIM's YWLog (IM service that cannot run here): writes to the Android log.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public final class YWLog {

    private YWLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
