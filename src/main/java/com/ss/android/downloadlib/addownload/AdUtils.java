package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadEventInfo;
import com.ss.android.downloadad.api.config.DownloadRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the ad download flow.
 */
public class AdUtils {

    /**
     * An ad download request is a DownloadRequest (the model that carries the ad id, log extra and
     * source type).
     */
    public static boolean isAdRequest(DownloadEventModel model) {
        return model instanceof DownloadRequest;
    }

    /**
     * The extra a download carries (as JSON text): the ad id under "extra", "ext_value" and
     * "log_extra", which the download listeners read back, and the scene and record flag.
     */
    public static String buildExtra(String adId, long extValue, int downloadScene, String logExtra, boolean shouldRecord) {
        JSONObject json = new JSONObject();
        try {
            json.put("extra", adId);
            json.put("ext_value", extValue);
            json.put("log_extra", logExtra);
            json.put("download_scene", downloadScene);
            json.put("should_record", shouldRecord ? 1 : 0);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /** Sends an event of the download lib through the app's event logger. */
    public static void sendEvent(Context context, String label, boolean isAd, long adId, String logExtra, long extValue,
                                 JSONObject params, int eventType) {
        DownloadRouter.getEventLogger().logEvent(new DownloadEventInfo("umeng", "embeded_ad", label, isAd, adId, logExtra,
                extValue, params, null, eventType));
    }
}
