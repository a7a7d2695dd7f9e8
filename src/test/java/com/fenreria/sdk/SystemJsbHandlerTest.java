/*
 * Tests the SystemJsbHandler bridge methods that open URLs outside the page. Each call gets a
 * JsbCall whose params hold an optional url and whose callback keeps the JsbResult. check runs a
 * method with no url, with a url no installed app can open, and with one that it can open. It
 * expects -1 codes with messages for the first two, and code 0 with a started view intent for the
 * last.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenreria.sdk.core.webview.jsbridge.JsbCall;
import com.fenreria.sdk.core.webview.jsbridge.JsbResult;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class SystemJsbHandlerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void forgetTheAppsLauncherIntent() {
        // Drops any started-activity records left from setup, so the checks see only the
        // handler's.
        shadowOf(activity).clearNextStartedActivities();
    }
    private final SystemJsbHandler handler = new SystemJsbHandler();
    private JsbResult result;

    private String call(Consumer<JsbCall> method, String url) {
        JsonObject params = new JsonObject();
        if (url != null) params.addProperty("url", url);
        // result is read right after the call, so the handler must answer before returning.
        method.accept(new JsbCall(activity, params, r -> result = r));
        return result.code + " " + result.msg;
    }

    private void check(Consumer<JsbCall> method, String unopenable, String openable) {
        assertEquals("-1 url is empty.", call(method, null));
        assertEquals("-1 open error.", call(method, unopenable));
        // A failed open starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("0 ", call(method, openable));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(openable, started.getDataString());
    }

    @Test
    public void openChromeTab() {
        check(handler::openChromeTab, "ftp://files.example.com/a", "https://ad.example.com/");
    }

    @Test
    public void openUrlOutside() {
        // WebClientTest's helper installs a fake app for the scheme that should open.
        WebClientTest.installHandler(activity, "https");
        check(handler::openUrlOutside, "http://ad.example.com/", "https://ad.example.com/");
    }

    @Test
    public void openMarket() {
        WebClientTest.installHandler(activity, "market");
        check(handler::openMarket, "shop://details?id=x", "market://details?id=x");
    }

    @Test
    public void openDeeplink() {
        WebClientTest.installHandler(activity, "game");
        check(handler::openDeeplink, "other://level/2", "game://level/2");
    }

    @Test
    public void supportedJsbListsEveryMethod() {
        call(handler::getSupportJsb, null);
        // The names come as one comma-separated string under the empty key and are sorted before
        // comparing.
        List<String> names = Arrays.asList(result.data.get("").getAsString().split(","));
        names.sort(null);
        assertEquals(List.of("getSupportJsb", "openChromeTab", "openDeeplink", "openMarket", "openUrlOutSide"), names);
    }
}
