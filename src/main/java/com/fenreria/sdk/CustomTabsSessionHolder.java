/*
 * Wraps a custom tabs session in a weak reference, which does not keep the session reachable.
 */
package com.fenreria.sdk;

import androidx.browser.customtabs.CustomTabsSession;

import java.lang.ref.WeakReference;

class CustomTabsSessionHolder {

    public static void holdSession(CustomTabsSession session) {
        new WeakReference<>(session);
    }
}
