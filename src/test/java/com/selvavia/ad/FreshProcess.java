package com.selvavia.ad;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * Robolectric plug-in (named in META-INF/services) run before each test's Application is made.
 * Robolectric gives each test a new Application but keeps static state, where a device gives each
 * process one Application; the SDK's process-wide state is cleared here, so App starts each test
 * as in a new process.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field context = field(GSContextHolder.class, "mContext");
            // A null context means no App has started the SDK yet, so there is nothing to reset.
            if (context.get(null) == null) {
                return; // no App has started the SDK yet
            }
            // Clearing the context lets the next App start the SDK again.
            context.set(null, null);
            GameSpaceSdk sdk = GameSpaceSdk.getInstance();
            // Connection, foreground flag, activity count and listener are reset, so foreground
            // tracking restarts from no activities.
            field(GameSpaceSdk.class, "mIsConnected").set(sdk, false);
            field(GameSpaceSdk.class, "isForeground").set(sdk, false);
            field(GameSpaceSdk.class, "activityCount").set(sdk, 0);
            field(GameSpaceSdk.class, "listener").set(sdk, null);
            ((Collection<?>) field(GameSpaceSdk.class, "requireTasks").get(sdk)).clear();
            ((Collection<?>) field(GameSpaceSdk.class, "foregroundListeners").get(sdk)).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the setup, rather than leaving state from the last
            // test.
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        // The fields are private, so access is opened by reflection.
        field.setAccessible(true);
        return field;
    }
}
