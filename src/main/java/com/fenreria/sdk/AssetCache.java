package com.fenreria.sdk;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Downloaded ad assets, one file per URL in a folder of the app's cache directory, named from the
 * URL.
 */
public class AssetCache {
    private static AssetCache instance;

    private final Context appContext;
    private final File cacheDir;

    private AssetCache(Context appContext) {
        this.appContext = appContext;
        this.cacheDir = new File(appContext.getCacheDir(), "fenreria_assets");
    }

    /**
     * One instance for the app; a new Application gets its own.
     */
    public static synchronized AssetCache getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different Application context replaces the instance, so the cache follows the current
        // Application and not an old one.
        if (instance == null || instance.appContext != appContext) {
            instance = new AssetCache(appContext);
        }
        return instance;
    }

    public File getCacheDir() {
        // Called on every use, so a directory wiped from the cache is made again before files go
        // in.
        cacheDir.mkdirs();
        return cacheDir;
    }

    /**
     * The MD5 of the URL in hex, so every URL has one file name fit for the file system.
     */
    public static String urlToFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive and %032x pads with zeros, so leading zero bytes
            // still give all 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The cached file of url, or null when there is none.
     */
    public File getCachedFile(String url) {
        // Same name rule as saveToCache, so a saved URL is found here.
        File file = new File(getCacheDir(), urlToFileName(url));
        return file.exists() ? file : null;
    }

    /**
     * Moves file to url's name in the cache, replacing an older copy, and returns the cached file.
     */
    public File saveToCache(String url, File file) {
        File cached = new File(getCacheDir(), urlToFileName(url));
        file.renameTo(cached);
        return cached;
    }
}
