/*
 * Decodes a file's animation frames through a FrameDecoder and draws them into bitmaps supplied by
 * the caller. The constructor loads the whole file into the decoder. After that, renderFrame steps
 * forward one frame per call and setFrame jumps to a chosen index. Each method except the
 * constructor and finalize is synchronized on the instance, so rendering and release from
 * different threads cannot interleave.
 */
package com.fenreria.sdk;

import android.graphics.Bitmap;

import androidx.annotation.IntRange;

import com.bumptech.glide.gifdecoder.GifDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class BitmapFrameDecoder {
    private FrameDecoder decoder = new FrameDecoder();

    BitmapFrameDecoder(String absoluteFile) throws DecoderException {
        File f = new File(absoluteFile);
        try {
            FileInputStream fis = new FileInputStream(f);
            // The stream is passed together with the file length. A missing file becomes code 1
            // and an open-error status becomes code 2; every other status is accepted.
            int status = decoder.read(fis, (int) f.length());
            if (status == GifDecoder.STATUS_OPEN_ERROR) {
                throw new DecoderException(2, "open error");
            }
        } catch (FileNotFoundException e) {
            throw new DecoderException(1, e.getMessage());
        }
    }

    synchronized void reset() {
    }

    synchronized int getFrameCount() {
        return decoder.getFrameCount();
    }

    synchronized long renderFrame(Bitmap bitmap) {
        // The duration is read for the current frame before advance moves the index, so the value
        // returned belongs to the frame just drawn.
        long duration = decoder.getFrameDuration(decoder.getFrameIndex());
        decoder.renderFrame(bitmap);
        decoder.advance();
        return duration;
    }

    synchronized void setFrame(@IntRange(from = 0, to = Integer.MAX_VALUE) int frameIndex, Bitmap bitmap) {
        // Unlike renderFrame, this does not advance after drawing.
        decoder.seekToFrame(frameIndex);
        decoder.renderFrame(bitmap);
    }

    synchronized int getWidth() {
        return decoder.getWidth();
    }

    synchronized int getHeight() {
        return decoder.getHeight();
    }

    synchronized int getLoopCount() {
        return decoder.getLoopCount();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    synchronized int getByteCount() {
        return decoder.getByteCount();
    }

    synchronized int getDelay() {
        return decoder.getDelay();
    }

    synchronized int getFrameIndex() {
        return decoder.getFrameIndex();
    }

    synchronized int getCurrentFrame() {
        return decoder.getCurrentFrame();
    }

    synchronized boolean isRecycled() {
        return decoder.isRecycled();
    }

    synchronized long getReserved() {
        return 0;
    }

    synchronized boolean isDecoderNull() {
        return decoder == null;
    }

    synchronized void release() {
        if (decoder == null) return;
        decoder.recycle();
        decoder = null;
    }

    synchronized boolean startDecoding() {
        decoder.start();
        return true;
    }
}
