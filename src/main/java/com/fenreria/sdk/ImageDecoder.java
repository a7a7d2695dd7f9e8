package com.fenreria.sdk;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * Turns a loaded image file into T and shows T in an ImageView, for ImageLoader.
 */
interface ImageDecoder<T> {
    /**
     * Runs on a worker thread; null means nothing could be decoded.
     */
    T decode(Context context, File file, int width, int height);

    /**
     * Runs on the main thread.
     */
    void display(ImageView view, T image);
}
