package com.ss.android.downloadlib.core.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.ss.android.download.api.model.constant.DownloadConstants;

/**
 * A click on a download's notification: a finished download is opened, any other one shows the
 * system's download list.
 */
public class DownloadClickQuery implements DownloadQueryHandler.CursorCallback {
    final DownloadHandlerService service;
    final long downloadId;
    final Context context;
    final String notificationTag;

    DownloadClickQuery(DownloadHandlerService service, long downloadId, Context context, String notificationTag) {
        this.service = service;
        this.downloadId = downloadId;
        this.context = context;
        this.notificationTag = notificationTag;
    }

    @Override
    public void onQueryComplete(int token, Cursor cursor) {
        int status = -1;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (DownloadConstants.isStatusSuccess(status)) {
            DownloadOpenHelper.openDownloadedFile(context, downloadId, Intent.FLAG_ACTIVITY_NEW_TASK);
            return;
        }
        try {
            Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
