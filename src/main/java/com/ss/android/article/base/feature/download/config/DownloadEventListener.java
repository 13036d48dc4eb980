/*
 * Acts as the SDK's event logger, set in DownloadAdHelper.initDownloader, and splits its two
 * logging channels. Realtime events go to DownloadAdHelper.handleClickEvent, which keeps only ad
 * clicks. Regular events go to handleAdEvent, which routes ad and non-ad events to their trackers.
 */
package com.ss.android.article.base.feature.download.config;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.model.DownloadEventInfo;

public final class DownloadEventListener implements DownloadEventLogger {
    public static ChangeQuickRedirect quickRedirect;

    DownloadEventListener() {
    }

    @Override
    public void logRealtimeEvent(@NonNull DownloadEventInfo eventInfo) {
        if (PatchProxy.isSupport(new Object[]{eventInfo}, this, quickRedirect, false, 9028, new Class[]{DownloadEventInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventInfo}, this, quickRedirect, false, 9028, new Class[]{DownloadEventInfo.class}, Void.TYPE);
        } else {
            // Realtime events that are not ad clicks are dropped inside the helper, not here.
            DownloadAdHelper.handleClickEvent(eventInfo);
        }
    }

    @Override
    public void logEvent(@NonNull DownloadEventInfo eventInfo) {
        if (PatchProxy.isSupport(new Object[]{eventInfo}, this, quickRedirect, false, 9029, new Class[]{DownloadEventInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventInfo}, this, quickRedirect, false, 9029, new Class[]{DownloadEventInfo.class}, Void.TYPE);
        } else {
            DownloadAdHelper.handleAdEvent(eventInfo);
        }
    }
}
