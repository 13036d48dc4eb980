/*
 * Handles the outcome of a download action for one controller and activity. On success, the
 * settings decide whether a confirm step runs first. When confirmation is enabled,
 * AdDownloadController.startWithConfirm receives an ActivityCallback, which later either starts
 * the flow or records a cancel; otherwise the download flow starts at once. On failure, a toast is
 * shown and the controller's helper is informed.
 */
package com.ss.android.downloadlib.addownload;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.config.DownloadActionCallback;
import com.ss.android.downloadlib.R;
import com.ss.android.downloadlib.addownload.settings.DownloadSettingsManager;

public class AppDownloadCallback implements DownloadActionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ActivityCallback also reads both fields, reaching them through its owner reference.
     */
    final Activity activity;
    final AdDownloadController controller;

    AppDownloadCallback(AdDownloadController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16033, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16033, new Class[0], Void.TYPE);
        } else if (DownloadSettingsManager.getInstance().getSettings().isConfirmEnabled()) {
            AdDownloadController.startWithConfirm(this.controller, this.activity, new ActivityCallback(this));
        } else {
            this.controller.startDownloadFlow(this.activity);
        }
    }

    @Override
    public void onFailure(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 16034, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 16034, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The toast goes through the router's UI factory and is shown before the helper is
        // informed.
        DownloadRouter.getUiFactory().showToast(this.activity, this.activity.getResources().getString(R.string.download_action_failed), null, 2000);
        this.controller.helper.onActionFailed();
    }
}
