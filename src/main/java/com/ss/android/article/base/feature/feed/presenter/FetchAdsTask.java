/*
 * Runnable that requestAds hands to a named background thread; its run calls the owning manager's
 * fetchAds on that thread, unless a patch installed through PatchProxy takes the call instead.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FetchAdsTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RefreshAdManager owner;

    FetchAdsTask(RefreshAdManager owner2) {
        this.owner = owner2;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10087, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10087, new Class[0], Void.TYPE);
        } else {
            this.owner.fetchAds();
        }
    }
}
