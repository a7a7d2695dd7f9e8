/*
 * Tests GameSpaceSdk's foreground tracking and ForegroundTimer by driving activity lifecycles and
 * the main looper's clock. Foreground listeners hear only changes, when the first activity starts
 * or the last stops, and a listener added twice is told once. Timers tick repeat plus one times,
 * one per interval, pause while the app is in the background and resume with the rest of the
 * interval.
 */
package com.selvavia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTest {
    private final List<String> events = new ArrayList<>();
    private final IAppForegroundListener listener = new IAppForegroundListener() {
        public void onForeground() { events.add("foreground"); }
        public void onBackground() { events.add("background"); }
    };
    private final List<Long> ticks = new ArrayList<>();

    private ForegroundTimer timer(long interval, long repeat) {
        return new ForegroundTimer(interval, repeat) {
            public void onTick(long count) { ticks.add(count); }
            // -1 marks onFinish among the tick counts.
            public void onFinish() { ticks.add(-1L); }
        };
    }

    @Test
    public void listenersAreToldOnlyOnAChangeAndAddedOnce() {
        GameSpaceSdk sdk = GameSpaceSdk.getInstance();
        sdk.setOnForegroundListener(listener);
        // Added twice, yet the listener is told only once below.
        sdk.setOnForegroundListener(listener);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(sdk.isAppForeground());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The second activity is still started, so there is no background event yet.
        first.pause().stop();
        assertEquals(List.of("foreground"), events);
        second.pause().stop();
        assertFalse(sdk.isAppForeground());
        assertEquals(List.of("foreground", "background"), events);

        sdk.removeForegroundListener(listener);
        // The listener has been removed, so the app comes back to the foreground with no new
        // event.
        second.start().resume();
        assertTrue(sdk.isAppForeground());
        assertEquals(2, events.size());
    }

    @Test
    public void timerTicksRepeatCountPlusOneTimesThenFinishes() {
        timer(1000, 2).start();
        idleFor(999);
        assertTrue(ticks.isEmpty());
        // The first tick comes a full interval after start, not at start.
        idleFor(1);
        assertEquals(List.of(1L), ticks);
        idleFor(5000);
        // Repeat 2 gives ticks 1, 2 and 3 at 1000, 2000 and 3000 ms, then finish.
        assertEquals(List.of(1L, 2L, 3L, -1L), ticks);
    }

    @Test
    public void timerPausesInBackgroundAndWaitsOnlyTheRestOfTheInterval() {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        timer(1000, 5).start();
        idleFor(300);
        // The app goes to the background 300 ms into the first interval.
        activity.pause().stop();
        idleFor(5000);
        assertTrue(ticks.isEmpty());
        activity.start().resume();
        idleFor(699);
        assertTrue(ticks.isEmpty());
        // Only the remaining 700 ms are waited after resuming.
        idleFor(1);
        assertEquals(List.of(1L), ticks);
    }

    @Test
    public void cancelStopsTheTimer() {
        ForegroundTimer timer = timer(1000, 5).start();
        idleFor(1000);
        timer.cancel();
        idleFor(5000);
        // No further tick and no finish after cancel.
        assertEquals(List.of(1L), ticks);
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock by millis, running the tasks that come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
