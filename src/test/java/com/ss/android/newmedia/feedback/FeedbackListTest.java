package com.ss.android.newmedia.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.UrlConfig;
import com.sun.net.httpserver.HttpServer;

import com.ss.android.article.lite.AppStartTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job 33: the feedback screen, started by intent with the app key. It fetches the key's
 * conversation (/feedback/2/list/ on the API host, pointed at a local server through
 * UrlConfig.API_HOST) and lists it, hiding the "no feedback" line; when the fetch fails the line
 * stays and the list stays empty.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, so that the feedback url is built from the local host set below
@Config(application = Application.class, instrumentedPackages = "com.ss.android.newmedia.feedback")
public class FeedbackListTest {
    private static HttpServer server;
    private static final LinkedBlockingQueue<String> queries = new LinkedBlockingQueue<>();
    private static volatile int status;
    private static volatile String answer;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/feedback/2/list/", exchange -> {
                queries.add(exchange.getRequestURI().getRawQuery());
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            UrlConfig.API_HOST = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        assertTrue(FeedbackActivity.FEEDBACK_LIST_URL.startsWith(UrlConfig.API_HOST));
        // the app context the application's start sets (common.app.BaseApplication.onCreate)
        Field appContext = BaseApplication.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, RuntimeEnvironment.getApplication());
        queries.clear();
    }

    private static FeedbackActivity open() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("key_appkey", "app-key-1");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, start).setup().get();
        String query = queries.poll(10, TimeUnit.SECONDS);
        assertNotNull(query);
        assertTrue(query, query.contains("appkey=app-key-1"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ListView listOf(FeedbackActivity activity) {
        return findList(activity.getWindow().getDecorView());
    }

    @Test
    public void conversationIsListed() throws Exception {
        status = 200;
        answer = "{\"message\":\"success\",\"data\":["
                + "{\"type\":0,\"content\":\"The video stops\",\"timestamp\":1700000000},"
                + "{\"type\":1,\"content\":\"Fixed in the next version\",\"timestamp\":1700000100}]}";
        FeedbackActivity activity = open();
        ListView list = listOf(activity);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.hideableView.getVisibility());
    }

    @Test
    public void failedFetchKeepsTheEmptyLine() throws Exception {
        status = 500;
        answer = "{}";
        FeedbackActivity activity = open();
        assertEquals(0, listOf(activity).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.hideableView.getVisibility());
    }

    /** The screen's one ListView (it is built in code, without ids). */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
