/*
 * Refreshes cached resources in the background, one at a time. Lifecycle callbacks count started
 * activities. When the last one stops and more than two hours have passed since the last full
 * update, they call startUpdate. startUpdate collects the repository's resources that have a file
 * path, orders them by their files, and drops downloaded ones that are still fresh. The rest go to
 * updateNext, which starts each update from the previous one's callback. The updating flag stays
 * set until that chain ends, which blocks overlapping runs.
 */
package com.fenreria.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ResourceUpdater {
    private static final String TAG = "";

    private Context context;
    private ResourceUpdateService updateService;
    private ResourceRepository repository;
    private boolean updating = false;
    private long lastUpdateTime = 0;
    /**
     * Epoch milliseconds, shared by startUpdate and the stop callback. Zero means no update has
     * run yet.
     */
    private long lastFullUpdateTime = 0;

    public ResourceUpdater(
            Application application,
            ResourceUpdateService updateService,
            ResourceRepository repository) {
        // The lifecycleCallbacks field is initialized before this constructor body runs, even
        // though it is declared below it, so it is never null when registered. The callbacks are
        // registered only in the main process.
        if (application != null) {
            this.context = application.getApplicationContext();
            if (ProcessUtils.isMainProcess(this.context)) {
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
        this.updateService = updateService;
        this.repository = repository;
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Incremented when an activity starts and decremented when one stops. A result of zero or
        // less means no activity is visible.
        private int activityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            boolean entryBackground = !((--activityCount) > 0);
            if (entryBackground) {
                // The limit is 2*60*60*1000 = 7,200,000 ms, or two hours. The timestamp is updated
                // before startUpdate runs, so if startUpdate returns early (already updating or no
                // network), the next attempt still waits another two hours.
                if (System.currentTimeMillis() - lastFullUpdateTime > 2 * 60 * 60 * 1000) {
                    lastFullUpdateTime = System.currentTimeMillis();
                    startUpdate();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Updates run strictly in sequence: the next one starts only when the service reports success
     * or failure for the previous one. An exhausted iterator clears the updating flag.
     */
    private void updateNext(Iterator<CachedResource> it) {
        if (! it.hasNext()) {
            setUpdating(false);
            return;
        }
        final CachedResource rsrc = it.next();
        this.updateService.update(rsrc.getKey(),
                new ResourceLoader.Callback() {
                    @Override
                    public void onFailed(String id) {
                        updateNext(it);
                    }
                    @Override
                    public void onSuccess(String id, String path) {
                        updateNext(it);
                    }
                }
        );
    }

    private void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public boolean isUpdating() {
        return this.updating;
    }

    /**
     * True only when the resource's metainfo update time is less than one hour old. A null
     * resource or null metainfo counts as not recent.
     */
    private static boolean isRecentlyUpdated(CachedResource rsrc) {
        if (rsrc == null) return false;
        CachedResource.MetaInfo metainfo = rsrc.getMetaInfo();
        if (metainfo == null) return false;
        return System.currentTimeMillis() - metainfo.getUpdateTime() < 60 * 60 * 1000;
    }

    public synchronized void startUpdate() {
        if (isUpdating()) {
            Log.e(TAG, "already updating.");
            return;
        }
        if (!NetworkUtils.isAvailable(context)) {
            Log.e(TAG, "network not avaliable.");
            return;
        }

        // Setting the flag inside this synchronized method stops a second caller from starting a
        // parallel chain.
        setUpdating(true);
        this.lastUpdateTime = System.currentTimeMillis();
        if (this.lastFullUpdateTime == 0) {
            this.lastFullUpdateTime = this.lastUpdateTime;
        }

        Collection<CachedResource> allRsrc = this.repository.getAll();
        List<File> allResourceFiles = new LinkedList<>();
        Map<String, String> path2key = new HashMap<>();
        // Resources without a metainfo path are skipped. The map lets the sorted files be turned
        // back into keys, which are then re-read from the repository.
        for (CachedResource rsrc: allRsrc) {
            String path = null;
            if (rsrc.getMetaInfo() != null) {
                path = rsrc.getMetaInfo().getPath();
            }
            if (path == null) continue;
            allResourceFiles.add(new File(path));
            path2key.put(path, rsrc.getKey());
        }

        // sort the files
        Collections.sort(allResourceFiles, new FileUtils.FileComparator());

        // sort the resources
        List<CachedResource> allResourceInfo = new ArrayList<>();
        for (File f: allResourceFiles) {
            String key = path2key.get(f.getAbsolutePath());
            CachedResource info = this.repository.get(key);
            if (info == null) continue;
            allResourceInfo.add(info);
        }

        // check
        for (Iterator<CachedResource> it = allResourceInfo.iterator(); it.hasNext();) {
            // Entries not yet downloaded stay in the list. Downloaded entries stay only if they
            // were updated more than an hour ago and the service reports them as expired.
            CachedResource info = it.next();
            if (! info.isDownloaded()) {
                continue;
            }
            if (isRecentlyUpdated(info)) {
                it.remove();
                continue;
            }
            if (!this.updateService.isExpired(info)) {
                it.remove();
                continue;
            }
        }

        //max update size.
        allResourceInfo = allResourceInfo.subList(0, Math.min(allResourceInfo.size(), 0));
        updateNext(allResourceInfo.iterator());
    }
}
