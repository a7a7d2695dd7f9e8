/*
 * Holds a cache key, its URLs and an expiry in epoch seconds, and answers URL membership and
 * expiry checks.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

public class CacheExpiryList {
    private String key;
    private int expireAt;
    private String[] urls;

    public String getKey() {
        return this.key;
    }

    public boolean containsUrl(String url) {
        if (this.urls == null) return false;
        for (String u: this.urls) {
            if (TextUtils.equals(u, url)) {
                return true;
            }
        }
        return false;
    }

    public boolean isExpired() {
        // An expireAt of zero or less means the entry never expires. Otherwise the current time is
        // converted from milliseconds to seconds before comparing.
        if (expireAt <= 0) return false;
        return System.currentTimeMillis() / 1000 >= expireAt;
    }
}
