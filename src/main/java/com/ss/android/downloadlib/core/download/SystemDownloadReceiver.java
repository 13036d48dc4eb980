/*
 * Maps two system DownloadManager broadcasts onto this lib's handler-service intents. For a
 * completed download, it looks up the download row in DownloadContract off the main thread, under
 * goAsync, and packs the row's fields into the outgoing intent. For a notification click, it sends
 * one click intent per id, with the row URI as data. Both paths end in deliver, which starts
 * DownloadHandlerService or, if that start throws, runs the intent through a new handler instance
 * on the main thread.
 */
package com.ss.android.downloadlib.core.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.download.api.provider.DownloadContract;

/**
 * The legacy downloader runs on the system download manager: this receiver turns the system's
 * broadcasts (a download completed, a notification clicked) into the intents
 * {@link DownloadHandlerService} handles ("android.ss.intent.action.DOWNLOAD_COMPLETE" with the row's
 * status, visibility and apk package; "android.ss.intent.action.DOWNLOAD_CLICK").
 */
public class SystemDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The worker thread runs after onReceive returns, so it holds the application context
        // rather than the receiver's short-lived one.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String action = intent != null ? intent.getAction() : null;
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            final long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            // A missing extra gives the default of -1, so there is no row to look up.
            if (id < 0) {
                return;
            }
            // goAsync keeps the broadcast pending while the thread queries the provider and parses
            // the apk. The finish in the finally block releases it even when building throws or
            // returns null.
            final PendingResult result = goAsync();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent complete = buildCompleteIntent(appContext, id);
                        if (complete != null) {
                            deliver(appContext, complete);
                        }
                    } finally {
                        result.finish();
                    }
                }
            }, "download-complete").start();
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            // The extra may be absent; each listed id becomes a separate click intent.
            long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            if (ids != null) {
                for (long id : ids) {
                    Intent click = new Intent("android.ss.intent.action.DOWNLOAD_CLICK");
                    click.setData(ContentUris.withAppendedId(DownloadContract.Downloads.CONTENT_URI, id));
                    deliver(appContext, click);
                }
            }
        }
    }

    /** The completion intent of the download's row, or null when the row is gone. */
    static Intent buildCompleteIntent(Context context, long id) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    ContentUris.withAppendedId(DownloadContract.Downloads.CONTENT_URI, id), null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            Intent intent = new Intent("android.ss.intent.action.DOWNLOAD_COMPLETE");
            intent.putExtra("extra_download_id", id);
            // getColumnIndexOrThrow throws when there is no status column; the catch below then
            // turns that into a null result. The visibility and _data columns are optional:
            // getColumnIndex returns -1 for them.
            intent.putExtra("status", cursor.getInt(cursor.getColumnIndexOrThrow("status")));
            int visibility = cursor.getColumnIndex("visibility");
            if (visibility >= 0) {
                intent.putExtra("extra_download_visibility", cursor.getInt(visibility));
            }
            int data = cursor.getColumnIndex("_data");
            String path = data >= 0 ? cursor.getString(data) : null;
            if (path != null) {
                // Parses the downloaded file as an apk; a non-apk or unreadable file gives null,
                // and the intent then carries no package extra.
                PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
                if (info != null) {
                    intent.putExtra("extra_app_package", info.packageName);
                }
            }
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null, and the caller then delivers nothing for this download.
            return null;
        } finally {
            // Runs on every exit, including the early null return, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Starts the handler service; where the system refuses a background start, the intent is handled in place. */
    static void deliver(final Context context, final Intent intent) {
        // The explicit component routes both the startService call and the fallback to the same
        // handler.
        intent.setClass(context, DownloadHandlerService.class);
        try {
            context.startService(intent);
        } catch (Exception e) {
            // deliver is also called from the worker thread, so the fallback is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new DownloadHandlerService().dispatchIntent(context, intent);
                }
            });
        }
    }
}
