// Small working replacement for the maker's framework class com.u1city.module.common.Logger (not served).
package com.u1city.module.common;

import android.util.Log;

/** Log lines through android.util.Log; the one-argument forms use the tag "Logger". */
public class Logger {

    private static final String TAG = "Logger";

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, Object msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, Object msg) {
        d(tag, msg);
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        e(tag, msg);
    }

    public static void info(Object msg) {
        info(TAG, msg);
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, Object msg) {
        info(tag, msg);
    }

    public static void log(Object msg) {
        info(TAG, msg);
    }

    public static void log(String tag, Object msg) {
        info(tag, msg);
    }

    public static void logWithTag(String tag, Object msg) {
        info(tag, msg);
    }

    public static void verbose(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
