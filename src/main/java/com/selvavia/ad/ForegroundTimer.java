/*
 * Abstract main-thread repeating timer that pauses while the app is in background and resumes with
 * what is left of the current interval. start() resets state, schedules the first tick one
 * interval ahead and subscribes an internal listener to GameSpaceSdk; that listener's onBackground
 * calls stop and its onForeground calls resume. Each tick is a Handler message, and handleMessage
 * calls onTick with a 1-based count. It then either schedules the next interval or marks the timer
 * finished, unsubscribes and calls onFinish. cancel, start and tick handling synchronize on the
 * timer.
 */
package com.selvavia.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class ForegroundTimer {
    private final long mCountdownInterval;

    private long tickCount;
    private final long repeatCount;

    private boolean mCancelled = false;

    private boolean mFinished = false;

    private static final int MSG = 1;
    private IAppForegroundListener listener;
    public ForegroundTimer(long countdownInterval, long repeatTimes) {
        // A negative repeat count means effectively unlimited ticks (Long.MAX_VALUE).
        repeatCount = repeatTimes < 0 ? Long.MAX_VALUE : repeatTimes;
        tickCount = 0;
        mCountdownInterval = countdownInterval;
        listener = new IAppForegroundListener() {
            @Override
            public void onForeground() {
                LogUtil.e("FOREGROUNDTIMER", "foreground timer resume");
                resume();
            }

            @Override
            public void onBackground() {
                LogUtil.e("FOREGROUNDTIMER", "background timer stop");
                stop();
            }
        };
    }

    public final synchronized void cancel() {
        GameSpaceSdk.getInstance().removeForegroundListener(listener);
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    public synchronized final ForegroundTimer start() {
        LogUtil.e("FOREGROUNDTIMER", "timer start()");
        mFinished = false;
        mCancelled = false;
        startingPointTimestamp = SystemClock.elapsedRealtime();
        periodTimeSlice = 0;
        mHandler.removeMessages(MSG);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), mCountdownInterval);
        GameSpaceSdk.getInstance().setOnForegroundListener(listener);
        return this;
    }

    /**
     * Drops the pending tick and adds the time run since the last start or resume to
     * periodTimeSlice, so several background periods inside one interval add up.
     */
    private void stop() {
        mHandler.removeMessages(MSG);
        if (!mFinished) {
            long currentTimestamp = SystemClock.elapsedRealtime();
            long fixPeriod = currentTimestamp - startingPointTimestamp;
            periodTimeSlice += fixPeriod;
        }
    }

    /**
     * Schedules only the rest of the interval: with a 10000 ms interval and 3000 ms run before
     * going to background, the next tick comes 7000 ms after returning. Skips when a tick is
     * already pending or the timer has finished.
     */
    private void resume() {
        if (!mHandler.hasMessages(MSG) && !mFinished) {
            startingPointTimestamp = SystemClock.elapsedRealtime();
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), mCountdownInterval - periodTimeSlice);
        }
    }

    private long startingPointTimestamp;
    private long periodTimeSlice;

    public abstract void onTick(long count);

    public void onFinish() {}

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (ForegroundTimer.this) {
                // Drops a tick that was already queued when cancel ran, or one that arrives after
                // finishing.
                if (mCancelled || mFinished) {
                    return;
                }
                ForegroundTimer.this.onTick(++tickCount);
                long repeatCounterCopy = tickCount - 1;
                // tickCount - 1 counts the ticks before this one, so onTick runs repeatTimes + 1
                // times. With repeatTimes 2, ticks 1 and 2 reschedule (2 > 0, 2 > 1) and tick 3
                // finishes (2 > 2 is false).
                if (ForegroundTimer.this.repeatCount > repeatCounterCopy) {
                    startingPointTimestamp = SystemClock.elapsedRealtime();
                    periodTimeSlice = 0;
                    removeMessages(MSG);
                    sendMessageDelayed(obtainMessage(MSG), mCountdownInterval);
                } else {
                    mFinished = true;
                    GameSpaceSdk.getInstance().removeForegroundListener(listener);
                    ForegroundTimer.this.onFinish();
                }
            }
        }
    };
}
