/*
 * Reacts to the splash ad added by BaseSplashActivity.onSplashReady: when the ad ends, or a click
 * cannot open anything, it posts message 100 to the activity's handler; when a click opens its URL
 * through UrlRouter or the in-app browser, it posts nothing and only sets pendingGoToMain.
 */
package com.ss.android.article.base.feature.splash;

import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.splash.SplashAdActionListener;
import com.ss.android.ad.splash.SplashAdInfo;
import com.ss.android.newmedia.activity.link.UrlRouter;

public class SplashAdListener implements SplashAdActionListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseSplashActivity activity;

    SplashAdListener(BaseSplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onSplashAdClick(@NonNull View view, @NonNull SplashAdInfo splashAd) {
        if (PatchProxy.isSupport(new Object[]{view, splashAd}, this, changeQuickRedirect, false, 11056, new Class[]{View.class, SplashAdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, splashAd}, this, changeQuickRedirect, false, 11056, new Class[]{View.class, SplashAdInfo.class}, Void.TYPE);
            return;
        }
        String action = splashAd.getOpenUrl();
        // Message 100 goes out for an empty URL, for type 1 when UrlRouter.openUrl returns false,
        // and for any type other than 1 or 2.
        if (StringUtils.isEmpty(action)) {
            activity.handler.obtainMessage(100).sendToTarget();
        } else {
            int actionType = splashAd.getActionType();
            if (actionType == 1) {
                if (!UrlRouter.openUrl(activity.getBaseContext(), action, splashAd.getLogExtra(), splashAd.getAdId())) {
                    activity.handler.obtainMessage(100).sendToTarget();
                }
            } else if (actionType == 2) {
                // Type 2 starts BrowserActivity with request code 101 through openAdInBrowser.
                activity.openAdInBrowser(splashAd);
            } else {
                activity.handler.obtainMessage(100).sendToTarget();
            }
            // Set for every non-empty URL, also when opening failed and message 100 was already
            // posted.
            activity.pendingGoToMain = true;
        }
    }

    @Override
    public void onSplashAdEnd(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11057, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11057, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.handler.obtainMessage(100).sendToTarget();
        }
    }
}
