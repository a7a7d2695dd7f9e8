package com.fenreria.sdk;

import java.util.Collection;

/**
 * The cached resources the caller keeps, handed to ResourceUpdater.
 */
public interface ResourceRepository {
    Collection<CachedResource> getAll();

    /**
     * Looks up a resource by the key its getKey returns.
     */
    CachedResource get(String key);
}
