/*
 * Callback that AppDownloadCallback passes to AdDownloadController.startWithConfirm. It sends the
 * outcome of the confirm step back through the owning AppDownloadCallback's controller and
 * activity. Going ahead starts the download flow from that activity. Cancelling marks the download
 * config as cancelled and reports an event.
 */
package com.ss.android.downloadlib.addownload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadad.api.config.DownloadAdConfig;
import com.ss.android.downloadad.api.config.DownloadRequest;
import com.ss.android.downloadlib.AdEventReporter;

public class ActivityCallback implements AdDownloadController.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies both the controller and the activity, so this callback keeps no state of its own.
     */
    final AppDownloadCallback owner;

    ActivityCallback(AppDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16035, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16035, new Class[0], Void.TYPE);
        } else {
            this.owner.controller.startDownloadFlow(this.owner.activity);
        }
    }

    @Override
    public void onCancelled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16036, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16036, new Class[0], Void.TYPE);
            return;
        }
        // Marking comes before reporting, so the config object passed to report has already gone
        // through markCancelled.
        this.owner.controller.downloadConfig.markCancelled();
        AdEventReporter.getInstance().report((DownloadRequest) this.owner.controller.downloadConfig, false, (DownloadAdConfig) this.owner.controller.getAdEventConfig());
    }
}
