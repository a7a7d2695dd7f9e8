package com.fenreria.sdk;

/**
 * Told the outcome of one API call by ResponseParser.
 */
public interface ResponseCallback<T> {
    void onSuccess(T body);

    /**
     * code and msg describe the failure; raw is the answer's text.
     */
    void onFailure(int code, String msg, String raw);
}
