/*
 * Background job submitted by tryUploadAntiFraudData that makes one upload attempt and records the
 * outcome in the manager and in AntiFraudConfig.
 */
package com.bytedance.common.antifraud;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class UploadTask implements Runnable {
    public static ChangeQuickRedirect patchHolder;
    final JSONObject deviceInfo;
    final AntiFraudManager manager;
    /**
     * Time at which the upload gate passed; it is saved as the last request time only when the
     * upload succeeds.
     */
    final long timestamp;

    UploadTask(AntiFraudManager antiFraudManager, JSONObject data, long timestamp) {
        this.manager = antiFraudManager;
        this.deviceInfo = data;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        if (!PatchProxy.isSupport(new Object[0], this, patchHolder, false, 473, new Class[0], Void.TYPE)) {
            boolean success;
            try {
                success = this.manager.uploadAntiFraudData(this.deviceInfo);
                AntiFraudManager antiFraudManager = this.manager;
                // Counts every attempt that returns, including failed ones, so the retry limits in
                // tryUploadAntiFraudData apply to failures as well.
                antiFraudManager.tryCount++;
                if (success) {
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("AntiFraudManager", "uploadAntiFraudData success");
                    }
                    // Clearing the retry flag together with the incremented tryCount blocks
                    // further attempts in this process. The saved timestamp keeps later processes
                    // from uploading for 24 hours.
                    AntiFraudConfig.getInstance(AntiFraudManager.appContext).setShouldRequestRetry(false);
                    AntiFraudConfig.getInstance(AntiFraudManager.appContext).setLastRequestTime(this.timestamp);
                } else if (Logger.isDebugEnabled()) {
                    Logger.debug("AntiFraudManager", "uploadAntiFraudData fail");
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Cleared on every path, including after a caught throwable, so a later gate check can
            // start a new upload.
            this.manager.isUploading.getAndSet(false);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchHolder, false, 473, new Class[0], Void.TYPE);
        }
    }
}
