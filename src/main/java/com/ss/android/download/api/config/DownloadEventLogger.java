/*
 * Four event hooks, each a no-op by default; implementors override only those they need, taking a
 * DownloadEventInfo or a DownloadEventModel.
 */
package com.ss.android.download.api.config;

import com.ss.android.download.api.model.DownloadEventInfo;
import com.ss.android.download.api.model.DownloadEventModel;

public interface DownloadEventLogger {
    default void logEvent(DownloadEventInfo eventInfo) { }

    default void logRealtimeEvent(DownloadEventInfo eventInfo) { }

    default void onEvent(DownloadEventModel event) { }

    default void onEventLog(DownloadEventModel event) { }
}
