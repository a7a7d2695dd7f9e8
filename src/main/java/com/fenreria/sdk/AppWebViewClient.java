/*
 * A WebViewClient that checks each navigation against a permission level taken from the current
 * page URL. It hands non-web URLs to other apps through intents, and serves matching requests
 * through CacheInterceptor. startPage records the first URL once, and onPageStarted keeps
 * pageStartUrl at the latest page. Once the weakly held context is gone or cleared, interception
 * and URL routing fall back to WebViewClient's defaults.
 */
package com.fenreria.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

class AppWebViewClient extends WebViewClient {
    private static final String TAG = AppWebViewClient.class.getSimpleName();

    public interface Listener {

    }

    /**
     * Held weakly so the client does not keep an Activity alive. clearContext empties it early.
     */
    private final WeakReference<Context> contextRef;

    /**
     * firstUrl is the normalised first page URL and is set only once, by startPage. pageStartUrl
     * starts null, so nothing is intercepted until startPage or onPageStarted runs.
     */
    private String firstUrl;
    private String pageStartUrl;

    private boolean cacheEnabled = false;

    public AppWebViewClient(Context context, Listener listener) {
        contextRef = new WeakReference<>(context);
    }

    private boolean handleCustomScheme(Context context, WebView view, String url) {
        return false;
    }

    /**
     * The parsed intent is made browsable, and its component and selector are cleared, so it
     * resolves through intent filters rather than to a named class. If an activity resolves, that
     * activity is started. Otherwise a non-empty browser_fallback_url is loaded in this WebView
     * when it is http or https, or sent to ACTION_VIEW. Parse or start failures are logged and the
     * method returns false.
     */
    private boolean handleIntentUrl(Context context, WebView view, String url) {
        final String INTENT_SCHEME = "intent://";
        if (!url.startsWith(INTENT_SCHEME)) {
            return false;
        }

        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setSelector(null);
            }
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> info = packageManager.queryIntentActivities(intent, 0);
            if (info.size() > 0) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.startActivityIfNeeded(intent, -1);
                } else {
                    context.startActivity(intent);
                }
                return true;
            } else if (!TextUtils.isEmpty(fallbackUrl)) {
                if (URLUtil.isNetworkUrl(fallbackUrl)) {
                    view.loadUrl(fallbackUrl);
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        activity.startActivityIfNeeded(browserIntent, -1);
                    } else {
                        context.startActivity(browserIntent);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Can't resolve intent://", e);
        }
        return false;
    }

    /**
     * Returns true when the URL was handled outside the WebView. Web URLs return false so the
     * WebView loads them itself. Anything else tries the intent path, then a plain ACTION_VIEW,
     * and returns false if starting that throws.
     */
    private boolean handleOverrideUrl(Context context, WebView view, String url) {
        if (handleCustomScheme(context, view, url)) {
            return true;
        }

        if (URLUtil.isNetworkUrl(url)) {
            return false;
        } else {
            if (handleIntentUrl(context, view, url)) {
                return true;
            }

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "aycisowxd", e);
            }
            return false;
        }
    }

    /**
     * Intercepts when the URL normalises to the same value as firstUrl, or when AssetCache already
     * holds a file for it. Nothing is intercepted before a page start is known or after the
     * context is lost.
     */
    private boolean shouldInterceptUrl(String url) {
        if (pageStartUrl == null) {
            return false;
        }

        String normPage = UrlUtils.normalize(url);
        boolean matchesPage = UrlUtils.isSameUrl(firstUrl, normPage);
        if (matchesPage) {
            return true;
        }

        Context context = contextRef.get();
        if (context != null) {
            AssetCache cacheManager = AssetCache.getInstance(context);
            return cacheManager.getCachedFile(url) != null;
        }
        return false;
    }

    public void clearContext() {
        contextRef.clear();
    }

    public void enableCache() {
        cacheEnabled = true;
    }

    /**
     * Only the first call takes effect; later calls leave both fields unchanged. The permission
     * level for firstUrl is looked up here, and its return value is not used.
     */
    public void startPage(String url) {
        if (firstUrl == null) {
            firstUrl = UrlUtils.normalize(url);
            WebPermissionManager.getInstance().getLevel(firstUrl);
            this.pageStartUrl = url;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        Log.i(TAG, "onPageStarted:" + url);
        this.pageStartUrl = url;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Context context = contextRef.get();
        if (context == null) {
            return super.shouldInterceptRequest(view, url);
        }

        // When CacheInterceptor returns null, the request falls through to the default handling,
        // so a cache miss still reaches the network.
        final boolean useCacheRequest = shouldInterceptUrl(url);
        if (useCacheRequest) {
            WebResourceResponse response = CacheInterceptor.intercept(
                    view, url, pageStartUrl, cacheEnabled);
            if (response != null) {
                return response;
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Context context = contextRef.get();
        if (context != null) {
            String webUrl = view.getUrl();

            // The level comes from the page currently shown, not from the target. The same target
            // can therefore be allowed from one page and refused from another.
            long webLevel = WebPermissionManager.getInstance().getLevel(webUrl);
            boolean permitted = WebPermissionManager.getInstance().hasPermission(webLevel, url);

            // loads without permission are swallowed
            if (!permitted) {
                return true;
            } else {
                return handleOverrideUrl(context, view, url);
            }
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
