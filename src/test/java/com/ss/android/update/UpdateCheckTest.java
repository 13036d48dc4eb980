package com.ss.android.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.lite.AppStartState;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.newmedia.depend.UpdateAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Job 30: the self-update. The server's settings answer names the update check address
 * ("update_check_url"); the app keeps it, and its update check (UpdateHelper, at the app's start)
 * asks that address. A newer version with a download link shows the update dialog; its OK
 * downloads the apk and hands it to the package installer.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox: the update helper is made once per run of the app, here by this test
@Config(application = Application.class, instrumentedPackages = "com.ss.android.update")
public class UpdateCheckTest {
    private HttpServer server;
    private final Map<String, Integer> asked = new ConcurrentHashMap<>();
    private volatile String checkAnswer;

    @After
    public void tearDown() {
        AppLog.setLogHost(null);
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the answer; a null answer is a server error. */
    private void serve(String path, Supplier<String> answer) {
        server.createContext(path, exchange -> {
            asked.merge(path, 1, Integer::sum);
            String text = answer.get();
            byte[] body = (text != null ? text : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(text != null ? 200 : 500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static void await(String what, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void settingsAnswerLeadsToTheUpdateAndItsInstall() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        serve("/service/2/app_log/", () -> "{\"message\":\"success\",\"device_id\":\"11\",\"install_id\":\"22\"}");
        serve("/service/1/app_settings/", () -> "{\"message\":\"success\",\"data\":{\"app\":{\"update_check_url\":\""
                + base + "/check_version/\",\"check_signature\":0}}}");
        checkAnswer = "{\"message\":\"success\",\"data\":{\"update_version_code\":900,"
                + "\"version_name\":\"9.0\",\"download_url\":\"" + base + "/app.apk\",\"whats_new\":\"fixes\"}}";
        serve("/check_version/", () -> checkAnswer);
        serve("/app.apk", () -> "the new apk");
        server.start();
        UrlConfig.SETTINGS_HOST = base;
        AppStartState.apply();
        Application context = RuntimeEnvironment.getApplication();
        NewMediaApp app = (NewMediaApp) BaseApplication.getInstance();
        // as the app's start sets up its dialogs and the update's app side
        NightModeDialog.setNightModeConfig(new NightModeDialog.NightModeConfig() {
        });
        UpdateAdapter.register();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // the device is registered (the log server hands out the install id); then the app asks
        // for its settings
        AppLog.setLogHost(base);
        AppLog.init(context);
        AppLog.onQuit();
        await("install id", () -> !AppLog.getInstallId().isEmpty());
        AppData.getInstance().syncSettingsIfDue(activity);
        await("settings applied", () -> app.getUpdateUrl() != null);
        assertEquals(base + "/check_version/", app.getUpdateUrl());

        // the update check of the app's start asks the address the settings named
        UpdateHelper.init(app, null);
        UpdateHelper helper = UpdateHelper.getInstance();
        await("update check", helper::isChecked);
        assertEquals(Integer.valueOf(1), asked.get("/check_version/"));
        assertTrue(helper.hasUpdate());

        // the dialog of a found update (as the settings screen's check shows it); OK downloads and installs
        helper.showUpdateHint(activity, false);
        NightModeDialog dialog = (NightModeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("install", () -> shadowOf(context).peekNextStartedActivity() != null);
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = helper.getPreDownloadInfo();
        assertNotNull(apk);
        assertEquals("the new apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertFalse(dialog.isShowing());

        // a failed check keeps the last answer; one without a download link, or with a version
        // not newer than the installed one, is no update
        checkAnswer = null;
        assertFalse(helper.checkUpdate());
        assertTrue(helper.hasUpdate());
        checkAnswer = "{\"update_version_code\":901,\"version_name\":\"9.1\"}";
        assertTrue(helper.checkUpdate());
        assertFalse(helper.hasUpdate());
        checkAnswer = "{\"update_version_code\":" + app.getUpdateVersionCode() + ",\"download_url\":\"" + base + "/app.apk\"}";
        assertTrue(helper.checkUpdate());
        assertFalse(helper.hasUpdate());
    }
}
