/*
 * Serves a stub article whose info answer holds one app ad, opens the article from the feed and
 * waits for the ad card. It then drives the card's button from download to install. Notification
 * taps are simulated by starting DownloadHandlerService directly with the open and delete actions
 * on the download's content row. The FeedServer answers are put before the article opens, so its
 * requests find them, and the server is stopped in finally.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.ArticleDetailTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.downloadlib.addownload.AdDownloadDeleteActivity;
import com.ss.android.downloadlib.core.download.DownloadHandlerService;
import com.ss.android.socialbase.downloader.downloader.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Job 43 on the article page: the ad that the article's info answer carries shows as a card under the
 * article; its button downloads the app, then installs it; the download notification's taps reach
 * DownloadHandlerService, whose open installs the apk and whose delete asks in AdDownloadDeleteActivity.
 */
@RunWith(AppStartTest.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailAdCardTest {
    /**
     * The ad's download_url is also the key for the download lookup below, and its path matches
     * the "/card-game.apk" answer.
     */
    private static final String APP_AD = "{\"app\":{\"id\":77,\"type\":\"app\",\"display_subtype\":1,\"app_name\":\"Game App\","
            + "\"description\":\"A fun game\",\"button_text\":\"Download\",\"package\":\"com.example.game\","
            + "\"download_url\":\"http://files.example/card-game.apk\"}}";

    @Test
    public void articleAppAdDownloadsAndInstalls() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            server.answers.put("/article/content/", "{\"message\":\"success\",\"data\":{\"group_id\":1,\"item_id\":1,\"content\":\"<p>Hi</p>\"}}");
            server.answers.put("/2/article/information/", "{\"message\":\"success\",\"data\":{\"ordered_info\":[{\"name\":\"ad\",\"data\":" + APP_AD + "}]}}");
            server.answers.put("/card-game.apk", "APK");
            NewDetailActivity detail = ArticleDetailTest.openFromFeed("Story 1");
            Application app = detail.getApplication();
            // The card arrives after the info answer, so the test polls the decor view until the
            // app name appears.
            LocalServer.idleUntil("the ad card", () -> LocalServer.findText(detail.getWindow().getDecorView(), "Game App") != null);
            TextView button = (TextView) LocalServer.findText(detail.getWindow().getDecorView(), "Download");
            // Confirms that the "Download" text found is the ad card's button and not some other
            // view.
            assertEquals(R.id.ad_button, button.getId());

            // the user allows the storage prompt; the downloader's service runs the task
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            button.performClick();
            // Robolectric records started services without running them, so the service is built
            // from the recorded intent and given startCommand with flags 0 and start id 1.
            Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            // The button reads "Install" once the download has finished; a second click must then
            // start an activity typed as an Android package.
            LocalServer.idleUntil("the download", () -> "Install".contentEquals(button.getText()));
            button.performClick();
            assertEquals("application/vnd.android.package-archive", shadowOf(detail).getNextStartedActivity().getType());

            long id = com.ss.android.downloadlib.DownloadManager.getInstance(app).getAdDownloader().getDownloadInfo("http://files.example/card-game.apk").id;
            Uri row = ContentUris.withAppendedId(Uri.parse("content://downloads/my_downloads"), id);
            assertEquals("application/vnd.android.package-archive", tap(app, "android.ss.intent.action.DOWNLOAD_OPEN", row).getType());
            // Delete must open AdDownloadDeleteActivity with the same row as its data.
            Intent delete = tap(app, "android.ss.intent.action.DOWNLOAD_DELETE", row);
            assertEquals(AdDownloadDeleteActivity.class.getName(), delete.getComponent().getClassName());
            assertEquals(row, delete.getData());
        } finally {
            server.stop();
        }
    }

    /** A tap on the download notification: its PendingIntent starts DownloadHandlerService; what does it open? */
    private static Intent tap(Application app, String action, Uri row) throws Exception {
        // Mirrors what the notification's tap would send: the action, the row and the service
        // class.
        Intent tap = new Intent(action).setData(row).setClass(app, DownloadHandlerService.class);
        Robolectric.buildService(DownloadHandlerService.class, tap).create().startCommand(0, 1);
        LocalServer.pause();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The action as message names which tap started no activity.
        assertNotNull(action, opened);
        return opened;
    }
}
