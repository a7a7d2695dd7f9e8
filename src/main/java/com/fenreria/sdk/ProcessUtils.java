package com.fenreria.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Which process of the app this is.
 */
final class ProcessUtils {
    /**
     * True in the app's default process, whose name is the package name.
     */
    static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the process list the answer is false, so main-process-only work is skipped.
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                // A named process such as package:remote differs from the package name, so it is
                // not the main one.
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
