/*
 * Handles clicks on a splash ad shown by SplashAdActivity and the ad's end; every path finishes
 * that activity. On click, a non-empty open URL goes to UrlRouter for action type 1 or to the
 * activity's browser for type 2, and other types open nothing.
 */
package com.ss.android.article.base.feature.splash;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.splash.SplashAdActionListener;
import com.ss.android.ad.splash.SplashAdInfo;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.newmedia.activity.link.UrlRouter;

public class SplashAdClickListener implements SplashAdActionListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SplashAdActivity activity;

    SplashAdClickListener(SplashAdActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onSplashAdClick(@NonNull View view, @NonNull SplashAdInfo splashAd) {
        if (PatchProxy.isSupport(new Object[]{view, splashAd}, this, changeQuickRedirect, false, 11069, new Class[]{View.class, SplashAdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, splashAd}, this, changeQuickRedirect, false, 11069, new Class[]{View.class, SplashAdInfo.class}, Void.TYPE);
            return;
        }
        String action = splashAd.getOpenUrl();
        int actionType = splashAd.getActionType();
        // An empty URL or an action type other than 1 or 2 skips straight to finish; type 2 with
        // an empty URL, for example, opens nothing.
        if (!StringUtils.isEmpty(action)) {
            if (actionType == 1) {
                UrlRouter.openUrl(activity.getBaseContext(), action, splashAd.getLogExtra(), splashAd.getAdId());
            } else if (actionType == 2) {
                activity.openBrowser(splashAd);
            }
        }
        // Finish runs after UrlRouter or openBrowser has started its screen, and also when nothing
        // was opened.
        activity.finish();
    }

    @Override
    public void onSplashAdEnd(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11070, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11070, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.finish();
        }
    }
}
