package com.ss.android.article.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.common.applog.AppLog;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Red-dot tips are logged through the analytics loggers and reach the log host: a "show" at most
 * once per visible change of the count, a "click" only while something is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedDotEventHelperTest {
    private HttpServer server;
    private final LinkedBlockingQueue<JSONObject> batches = new LinkedBlockingQueue<>();
    private Application app;

    @Before
    public void startLogHost() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/service/2/app_log/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                batches.add(new JSONObject(body.toString("UTF-8")));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            byte[] ok = "{\"message\":\"success\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        AppLog.setLogHost("http://localhost:" + server.getAddress().getPort());
        AppLog.init(app);
    }

    @After
    public void stopLogHost() {
        AppLog.setLogHost(null);
        server.stop(0);
    }

    /** Sends what is queued and returns the tips events of the batches the host received. */
    private JSONArray flushTips() throws Exception {
        AppLog.onQuit();
        JSONArray tips = new JSONArray();
        JSONObject batch = batches.poll(10, TimeUnit.SECONDS);
        while (batch != null) {
            JSONArray events = batch.getJSONArray("event");
            for (int i = 0; i < events.length(); i++) {
                if (events.getJSONObject(i).toString().contains("\"tips\"")) {
                    tips.put(events.getJSONObject(i));
                }
            }
            batch = batches.poll(500, TimeUnit.MILLISECONDS);
        }
        AppLog.checkSession();
        return tips;
    }

    @Test
    public void showIsLoggedOncePerVisibleChange() throws Exception {
        RedDotEventHelper.updateCount("mine_tab", 3);
        RedDotEventHelper.showTips(app, "mine_tab");
        RedDotEventHelper.showTips(app, "mine_tab");
        JSONArray tips = flushTips();
        assertEquals(tips.toString(), 1, tips.length());
        String event = tips.getJSONObject(0).toString();
        assertTrue(event, event.contains("show") && event.contains("num_tips") && event.contains("mine_tab"));

        // the same count again is no visible change; a plain red dot (-1) is
        RedDotEventHelper.updateCount("mine_tab", 3);
        RedDotEventHelper.showTips(app, "mine_tab");
        RedDotEventHelper.updateCount("mine_tab", -1);
        RedDotEventHelper.showTips(app, "mine_tab");
        tips = flushTips();
        assertEquals(tips.toString(), 1, tips.length());
        assertTrue(tips.toString(), tips.getJSONObject(0).toString().contains("red_tips"));
    }

    @Test
    public void clickIsLoggedOnlyWhileATipShows() throws Exception {
        RedDotEventHelper.reportTipsClick(app, "feed_tab");
        RedDotEventHelper.updateCount("feed_tab", 0);
        RedDotEventHelper.reportTipsClick(app, "feed_tab");
        assertEquals(0, flushTips().length());

        RedDotEventHelper.updateCount("feed_tab", 120);
        RedDotEventHelper.reportTipsClick(app, "feed_tab");
        JSONArray tips = flushTips();
        assertEquals(tips.toString(), 1, tips.length());
        assertTrue(tips.toString(), tips.getJSONObject(0).toString().contains("click"));
    }
}
