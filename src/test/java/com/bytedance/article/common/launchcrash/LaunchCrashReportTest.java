package com.bytedance.article.common.launchcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.LocalHttps;
import com.ss.android.article.lite.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

/**
 * Job 44 (crash upload): the app's start (ArticleApplication.onCreate) starts the launch-crash
 * monitor; a crash within 8 s of it is posted, gzipped, to the crash log (the literal https host
 * crash-log.example, reached through LocalHttps) with the app's header; a later crash is not. Once the
 * settings answer comes, the crash handler sends what the last run kept and keeps a report of a crash.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox: the monitor starts once per run of the app, and its 8 s run on the sandbox's clock
@Config(instrumentedPackages = "com.bytedance.article.common.launchcrash")
public class LaunchCrashReportTest {

    @Test
    public void crashSoonAfterTheStartIsPostedToTheCrashLog() throws Exception {
        try (LocalServer server = new LocalServer(Collections.emptyMap());
             LocalHttps https = new LocalHttps(server, "crash-log.example")) {
            // a device has its android id
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "4f1a2b3c4d5e6f70");
            crash("broken at launch");
            assertEquals(server.requests.toString(), 1, server.requests.size());
            assertTrue(server.requests.toString(), server.received("POST /collect/?sdk_version=1", "aid=1206",
                    "\"event_type\":\"start_crash\"", "IllegalStateException: broken at launch", "\"main_process\":true",
                    "\"package\":\"com.ss.android.article.lite\""));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            crash("broken later");
            assertEquals(1, server.requests.size());

            // the settings answer (asked for once the log host hands out an install id) starts the crash
            // handler, which sends the report a crash of the last run left and keeps one of a crash now
            File logs = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash_logs");
            logs.mkdirs();
            Files.write(new File(logs, "crash-1.json").toPath(), "{\"data\":\"broken last run\"}".getBytes(StandardCharsets.UTF_8));
            server.reply("/service/2/app_log/", 200, null, "{\"message\":\"success\",\"device_id\":\"11\",\"install_id\":\"22\"}".getBytes(StandardCharsets.UTF_8));
            server.reply("/service/1/app_settings/", 200, null, "{\"message\":\"success\",\"data\":{\"app\":{\"android_anr_monitor_switch\":2}}}".getBytes(StandardCharsets.UTF_8));
            UrlConfig.SETTINGS_HOST = server.url();
            AppLog.setLogHost(server.url());
            AppStartTest.startMain();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            LocalServer.idleUntil("the last run's crash sent", () -> server.received("POST /collect/", "broken last run"));
            crash("broken after the settings");
            assertTrue(kept(logs, "broken after the settings"));
        }
    }

    /** Whether a report kept in the crash log folder tells of the crash. */
    private static boolean kept(File logs, String message) throws IOException {
        for (File file : logs.listFiles()) {
            if (new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(message)) {
                return true;
            }
        }
        return false;
    }

    /** An uncaught exception on a thread of the app, as the system hands it to the default handler. */
    private static void crash(String message) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        thread.start();
        thread.join();
    }
}
