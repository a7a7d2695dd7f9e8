package com.selvavia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.selvavia.gamespace.AdService;
import com.selvavia.gamespace.GameSpaceLauncher;
import com.selvavia.mediation.CompatAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSpaceSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callbacks in arrival order. JUnit builds a new instance for each test, so every test starts
     * with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private final AdInteractionListener listener = new AdInteractionListener() {
        public void onAdShow() { calls.add("show"); }
        public void onVideoComplete() { calls.add("complete"); }
        // The protocol is part of the entry, so "reward null" means the reply carried no protocol
        // data.
        public void onRewardArrived(String adprotocal) { calls.add("reward " + adprotocal); }
        public void onAdClose() { calls.add("close"); }
        public void onVideoSkipped() { calls.add("skipped"); }
        public void onVideoError() { calls.add("error"); }
        public void onAdCancel() { calls.add("cancel"); }
    };

    @Test
    public void appStartLaunchesTheGameSpaceAndRegisters() {
        // No call in this test starts the launcher, so this intent comes from the application's
        // startup. Peeking leaves it queued, and launch below takes it with
        // getNextStartedActivity; consuming it here would make launch throw.
        Intent launcher = shadowOf(app).peekNextStartedActivity();
        assertEquals(Constants.GAME_SPACE_START_AD_SERVICE_LAUNCHER, launcher.getComponent().getClassName());
        assertEquals(Process.myPid(), launcher.getIntExtra(Constants.GS_AD_CLIENT_PID, -1));
        assertSame(app, CompatAdListener.getApplication());

        AdService service = GameSpaceLauncher.launch(app);
        // launch has already idled the looper, so the register message has been received by this
        // point.
        Message register = service.registered.get(0);
        assertEquals(Process.myPid(), register.arg1);
        assertEquals(app.getPackageName(), register.getData().getString(Constants.REGISTER_DATA_PKG));
        assertSame(GameSpaceSdk.getInstance().mMessenger, register.replyTo);
    }

    @Test
    public void initFromAnActivityHoldsTheApplication() throws Exception {
        // Clears the static holder by reflection, so the assertion below checks what init stores
        // rather than any value left from earlier.
        Field held = GSContextHolder.class.getDeclaredField("mContext");
        held.setAccessible(true);
        held.set(null, null);
        // An Activity goes in, but the application is expected back.
        GameSpaceSdk.init(Robolectric.buildActivity(Activity.class).get());
        assertSame(app, GSContextHolder.getContext());
    }

    @Test
    public void rewardedVideoRequestReachesTheServiceAndItsRepliesTheListener() {
        AdService service = GameSpaceLauncher.launch(app);
        GameSpaceSdk.require("p1", listener);
        // Delivers the request, then the service's four replies, then their dispatch to the
        // listener.
        idle();
        Bundle data = service.required.get(0);
        assertEquals("p1", data.getString(Constants.GS_AD_CLIENT_AD_PROTOCAL));
        assertEquals(Constants.REWARD_VIDEO, data.getString(Constants.GS_AD_CLIENT_VIDEO_TYPE));
        assertEquals(app.getPackageName(), data.getString(Constants.GS_AD_CLIENT_PKG_NAME));
        // A plain request leaves the dialog key out entirely, rather than setting it to false.
        assertFalse(data.containsKey(Constants.GS_AD_EXTRA_SHOW_DIALOG));
        assertEquals(Arrays.asList("show", "complete", "reward p1", "close"), calls);
    }

    @Test
    public void dialogRequestCarriesTitleAndReason() {
        AdService service = GameSpaceLauncher.launch(app);
        GameSpaceSdk.requireDialog("p2", "title", "reason", listener);
        idle();
        Bundle data = service.required.get(0);
        assertTrue(data.getBoolean(Constants.GS_AD_EXTRA_SHOW_DIALOG));
        assertEquals("title", data.getString(Constants.GS_AD_EXTRA_DIALOG_TITLE));
        assertEquals("reason", data.getString(Constants.GS_AD_EXTRA_DIALOG_REASON_CONFIRM));
        // Index 2 is the third callback, after show and complete.
        assertEquals("reward p2", calls.get(2));
    }

    @Test
    public void requestBeforeConnectionWaitsForRegistration() {
        // No service is bound yet. Because launch idles the looper after binding, the held request
        // goes out once registration completes, and only once.
        GameSpaceSdk.require("early", listener);
        AdService service = GameSpaceLauncher.launch(app);
        assertEquals("early", service.required.get(0).getString(Constants.GS_AD_CLIENT_AD_PROTOCAL));
        assertEquals(1, service.required.size());
    }

    @Test
    public void eachReplyReachesItsOwnCallbackAndIsDroppedWithoutListener() {
        GameSpaceSdk sdk = GameSpaceSdk.getInstance();
        sdk.setListener(listener);
        int[] codes = {Constants.REPLY_AD_CANCEL, Constants.REPLY_AD_ERROR, Constants.REPLY_AD_SHOW, Constants.REPLY_AD_CLOSE,
                Constants.REPLY_AD_SKIPPED, Constants.REPLY_AD_COMPLETE, Constants.REPLY_AD_REWARD_ARRIVED};
        for (int code : codes) {
            // Empty messages carry no Bundle, which is why the reward callback gets null.
            sdk.incomingHandler.sendEmptyMessage(code);
        }
        idle();
        assertEquals(Arrays.asList("cancel", "error", "show", "close", "skipped", "complete", "reward null"), calls);

        // With no listener, the same seven replies must be dropped without throwing and without
        // adding to calls.
        sdk.setListener(null);
        for (int code : codes) {
            sdk.incomingHandler.sendEmptyMessage(code);
        }
        idle();
        assertEquals(7, calls.size());
    }

    private static void idle() {
        // Robolectric's main looper runs posted messages only when idled.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
