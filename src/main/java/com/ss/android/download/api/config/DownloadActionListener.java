/*
 * Callbacks for user actions on a download item, each a no-op by default, so implementors override
 * only the ones they use. The four-argument onAction spreads one click over four of the other
 * hooks.
 */
package com.ss.android.download.api.config;

import android.app.Activity;
import android.content.Context;
import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventModel;

public interface DownloadActionListener {
    default void onAction(Context context, DownloadEventModel downloadEventModel, DownloadEventExtra downloadEventExtra) { }

    default void onActionWithCategory(Context context, DownloadEventModel downloadEventModel, DownloadEventExtra downloadEventExtra, DownloadEventConfig downloadEventConfig, String category) { }

    default void onActivityAction(Activity activity, DownloadEventModel downloadEventModel, DownloadEventExtra downloadEventExtra, DownloadEventConfig downloadEventConfig) { }

    default void onDeepLinkEvent(Context context, DownloadEventModel downloadEventModel, DownloadEventExtra downloadEventExtra, DownloadEventConfig downloadEventConfig, String string) { }

    default void onItemAction(Context context, DownloadEventModel downloadEventModel, DownloadEventExtra downloadEventExtra) { }

    default void onItemClick(Activity activity, DownloadEventModel downloadEventModel, DownloadEventExtra downloadEventExtra, DownloadEventConfig downloadEventConfig) { }

    /**
     * A click on the item: the name the download controller calls; it passes the click on under
     * every name the implementors use.
     */
    default void onAction(Context context, DownloadEventModel downloadEventModel, DownloadEventExtra downloadEventExtra, DownloadEventConfig downloadEventConfig) {
        // An implementor that overrides this four-argument method replaces the whole fan-out
        // unless it calls the default; the two Context hooks run first, in this order.
        onAction(context, downloadEventModel, downloadEventExtra);
        onItemAction(context, downloadEventModel, downloadEventExtra);
        // With a non-Activity context, such as an application context, the two Activity hooks are
        // skipped.
        if (context instanceof Activity) {
            onActivityAction((Activity) context, downloadEventModel, downloadEventExtra, downloadEventConfig);
            onItemClick((Activity) context, downloadEventModel, downloadEventExtra, downloadEventConfig);
        }
    }
}
