package com.ss.android.newmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.framwork.core.monitor.MonitorManager;
import com.bytedance.framwork.core.monitor.MonitorReporter;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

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
 * Job 44 (monitoring): the monitor set up as the app's start does it on a fresh install fetches
 * its settings (the settings host reached through the JVM's http proxy), saves them, stores a log
 * of an allowed type and uploads it, gzipped, to the report host the settings name; a type the
 * settings don't allow is dropped, and a batch the host refuses stays stored and goes out with the
 * next one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorUploadTest {
    private HttpServer server;
    private final LinkedBlockingQueue<JSONObject> batches = new LinkedBlockingQueue<>();
    private final AtomicInteger refused = new AtomicInteger();
    private volatile boolean hostDown = true;
    private volatile String settingsAnswer;

    @Before
    public void startReportHost() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/monitor/appmonitor/v2/settings", exchange -> {
            byte[] answer = settingsAnswer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.createContext("/monitor/collect/", exchange -> {
            if (hostDown) {
                refused.incrementAndGet();
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                batches.add(new JSONObject(body.toString("UTF-8")));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            byte[] ok = "{}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopReportHost() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void fetchedSettingsAreSavedAndAllowedLogsReachTheReportHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject settings = new JSONObject()
                .put("report_host_new", new JSONArray().put("http://127.0.0.1:" + server.getAddress().getPort() + "/monitor/collect/"))
                .put("allow_log_type", new JSONObject().put("image_monitor", 1))
                .put("monitor_encrypt_switch", false)
                .put("polling_interval", 1)
                .put("max_retry_count", 1)
                .put("report_fail_base_time", 1)
                .put("is_init_trace_module_switch", 0);
        settingsAnswer = new JSONObject().put("data", settings).toString();

        assertTrue(MonitorManager.init(app, new JSONObject().put("aid", 1206), new MonitorHeaderProvider()));
        MonitorReporter.recordLog("not_allowed", new JSONObject().put("n", 1));
        MonitorReporter.recordLog("image_monitor", new JSONObject().put("uri", "a.png"));
        long deadline = System.currentTimeMillis() + 30000;
        while (refused.get() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertEquals(1, refused.get());
        assertEquals(settings.toString(),
                app.getSharedPreferences("monitor_config", 0).getString("monitor_net_config", null));

        hostDown = false;
        Thread.sleep(2500);
        MonitorReporter.recordLog("image_monitor", new JSONObject().put("uri", "b.png"));
        JSONObject batch = batches.poll(30, TimeUnit.SECONDS);
        assertNotNull("nothing uploaded", batch);
        assertEquals(1206, batch.getJSONObject("header").getInt("aid"));
        String text = batch.toString();
        assertTrue(text, text.contains("a.png") && text.contains("b.png") && text.contains("image_monitor"));
        assertTrue(text, !text.contains("not_allowed"));
    }
}
