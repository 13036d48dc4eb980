/*
 * Records the outcome of the ad form dialog opened from AdDetailBar as an analytics event under
 * detail_ad_list. Each event uses the owner's current adInfo id and log extra. A load failure is
 * logged as load_fail and a dismissal as click_cancel, and neither changes any state.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.common.ad.AdEventLogger;

public class AdDialogListener implements AdFormDialog.FormListener {

     public static ChangeQuickRedirect patchRedirect;
     final AdDetailBar owner;

    AdDialogListener(AdDetailBar ac7) {
        this.owner = ac7;
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8542, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8542, new Class[0], Void.TYPE);
            return;
        }
        // Reads adInfo without a null check, so the owner must still hold the ad whose form was
        // opened.
        AdEventLogger.logEvent(this.owner.context, "detail_ad_list", "load_fail", this.owner.adInfo.mId, 0, this.owner.adInfo.mLogExtra, 1);
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8541, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8541, new Class[0], Void.TYPE);
            return;
        }
        AdEventLogger.logEvent(this.owner.context, "detail_ad_list", "click_cancel", this.owner.adInfo.mId, 0, this.owner.adInfo.mLogExtra, 1);
    }
}
