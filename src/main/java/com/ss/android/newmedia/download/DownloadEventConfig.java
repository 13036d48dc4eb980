/*
 * Event logger that DownloadHelper.initDownloader hands to the download manager. Each of its two
 * callbacks passes the event straight to a DownloadHelper static method, which uses the event's ad
 * flag, label and type to decide where it is reported.
 */
package com.ss.android.newmedia.download;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.model.DownloadEventModel;

public final class DownloadEventConfig implements DownloadEventLogger {
    public static ChangeQuickRedirect quickRedirect;

    DownloadEventConfig() {
    }

    @Override
    public void onEvent(@NonNull DownloadEventModel event) {
        // If PatchProxy finds a redirect in quickRedirect for this call, accessDispatch runs
        // instead of the forward.
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 18964, new Class[]{DownloadEventModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 18964, new Class[]{DownloadEventModel.class}, Void.TYPE);
        } else {
            DownloadHelper.sendAdEvent(event);
        }
    }

    @Override
    public void onEventLog(@NonNull DownloadEventModel event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 18965, new Class[]{DownloadEventModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 18965, new Class[]{DownloadEventModel.class}, Void.TYPE);
        } else {
            // Unlike sendAdEvent, which reports only ad clicks, sendEventLog reports every event,
            // ad or not.
            DownloadHelper.sendEventLog(event);
        }
    }
}
