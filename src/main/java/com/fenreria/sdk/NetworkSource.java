package com.fenreria.sdk;

import io.reactivex.SingleOnSubscribe;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network requests of the SDK as RxJava sources.
 */
final class NetworkSource {
    /**
     * An HTTP GET of url that emits the status code and the body stream, which the subscriber
     * reads and closes; an I/O failure goes to onError.
     */
    static SingleOnSubscribe<HttpClient.HttpResponse<InputStream>> createRequest(String url) {
        return emitter -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                emitter.onSuccess(new HttpClient.HttpResponse<>(code, body));
            } catch (IOException e) {
                emitter.tryOnError(e);
            }
        };
    }
}
