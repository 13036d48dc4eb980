package com.ss.android.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.ss.android.article.lite.ArticleApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Job 30: the self-update check. The check address is the "update_check_url" setting in the
 * "app_setting" prefs, read through the application (NewMediaApp.getUpdateUrl), pointed here at a
 * local server. The settings screen's checker (UpdateChecker) tells a newer version with a download
 * link; an answer with an older version, or one without a link, is no update; a failed check keeps
 * what the last answer said.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateCheckTest {
    private HttpServer server;
    private volatile String answer;
    private volatile int status = 200;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void checkerFollowsTheServersAnswer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/check_version/", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/check_version/";

        // the application object, on the test's context (its onCreate is another job's)
        ArticleApplication app = new ArticleApplication();
        Field base = ContextWrapper.class.getDeclaredField("mBase");
        base.setAccessible(true);
        base.set(app, RuntimeEnvironment.getApplication());
        app.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit()
                .putString("update_check_url", url).commit();

        answer = "{\"message\":\"success\",\"data\":{\"update_version_code\":900,\"version_name\":\"9.0\","
                + "\"download_url\":\"" + url + "app.apk\",\"whats_new\":\"fixes\"}}";
        UpdateHelper.init(app, null);
        // init checks in the background; its answer is in once the helper is checked
        long end = System.currentTimeMillis() + 10000;
        while (!UpdateHelper.getInstance().isChecked() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        UpdateChecker checker = UpdateChecker.getInstance();
        assertNotNull(checker);
        assertTrue(checker.isReady());
        assertTrue(checker.hasNewVersion());
        assertEquals(900, UpdateHelper.getInstance().getLatestVersionCode());

        UpdateHelper helper = UpdateHelper.getInstance();
        // a failed check keeps the last answer
        status = 500;
        answer = "{}";
        assertFalse(helper.checkUpdate());
        assertTrue(checker.hasNewVersion());

        // no link to download: no update
        status = 200;
        answer = "{\"update_version_code\":901,\"version_name\":\"9.1\"}";
        assertTrue(helper.checkUpdate());
        assertFalse(checker.hasNewVersion());

        // the version is not newer than the installed one (the manifest's UPDATE_VERSION_CODE)
        Field installed = com.ss.android.newmedia.NewMediaApp.class.getDeclaredField("updateVersionCode");
        installed.setAccessible(true);
        installed.setInt(app, 900);
        answer = "{\"update_version_code\":900,\"download_url\":\"" + url + "app.apk\"}";
        assertTrue(helper.checkUpdate());
        assertFalse(checker.hasNewVersion());
        answer = "{\"update_version_code\":901,\"download_url\":\"" + url + "app.apk\"}";
        assertTrue(helper.checkUpdate());
        assertTrue(checker.hasNewVersion());
    }
}
