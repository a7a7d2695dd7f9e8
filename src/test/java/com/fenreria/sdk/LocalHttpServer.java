/*
 * Test helper shared by the download and image tests: a JDK HttpServer on loopback with fixed
 * bodies and per-path request counts, plus await, which pumps Robolectric's main looper. Tests
 * make one per test, build absolute URLs with url(), assert request counts with hits() and close
 * it afterwards.
 */
package com.fenreria.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** An HTTP server on 127.0.0.1 serving fixed bodies by path (others 404), counting requests. */
final class LocalHttpServer implements AutoCloseable {
    /**
     * Uses concurrent types because server threads count while the test thread reads; paths that
     * get 404 are counted too.
     */
    final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final HttpServer server;

    LocalHttpServer(Map<String, byte[]> bodies) throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            byte[] body = bodies.get(path);
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    int hits(String path) {
        AtomicInteger count = hits.get(path);
        return count == null ? 0 : count.get();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the main looper until done holds, for results that background threads post there. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Fails with AssertionError after ten seconds instead of hanging the test.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idle runs every task queued on the main looper; the sleep gives worker threads time
            // to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
