/*
 * Exposes system actions to web pages through the JS bridge: opening a URL in a Chrome custom tab,
 * in an external browser, in an app market or as a deeplink, and listing the bridge method names.
 * Each open handler reads a url parameter and answers a missing or empty one with an error result.
 * Otherwise it reports success or an open error through the call's callback, depending on whether
 * the opener succeeded.
 */
package com.fenreria.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.fenreria.sdk.core.UrlOpener;
import com.fenreria.sdk.core.webview.jsbridge.JsbCall;
import com.fenreria.sdk.core.webview.jsbridge.JsbHandler;
import com.fenreria.sdk.core.webview.jsbridge.JsbMethod;
import com.fenreria.sdk.core.webview.jsbridge.JsbResult;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;

class SystemJsbHandler extends JsbHandler {

    @JsbMethod(name = "openChromeTab", permission = 0)
    public void openChromeTab(JsbCall call) {
        Activity activity = call.getActivity();
        // With no activity the handler returns without invoking the callback, so the page receives
        // no result. The other open handlers behave the same way.
        if (activity == null) return;
        String url = JsonUtils.getString(call.getParams(), "url", null);
        if (TextUtils.isEmpty(url)) {
            call.getCallback().onResult(JsbResult.error(-1, "url is empty."));
            return;
        }
        // Only http and https URLs are opened in the custom tab. Any other scheme is reported as
        // an open error without being tried.
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            ChromeTabHelper.getInstance(activity).open(activity, url);
            call.getCallback().onResult(JsbResult.success(null));
        } else {
            call.getCallback().onResult(JsbResult.error(-1, "open error."));
        }
    }

    @JsbMethod(name = "openUrlOutSide", permission = 0)
    public void openUrlOutside(JsbCall call) {
        Activity activity = call.getActivity();
        if (activity == null) return;
        String url = JsonUtils.getString(call.getParams(), "url", null);
        if (TextUtils.isEmpty(url)) {
            call.getCallback().onResult(JsbResult.error(-1, "url is empty."));
            return;
        }
        boolean canOpen = UrlOpener.openBrowser(activity, url, false);
        call.getCallback().onResult(canOpen ? JsbResult.success(null) : JsbResult.error(-1, "open error."));
    }

    @JsbMethod(name = "openMarket", permission = 0)
    public void openMarket(JsbCall call) {
        Activity activity = call.getActivity();
        if (activity == null) return;
        String url = JsonUtils.getString(call.getParams(), "url", null);
        if (TextUtils.isEmpty(url)) {
            call.getCallback().onResult(JsbResult.error(-1, "url is empty."));
            return;
        }
        // The same url fills both string arguments of openMarket.
        boolean canOpen = UrlOpener.openMarket(activity, url, url);
        call.getCallback().onResult(canOpen ? JsbResult.success(null) : JsbResult.error(-1, "open error."));
    }

    @JsbMethod(name = "openDeeplink", permission = 0)
    public void openDeeplink(JsbCall call) {
        Activity activity = call.getActivity();
        if (activity == null) return;
        String url = JsonUtils.getString(call.getParams(), "url", null);
        if (TextUtils.isEmpty(url)) {
            call.getCallback().onResult(JsbResult.error(-1, "url is empty."));
            return;
        }
        boolean canOpen = UrlOpener.openDeeplink(activity, url, url, -1);
        call.getCallback().onResult(canOpen ? JsbResult.success(null) : JsbResult.error(-1, "open error."));
    }

    @JsbMethod(name = "getSupportJsb", permission = 0)
    public void getSupportJsb(JsbCall call) {
        JsonObject jsonObject = new JsonObject();
        StringBuilder jsbArray = new StringBuilder();

        // getMethods returns public methods, including inherited ones, so annotated public methods
        // from JsbHandler or from subclasses are listed as well. Reflection does not guarantee
        // their order.
        Method[] methods = getClass().getMethods();
        for (Method md : methods) {
            JsbMethod ann = md.getAnnotation(JsbMethod.class);
            if (ann == null) continue;
            String name = ann.name();
            // Names are joined with commas and no trailing separator, for example
            // openChromeTab,openUrlOutSide.
            if (jsbArray.length() > 0) {
                jsbArray.append(",");
            }
            jsbArray.append(name);
        }
        jsonObject.addProperty("", jsbArray.toString());
        call.getCallback().onResult(JsbResult.success(jsonObject));
    }

}
