package com.fenreria.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens URLs in other apps. Each method is true when an activity took the URL.
 */
public class UrlOpener {
    /**
     * Opens url in a browser or the app that handles it; newTask starts it in a task of its own.
     */
    public static boolean openBrowser(Activity activity, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // BROWSABLE limits the intent to activities that accept links from a browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // -1 asks for no result, so this behaves like startActivity.
        return start(activity, intent, -1);
    }

    /**
     * Opens an app store's market url, else fallbackUrl in a browser.
     */
    public static boolean openMarket(Activity activity, String url, String fallbackUrl) {
        if (start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), -1)) {
            return true;
        }
        // An empty or null fallback gives false; the fallback opens in the current task.
        return !TextUtils.isEmpty(fallbackUrl) && openBrowser(activity, fallbackUrl, false);
    }

    /**
     * Opens the app a deep link names, else fallbackUrl in a browser; requestCode as for
     * startActivityForResult, -1 for no result.
     */
    public static boolean openDeeplink(Activity activity, String url, String fallbackUrl, int requestCode) {
        Intent intent;
        try {
            // Reads intent: URIs as well as plain ones; a malformed url goes on to the fallback.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            intent = null;
        }
        if (intent != null && start(activity, intent, requestCode)) {
            return true;
        }
        return !TextUtils.isEmpty(fallbackUrl) && openBrowser(activity, fallbackUrl, false);
    }

    private static boolean start(Activity activity, Intent intent, int requestCode) {
        // Checked first, so a missing handler gives false instead of throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
