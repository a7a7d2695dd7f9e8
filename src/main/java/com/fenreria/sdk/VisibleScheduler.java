/*
 * Plays an animated image as a Drawable. Frame tasks run on one background thread and reach the
 * main thread only through the Handler, which redraws or runs the last-frame listeners. The
 * constructor sizes frameState from frameSource and schedules the first task at once, and
 * setVisible reschedules it from nextRenderTime. Fields read on both threads are volatile.
 */
package com.fenreria.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A Drawable playing an animated image: a VisibilityTask on the executor renders each frame of
 * frameSource into frameState and schedules the next, and draw shows frameState. The first task
 * starts when the drawable is made; becoming visible again goes on from the pending frame.
 */
class VisibleScheduler extends Drawable {
    private static final int EVENT_LAST_FRAME = 1;

    final BitmapFrameDecoder frameSource;
    final Bitmap frameState;
    /**
     * A single daemon thread runs the tasks one after another, so two frame renders never write
     * frameState at the same time.
     */
    final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, runnable -> {
        Thread thread = new Thread(runnable, "VisibleScheduler");
        thread.setDaemon(true);
        return thread;
    });
    /** Run on the main thread each time the last frame is shown. */
    final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    /** -1 redraws; the event code tells the listeners. */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                // invalidateSelf must run on the main thread, which is why the Handler is bound to
                // the main Looper.
                invalidateSelf();
            } else if (msg.what == getEventCode()) {
                for (Runnable listener : listeners) {
                    listener.run();
                }
            }
        }
    };
    /**
     * Long.MIN_VALUE until set and means no next render time is known; while it holds, setVisible
     * leaves the schedule alone.
     */
    volatile long nextRenderTime = Long.MIN_VALUE;
    volatile boolean isRunning = true;
    volatile boolean isPaused;
    volatile ScheduledFuture<?> future;

    private final VisibilityTask task = new VisibilityTask(this);
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    VisibleScheduler(BitmapFrameDecoder frameSource) {
        this.frameSource = frameSource;
        frameState = Bitmap.createBitmap(frameSource.getWidth(), frameSource.getHeight(), Bitmap.Config.ARGB_8888);
        future = executor.schedule(task, 0, TimeUnit.MILLISECONDS);
    }

    int getCurrentFrameIndex() {
        return frameSource.getCurrentFrame();
    }

    int getEventCode() {
        return EVENT_LAST_FRAME;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // super returns true only when visibility actually changed, so a repeated setVisible(true)
        // does not reschedule.
        boolean changed = super.setVisible(visible, restart);
        if (visible && changed && isRunning && !isPaused && nextRenderTime != Long.MIN_VALUE) {
            // cancel(false) lets a task that is already running finish instead of interrupting it
            // mid-frame; the new future then replaces it.
            future.cancel(false);
            // Time already passed counts against the wait: with nextRenderTime 1000 and uptime
            // 1040 the delay is max(0, -40) = 0 and the frame renders at once; at uptime 960 it
            // waits 40 ms.
            long delay = Math.max(0, nextRenderTime - SystemClock.uptimeMillis());
            future = executor.schedule(task, delay, TimeUnit.MILLISECONDS);
        }
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rect takes the whole frame bitmap, scaled to fill the bounds.
        canvas.drawBitmap(frameState, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frameState.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frameState.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // ARGB_8888 frames may hold transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
