package com.fenreria.sdk.core;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public class Logger {
    public static void log(String tag, String msg) {
        // Logs at debug level under the caller's tag.
        Log.d(tag, msg);
    }
}
