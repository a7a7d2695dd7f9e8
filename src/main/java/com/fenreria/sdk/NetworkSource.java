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
     * reads and closes. An I/O failure goes to onError, and so does an error status (4xx, 5xx),
     * whose body HttpURLConnection does not give as the input stream.
     */
    static SingleOnSubscribe<HttpClient.HttpResponse<InputStream>> createRequest(String url) {
        return emitter -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                // getInputStream throws for an error status, so such answers reach tryOnError
                // below.
                emitter.onSuccess(new HttpClient.HttpResponse<>(code, connection.getInputStream()));
            } catch (IOException e) {
                // tryOnError, because the subscriber may already be disposed; the error is then
                // dropped, not rethrown as undeliverable.
                emitter.tryOnError(e);
            }
        };
    }
}
