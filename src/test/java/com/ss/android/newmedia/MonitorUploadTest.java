package com.ss.android.newmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.framwork.core.monitor.MonitorManager;
import com.bytedance.framwork.core.monitor.MonitorReporter;
import com.ss.android.article.lite.LocalServer;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 44 (monitoring): the monitor set up as the app's start does it on a fresh install fetches
 * its settings (the settings host reached through the JVM's http proxy), saves them, stores a log
 * of an allowed type and uploads it, gzipped, to the report host the settings name; a type the
 * settings don't allow is dropped, and a batch the host refuses stays stored and goes out with the
 * next one.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorUploadTest {

    @Test
    public void fetchedSettingsAreSavedAndAllowedLogsReachTheReportHost() throws Exception {
        Map<String, String> answers = new HashMap<>();
        try (LocalServer server = new LocalServer(answers).proxyAll().reply("/monitor/collect/", 500, null, new byte[0])) {
            Application app = RuntimeEnvironment.getApplication();
            JSONObject settings = new JSONObject()
                    .put("report_host_new", new JSONArray().put(server.url() + "/monitor/collect/"))
                    .put("allow_log_type", new JSONObject().put("image_monitor", 1))
                    .put("monitor_encrypt_switch", false)
                    .put("polling_interval", 1)
                    .put("max_retry_count", 1)
                    .put("report_fail_base_time", 1)
                    .put("is_init_trace_module_switch", 0);
            answers.put("/monitor/appmonitor/v2/settings", new JSONObject().put("data", settings).toString());

            assertTrue(MonitorManager.init(app, new JSONObject().put("aid", 1206), new MonitorHeaderProvider()));
            MonitorReporter.recordLog("not_allowed", new JSONObject().put("n", 1));
            MonitorReporter.recordLog("image_monitor", new JSONObject().put("uri", "a.png"));
            LocalServer.idleUntil("a refused upload", () -> uploads(server).size() == 1);
            assertEquals(settings.toString(),
                    app.getSharedPreferences("monitor_config", 0).getString("monitor_net_config", null));

            server.reply("/monitor/collect/", 200, null, "{}".getBytes(StandardCharsets.UTF_8));
            MonitorReporter.recordLog("image_monitor", new JSONObject().put("uri", "b.png"));
            LocalServer.idleUntil("an upload", () -> uploads(server).size() == 2);
            String text = uploads(server).get(1);
            JSONObject batch = new JSONObject(text.split(" ", 3)[2]);
            assertEquals(1206, batch.getJSONObject("header").getInt("aid"));
            assertTrue(text, text.contains("a.png") && text.contains("b.png") && text.contains("image_monitor"));
            assertTrue(text, !text.contains("not_allowed"));
        }
    }

    private static List<String> uploads(LocalServer server) {
        return server.requests.stream().filter(r -> r.startsWith("POST /monitor/collect/")).collect(Collectors.toList());
    }
}
