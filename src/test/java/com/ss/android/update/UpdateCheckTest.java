package com.ss.android.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.MainTabsTest;
import com.ss.android.article.lite.activity.MainActivity;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.mine.BaseSettingActivity;
import com.ss.android.mine.R;
import com.ss.android.newmedia.NewMediaApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job 30: the self-update. At the app's start the server's settings answer (the app settings on
 * UrlConfig.SETTINGS_HOST) names the update check address ("update_check_url", kept in app_setting);
 * the settings screen's update check item asks it. A newer version with a download link shows the
 * update dialog; its OK downloads the apk and hands it to the package installer.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox: the update helper is made once per run of the app, at its start
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.ss.android.update")
public class UpdateCheckTest {

    @Test
    public void settingsAnswerLeadsToTheUpdateAndItsInstall() throws Exception {
        Map<String, String> answers = new ConcurrentHashMap<>();
        FeedServer feed = FeedServer.start();
        try (LocalServer server = new LocalServer(answers)) {
            String base = server.url();
            answers.put("/service/2/app_log/", "{\"message\":\"success\",\"device_id\":\"11\",\"install_id\":\"22\"}");
            answers.put("/service/1/app_settings/", "{\"message\":\"success\",\"data\":{\"app\":{\"update_check_url\":\""
                    + base + "/check_version/\",\"check_signature\":0}}}");
            answers.put("/check_version/", "{\"message\":\"success\",\"data\":{\"update_version_code\":900,"
                    + "\"version_name\":\"9.0\",\"download_url\":\"" + base + "/app.apk\",\"whats_new\":\"fixes\"}}");
            server.reply("/app.apk", 200, null, "the new apk".getBytes(StandardCharsets.UTF_8));
            UrlConfig.SETTINGS_HOST = base;
            AppLog.setLogHost(base);
            Fragment mine = MainTabsTest.openTab("tab_mine");
            MainActivity main = (MainActivity) mine.getActivity();
            NewMediaApp app = (NewMediaApp) BaseApplication.getInstance();
            // half a minute on: the app sends its log, and with the install id the log host hands out asks for its settings
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            LocalServer.idleUntil("the settings answer", () -> app.getUpdateUrl() != null);
            assertEquals(base + "/check_version/", app.getUpdateUrl());

            // the Mine tab's settings item opens the settings; their update check item asks the address
            ((View) LocalServer.findText(mine.getView(), main.getString(R.string.mine_settings)).getParent()).performClick();
            BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            ((View) LocalServer.findText(settings.getWindow().getDecorView(), settings.getString(R.string.update_check)).getParent()).performClick();
            LocalServer.idleUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof NightModeDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(server.received("GET /check_version/"));

            // its OK downloads the apk and hands it to the installer
            NightModeDialog dialog = (NightModeDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Application context = RuntimeEnvironment.getApplication();
            LocalServer.idleUntil("install", () -> shadowOf(context).peekNextStartedActivity() != null);
            Intent install = shadowOf(context).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            UpdateHelper helper = UpdateHelper.getInstance();
            File apk = helper.getPreDownloadInfo();
            assertNotNull(apk);
            assertEquals("the new apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
            assertFalse(dialog.isShowing());
            // the download's notification channel (and title) carry the app's name as the user knows it
            assertEquals(context.getString(R.string.app_name), context.getSystemService(NotificationManager.class).getNotificationChannel("update").getName());

            // a failed check keeps the last answer; one without a download link, or with a version
            // not newer than the installed one, is no update
            server.reply("/check_version/", 500, null, new byte[0]);
            assertFalse(helper.checkUpdate());
            assertTrue(helper.hasUpdate());
            server.reply("/check_version/", 200, null, "{\"update_version_code\":901,\"version_name\":\"9.1\"}".getBytes(StandardCharsets.UTF_8));
            assertTrue(helper.checkUpdate());
            assertFalse(helper.hasUpdate());
            server.reply("/check_version/", 200, null, ("{\"update_version_code\":" + app.getUpdateVersionCode()
                    + ",\"download_url\":\"" + base + "/app.apk\"}").getBytes(StandardCharsets.UTF_8));
            assertTrue(helper.checkUpdate());
            assertFalse(helper.hasUpdate());
        } finally {
            AppLog.setLogHost(null);
            feed.stop();
        }
    }
}
