/*
 * Downloads files from URLs into an asset cache, sharing one download among all callers that ask
 * for the same URL. A key in callbacksByUrl marks a URL as in progress, so a repeat downloadAdvert
 * only adds its callback. downloadAsset serves a cached file at once, or fetches it on the io
 * scheduler, writes the body to a ".tmp" file, passes that file to the cache and reports back on
 * the Android main thread. notifySuccess and notifyError remove the URL's entry before calling its
 * callbacks, which ends that batch.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.webkit.URLUtil;

import com.fenreria.sdk.core.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AssetDownloader {
    private static final String logTag = "t";

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static AssetDownloader instance;
    /**
     * The value is null when the first request for a URL had no callback. The lists are
     * CopyOnWriteArrayList, so removeCallback during a notification loop does not disturb it.
     */
    private final Map<String, List<DownloadCallback>> callbacksByUrl = new HashMap<>();

    public interface DownloadCallback {
        void onSuccess(String url, String filePath);

        void onError(String url);
    }

    private AssetDownloader() {
    }

    public static AssetDownloader getInstance() {
        if (instance == null)
            instance = new AssetDownloader();
        return instance;
    }

    /**
     * A null or invalid URL returns without starting anything and without calling the callback.
     */
    public void downloadAdvert(final Context context, final String urlString, DownloadCallback callback) {
        if (urlString == null || !URLUtil.isValidUrl(urlString)) {
            return;
        }

        if (callbacksByUrl.containsKey(urlString)) {
            if (callback != null) {
                List<DownloadCallback> callbacks = callbacksByUrl.get(urlString);
                // The entry can hold a null list when the first caller passed no callback, so a
                // list is created here and later callers still get notified.
                if (callbacks == null)
                    callbacks = new CopyOnWriteArrayList<>();
                if (!callbacks.contains(callback))
                    callbacks.add(callback);
                callbacksByUrl.put(urlString, callbacks);
            }
            return;
        }

        List<DownloadCallback> callbacks = null;
        if (callback != null) {
            callbacks = new CopyOnWriteArrayList<>();
            callbacks.add(callback);
        }
        // A null list is stored anyway, so the key still marks the URL as in progress.
        callbacksByUrl.put(urlString, callbacks);

        downloadAsset(context, urlString);
    }

    /**
     * The entry stays even if its list becomes empty, so the download continues and isDownloading
     * stays true.
     */
    public void removeCallback(String urlString, DownloadCallback callback) {
        if (urlString == null || !URLUtil.isValidUrl(urlString))
            return;

        if (!callbacksByUrl.containsKey(urlString))
            return;
        List<DownloadCallback> callbacks = callbacksByUrl.get(urlString);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * A cache hit is notified before downloadAdvert returns, so this is true only while a network
     * fetch is pending.
     */
    public boolean isDownloading(String urlString) {
        if (urlString == null)
            return false;
        return callbacksByUrl.containsKey(urlString);
    }

    private void downloadAsset(final Context context, String urlString) {
        // On a cache hit the callbacks run at once on the calling thread, not on the main thread.
        AssetCache assetCache = AssetCache.getInstance(context);
        File file = assetCache.getCachedFile(urlString);
        if (file != null) {
            notifySuccess(urlString, file.getAbsolutePath());
            return;
        }

        // isValidUrl also accepts schemes that are not network schemes, and those end here as an
        // error.
        if (!URLUtil.isNetworkUrl(urlString)) {
            Logger.log(logTag, "invalid url: " + urlString);
            notifyError(urlString);
            return;
        }

        // Download into a temporary file first, then hand it over to the cache.
        String fileName = AssetCache.urlToFileName(urlString);
        // If urlToFileName gives "abc", the body is written to "abc.tmp" in the cache directory
        // until the cache takes it over.
        String tmpFileName = fileName + ".tmp";
        File tmpFile = new File(assetCache.getCacheDir(), tmpFileName);
        String filePath = tmpFile.getAbsolutePath();

        Single.create(NetworkSource.createRequest(urlString))
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<HttpClient.HttpResponse<InputStream>, SingleSource<File>>() {

                    @Override
                    public SingleSource<File> apply(HttpClient.HttpResponse<InputStream> response) {
                        // Any status other than 200 becomes an error, and the error handler then
                        // deletes the temp file.
                        if (response.code == 200) {
                            return Single.create(saveStreamToFile(response.body, filePath))
                                    .map(file -> saveToCache(assetCache, urlString, file))
                                    .subscribeOn(Schedulers.io());
                        }
                        return Single.error(new Throwable(""));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        // The file returned by the cache is checked, and if it does not exist the
                        // request is reported as an error.
                        if (file.exists()) {
                            notifySuccess(urlString, file.getAbsolutePath());
                        } else {
                            notifyError(urlString);
                        }
                    }
                }, error -> {
                    // Only the temp path is deleted here. A file the cache already holds is left
                    // alone.
                    File downloadingFile = new File(filePath);
                    if (downloadingFile.exists())
                        downloadingFile.delete();
                    notifyError(urlString);
                });
    }

    /**
     * Copies the stream in 8192-byte chunks until end of stream or disposal. Both streams are
     * closed in finally on every path.
     */
    public static SingleOnSubscribe<File> saveStreamToFile(InputStream source, String filePath) {
        return new SingleOnSubscribe<File>() {
            @Override
            public void subscribe(SingleEmitter<File> emitter) {
                File outputFile = new File(filePath);
                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(outputFile);
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    // Disposal is checked before each read, so copying stops early, and the
                    // onSuccess guard below then keeps a partial file from being emitted.
                    while (!emitter.isDisposed() && (bytesRead = source.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    outputStream.flush();

                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(outputFile);
                    }

                } catch (Exception e) {
                    // Once the emitter is disposed it can no longer deliver the error, so the
                    // error is printed instead.
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    } else {
                        e.printStackTrace();
                    }
                } finally {
                    try {
                        source.close();
                    } catch (Exception e) {
                    }
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        };
    }

    private static File saveToCache(AssetCache assetCache, String url, File file) {
        return assetCache.saveToCache(url, file);
    }

    private void notifySuccess(String urlString, String filePath) {
        // The entry is removed before the callbacks run, so a callback that requests the same URL
        // again starts a new request instead of joining this finished batch.
        List<DownloadCallback> callbacks = callbacksByUrl.remove(urlString);
        if (callbacks != null) {
            for (DownloadCallback callback : callbacks) {
                callback.onSuccess(urlString, filePath);
            }
        }
    }

    /**
     * Same removal-then-notify order as notifySuccess. An entry whose list is null is removed and
     * nobody is called.
     */
    private void notifyError(String urlString) {
        List<DownloadCallback> callbacks = callbacksByUrl.remove(urlString);
        if (callbacks != null) {
            for (DownloadCallback callback : callbacks) {
                callback.onError(urlString);
            }
        }
    }
}
