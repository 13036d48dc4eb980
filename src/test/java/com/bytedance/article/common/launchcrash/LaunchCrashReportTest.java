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

import java.time.Duration;
import java.util.Collections;

/**
 * Job 44 (crash upload): the app's start (ArticleApplication.onCreate) starts the launch-crash
 * monitor; a crash within 8 s of it is posted, gzipped, to the crash log (the literal https host
 * crash-log.example, reached through LocalHttps) with the app's header; a later crash is not.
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
        }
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
