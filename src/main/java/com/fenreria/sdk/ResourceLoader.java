package com.fenreria.sdk;

/**
 * Loading of cached resources.
 */
public interface ResourceLoader {
    /**
     * Told once how loading the resource with this id ended.
     */
    interface Callback {
        void onFailed(String id);

        /**
         * Gets the resource's id and the path it was loaded to.
         */
        void onSuccess(String id, String path);
    }
}
