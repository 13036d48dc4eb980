/*
 * Wraps a ResultCallback so that both outcomes first make the DownloadHelper refresh its state and
 * then reach the wrapped callback, if one was given. A null listener is allowed, and then only the
 * refresh happens.
 */
package com.ss.android.downloadlib.addownload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.config.ResultCallback;

public class ConfigCallbackWrapper implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DownloadHelper adController;
    final ResultCallback listener;

    ConfigCallbackWrapper(DownloadHelper adController, ResultCallback listener) {
        this.adController = adController;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16103, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16103, new Class[0], void.class);
            return;
        }
        // The refresh happens before the wrapped callback is called, on success and failure alike.
        this.adController.refreshState();
        if (this.listener != null) {
            this.listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 16104, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 16104, new Class[]{String.class}, void.class);
            return;
        }
        this.adController.refreshState();
        if (this.listener != null) {
            // The failure message is passed through unchanged.
            this.listener.onFailure(message);
        }
    }
}
