package com.fenreria.sdk.core.webview.jsbridge;

import android.app.Activity;

import com.google.gson.JsonObject;

/**
 * One call from the page: the activity showing it, the call's parameters and where its result
 * goes.
 */
public class JsbCall {
    public interface Callback {
        /**
         * Gets the result that goes back to the page.
         */
        void onResult(JsbResult result);
    }

    private final Activity activity;
    private final JsonObject params;
    private final Callback callback;

    /**
     * The values are kept as given; nothing is checked.
     */
    public JsbCall(Activity activity, JsonObject params, Callback callback) {
        this.activity = activity;
        this.params = params;
        this.callback = callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public JsonObject getParams() {
        return params;
    }

    public Callback getCallback() {
        return callback;
    }
}
