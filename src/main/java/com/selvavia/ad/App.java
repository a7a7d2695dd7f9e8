/*
 * Starts the ad SDK as soon as the process creates its Application.
 */
package com.selvavia.ad;

import android.app.Application;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GameSpaceSdk.init(this);
    }
}
