/*
 * Detects two device families from Build fields and stores each answer in a static Boolean, so
 * later calls skip the check. Flyme means Build.DISPLAY contains "flyme" in any case. Xiaomi means
 * the manufacturer equals "xiaomi", ignoring case.
 */
package com.fenreria.sdk;

import android.os.Build;
import android.text.TextUtils;

public class DeviceUtils {

    private static Boolean flymeCache = null;
    private static Boolean xiaomiCache = null;

    public static boolean isFlyme() {
        if (flymeCache == null) {
            String display = Build.DISPLAY;
            flymeCache = display != null && display.toLowerCase().contains("flyme");
        }
        return flymeCache;
    }

    public static boolean isXiaomi() {
        if (xiaomiCache == null) {
            String brand = Build.MANUFACTURER;
            if (brand != null) {
                brand = brand.toLowerCase();
            }
            xiaomiCache = TextUtils.equals(brand, "xiaomi");
        }
        return xiaomiCache;
    }

}
