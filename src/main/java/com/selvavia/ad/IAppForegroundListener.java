package com.selvavia.ad;

/**
 * Told by GameSpaceSdk when the app as a whole goes to the foreground or the background.
 */
public interface IAppForegroundListener {
    void onForeground();

    /**
     * Called for the app as a whole, not for each activity that leaves.
     */
    void onBackground();
}
