/*
 * Routes a tap on the download button to the layout's download tracker by calling its onHide. The
 * tracker field is read at tap time, so a later binding that replaces it is picked up.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards download button clicks to the ad tracker.
 */
public class DownloadClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdLargePicLayout adLayout;

    DownloadClickListener(AdLargePicLayout adLayout) {
        this.adLayout = adLayout;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7230, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7230, new Class[]{View.class}, Void.TYPE);
        } else if (adLayout.adTracker != null) {
            adLayout.adTracker.onHide();
        }
    }
}
