/*
 * Tests ResourceUpdater with a fake repository and update service that record which keys are read,
 * checked for expiry and updated. Each resource has a temp file with a set age and a last-update
 * time, both relative to now. The repository's getAll calls startUpdate again, so each test also
 * checks that a call made while an update runs starts no second pass.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResourceUpdaterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Insertion order is kept, so any other order seen in the assertions comes from the updater.
     */
    private final Map<String, CachedResource> resources = new LinkedHashMap<>();
    private final List<String> read = new ArrayList<>();
    private final List<String> checked = new ArrayList<>();
    private final List<String> updated = new ArrayList<>();
    private ResourceUpdater updater;
    private final ResourceRepository repository = new ResourceRepository() {
        public Collection<CachedResource> getAll() {
            read.add("all");
            updater.startUpdate(); // a second call while updating
            return resources.values();
        }

        public CachedResource get(String key) {
            read.add(key);
            return resources.get(key);
        }
    };
    private final ResourceUpdateService service = new ResourceUpdateService() {
        public void update(String key, ResourceLoader.Callback callback) {
            updated.add(key);
            callback.onSuccess(key, key);
        }

        public boolean isExpired(CachedResource resource) {
            checked.add(resource.getKey());
            // Every key except fresh counts as expired.
            return !resource.getKey().equals("fresh");
        }
    };

    /**
     * fileAge and updateAge are milliseconds before now; downloaded is passed straight to
     * CachedResource.
     */
    private void add(String key, long fileAge, long updateAge, boolean downloaded) throws Exception {
        File file = File.createTempFile(key, ".res");
        file.deleteOnExit();
        long now = System.currentTimeMillis();
        file.setLastModified(now - fileAge);
        resources.put(key, new CachedResource(key,
                new CachedResource.MetaInfo(file.getAbsolutePath(), now - updateAge), downloaded));
    }

    @Test
    public void lastActivityStoppingStartsAnUpdate() {
        updater = new ResourceUpdater(app, service, repository);
        // The only activity stopping is expected to start one update pass, and the nested call
        // adds no second read.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertEquals(List.of("all"), read);
        assertFalse(updater.isUpdating());
    }

    @Test
    public void noNetworkNoUpdate() {
        updater = new ResourceUpdater(app, service, repository);
        // With no active network, startUpdate returns before reading anything.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        updater.startUpdate();
        assertEquals(List.of(), read);
    }

    @Test
    public void resourcesAreSortedByFileAndFiltered() throws Exception {
        long hour = 60 * 60 * 1000;
        add("old", 3000, 3 * hour, true);
        add("fresh", 4000, 3 * hour, true);
        add("recent", 2000, hour / 6, true);
        add("missing", 1000, 3 * hour, false);
        updater = new ResourceUpdater(app, service, repository);
        updater.startUpdate();
        // After all, keys are read oldest file first, not in insertion order: fresh 4000 ms, old
        // 3000, recent 2000, missing 1000.
        assertEquals(List.of("all", "fresh", "old", "recent", "missing"), read);
        // Only fresh and old are checked: recent was updated ten minutes ago, and missing is not
        // downloaded.
        assertEquals(List.of("fresh", "old"), checked);
        assertEquals(List.of(), updated);
        assertFalse(updater.isUpdating());
    }
}
