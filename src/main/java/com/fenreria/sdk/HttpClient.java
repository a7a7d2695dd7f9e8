package com.fenreria.sdk;

/**
 * HTTP types shared by the SDK's network callers.
 */
public class HttpClient {
    /**
     * One HTTP answer: its status code and its body.
     */
    public static class HttpResponse<T> {
        public final int code;
        /**
         * The caller picks the body type, e.g. an InputStream from NetworkSource.
         */
        public final T body;

        public HttpResponse(int code, T body) {
            this.code = code;
            this.body = body;
        }
    }
}
