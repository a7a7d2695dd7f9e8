/*
 * Loads one image URL into a value of type T produced by the ImageDecoder. It tries the asset
 * cache directory first and downloads only on a miss. Downloads go to a temporary file, are
 * decoded, and are then handed to AssetCache on one shared thread. The result reaches the weakly
 * held ImageView and listener on the main thread, and they are read only when it arrives. load
 * returns a marker wrapping the subscription.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ImageLoader<T> {

    private final Context context;
    private final String url;

    private final int width;
    private final int height;

    private WeakReference<ImageView> imageViewRef;
    private WeakReference<ImageListener<T>> listenerRef;

    private final ImageDecoder<T> decoder;

    /**
     * Shared by all loaders and incremented under the class lock, so concurrent downloads get
     * distinct temporary suffixes.
     */
    private static int requestCounter = 0;
    private static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

    public ImageLoader(Context defaultContext, String url, int width, int height, ImageDecoder<T> decoder) {
        this.context = defaultContext.getApplicationContext();
        this.url = url;
        this.width = width;
        this.height = height;
        this.decoder = decoder;
    }

    private Observable<T> loadFromDisk(final String url) {
        return Observable.<File>create(emitter -> readFromDisk(url, emitter))
                .flatMap(it -> decodeFile(it))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * When the decoder returns null, this only completes. An undecodable cached file therefore
     * counts as a miss, and the network is tried.
     */
    private ObservableOnSubscribe<T> decodeSource(Context context, File src, int width, int height) {
        return new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                T data = decoder.decode(context, src, width, height);
                if (data != null) {
                    emitter.onNext(data);
                }
                emitter.onComplete();
            }
        };
    }

    private ObservableSource<T> decodeFile(File file) {
        return Observable.create(decodeSource(context, file, width, height));
    }

    /**
     * Only HTTP 200 writes the body to saveFile. Any other status yields an empty stream, so
     * nothing is decoded or cached.
     */
    private static ObservableSource<File> saveResponse(String saveFile, HttpClient.HttpResponse<InputStream> it) {
        if (it.code == 200) {
            return Single.create(AssetDownloader.saveStreamToFile(it.body, saveFile))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .toObservable();
        } else {
            return Observable.empty();
        }
    }

    private static <R> ObservableSource<R> onErrorEmpty(Throwable throwable) {
        return Observable.empty();
    }

    private void deliverResult(T target) {
        if (imageViewRef != null) {
            ImageView view = imageViewRef.get();
            if (view != null) {
                decoder.display(view, target);
            }
        }
        if (listenerRef != null) {
            ImageListener<T> listener = listenerRef.get();
            if (listener != null) {
                listener.onLoaded(target);
            }
        }
    }

    /**
     * If the cache already holds a file of the same byte length for this URL, the temporary file
     * is deleted as a duplicate. Otherwise AssetCache takes it over. target is not used.
     */
    private void saveToCache(String saveFile, AssetCache cacheMgr, Object target) {
        File src = new File(saveFile);
        if (!src.exists()) {
            return;
        }

        File cacheFile = cacheMgr.getCachedFile(url);
        if (cacheFile != null && cacheFile.length() == src.length()) {
            Log.w("FenreRia", "save image, already exists.");
            src.delete();
            return;
        }

        cacheMgr.saveToCache(url, new File(saveFile));
    }

    /**
     * Checks only the file named by urlToFileName in the cache directory. A missing file completes
     * empty rather than failing.
     */
    private void readFromDisk(final String url, ObservableEmitter<File> emitter) {
        final AssetCache cacheMgr = AssetCache.getInstance(this.context);
        String assetFileName = AssetCache.urlToFileName(url);
        File assetFile = new File(cacheMgr.getCacheDir(), assetFileName);
        if (assetFile.exists()) {
            emitter.onNext(assetFile);
        }
        emitter.onComplete();
    }

    private Observable<T> loadFromNetwork(final String url) {
        final AssetCache cacheMgr = AssetCache.getInstance(this.context);

        int mod;
        synchronized (ImageLoader.class) {
            mod = ++requestCounter;
        }
        // For example, the 101st request gives 101 % 100 = 1 and the suffix ".01.tmp", so names
        // repeat every 100 requests.
        mod = mod % 100;
        // a rotating suffix keeps parallel downloads of the same url apart
        String suffix = String.format(Locale.ENGLISH, ".%02d.tmp", mod);
        String assetFileName = AssetCache.urlToFileName(url) + suffix;
        File assetFile = new File(cacheMgr.getCacheDir(), assetFileName);
        String saveFile = assetFile.getAbsolutePath();

        // Cache saving is moved onto the single-thread ioExecutor, so saves from all loaders run
        // one at a time, each before its value reaches load's subscriber.
        return Single.create(NetworkSource.createRequest(this.url))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .toObservable()
                .flatMap(it -> saveResponse(saveFile, it))
                .flatMap(file -> decodeDownloadedFile(file))
                .observeOn(io.reactivex.schedulers.Schedulers.from(ioExecutor))
                .doOnNext(target -> saveToCache(saveFile, cacheMgr, target));
    }

    private ObservableSource<T> decodeDownloadedFile(File saveFile) {
        return Observable.create(decodeSource(context, saveFile, width, height));
    }

    private void onLoadError(Throwable throwable) {
        throwable.printStackTrace();

        if (listenerRef != null) {
            ImageListener<T> listener = listenerRef.get();
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    /**
     * firstElement takes the first decoded value. Disk errors become an empty result, while
     * network errors reach onLoadError. If both sources complete empty, neither deliverResult nor
     * onLoadError runs.
     */
    public SdkMarker load() {
        // the disk cache is tried first, the network only if it yields nothing
        Disposable d = Observable.concat(
                loadFromDisk(url).onErrorResumeNext((Throwable e) -> onErrorEmpty(e)),
                loadFromNetwork(url)
            ).firstElement()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::deliverResult, this::onLoadError);

        return new DisposableRequest(d);
    }

    public void setImageView(ImageView imageView) {
        this.imageViewRef = new WeakReference<>(imageView);
    }

    public void setListener(ImageListener<T> subscriber) {
        this.listenerRef = new WeakReference<>(subscriber);
    }
}
