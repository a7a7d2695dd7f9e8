package com.fenreria.sdk;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Permission levels of web pages by host: a page may load a URL whose level is not above its own.
 * A host seen for the first time is held at level 0.
 */
final class WebPermissionManager {
    private static final WebPermissionManager INSTANCE = new WebPermissionManager();

    private final Map<String, Long> levelByHost = new ConcurrentHashMap<>();

    static WebPermissionManager getInstance() {
        return INSTANCE;
    }

    long getLevel(String url) {
        // A null URL or one without a host is at level 0.
        String host = url != null ? Uri.parse(url).getHost() : null;
        if (host == null) {
            return 0;
        }
        // Records a host at level 0 the first time it is seen.
        return levelByHost.computeIfAbsent(host, h -> 0L);
    }

    boolean hasPermission(long level, String url) {
        // Level 0 URLs are open to every page whose level is not negative.
        return level >= getLevel(url);
    }
}
