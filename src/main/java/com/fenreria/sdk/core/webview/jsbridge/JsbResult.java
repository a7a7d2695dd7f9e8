package com.fenreria.sdk.core.webview.jsbridge;

import com.google.gson.JsonObject;

/**
 * The answer to a JsbCall: code 0 with its data, or an error code with a message.
 */
public class JsbResult {
    public final int code;
    public final String msg;
    public final JsonObject data;

    private JsbResult(int code, String msg, JsonObject data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static JsbResult success(JsonObject data) {
        // An empty message, so the page never reads a null msg on success.
        return new JsbResult(0, "", data);
    }

    public static JsbResult error(int code, String msg) {
        // No data comes with errors; the code should not be 0, which marks success.
        return new JsbResult(code, msg, null);
    }
}
