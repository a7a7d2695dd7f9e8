/*
 * Renders one frame per run and reschedules itself while the view is visible, running and
 * unpaused. It works directly on VisibleScheduler's fields.
 */
package com.fenreria.sdk;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

class VisibilityTask extends ScheduledTask {
    VisibilityTask(VisibleScheduler vs) {
        super(vs);
    }

    @Override
    public void reschedule() {
        // a negative interval means there is no further frame to schedule
        long interval = scheduler.frameSource.renderFrame(scheduler.frameState);
        if (interval >= 0) {
            // For example, an interval of 40 at uptime 1000 sets the next render at 1040. The
            // pending run is removed first, so only one stays queued.
            scheduler.nextRenderTime = SystemClock.uptimeMillis() + interval;
            if (scheduler.isVisible() && scheduler.isRunning && !scheduler.isPaused) {
                scheduler.executor.remove(this);
                scheduler.future = scheduler.executor.schedule(this, interval, TimeUnit.MILLISECONDS);
            }
            if (!scheduler.listeners.isEmpty() && scheduler.getCurrentFrameIndex() == scheduler.frameSource.getFrameCount() - 1) {
                scheduler.handler.sendEmptyMessageAtTime(scheduler.getEventCode(), scheduler.nextRenderTime);
            }
        } else {
            scheduler.nextRenderTime = Long.MIN_VALUE;
            scheduler.isRunning = false;
        }
        // Time 0 is already past, so the -1 message is handled as soon as possible. hasMessages
        // keeps at most one queued.
        if (scheduler.isVisible() && !scheduler.handler.hasMessages(-1)) {
            scheduler.handler.sendEmptyMessageAtTime(-1, 0);
        }
    }
}
