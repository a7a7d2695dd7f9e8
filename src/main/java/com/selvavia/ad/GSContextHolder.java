/*
 * getContext fills an empty holder lazily through setContext(null). That call falls back to the
 * Application found by reflection on android.app.ActivityThread, and getContext returns null if
 * neither source gives a context.
 */
package com.selvavia.ad;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Process-wide context holder. The application context of the first non-null context stored wins
 * and is never replaced.
 */
public class GSContextHolder {

    private volatile static Context mContext;

    /**
     * The volatile read avoids locking once a value is set. The synchronized setContext checks for
     * null again, so two racing first calls store only one value.
     */
    public static Context getContext() {
        if (mContext == null) {
            setContext(null);
        }
        return mContext;
    }

    public synchronized static void setContext(Context context) {
        if (mContext == null) {
            if (context != null) {
                mContext = context.getApplicationContext();
            } else if (ApplicationHolder.getApp() != null) {
                mContext = ApplicationHolder.getApp();
            }
        }
    }

    /**
     * Its static block runs on first access, only when a null setContext finds the holder empty,
     * so the reflection runs at most once.
     */
    private static class ApplicationHolder {
        private volatile static Application app;
        static {
            try {
                // If getActivityThread returns null, activityThread.getClass() throws, the catch
                // logs it and app stays null.
                Object activityThread = getActivityThread();
                app = (Application) activityThread.getClass().getMethod("getApplication")
                        .invoke(activityThread);
                Log.d("GSSDK", "application get success");
            } catch (Throwable throwable) {
                Log.d("GSSDK", "application get failed", throwable);
            }
        }

        public static Application getApp() {
            return app;
        }

        private static Object getActivityThread() {
            Class<?> activityThread = null;
            Object instance = null;
            try {
                activityThread = Class.forName("android.app.ActivityThread");
                Method m = activityThread.getMethod("currentActivityThread");
                m.setAccessible(true);
                instance = m.invoke(null);
            } catch (Throwable e) {
                Log.d("GSSDK", "ActivityThread get error, maybe api level <= 4.2.2", e);
            }
            return instance;
        }
    }
}
