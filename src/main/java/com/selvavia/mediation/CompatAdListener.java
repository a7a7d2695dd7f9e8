package com.selvavia.mediation;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application for the mediation side of the SDK.
 */
public class CompatAdListener {
    private static Application application;

    public static void cacheApplication(Context context) {
        if (context != null) {
            // Null is ignored and keeps any earlier Application; the application context is kept,
            // not the caller's.
            application = (Application) context.getApplicationContext();
        }
    }

    public static Application getApplication() {
        return application;
    }
}
