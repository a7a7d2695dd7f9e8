/*
 * Exercises AssetDownloader.downloadAdvert against a LocalHttpServer with four kinds of request:
 * repeated requests for one URL, URLs already in AssetCache, callbacks that ask again from inside
 * themselves, and failing URLs. Downloads report through the main looper, so those tests wait with
 * LocalHttpServer.await. Cached and non-HTTP requests are answered synchronously, so those tests
 * assert right after the call.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AssetDownloaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AssetDownloader downloader = AssetDownloader.getInstance();
    private final byte[] first = "first asset".getBytes();
    private final byte[] second = "second asset".getBytes();
    /**
     * Each callback's report in arrival order, either "name ok path" or "name error".
     */
    private final List<String> told = new ArrayList<>();
    private LocalHttpServer server;

    private AssetDownloader.DownloadCallback callback(String name) {
        return new AssetDownloader.DownloadCallback() {
            public void onSuccess(String url, String filePath) { told.add(name + " ok " + filePath); }
            public void onError(String url) { told.add(name + " error"); }
        };
    }

    /**
     * Seeds the cache for url without making a request; the File returned by saveToCache is the
     * path that callbacks must later report.
     */
    private File cache(String url) throws Exception {
        File file = new File(context.getCacheDir(), "copy");
        Files.write(file.toPath(), first);
        return AssetCache.getInstance(context).saveToCache(url, file);
    }

    @Before
    public void serve() throws Exception {
        // Any path other than /a.png and /b.png gets 404.
        server = new LocalHttpServer(Map.of("/a.png", first, "/b.png", second));
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void downloadsEachUrlOnceIntoTheCacheAndTellsEveryCallback() throws Exception {
        String a = server.url("/a.png"), b = server.url("/b.png");
        // Both requests for a are made before either finishes, so the second must join the pending
        // download.
        downloader.downloadAdvert(context, a, callback("a1"));
        downloader.downloadAdvert(context, a, callback("a2"));
        downloader.downloadAdvert(context, b, callback("b"));
        LocalHttpServer.await(() -> told.size() == 3);

        AssetCache cache = AssetCache.getInstance(context);
        File fileA = cache.getCachedFile(a), fileB = cache.getCachedFile(b);
        assertArrayEquals(first, Files.readAllBytes(fileA.toPath()));
        assertArrayEquals(second, Files.readAllBytes(fileB.toPath()));
        // Compared as a set, since a and b finish in no fixed order.
        assertEquals(Set.of("a1 ok " + fileA, "a2 ok " + fileA, "b ok " + fileB), new HashSet<>(told));
        // One hit means a1 and a2 shared a single download.
        assertEquals(1, server.hits("/a.png"));
    }

    @Test
    public void cachedUrlAnswersAtOnce() throws Exception {
        String a = server.url("/a.png");
        File cached = cache(a);
        downloader.downloadAdvert(context, a, callback("a"));
        // There is no await here: a cached URL is answered inside the call, and no request reaches
        // the server.
        assertEquals(List.of("a ok " + cached), told);
        assertEquals(0, server.hits("/a.png"));
    }

    @Test
    public void aCallbackThatAsksForItsUrlAgainIsAnsweredAgain() throws Exception {
        String a = server.url("/a.png");
        File cached = cache(a);
        AssetDownloader.DownloadCallback askAgain = new AssetDownloader.DownloadCallback() {
            public void onSuccess(String url, String filePath) { downloader.downloadAdvert(context, url, callback("again")); }
            public void onError(String url) { downloader.downloadAdvert(context, url, callback("retry")); }
        };
        // Its onSuccess asks for the same URL again from inside the callback, and that nested
        // request is answered too.
        downloader.downloadAdvert(context, a, askAgain);
        downloader.downloadAdvert(context, "file:///sdcard/ad.png", askAgain);
        // askAgain records nothing itself, so told holds only the nested answers; the non-HTTP URL
        // fails again on retry.
        assertEquals(List.of("again ok " + cached, "retry error"), told);
    }

    @Test
    public void missingOrNonHttpUrlFailsAndLeavesNoTempFile() throws Exception {
        downloader.downloadAdvert(context, "file:///sdcard/ad.png", callback("file"));
        assertEquals(List.of("file error"), told);
        downloader.downloadAdvert(context, server.url("/missing.png"), callback("404"));
        LocalHttpServer.await(() -> told.size() == 2);
        assertEquals("404 error", told.get(1));
        // AssetCache's own directory must be empty after both failures, so no partial download is
        // left behind.
        assertEquals(0, AssetCache.getInstance(context).getCacheDir().list().length);
    }
}
