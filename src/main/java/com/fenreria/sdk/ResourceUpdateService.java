package com.fenreria.sdk;

/**
 * Downloads fresh copies of cached resources for ResourceUpdater; the caller hands it in.
 */
public interface ResourceUpdateService {
    void update(String key, ResourceLoader.Callback callback);

    /**
     * Tells ResourceUpdater whether resource needs a fresh download.
     */
    boolean isExpired(CachedResource resource);
}
