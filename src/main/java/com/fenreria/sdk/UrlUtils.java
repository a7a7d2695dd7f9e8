package com.fenreria.sdk;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Compares page URLs the way a user sees them.
 */
final class UrlUtils {
    /**
     * The url with its scheme and host in lower case, without its fragment and trailing slash;
     * null stays null.
     */
    static String normalize(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url.trim());
        // Path and query keep their case; only the scheme and host are lowered below.
        Uri.Builder builder = uri.buildUpon().fragment(null);
        if (uri.getScheme() != null) {
            builder.scheme(uri.getScheme().toLowerCase(Locale.ROOT));
        }
        if (uri.getEncodedAuthority() != null) {
            builder.encodedAuthority(uri.getEncodedAuthority().toLowerCase(Locale.ROOT));
        }
        String normalized = builder.build().toString();
        while (normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }

    static boolean isSameUrl(String url, String other) {
        return TextUtils.equals(normalize(url), normalize(other));
    }
}
