package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.downloadad.api.config.DownloadRequest;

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
}
