package com.fenreria.sdk;

/**
 * Told on the main thread how an ImageLoader load ended.
 */
interface ImageListener<T> {
    void onLoaded(T image);

    /**
     * No image or reason comes with a failure.
     */
    void onFailed();
}
