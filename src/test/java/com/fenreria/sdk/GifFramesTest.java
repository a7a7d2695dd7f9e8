/*
 * Decodes a three-frame GIF resource with BitmapFrameDecoder and plays it with VisibleScheduler.
 * The resource is first copied to a temp file, because the decoder opens a path. The tests check
 * size, frame count, each frame's delay and colour, and that playback loops back to the first
 * frame. They also check that hiding and showing while a frame is pending leaves one live frame
 * task, and that a missing file throws DecoderException.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/** frames.gif: 4x2 pixels, frames red 100 ms, green 200 ms, blue 300 ms. */
@RunWith(RobolectricTestRunner.class)
public class GifFramesTest {
    /**
     * Frame colours as ARGB ints, indexed by frame.
     */
    private static final int[] COLORS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
    private String path;

    @Before
    public void copyGif() throws Exception {
        File file = File.createTempFile("frames", ".gif");
        file.deleteOnExit();
        // REPLACE_EXISTING is needed because createTempFile has already made the file, which
        // Files.copy would otherwise refuse to overwrite.
        Files.copy(getClass().getResourceAsStream("/frames.gif"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        path = file.getAbsolutePath();
    }

    @Test
    public void eachRenderDrawsItsFrameAndGivesItsDelay() {
        BitmapFrameDecoder decoder = new BitmapFrameDecoder(path);
        assertEquals(4, decoder.getWidth());
        assertEquals(2, decoder.getHeight());
        assertEquals(3, decoder.getFrameCount());
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 4; i++) {
            // renderFrame returns the delay of the frame it just drew; the fourth render wraps to
            // frame one, so i = 3 gives 100 ms and red.
            assertEquals(100 * (i % 3 + 1), decoder.renderFrame(bitmap));
            assertEquals(COLORS[i % 3], bitmap.getPixel(3, 1));
        }
    }

    @Test
    public void runningDrawablePlaysTheFramesInOrder() throws Exception {
        VisibleScheduler drawable = new VisibleScheduler(new BitmapFrameDecoder(path));
        List<Integer> seen = new ArrayList<>();
        long end = System.currentTimeMillis() + 5000;
        while (seen.size() < 4 && System.currentTimeMillis() < end) {
            int pixel = drawable.frameState.getPixel(0, 0);
            // Zero is skipped because nothing has been drawn yet; a colour is recorded only when
            // it differs from the last one seen.
            if (pixel != 0 && (seen.isEmpty() || seen.get(seen.size() - 1) != pixel)) {
                seen.add(pixel);
            }
            Thread.sleep(5);
        }
        assertEquals(List.of(COLORS[0], COLORS[1], COLORS[2], COLORS[0]), seen);
    }

    @Test
    public void shownAgainWhileAFrameIsPendingKeepsOneFrameTask() throws Exception {
        VisibleScheduler drawable = new VisibleScheduler(new BitmapFrameDecoder(path));
        Future<?> first = drawable.future;
        // Waits until the scheduler has replaced the frame task it set at construction.
        LocalHttpServer.await(() -> drawable.future != first);
        drawable.setVisible(false, false);
        drawable.setVisible(true, false);
        // The filter skips cancelled tasks still sitting in the queue and counts only live ones.
        assertEquals(1, drawable.executor.getQueue().stream().filter(r -> !((Future<?>) r).isCancelled()).count());
    }

    @Test
    public void missingFileThrows() {
        DecoderException e = assertThrows(DecoderException.class, () -> new BitmapFrameDecoder(path + ".none"));
        assertEquals(1, e.code);
    }
}
