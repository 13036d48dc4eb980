/*
 * Turns download status callbacks into ad reporting and listener notifications.
 * onDownloadStatusChanged looks up the extra stored for the download id in DownloadRecordManager,
 * splits it into ad fields, and picks a query by event type. Each query asks
 * DownloadQueryManager's handler for that download's row and passes a CursorCallback object built
 * here, which carries the ad fields to the result. Those callbacks call back into
 * dispatchDownloadUpdate or dispatchDownloadFinish, which send the built DownloadInfo to the
 * listeners in DownloadListenerManager. Package installs reported through onPackageAdded are
 * handed to a PackageAddedTask through AsyncTaskUtils and to PackageInstallTracker.
 */
package com.ss.android.downloadlib.addownload;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.download.listener.DownloadStatusListener;
import com.ss.android.download.api.provider.DownloadContract;
import com.ss.android.downloadlib.AdEventReporter;
import com.ss.android.downloadlib.DownloadListenerManager;
import com.ss.android.downloadlib.addownload.tracker.PackageInstallTracker;
import com.ss.android.downloadlib.core.download.DownloadCallback;
import com.ss.android.downloadlib.core.download.DownloadQueryManager;
import com.ss.android.downloadlib.core.download.DownloadRecordManager;
import com.ss.android.downloadlib.util.Logger;
import com.ss.android.downloadlib.util.thread.AsyncTaskUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class AdDownloadReceiver implements DownloadCallback {
    /**
     * Static hook read by every PatchProxy.isSupport check in this class; a method body runs only
     * when that check declines the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public AdDownloadReceiver(Context context) {
        // The application context is kept rather than the one passed in, so the receiver does not
        // hold on to a shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onDownloadStatusChanged(long downloadId, int eventType, String packageName, int statusCode, long downloadTime) {
        // If PatchProxy supports a replacement for this method, the call and its boxed arguments
        // go to accessDispatch and the body below is skipped; the same guard opens every method in
        // this class.
        if (PatchProxy.isSupport(new Object[]{new Long(downloadId), new Integer(eventType), packageName, new Integer(statusCode), new Long(downloadTime)}, this, changeQuickRedirect, false, 16047, new Class[]{long.class, int.class, String.class, int.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(downloadId), new Integer(eventType), packageName, new Integer(statusCode), new Long(downloadTime)}, this, changeQuickRedirect, false, 16047, new Class[]{long.class, int.class, String.class, int.class, long.class}, void.class);
            return;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }
        try {
            // Only downloads that have an extra string in DownloadRecordManager are handled; a
            // missing or empty one ends the call with no event.
            String record = DownloadRecordManager.getInstance(context).getExtra(downloadId);
            if (TextUtils.isEmpty(record)) {
                return;
            }
            // stored record fields are separated by "##"
            String[] parts = record.split("##");
            // Defaults used when a field is absent or fails to parse; the parse below stops at the
            // first bad field and keeps what it already read. For "42##a##ext##1##7" it yields
            // adId 42, logExtra "ext", shouldRecord true and extValue 7. For "42##a" only adId is
            // set, and a non-numeric first field leaves every value at its default.
            long adId = 0;
            long extValue = 0;
            boolean shouldRecord = false;
            String logExtra = "";
            try {
                adId = Long.parseLong(parts[0]);
                if (parts.length > 2) {
                    logExtra = parts[2];
                    if (parts.length > 3) {
                        // Only the exact string "1" turns recording on; any other fourth field
                        // leaves it false.
                        shouldRecord = TextUtils.equals("1", parts[3]);
                        if (parts.length > 4) {
                            extValue = Long.parseLong(parts[4]);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // Event 1 leads to the finished query, 4 to the progress query plus install tracking,
            // and 5 to the failure query; 2, 3 and every other value are ignored.
            switch (eventType) {
                case 1:
                    queryDownloadFinished(context, downloadId, adId, extValue, logExtra, packageName, shouldRecord, downloadTime);
                    return;
                case 2:
                case 3:
                default:
                    return;
                case 4:
                    queryDownloadProgress(context, downloadId, adId, extValue, logExtra, packageName, shouldRecord);
                    // The package is registered under this ad id before checkInstalled runs for
                    // the same package.
                    PackageInstallTracker.getInstance().bindDownload(packageName, adId);
                    PackageInstallTracker.getInstance().checkInstalled(context, packageName);
                    return;
                case 5:
                    queryDownloadFailure(context, downloadId, adId, extValue, logExtra, packageName, shouldRecord, statusCode, downloadTime);
                    return;
            }
        } catch (Exception e) {
            // A failure from the record lookup, the dispatch or a query start is printed and
            // swallowed, so this callback never throws to its caller.
            e.printStackTrace();
        }
    }

    @Override
    public void onPackageAdded(Context context, String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, packageName}, this, changeQuickRedirect, false, 16046, new Class[]{Context.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, packageName}, this, changeQuickRedirect, false, 16046, new Class[]{Context.class, String.class}, void.class);
            return;
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug("launcher_ad", "DownloadReceiver packageName = " + packageName);
        }
        // The task is handed to AsyncTaskUtils with no parameters, and the tracker is then told
        // about the package on the calling thread.
        AsyncTaskUtils.execute(new PackageAddedTask(this, context, packageName), new Void[0]);
        handlePackageAdded(context, packageName);
    }

    private void handlePackageAdded(Context context, String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, packageName}, this, changeQuickRedirect, false, 16050, new Class[]{Context.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, packageName}, this, changeQuickRedirect, false, 16050, new Class[]{Context.class, String.class}, void.class);
            return;
        }
        PackageInstallTracker.getInstance().onPackageAdded(packageName);
    }

    private void queryDownloadFinished(Context context, long downloadId, long adId, long extValue, String logExtra, String packageName, boolean shouldRecord, long downloadTime) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(downloadId), new Long(adId), new Long(extValue), logExtra, packageName, new Byte(shouldRecord ? (byte) 1 : (byte) 0), new Long(downloadTime)}, this, changeQuickRedirect, false, 16048, new Class[]{Context.class, long.class, long.class, long.class, String.class, String.class, boolean.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(downloadId), new Long(adId), new Long(extValue), logExtra, packageName, new Byte(shouldRecord ? (byte) 1 : (byte) 0), new Long(downloadTime)}, this, changeQuickRedirect, false, 16048, new Class[]{Context.class, long.class, long.class, long.class, String.class, String.class, boolean.class, long.class}, void.class);
            return;
        }
        // The finished event is reported before the row query starts, so it is sent even if the
        // query finds no row.
        AdEventReporter.getInstance().reportFinished(adId, packageName);
        // Appending the id to the downloads content URI targets that one row; the null projection,
        // selection and sort arguments ask for all of its columns.
        Uri withAppendedId = ContentUris.withAppendedId(DownloadContract.Downloads.CONTENT_URI, downloadId);
        // The callback object carries the ad fields and download time to DownloadFinishCallback,
        // which receives the cursor for the row.
        DownloadQueryManager.getInstance(context).getQueryHandler().startQuery(0, new DownloadFinishCallback(this, shouldRecord, downloadId, adId, extValue, packageName, logExtra, context, downloadTime), withAppendedId, null, null, null, null);
    }

    private void queryDownloadProgress(Context context, long downloadId, long adId, long extValue, String logExtra, String packageName, boolean shouldRecord) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(downloadId), new Long(adId), new Long(extValue), logExtra, packageName, new Byte(shouldRecord ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16051, new Class[]{Context.class, long.class, long.class, long.class, String.class, String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(downloadId), new Long(adId), new Long(extValue), logExtra, packageName, new Byte(shouldRecord ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16051, new Class[]{Context.class, long.class, long.class, long.class, String.class, String.class, boolean.class}, void.class);
            return;
        }
        Uri withAppendedId = ContentUris.withAppendedId(DownloadContract.Downloads.CONTENT_URI, downloadId);
        // DownloadProgressCallback gets the ad fields but no download time; its result goes to
        // dispatchDownloadFinish.
        DownloadQueryManager.getInstance(context).getQueryHandler().startQuery(0, new DownloadProgressCallback(this, adId, extValue, logExtra, shouldRecord, downloadId, packageName), withAppendedId, null, null, null, null);
    }

    private void queryDownloadFailure(Context context, long downloadId, long adId, long extValue, String logExtra, String packageName, boolean shouldRecord, int statusCode, long downloadTime) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(downloadId), new Long(adId), new Long(extValue), logExtra, packageName, new Byte(shouldRecord ? (byte) 1 : (byte) 0), new Integer(statusCode), new Long(downloadTime)}, this, changeQuickRedirect, false, 16053, new Class[]{Context.class, long.class, long.class, long.class, String.class, String.class, boolean.class, int.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(downloadId), new Long(adId), new Long(extValue), logExtra, packageName, new Byte(shouldRecord ? (byte) 1 : (byte) 0), new Integer(statusCode), new Long(downloadTime)}, this, changeQuickRedirect, false, 16053, new Class[]{Context.class, long.class, long.class, long.class, String.class, String.class, boolean.class, int.class, long.class}, void.class);
            return;
        }
        // Only status 490 is reported to AdEventReporter here, with the download time; every
        // status still goes on to the row query below.
        if (statusCode == 490) {
            AdEventReporter.getInstance().reportFailed(adId, statusCode, downloadTime, true);
        }
        try {
            Uri withAppendedId = ContentUris.withAppendedId(DownloadContract.Downloads.CONTENT_URI, downloadId);
            // Errors while starting the failure query are swallowed here, so they never reach the
            // outer catch in onDownloadStatusChanged.
            DownloadQueryManager.getInstance(context).getQueryHandler().startQuery(0, new DownloadFailureCallback(this, adId, extValue, logExtra, shouldRecord, downloadId, statusCode), withAppendedId, null, null, null, null);
        } catch (Exception ignored) {
        }
    }

    /**
     * Called by DownloadFinishCallback with the built DownloadInfo; each listener from
     * DownloadListenerManager gets onDownloadUpdate in the order the manager returns them, and an
     * exception from one stops the rest.
     */
    void dispatchDownloadUpdate(DownloadInfo downloadInfo, String packageName) {
        if (PatchProxy.isSupport(new Object[]{downloadInfo, packageName}, this, changeQuickRedirect, false, 16049, new Class[]{DownloadInfo.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{downloadInfo, packageName}, this, changeQuickRedirect, false, 16049, new Class[]{DownloadInfo.class, String.class}, void.class);
            return;
        }
        for (DownloadStatusListener listener : DownloadListenerManager.getInstance().getListeners()) {
            listener.onDownloadUpdate(downloadInfo, packageName);
        }
    }

    /**
     * Called by DownloadProgressCallback; each listener gets onDownloadFinish, with the same
     * ordering and exception behaviour as dispatchDownloadUpdate.
     */
    void dispatchDownloadFinish(DownloadInfo downloadInfo, String packageName) {
        if (PatchProxy.isSupport(new Object[]{downloadInfo, packageName}, this, changeQuickRedirect, false, 16052, new Class[]{DownloadInfo.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{downloadInfo, packageName}, this, changeQuickRedirect, false, 16052, new Class[]{DownloadInfo.class, String.class}, void.class);
            return;
        }
        for (DownloadStatusListener listener : DownloadListenerManager.getInstance().getListeners()) {
            listener.onDownloadFinish(downloadInfo, packageName);
        }
    }
}
