package com.fenreria.sdk;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.InputStream;

/**
 * The frames of a GIF, decoded one after another by Glide's StandardGifDecoder. The current frame
 * is the one the next renderFrame draws; after the last, advance starts again at the first.
 */
final class FrameDecoder {
    private final StandardGifDecoder gif = new StandardGifDecoder(new GifDecoder.BitmapProvider() {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            // A fresh bitmap each time; nothing is pooled.
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
            // Recycled at once, since there is no pool to reuse it.
            bitmap.recycle();
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        // Arrays are left to the garbage collector.
        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    });
    private boolean recycled;

    /**
     * Reads the whole stream and closes it; returns the decoder status, 0 when read, 2 when the
     * stream can't be opened. The first frame becomes the current one.
     */
    int read(InputStream in, int length) {
        int status = gif.read(in, length);
        // Glide's decoder sits before frame 0 after reading, and one step makes frame 0 the one
        // getNextFrame draws.
        start();
        return status;
    }

    int getFrameCount() {
        return gif.getFrameCount();
    }

    /**
     * Draws the current frame's pixels into bitmap, which has the GIF's size.
     */
    void renderFrame(Bitmap bitmap) {
        Bitmap frame = gif.getNextFrame();
        if (frame != null) {
            int width = frame.getWidth(), height = frame.getHeight();
            // Copies pixels rather than drawing the frame, so bitmap must be at least the frame's
            // size, or setPixels throws.
            int[] pixels = new int[width * height];
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
    }

    void advance() {
        // Skipped when there are no frames, because the decoder's advance wraps by the frame
        // count.
        if (getFrameCount() > 0) {
            gif.advance();
        }
    }

    /**
     * How long frame n is shown, in ms; -1 when there is no frame n.
     */
    long getFrameDuration(int n) {
        return gif.getDelay(n);
    }

    void seekToFrame(int n) {
        // Restarts at frame 0 and steps n times, so n past the end wraps: n = 5 with 3 frames
        // lands on frame 2.
        start();
        for (int i = 0; i < n; i++) {
            advance();
        }
    }

    int getWidth() {
        return gif.getWidth();
    }

    int getHeight() {
        return gif.getHeight();
    }

    int getLoopCount() {
        return gif.getNetscapeLoopCount();
    }

    int getByteCount() {
        return gif.getByteSize();
    }

    int getDelay() {
        return gif.getNextDelay();
    }

    int getFrameIndex() {
        return gif.getCurrentFrameIndex();
    }

    int getCurrentFrame() {
        return getFrameIndex();
    }

    boolean isRecycled() {
        return recycled;
    }

    void recycle() {
        // After clear the decoder holds no frames; the flag lets callers find that out.
        gif.clear();
        recycled = true;
    }

    /**
     * Makes the first frame the current one.
     */
    void start() {
        gif.resetFrameIndex();
        advance();
    }
}
