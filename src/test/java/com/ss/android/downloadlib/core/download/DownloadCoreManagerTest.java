/*
 * Checks the ad download paths against Robolectric's shadows and a LocalServer. One path runs
 * through the app's own downloader service, with pause, resume with a byte range, and install
 * through a content uri. Others enqueue requests with the system DownloadManager shadow and read
 * back each request's uri, headers, destination, metering and notification settings. The rest send
 * a notification click or a delete of a vanished download through the receiver and handler service
 * and follow the intents they start.
 */
package com.ss.android.downloadlib.core.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Pair;

import com.ss.android.article.lite.LocalServer;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.downloadad.api.AdDownloader;
import com.ss.android.downloadlib.addownload.AdDownloadDeleteActivity;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.TaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 43: ad downloads, through the app's downloader or the system's download manager. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCoreManagerTest {

    private static final String APK = "application/vnd.android.package-archive";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadowed system DownloadManager keeps every enqueued request, so enqueued(id) can read
     * one back by the id that startDownload returns.
     */
    private final DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);

    private DownloadManager.Request enqueued(long id) {
        return shadowOf(manager).getRequest(id);
    }

    /**
     * An ad's download button fetches the apk, which the server sends in four parts; its listener hears the
     * bytes on the way; paused after the first part and resumed, it asks for the rest only and the file is whole;
     * a click on the finished download installs it.
     */
    @Test
    public void downloadedAdApkGoesToTheInstallerThroughTheFileProvider() throws Exception {
        // 4 × 65536 = 262144 bytes from a fixed seed, so the content is the same on every run and
        // can be compared byte for byte at the end.
        byte[] apk = new byte[4 * 65536];
        new Random(7).nextBytes(apk);
        try (LocalServer server = new LocalServer(Collections.emptyMap()).reply("/files/game.apk", 200, APK, apk)) {
            server.partPause = 300;
            String url = server.url() + "/files/game.apk";
            AdDownloader ads = com.ss.android.downloadlib.DownloadManager.getInstance(app).getAdDownloader();
            ads.download(url);
            // the system starts the downloader's service, which runs the queued task
            Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            List<Long> midway = new CopyOnWriteArrayList<>();
            // The listener records a byte count only while the status is 4 and the count lies
            // strictly between 0 and the total, so midway fills only once a partial download is
            // seen in that state.
            TaskManager.getInstance(app).addListener((int) ads.getDownloadInfo(url).id, task -> {
                if (task.getStatus() == 4 && task.currentBytes > 0 && task.currentBytes < task.totalBytes) {
                    midway.add(task.currentBytes);
                }
            });
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // paused after its first part, it stays paused; going on asks the server for the rest only
            LocalServer.idleUntil("the first part", () -> !midway.isEmpty());
            // Status 2 is passed as the current state, and the download is then expected to hold
            // at status 4 with its controller still tracking it.
            ads.handleStatusAction(activity, 2, ads.getDownloadInfo(url).id, null);
            LocalServer.pause();
            DownloadInfo paused = ads.getDownloadInfo(url);
            assertEquals(4, paused.status);
            assertTrue("the ad button's controller goes on with it", TaskManager.getInstance(app).isDownloading((int) paused.id));
            // Passing the paused status back resumes the download. If it paused at 65536 bytes,
            // the server must see "Range: bytes=65536-".
            ads.handleStatusAction(activity, paused.status, paused.id, null);
            // The download info is null-checked because it is read while the task is still
            // running.
            LocalServer.idleUntil("the download", () -> ads.getDownloadInfo(url) != null && ads.getDownloadInfo(url).status == 8);
            assertTrue(server.received("GET /files/game.apk", "Range: bytes=" + paused.currentBytes + "-"));
            DownloadInfo info = ads.getDownloadInfo(url);

            // Acting on the finished download starts the installer with a content uri and a read
            // grant rather than a file path.
            ads.handleStatusAction(activity, info.status, info.id, null);
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(APK, install.getType());
            assertEquals("content", install.getData().getScheme());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // The provider behind the uri must report the file's name and its full size of 262144
            // bytes.
            try (Cursor file = app.getContentResolver().query(install.getData(), null, null, null, null)) {
                assertTrue(file.moveToFirst());
                assertEquals("game.apk", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertEquals(apk.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
            }
            // The file on disk must equal the source, which shows that the resumed part was
            // appended after the first one.
            assertArrayEquals(apk, Files.readAllBytes(Paths.get(Downloader.getInstance().getTaskById((int) info.id).getFilePath())));
        }
    }

    /** DownloadHelper.startLegacyDownload's call: the apk lands in the app's Download folder. */
    @Test
    public void enqueuesTheApkWithTheSystemDownloadManager() {
        // No file name and no title are given, so both "game.apk" values checked below come from
        // the url's last path segment. The Referer map and "TestAgent" become request headers.
        long id = DownloadCoreManager.getInstance(app).startDownload("http://127.0.0.1:1/files/game.apk", null,
                app, APK, Collections.singletonMap("Referer", "http://127.0.0.1:1/page"), null, false, true, true,
                true, true, null, "TestAgent", false);
        // The id is non-negative whenever the request was enqueued.
        assertTrue(id >= 0);
        ShadowDownloadManager.ShadowRequest request = shadowOf(enqueued(id));
        assertEquals(Uri.parse("http://127.0.0.1:1/files/game.apk"), request.getUri());
        assertEquals(APK, request.getMimeType().toString());
        assertEquals("game.apk", request.getTitle().toString());
        assertTrue(request.getDestination().getPath(),
                request.getDestination().getPath().endsWith("/Download/game.apk"));
        assertTrue(request.getRequestHeaders().contains(Pair.create("Referer", "http://127.0.0.1:1/page")));
        assertTrue(request.getRequestHeaders().contains(Pair.create("User-Agent", "TestAgent")));
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
        assertTrue(request.getAllowedOverMetered());
    }

    @Test
    public void wifiOnlyBackgroundAndEmptyUrl() {
        DownloadCoreManager core = DownloadCoreManager.getInstance(app);
        // Compared with the first test's call, this one gives a name ("b.apk"), a title and a
        // false tenth argument. That tenth argument is the only flag that differs, and it turns
        // off downloads over metered networks.
        long wifiOnly = core.startDownload("http://127.0.0.1:1/a.apk", "b.apk", app, APK, null, "desc", false,
                true, true, false, true, "Title", null, false);
        ShadowDownloadManager.ShadowRequest request = shadowOf(enqueued(wifiOnly));
        assertFalse(request.getAllowedOverMetered());
        assertEquals("Title", request.getTitle().toString());
        assertTrue(request.getDestination().getPath().endsWith("/b.apk"));

        // Both calls pass false as the ninth argument. The seventh argument alone then picks
        // VISIBILITY_HIDDEN when true and VISIBILITY_VISIBLE when false, whereas the first test's
        // call, with the ninth true, got VISIBLE_NOTIFY_COMPLETED.
        long background = core.startDownload("http://127.0.0.1:1/a.apk", null, app, APK, null, null, true,
                true, false, true, true, null, null, false);
        assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN,
                shadowOf(enqueued(background)).getNotificationVisibility());
        long visible = core.startDownload("http://127.0.0.1:1/a.apk", null, app, APK, null, null, false,
                true, false, true, true, null, null, false);
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE,
                shadowOf(enqueued(visible)).getNotificationVisibility());

        int count = shadowOf(manager).getRequestCount();
        // An empty url returns -1, and the unchanged request count shows that nothing was
        // enqueued.
        assertEquals(-1, core.startDownload("", null, app, APK, null, null, false, true, true, true, true,
                null, null, false));
        assertEquals(count, shadowOf(manager).getRequestCount());
    }

    @Test
    public void notificationClickReachesTheHandlerService() {
        Intent clicked = new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED)
                .putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[]{7L});
        // The receiver is called directly with download id 7. It forwards the click to
        // DownloadHandlerService under the app's own action, with the id appended to the downloads
        // uri.
        new SystemDownloadReceiver().onReceive(app, clicked);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadHandlerService.class.getName(), started.getComponent().getClassName());
        assertEquals("android.ss.intent.action.DOWNLOAD_CLICK", started.getAction());
        assertEquals(ContentUris.withAppendedId(Uri.parse("content://downloads/my_downloads"), 7L), started.getData());
    }

    /** The system's downloads provider, which no longer holds the download. */
    public static class RemovedDownloads extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // An empty cursor that still has columns, so a lookup of any download finds no row
            // instead of failing on a missing column.
            return new MatrixCursor(new String[]{"_id", "title", "uri"});
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The delete action of a notification whose download is gone: the delete screen closes. */
    @Test
    public void deleteOfARemovedDownloadClosesItsScreen() throws Exception {
        Robolectric.setupContentProvider(RemovedDownloads.class, "downloads");
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://downloads/my_downloads"), 7L);
        // The delete action for a download the provider no longer has still opens
        // AdDownloadDeleteActivity, which is then set up from that same intent.
        Robolectric.buildService(DownloadHandlerService.class, new Intent("android.ss.intent.action.DOWNLOAD_DELETE", uri)).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AdDownloadDeleteActivity.class.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(AdDownloadDeleteActivity.class, started).setup().get();
        // The test waits for the finish instead of asserting it at once, since the screen may
        // close only after posted work runs.
        LocalServer.idleUntil("the delete screen closed", screen::isFinishing);
    }
}
