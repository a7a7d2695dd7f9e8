/*
 * Opens a URL in a Custom Tab with the default toolbar and settings.
 */
package com.fenreria.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens pages in a Custom Tab of the user's browser.
 */
final class ChromeTabHelper {
    private static final ChromeTabHelper INSTANCE = new ChromeTabHelper();

    /**
     * The context is unused; every caller gets the same instance, which holds no state.
     */
    static ChromeTabHelper getInstance(Context context) {
        return INSTANCE;
    }

    void open(Activity activity, String url) {
        new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url));
    }
}
