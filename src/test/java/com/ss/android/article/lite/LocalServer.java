package com.ss.android.article.lite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;

/**
 * Test support: a server on this machine that answers each path with the JSON the test gives
 * ("{}" for other paths; the map may change while it runs) or with a {@link #reply}, and records
 * every request as "METHOD uri body" (a gzip body unpacked, a Range header after it); a reply asked for
 * from byte N on goes out as 206 with the rest.
 * {@link #proxyAll} routes the code's literal http hosts to it through the JVM's
 * http.proxyHost/http.proxyPort; close() stops it and clears them.
 */
public final class LocalServer implements AutoCloseable {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final Map<String, Reply> replies = new ConcurrentHashMap<>();
    /** Answers first where it gives a reply (FeedServer's signed feed), before the paths' answers. */
    volatile Function<HttpExchange, Reply> answerer = exchange -> null;
    /** Bodies go out in 64 KB parts, each this many ms after the one before (a slow download). */
    public volatile long partPause;

    /** What a path answers in the place of JSON: a status, a content type (or null) and the body. */
    record Reply(int status, String type, byte[] body) {
    }

    public LocalServer(Map<String, String> answers) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                    ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                body.write(b, 0, n);
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8")
                    + (range != null ? "Range: " + range : ""));
            String path = exchange.getRequestURI().getPath();
            Reply reply = answerer.apply(exchange);
            reply = reply != null ? reply : replies.get(path);
            byte[] answer = reply != null ? reply.body : answers.getOrDefault(path, "{}").getBytes(StandardCharsets.UTF_8);
            if (reply != null && reply.type != null) {
                exchange.getResponseHeaders().add("Content-Type", reply.type);
            }
            // a reply asked for from byte N on (Range: bytes=N-) sends the rest
            int from = reply != null && range != null ? Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1")) : 0;
            exchange.sendResponseHeaders(from > 0 ? 206 : reply != null ? reply.status : 200, answer.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int at = from; at < answer.length; at += 65536) {
                    LockSupport.parkNanos(at > from ? partPause * 1_000_000L : 0L);
                    out.write(answer, at, Math.min(65536, answer.length - at));
                    out.flush();
                }
            }
        });
        server.start();
    }

    /** From now on the path answers this status, content type (null for none) and body. */
    public LocalServer reply(String path, int status, String type, byte[] body) {
        replies.put(path, new Reply(status, type, body));
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public LocalServer proxyAll() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    /** True when a request whose "METHOD uri body" line holds every part has come in. */
    public boolean received(String... parts) {
        return body(parts) != null;
    }

    /** The body of the first request whose "METHOD uri body" line holds every part, or null. */
    public String body(String... parts) {
        return requests.stream().filter(r -> Stream.of(parts).allMatch(r::contains)).map(r -> r.split(" ", 3)[2]).findFirst().orElse(null);
    }

    @Override
    public void close() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /** Runs the main looper, its clock going on in 50 ms steps, until the condition holds (at most 20 s). */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Waits until no thread of the name that this sandbox started runs, then lets the main looper handle what it posted. */
    public static void idleAfter(String thread) throws InterruptedException {
        idleUntil(thread, () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals(thread)
                && t.getClass().getClassLoader() == LocalServer.class.getClassLoader()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's next tap comes after the 500 ms in which the app takes no second tap (for every view at once). */
    public static void pause() throws InterruptedException {
        long until = SystemClock.uptimeMillis() + 500;
        idleUntil("a moment", () -> SystemClock.uptimeMillis() >= until);
    }

    /** A finger's drag over the view from one point to another, in ten steps of 10 ms. */
    public static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** A finger's tap on the middle of the view, given to its window as a device does. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the type under the view (or the view itself), or null. */
    public static <T> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = findView(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first TextView under the view (or the view itself) that shows the text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
