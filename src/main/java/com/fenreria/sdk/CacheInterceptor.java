package com.fenreria.sdk;

import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Answers WebView requests from AssetCache.
 */
final class CacheInterceptor {
    /**
     * With the cache enabled, the cached file of url as the response; null, so the WebView loads
     * from the network, when the cache is off or holds no file.
     */
    static WebResourceResponse intercept(WebView view, String url, String pageStartUrl, boolean cacheEnabled) {
        if (!cacheEnabled) {
            return null;
        }
        File file = AssetCache.getInstance(view.getContext()).getCachedFile(url);
        if (file == null) {
            return null;
        }
        // The type comes from the URL's extension; with no known type, the file is answered as
        // HTML.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        try {
            return new WebResourceResponse(mimeType != null ? mimeType : "text/html", "UTF-8", new FileInputStream(file));
        } catch (FileNotFoundException e) {
            // A file removed since the check goes back to the network instead of failing the
            // request.
            return null;
        }
    }
}
