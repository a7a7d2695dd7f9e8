package com.selvavia.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.selvavia.gamespace.AdService;
import com.selvavia.gamespace.GameSpaceLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (see README): Robolectric creates App from the manifest, the game space stand-in
 * connects, and the game asks for its rewarded videos with the protocol given as -Dad.protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void run() {
        AdService service = GameSpaceLauncher.launch(RuntimeEnvironment.getApplication());
        Game.play(System.getProperty("ad.protocol", "reward_1"));
        shadowOf(Looper.getMainLooper()).idle();
        for (Bundle data : service.required) {
            System.out.println("REQUIRE_AD received: " + data);
        }
    }
}
