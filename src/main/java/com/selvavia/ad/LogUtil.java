/*
 * Wraps android.util.Log behind one static switch. Each method logs and returns Log's result when
 * logging is on, and returns 0 without logging when it is off.
 */
package com.selvavia.ad;

import android.util.Log;

public class LogUtil {
    /**
     * False until init is called; GameSpaceSdk.init(Context) turns it on through debug(true).
     */
    private static boolean logOn;

    public static void init(boolean log) {
        logOn = log;
    }

    public static int v(String tag, String msg) {
        return logOn ? Log.v(tag, msg) : 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        return logOn ? Log.v(tag, msg, tr) : 0;
    }

    public static int d(String tag, String msg) {
        return logOn ? Log.d(tag, msg) : 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        return logOn ? Log.d(tag, msg, tr) : 0;
    }

    public static int i(String tag, String msg) {
        return logOn ? Log.i(tag, msg) : 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        return logOn ? Log.i(tag, msg, tr) : 0;
    }

    public static int w(String tag, String msg) {
        return logOn ? Log.w(tag, msg) : 0;
    }

    public static int w(String tag, String msg, Throwable tr) {
        return logOn ? Log.w(tag, msg, tr) : 0;
    }

    public static int e(String tag, String msg) {
        return logOn ? Log.e(tag, msg) : 0;
    }

    public static int e(String tag, String msg, Throwable tr) {
        return logOn ? Log.e(tag, msg, tr) : 0;
    }
}
