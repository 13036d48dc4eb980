/*
 * Forwards taps on an app ad's bottom button to the card's download tracker by calling onHide.
 * When no tracker exists, as for non-app ads, the tap does nothing.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdDownloadClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final AdCardView owner;

    AdDownloadClickListener2(AdCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 7281, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 7281, new Class[]{View.class}, Void.TYPE);
        } else if (this.owner.adEventTracker != null) {
            this.owner.adEventTracker.onHide();
        }
    }
}
