/*
 * Base app-status listener that turns download status changes into ad events and listener
 * callbacks. onDownloadStatusChanged is the entry point. Status -1 with an exception sends a
 * failure to AdEventReporter when the task's extra JSON holds a positive "extra" value, then
 * passes the failure to every AdDownloadListener registered on AdDownloadManagerImpl. Status -3
 * hands the task to recordDownloadInfo, which sends a "download_info" event built from the task's
 * progress fields when the router setting turns recording on. Exceptions from parsing and
 * reporting are caught and printed rather than thrown to the caller.
 */
package com.ss.android.downloadlib;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.download.listener.AdDownloadListener;
import com.ss.android.downloadlib.addownload.AdUtils;
import com.ss.android.downloadlib.addownload.DownloadRouter;
import com.ss.android.downloadlib.util.DownloadUtils;
import com.ss.android.socialbase.appdownloader.listener.AppStatusChangeListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

public abstract class DownloadEventListener implements AppStatusChangeListener {
    /**
     * Static redirect target passed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * 记录下载详细信息
     * @param downloadInfo
     */
    private void recordDownloadInfo(DownloadInfo downloadInfo) {
        if (!PatchProxy.isSupport(new Object[]{downloadInfo}, this, changeRedirect, false, 15889, new Class[]{DownloadInfo.class}, Void.TYPE)) {
            // Sends nothing for a null task, or when the "is_enable_record_download_info" setting
            // is missing or 0, since optInt falls back to 0.
            if (downloadInfo != null && DownloadRouter.getSettings().optInt("is_enable_record_download_info", 0) != 0) {
                try {
                    long extValue;
                    String extraJson = downloadInfo.getExtra();
                    String logExtra = "";
                    long extra = 0;
                    // Without an extra string the defaults stay 0, "" and 0, so the flag passed to
                    // sendEvent is false. Example: {"extra":123,"log_extra":"x","ext_value":5}
                    // sends flag true with 123, "x" and 5.
                    if (!TextUtils.isEmpty(extraJson)) {
                        JSONObject extraObject = new JSONObject(extraJson);
                        long parsedExtra = DownloadUtils.optLong(extraObject, "extra");
                        logExtra = extraObject.optString("log_extra");
                        long parsedExtValue = DownloadUtils.optLong(extraObject, "ext_value");
                        extra = parsedExtra;
                        extValue = parsedExtValue;
                    } else {
                        extValue = 0;
                    }
                    JSONObject params = new JSONObject();
                    params.put("download_url", downloadInfo.getUrl());
                    params.put("app_name", downloadInfo.getName());
                    params.put("cur_bytes", downloadInfo.getCurBytes());
                    params.put("total_bytes", downloadInfo.getTotalBytes());
                    params.put("chunk_count", downloadInfo.getChunkCount());
                    params.put("network_quality", downloadInfo.getNetworkQuality());
                    params.put("download_time", downloadInfo.getDownloadTime());
                    // The third argument is true only when a positive "extra" value was parsed.
                    AdUtils.sendEvent(DownloadRouter.getContext(), "download_info", extra > 0, extra, logExtra, extValue, params, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, changeRedirect, false, 15889, new Class[]{DownloadInfo.class}, Void.TYPE);
        }
    }

    /**
     * Failure callback，失败回调
     * @param downloadInfo
     * @param baseException
     * @param str
     */
    private void notifyDownloadFailed(DownloadInfo downloadInfo, BaseException baseException, String str) {
        if (PatchProxy.isSupport(new Object[]{downloadInfo, baseException, str}, this, changeRedirect, false, 15888, new Class[]{DownloadInfo.class, BaseException.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{downloadInfo, baseException, str}, this, changeRedirect, false, 15888, new Class[]{DownloadInfo.class, BaseException.class, String.class}, Void.TYPE);
            return;
        }
        // Walks the manager's live listener list in the order the listeners were added, giving
        // each one the same three arguments.
        for (AdDownloadListener listener : AdDownloadManagerImpl.getInstance().getDownloadListeners()) {
            listener.onDownloadFailed(downloadInfo, baseException, str);
        }
    }

    /**
     * Listening App download status，监听App下载状态
     * @param downloadInfo
     * @param baseException
     * @param status
     */
    @Override
    public void onDownloadStatusChanged(DownloadInfo downloadInfo, BaseException baseException, int status) {
        if (!PatchProxy.isSupport(new Object[]{downloadInfo, baseException, new Integer(status)}, this, changeRedirect, false, 15887, new Class[]{DownloadInfo.class, BaseException.class, Integer.TYPE}, Void.TYPE)) {
            if (downloadInfo != null) {
                try {
                    // Both conditions are required; status -1 with a null exception reports
                    // nothing and notifies no listener.
                    if (status == -1 && baseException != null) {
                        String extraJson = downloadInfo.getExtra();
                        if (!TextUtils.isEmpty(extraJson)) {
                            JSONObject extraObject = new JSONObject(extraJson);
                            long extra = DownloadUtils.optLong(extraObject, "extra");
                            // The failure is sent to AdEventReporter only for a positive "extra"
                            // value, together with the error code, download time and a fixed false
                            // flag.
                            if (extra > 0) {
                                AdEventReporter.getInstance().reportFailed(extra, baseException.getErrorCode(), downloadInfo.getDownloadTime(), false);
                            }
                        }
                        // Listeners are told even when no "extra" value exists, with an empty
                        // string as the third argument; a malformed extra string throws
                        // JSONException first, which jumps to the catch and skips this call.
                        notifyDownloadFailed(downloadInfo, baseException, "");
                    }
                    // A separate check rather than an else, so the -1 path never blocks it; only
                    // status -3 records download info.
                    if (status == -3) {
                        recordDownloadInfo(downloadInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{downloadInfo, baseException, new Integer(status)}, this, changeRedirect, false, 15887, new Class[]{DownloadInfo.class, BaseException.class, Integer.TYPE}, Void.TYPE);
        }
    }
}
