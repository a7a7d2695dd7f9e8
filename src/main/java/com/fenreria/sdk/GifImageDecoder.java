package com.fenreria.sdk;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * The ImageDecoder for animated GIFs: the file is played by a VisibleScheduler drawable.
 */
final class GifImageDecoder implements ImageDecoder<VisibleScheduler> {
    @Override
    public VisibleScheduler decode(Context context, File file, int width, int height) {
        // Width and height are not used; the drawable takes the GIF's own size, and playback
        // starts as it is made.
        return new VisibleScheduler(new BitmapFrameDecoder(file.getAbsolutePath()));
    }

    @Override
    public void display(ImageView view, VisibleScheduler image) {
        view.setImageDrawable(image);
    }
}
