/*
 * Runs ImageLoader with GifImageDecoder against a LocalHttpServer serving frames.gif. It checks
 * what reaches the ImageListener and the ImageView, that the served bytes land in AssetCache, and
 * that a second load comes from disk. Results arrive through the main looper, hence the waits with
 * LocalHttpServer.await.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ImageView view = new ImageView(context);
    /**
     * Listener results in order: the VisibleScheduler on success, "failed" on failure.
     */
    private final List<Object> told = new ArrayList<>();
    private final ImageListener<VisibleScheduler> listener = new ImageListener<VisibleScheduler>() {
        public void onLoaded(VisibleScheduler image) { told.add(image); }
        public void onFailed() { told.add("failed"); }
    };
    private LocalHttpServer server;
    private byte[] gif;

    @Before
    public void serve() throws Exception {
        gif = getClass().getResourceAsStream("/frames.gif").readAllBytes();
        server = new LocalHttpServer(Map.of("/ad.gif", gif));
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * Makes a new loader per call for a 4 by 2 target; view and listener are set before load,
     * whose returned marker can stop delivery.
     */
    private SdkMarker load(String path) {
        ImageLoader<VisibleScheduler> loader = new ImageLoader<>(context, server.url(path), 4, 2, new GifImageDecoder());
        loader.setImageView(view);
        loader.setListener(listener);
        return loader.load();
    }

    @Test
    public void gifIsShownCachedAndLoadedAgainFromDisk() throws Exception {
        load("/ad.gif");
        LocalHttpServer.await(() -> told.size() == 1);
        // The drawable handed to the listener is the very object put on the view.
        assertSame(told.get(0), view.getDrawable());
        assertEquals(4, view.getDrawable().getIntrinsicWidth());
        assertArrayEquals(gif, Files.readAllBytes(AssetCache.getInstance(context).getCachedFile(server.url("/ad.gif")).toPath()));

        load("/ad.gif");
        LocalHttpServer.await(() -> told.size() == 2);
        assertTrue(told.get(1) instanceof VisibleScheduler);
        // Still one request, because the second load read the cached file.
        assertEquals(1, server.hits("/ad.gif"));
    }

    @Test
    public void missingImageTellsOnFailed() throws Exception {
        load("/missing.gif");
        LocalHttpServer.await(() -> told.size() == 1);
        assertEquals("failed", told.get(0));
    }

    @Test
    public void disposedLoadDeliversNothing() throws Exception {
        // The marker is expected to be a Disposable; disposing it at once must stop any result.
        Disposable marker = (Disposable) load("/ad.gif");
        marker.dispose();
        long end = System.currentTimeMillis() + 500;
        // Serves as a half-second wait that keeps running the main looper, so a result posted
        // there would show up.
        LocalHttpServer.await(() -> System.currentTimeMillis() > end);
        assertTrue(told.isEmpty());
        assertEquals(null, view.getDrawable());
    }
}
