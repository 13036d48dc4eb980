package com.ss.android.downloadlib;

import com.ss.android.download.api.model.DownloadEventInfo;
import com.ss.android.downloadad.api.config.DownloadAdConfig;
import com.ss.android.downloadad.api.config.DownloadRequest;
import com.ss.android.downloadlib.addownload.DownloadRouter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the ad download events (download finished, failed, confirm dialog answered) through the
 * event logger the app set up.
 */
public class AdEventReporter {
    private static final AdEventReporter INSTANCE = new AdEventReporter();
    private static final String TAG = "embeded_ad";

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    /** The user answered the mobile-network confirm dialog: confirmed or not. */
    public void report(DownloadRequest request, boolean confirmed, DownloadAdConfig config) {
        if (request == null || (config != null && !config.isEnableEvent() && config.getAppId() != 0)) {
            return;
        }
        send(confirmed ? "download_confirm" : "download_cancel", request.getId(), request.getLogExtra(), 0, request.getExtraData());
    }

    public void reportFinished(long adId, String packageName) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("package_name", packageName);
        } catch (JSONException ignored) {
        }
        send("download_finish", adId, null, 0, extra);
    }

    /** A failed download: the status code, how long it ran (ms), and whether the system downloader ran it. */
    public void reportFailed(long adId, int statusCode, long downloadTime, boolean legacy) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("fail_status", statusCode);
            extra.put("download_time", downloadTime);
            extra.put("downloader", legacy ? "system" : "task");
        } catch (JSONException ignored) {
        }
        send("download_failed", adId, null, 0, extra);
    }

    private void send(String label, long adId, String logExtra, long extValue, JSONObject extra) {
        if (adId <= 0) {
            return;
        }
        DownloadRouter.getEventLogger().logEvent(new DownloadEventInfo("umeng", TAG, label, true, adId, logExtra,
                extValue, extra, null, 0));
    }
}
