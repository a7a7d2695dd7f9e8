package com.selvavia.ad;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * Robolectric gives each test a new Application but keeps static state, where a device gives each
 * process one Application. The SDK's process-wide state is cleared here before App starts (tests
 * using this run with a lazy Application), so each test starts as a new process.
 */
final class FreshProcess {
    static Application startApp() throws ReflectiveOperationException {
        field(GSContextHolder.class, "mContext").set(null, null);
        GameSpaceSdk sdk = GameSpaceSdk.getInstance();
        field(GameSpaceSdk.class, "mIsConnected").set(sdk, false);
        field(GameSpaceSdk.class, "isForeground").set(sdk, false);
        field(GameSpaceSdk.class, "activityCount").set(sdk, 0);
        field(GameSpaceSdk.class, "listener").set(sdk, null);
        ((Collection<?>) field(GameSpaceSdk.class, "requireTasks").get(sdk)).clear();
        ((Collection<?>) field(GameSpaceSdk.class, "foregroundListeners").get(sdk)).clear();
        return RuntimeEnvironment.getApplication();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
