package com.selvavia.gamespace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.selvavia.ad.Constants;

import org.robolectric.Robolectric;

/**
 * Stand-in for the game space app's LauncherAdServiceActivity (another app: not rebuilt). On the
 * launcher intent that the client app started, it makes AdService bindable through Robolectric's
 * bind-service registration and sends the connectable broadcast, as the game space does once its
 * service is up.
 */
public class GameSpaceLauncher {
    /** Answers the next launcher intent the app started; returns the running AdService. */
    public static AdService launch(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || !Constants.GAME_SPACE_START_AD_SERVICE_LAUNCHER.equals(intent.getComponent().getClassName())) {
            throw new IllegalStateException("the game space launcher was not started: " + intent);
        }
        AdService service = Robolectric.setupService(AdService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(Constants.GAME_SPACE_PACKAGE_NAME, Constants.GAME_SPACE_START_AD_SERVICE),
                service.onBind(intent));
        app.sendBroadcast(new Intent(Constants.GAME_SPACE_SERVICE_CONNECTABLE));
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }
}
