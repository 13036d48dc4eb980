package com.ss.android.module.verify_applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 29: a chosen demand reaches EventsSender through the reflector; the test screen's verify
 * passes only the demand's events, posts them to the verify url and shows the service's answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventsSenderVerifyTest {

    @Test
    public void demandEventsArePostedToTheVerifyUrl() throws Exception {
        LinkedBlockingQueue<JSONObject> posted = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/AssertAndroidParams", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                posted.add(new JSONObject(body.toString("UTF-8")));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            byte[] ok = "params ok".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            VerifyManager.configure("13", "http://localhost:" + server.getAddress().getPort() + "/AssertAndroidParams", true);
            VerifyRequest request = new VerifyRequest();
            request.keyValues = Arrays.asList(new KeyValue("go_detail", "{}"), new KeyValue("demandFilterSwitch", "1"));
            request.names = Arrays.asList("click_headline");
            request.ready = true;
            VerifyManager.saveVerifiedDemand(app, new Requirement("7", "detail demand"), request, "tester");

            JSONObject other = new JSONObject().put("event", "stay_page").put("__demandId__", "66");
            assertFalse(EventsSenderReflector.verify("stay_page", other));
            JSONObject event = new JSONObject().put("event", "go_detail").put("position", 2).put("__demandId__", "66");
            assertTrue(EventsSenderReflector.verify("go_detail", event));

            JSONObject body = posted.poll(10, TimeUnit.SECONDS);
            assertEquals("go_detail", body.getString("event"));
            assertEquals(2, body.getJSONObject("parameter").getInt("position"));
            assertEquals("7", body.getString("demandID"));
            assertEquals("tester", body.getString("user"));
            assertEquals("13", body.getString("appID"));
            assertNull(posted.poll(500, TimeUnit.MILLISECONDS));

            Intent shown = null;
            for (int i = 0; i < 50 && shown == null; i++) {
                Thread.sleep(100);
                shown = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(ApplogEventVerifyShowActivity.class.getName(), shown.getComponent().getClassName());
            assertEquals("params ok", shown.getStringExtra("toast"));

            EventsSenderReflector.setVerifyEnable(false);
            assertFalse(EventsSenderReflector.verify("go_detail", event));
        } finally {
            EventsSenderReflector.setVerifyEnable(false);
            server.stop(0);
        }
    }
}
