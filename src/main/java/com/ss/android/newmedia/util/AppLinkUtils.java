/*
 * Picks either a deep-link intent or the package's launch intent, checks that some activity can
 * take it, starts it in a new task, and logs the open only after that start succeeded.
 */
package com.ss.android.newmedia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.AppInstallUtils;

/**
 * Opens an ad's app directly: its deep link when there is one, else the app's launch screen; the
 * open is logged for the ad.
 */
public class AppLinkUtils {
    public static boolean tryOpenAppLink(Context context, String openUrl, String packageName, String logExtra, long adId) {
        if (context == null) {
            return false;
        }
        Intent intent;
        String label;
        if (!TextUtils.isEmpty(openUrl)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
            // The package is pinned only when installed, so a deep link for a missing app can
            // still open in any other handler.
            if (!TextUtils.isEmpty(packageName) && AppInstallUtils.isInstalled(context, packageName)) {
                intent.setPackage(packageName);
            }
            label = "open_url_app";
        } else {
            // Without a deep link the app must be installed, since only its launch intent remains.
            if (TextUtils.isEmpty(packageName) || !AppInstallUtils.isInstalled(context, packageName)) {
                return false;
            }
            intent = AppInstallUtils.getLaunchIntent(context, packageName);
            label = "open_app";
        }
        if (intent == null || !AppInstallUtils.canHandleIntent(context, intent)) {
            return false;
        }
        // A new task is needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        EventLogger2.onEventWithExtra(context, "embeded_ad", label, adId, 0L, logExtra);
        return true;
    }
}
