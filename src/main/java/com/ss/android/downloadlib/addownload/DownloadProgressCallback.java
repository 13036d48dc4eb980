/*
 * Handles the row query started by AdDownloadReceiver.queryDownloadProgress, which serves event
 * type 4. It builds a DownloadInfo from the first row's uri, title and byte counts, with an extra
 * rebuilt from the ad fields. It passes that DownloadInfo to dispatchDownloadFinish, so each
 * listener receives onDownloadFinish; nothing goes to DownloadRouter here.
 */
package com.ss.android.downloadlib.addownload;

import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadlib.core.download.DownloadQueryHandler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadProgressCallback implements DownloadQueryHandler.CursorCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdDownloadReceiver outer;
    final long adId;
    final long extValue;
    final String logExtra;
    final boolean shouldRecord;
    final long downloadId;
    final String packageName;

    DownloadProgressCallback(AdDownloadReceiver adDownloadReceiver, long adId, long extValue, String logExtra, boolean shouldRecord, long downloadId, String packageName) {
        this.outer = adDownloadReceiver;
        this.adId = adId;
        this.extValue = extValue;
        this.logExtra = logExtra;
        this.shouldRecord = shouldRecord;
        this.downloadId = downloadId;
        this.packageName = packageName;
    }

    @Override
    public void onQueryComplete(int token, Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(token), cursor}, this, changeQuickRedirect, false, 16057, new Class[]{int.class, Cursor.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(token), cursor}, this, changeQuickRedirect, false, 16057, new Class[]{int.class, Cursor.class}, void.class);
            return;
        }
        try {
            // A null or empty cursor reports nothing; a non-null cursor is closed in the finally
            // block either way.
            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToFirst();
                DownloadInfo downloadInfo = new DownloadInfo.Builder(cursor.getString(cursor.getColumnIndexOrThrow("uri"))).extra(AdUtils.buildExtra(String.valueOf(this.adId), this.extValue, 0, this.logExtra, this.shouldRecord)).title(cursor.getString(cursor.getColumnIndexOrThrow("title"))).build();
                downloadInfo.setCurBytes(cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes")));
                downloadInfo.setTotalBytes(cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes")));
                // Ids beyond int range wrap when narrowed, as in the failure callback.
                downloadInfo.setId((int) this.downloadId);
                // An exception thrown by a listener lands in the catch below and is dropped.
                this.outer.dispatchDownloadFinish(downloadInfo, this.packageName);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
