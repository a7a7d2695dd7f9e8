/*
 * Tests how AppWebViewClient handles loads and requests in a WebView on a Robolectric activity.
 * HTTP(S) pages stay in the view, and other schemes start an ACTION_VIEW intent. intent: URLs
 * start their target through startActivityIfNeeded or load the browser fallback.
 * shouldInterceptRequest answers from AssetCache only after enableCache. installHandler is also
 * used by SystemJsbHandlerTest to register fake apps.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WebClientTest {
    /** Records startActivityIfNeeded, which Robolectric does not record. */
    public static class LandingActivity extends Activity {
        /**
         * The last intent passed to startActivityIfNeeded; null until one is.
         */
        Intent startedIfNeeded;

        @Override
        public boolean startActivityIfNeeded(Intent intent, int requestCode) {
            startedIfNeeded = intent;
            return true;
        }
    }

    private final LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
    private final WebView view = new WebView(activity);
    private final AppWebViewClient client = new AppWebViewClient(activity, null);

    @Before
    public void forgetTheAppsLauncherIntent() {
        shadowOf(activity).clearNextStartedActivities();
    }

    /** Installs an app whose activity views URLs of these schemes. */
    static void installHandler(Activity activity, String... schemes) {
        ComponentName handler = new ComponentName("com.handler", "com.handler.View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Links are opened as browsable VIEW intents, and implicit starts need CATEGORY_DEFAULT,
        // so the filter declares both.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        for (String scheme : schemes) filter.addDataScheme(scheme);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void httpStaysInTheViewAndOtherSchemesOpenOutside() {
        // false lets the WebView load the page itself, and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://ad.example.com/page"));
        assertNull(nextStarted());
        // true means the client handled the URL by starting a view intent for it.
        assertTrue(client.shouldOverrideUrlLoading(view, "myapp://open/1"));
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("myapp://open/1", intent.getDataString());
    }

    @Test
    public void intentUrlOpensItsActivityElseItsFallback() {
        // Target scheme shop, with a percent-encoded https fallback.
        String url = "intent://item/7#Intent;scheme=shop;S.browser_fallback_url=https%3A%2F%2Fshop.example.com%2F7;end";
        assertTrue(client.shouldOverrideUrlLoading(view, url));
        // With no app for shop, the decoded fallback is loaded in the view and nothing is started.
        assertEquals("https://shop.example.com/7", shadowOf(view).getLastLoadedUrl());
        assertNull(activity.startedIfNeeded);

        installHandler(activity, "shop");
        assertTrue(client.shouldOverrideUrlLoading(view, url));
        assertEquals("shop://item/7", activity.startedIfNeeded.getDataString());
    }

    @Test
    public void cachedPagesAreAnsweredFromTheCacheOnlyWhenEnabled() throws Exception {
        String first = "https://ad.example.com/landing", image = "https://cdn.example.com/a.png";
        byte[] page = "<html>ad</html>".getBytes();
        // Both URLs are cached with the same bytes, reusing one scratch file.
        for (String url : new String[] {first, image}) {
            File file = new File(activity.getCacheDir(), "page");
            Files.write(file.toPath(), page);
            AssetCache.getInstance(activity).saveToCache(url, file);
        }
        client.startPage(first);
        // Caching is off until enableCache, so null lets the WebView fetch the page itself.
        assertNull(client.shouldInterceptRequest(view, first));

        client.enableCache();
        WebResourceResponse response = client.shouldInterceptRequest(view, first);
        assertArrayEquals(page, response.getData().readAllBytes());
        // The MIME type follows the .png extension.
        assertEquals("image/png", client.shouldInterceptRequest(view, image).getMimeType());
        // An uncached URL gets null even with caching on.
        assertNull(client.shouldInterceptRequest(view, "https://cdn.example.com/other.png"));
    }
}
