/*
 * Receives the result of the row query started by AdDownloadReceiver.queryDownloadFailure and
 * turns that download row into an error report for DownloadRouter. The ad fields and status code
 * come from the receiver's parsed record, while uri, title, byte counts and errorMsg come from the
 * first cursor row. A non-null cursor is always closed, and any exception, such as a missing
 * column, ends the call silently.
 */
package com.ss.android.downloadlib.addownload;

import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadlib.core.download.DownloadCallbackProvider;
import com.ss.android.downloadlib.core.download.DownloadQueryHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadFailureCallback implements DownloadQueryHandler.CursorCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdDownloadReceiver outer;
    final long adId;
    final long extValue;
    final String logExtra;
    final boolean shouldRecord;
    final long downloadId;
    final int statusCode;

    DownloadFailureCallback(AdDownloadReceiver adDownloadReceiver, long adId, long extValue, String logExtra, boolean shouldRecord, long downloadId, int statusCode) {
        this.outer = adDownloadReceiver;
        this.adId = adId;
        this.extValue = extValue;
        this.logExtra = logExtra;
        this.shouldRecord = shouldRecord;
        this.downloadId = downloadId;
        this.statusCode = statusCode;
    }

    @Override
    public void onQueryComplete(int token, Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(token), cursor}, this, changeQuickRedirect, false, 16058, new Class[]{int.class, Cursor.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(token), cursor}, this, changeQuickRedirect, false, 16058, new Class[]{int.class, Cursor.class}, void.class);
            return;
        }
        if (cursor != null) {
            try {
                // An empty result reports nothing; the finally block still closes the cursor.
                if (cursor.getCount() >= 1) {
                    cursor.moveToFirst();
                    // The extra string is rebuilt from the ad fields with 0 as the third argument,
                    // the same call the finish and progress callbacks make.
                    DownloadInfo downloadInfo = new DownloadInfo.Builder(cursor.getString(cursor.getColumnIndexOrThrow("uri"))).extra(AdUtils.buildExtra(String.valueOf(this.adId), this.extValue, 0, this.logExtra, this.shouldRecord)).title(cursor.getString(cursor.getColumnIndexOrThrow("title"))).build();
                    downloadInfo.setCurBytes(cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes")));
                    downloadInfo.setTotalBytes(cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes")));
                    // The long id is narrowed to int, so ids above 2147483647 wrap; for example
                    // 2147483648 becomes -2147483648.
                    downloadInfo.setId((int) this.downloadId);
                    String errorMsg = cursor.getString(cursor.getColumnIndexOrThrow("errorMsg"));
                    // The status code is mapped through DownloadCallbackProvider.toErrorCode and
                    // paired with the row's errorMsg; -1 is the status passed to DownloadRouter
                    // for this failure.
                    DownloadRouter.getInstance().dispatchStatus(downloadInfo, new BaseException(DownloadCallbackProvider.toErrorCode(this.statusCode), errorMsg), -1);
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
}
