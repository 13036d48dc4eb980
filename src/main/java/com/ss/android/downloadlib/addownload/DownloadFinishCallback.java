/*
 * Handles the row query started by AdDownloadReceiver.queryDownloadFinished. From the first row it
 * may store a download record, then hands the cursor to DownloadCompletionHelper and builds a
 * DownloadInfo with the byte counts and download time. It sends that DownloadInfo to the listeners
 * through dispatchDownloadUpdate and finally reports status -3 to DownloadRouter. The steps run in
 * that order, and an exception at any step skips the rest with no report.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadlib.addownload.helper.DownloadCompletionHelper;
import com.ss.android.downloadlib.addownload.storage.DownloadRecordStore;
import com.ss.android.downloadlib.core.download.DownloadQueryHandler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadFinishCallback implements DownloadQueryHandler.CursorCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdDownloadReceiver outer;
    final boolean shouldRecord;
    final long downloadId;
    final long adId;
    final long extValue;
    final String packageName;
    final String logExtra;
    final Context context;
    final long downloadTime;

    DownloadFinishCallback(AdDownloadReceiver adDownloadReceiver, boolean shouldRecord, long downloadId, long adId, long extValue, String packageName, String logExtra, Context context, long downloadTime) {
        this.outer = adDownloadReceiver;
        this.shouldRecord = shouldRecord;
        this.downloadId = downloadId;
        this.adId = adId;
        this.extValue = extValue;
        this.packageName = packageName;
        this.logExtra = logExtra;
        this.context = context;
        this.downloadTime = downloadTime;
    }

    @Override
    public void onQueryComplete(int token, Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(token), cursor}, this, changeQuickRedirect, false, 16056, new Class[]{int.class, Cursor.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(token), cursor}, this, changeQuickRedirect, false, 16056, new Class[]{int.class, Cursor.class}, void.class);
            return;
        }
        try {
            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToFirst();
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                // The _data column is read only when the parsed record asked for recording; the
                // stored entry keeps the ad fields, title and that path together.
                if (this.shouldRecord) {
                    String dataPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    DownloadRecordStore.getInstance().saveRecord(this.downloadId, this.adId, this.extValue, this.packageName, title, this.logExtra, dataPath);
                }
                // The helper is given the open cursor, and the steps below read from it again
                // afterwards, so it is closed only in the finally block.
                DownloadCompletionHelper.onDownloadCompleted(this.context, cursor, this.downloadId, this.adId, this.logExtra, this.packageName);
                DownloadInfo downloadInfo = new DownloadInfo.Builder(cursor.getString(cursor.getColumnIndexOrThrow("uri"))).extra(AdUtils.buildExtra(String.valueOf(this.adId), this.extValue, 0, this.logExtra, this.shouldRecord)).title(title).build();
                downloadInfo.setCurBytes(cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes")));
                downloadInfo.setTotalBytes(cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes")));
                // Unlike the progress and failure callbacks, this DownloadInfo also carries the
                // download time from the original event.
                downloadInfo.setDownloadTime(this.downloadTime);
                downloadInfo.setId((int) this.downloadId);
                this.outer.dispatchDownloadUpdate(downloadInfo, this.packageName);
                // Listeners are notified before DownloadRouter, so an exception from a listener
                // stops the router dispatch.
                DownloadRouter.getInstance().dispatchStatus(downloadInfo, null, -3);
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
