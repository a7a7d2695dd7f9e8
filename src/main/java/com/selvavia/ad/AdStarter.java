/*
 * Launches the companion game-space package's launcher activity with this process's pid as an
 * extra. NEW_TASK is needed because the holder's context is an application context, not an
 * Activity.
 */
package com.selvavia.ad;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;

public class AdStarter {
    public void startAdService() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(Constants.GAME_SPACE_PACKAGE_NAME, Constants.GAME_SPACE_START_AD_SERVICE_LAUNCHER));
        intent.setPackage(Constants.GAME_SPACE_PACKAGE_NAME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.GS_AD_CLIENT_PID, Process.myPid());
        GSContextHolder.getContext().startActivity(intent);
    }
}
