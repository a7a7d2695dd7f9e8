/*
 * Turns an HTTP result into one call on a ResponseCallback. onError maps transport and HTTP
 * failures to fixed negative codes. onResponse reads a JSON envelope whose status is in "code" or
 * "ret": status 0 converts the whole document, and any other status is reported with the best
 * message found.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.google.gson.JsonElement;

class ResponseParser<T> {

    private final JsonConverter<T> converter;

    private final ResponseCallback<T> callback;

    public ResponseParser(JsonConverter<T> converter, ResponseCallback<T> callback) {
        this.converter = converter;
        this.callback = callback;
    }

    /**
     * For example, 404 gives -1005 and 503 gives -1002. A 302 or a missing response falls through
     * to the throwable: a message containing "timeout" gives -1003, and anything else gives -1001
     * with the throwable's message.
     */
    public void onError(HttpClient.HttpResponse<String> response, Throwable throwable) {
        if (callback != null) {
            int errorCode;
            int httpCode = response != null ? response.code : -1;
            String rawBody = response != null ? response.body : null;
            if (httpCode >= 400 && httpCode < 500) {
                errorCode = -1005; // client side http error
            } else if (httpCode >= 500 && httpCode < 600) {
                errorCode = -1002; // server side error
            } else {
                if (throwable != null &&
                        throwable.getMessage() != null &&
                        throwable.getMessage().toLowerCase().contains("timeout")
                ) {
                    callback.onFailure(-1003, "", rawBody);
                } else {
                    callback.onFailure(-1001,
                            throwable != null ? throwable.getMessage() : "",
                            rawBody);
                }
                return;
            }
            callback.onFailure(errorCode, "", rawBody);
        }
    }

    public void onResponse(String rawBody) {
        // Set once the callback has been told, so an exception it throws is not told again.
        boolean told = false;
        try {
            com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
            JsonElement resp = parser.parse(rawBody);
            com.google.gson.JsonObject root = resp.getAsJsonObject();
            int status;
            // "code" wins over "ret" when both exist, and a body with neither is treated as status
            // -1000.
            if (root.has("code")) {
                status = root.get("code").getAsInt();
            } else if (root.has("ret")) {
                status = root.get("ret").getAsInt();
            } else {
                status = -1000;
            }

            if (status == 0) {
                if (callback != null) {
                    // The converter receives the whole parsed element and is skipped when there is
                    // no callback.
                    T body = converter.convert(resp);
                    told = true;
                    callback.onSuccess(body);
                }
            } else {
                // Keys are tried in order (user_msg, message, msg, error), and the first non-empty
                // value wins. A value that cannot be read as a string ends the search.
                String errorMsg = null;
                try {
                    if (root.has("user_msg")) {
                        errorMsg = root.get("user_msg").getAsString();
                    }
                    if (TextUtils.isEmpty(errorMsg) && root.has("message")) {
                        errorMsg = root.get("message").getAsString();
                    }
                    if (TextUtils.isEmpty(errorMsg) && root.has("msg")) {
                        errorMsg = root.get("msg").getAsString();
                    }
                    if (TextUtils.isEmpty(errorMsg) && root.has("error")) {
                        errorMsg = root.get("error").getAsString();
                    }
                } catch (Exception ignored) {

                }

                if (callback != null) {
                    told = true;
                    callback.onFailure(status, errorMsg, rawBody);
                }
            }
        } catch (Exception e) {
            // Invalid JSON, a non-object root, a non-numeric status or a converter failure all end
            // here as -1000 with a fixed message.
            if (callback != null && !told) {
                callback.onFailure(-1000, "Gửi yêu cầu thất bại", rawBody);
            }
        }
    }
}
