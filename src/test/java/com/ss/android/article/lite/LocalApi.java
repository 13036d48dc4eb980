package com.ss.android.article.lite;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.common.util.UrlConfig;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test support: a local server that the API host (UrlConfig.API_HOST) points at, answering each path
 * with the JSON the test gives and keeping the requests it got; and the router (AdsAppActivity) that
 * turns a deep link into the intent of its screen. A test that uses it runs in its own sandbox
 * (a distinct @Config), as the API urls are built once from the host.
 */
public final class LocalApi {
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /** "path?query" of each request, in order. */
    public final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final HttpServer server;
    private final String host = UrlConfig.API_HOST;

    public LocalApi() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path + "?" + exchange.getRequestURI().getRawQuery());
            String answer = answers.get(path);
            byte[] body = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        UrlConfig.API_HOST = "http://127.0.0.1:" + port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        UrlConfig.API_HOST = host;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The intent that the router builds for a deep link, as a link opened from outside the app. */
    public static Intent route(String link) {
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        start.setClass(RuntimeEnvironment.getApplication(), AdsAppActivity.class);
        AdsAppActivity router = Robolectric.buildActivity(AdsAppActivity.class, start).create().get();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertNotNull(link, opened);
        return opened;
    }
}
