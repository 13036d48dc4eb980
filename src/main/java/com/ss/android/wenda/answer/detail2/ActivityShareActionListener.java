/*
 * Handles taps on share dialog items for NewAnswerDetailActivity by switching on the tapped
 * entry's itemId and acting on the activity's shareHelper, contentFragment, appData and page event
 * logging. The boolean result tells the caller whether the tap was consumed. Items 1–3, 12 and 15
 * and unknown ids return false; items 13, 14 and 16 return true. The listener keeps only the
 * activity it was built with, so every effect lands on that activity's state.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.DetailView;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareEntity2;

public class ActivityShareActionListener implements DetailView {

    /**
     * Static hook read by PatchProxy at the start of onItemClick; when no patch matches, the
     * regular switch runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewAnswerDetailActivity activity;

    ActivityShareActionListener(NewAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(ShareEntity2 entity, View moreView, ShareDialog dialog) {
        // Starts true so that the night-mode case can flip it to false when appData is already in
        // night mode; the other cases ignore it.
        boolean newNightMode = true;
        // When PatchProxy reports a patch for this method, the call and its result go through that
        // patch and the switch below is skipped.
        if (PatchProxy.isSupport(new Object[]{entity, moreView, dialog}, this, changeQuickRedirect, false, 23484, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{entity, moreView, dialog}, this, changeQuickRedirect, false, 23484, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)).booleanValue();
        } else if (entity == null) {
            // A null entry is reported as not handled.
            return false;
        } else {
            switch (entity.itemId) {
                // Items 1, 2 and 3 each pass their own number to shareHelper.setShareMode and
                // return false, so the tap is not marked as consumed.
                case 1:
                    this.activity.shareHelper.setShareMode(1);
                    return false;
                case 2:
                    this.activity.shareHelper.setShareMode(2);
                    return false;
                case 3:
                    this.activity.shareHelper.setShareMode(3);
                    return false;
                case 12:
                    this.activity.logPageEvent("pgc_button");
                    return false;
                case 13:
                    // Reported as handled even without a detail fragment
                    if (this.activity.contentFragment == null) {
                        return true;
                    }
                    this.activity.toggleRepin();
                    return true;
                case 14:
                    // Example: if the app is in night mode, newNightMode becomes false,
                    // applyNightMode(false) runs and click_to_day is logged; otherwise
                    // applyNightMode(true) runs and click_to_night is logged.
                    if (this.activity.appData.isNightMode()) {
                        newNightMode = false;
                    }
                    this.activity.applyNightMode(newNightMode);
                    this.activity.logPageEvent(newNightMode ? "click_to_night" : "click_to_day");
                    // Without a dialog there is nothing to update, yet the tap still counts as
                    // handled.
                    if (dialog == null) {
                        return true;
                    }
                    // The dialog is updated only after the activity has switched mode, so these
                    // calls must stay after applyNightMode.
                    dialog.syncNightMode();
                    dialog.suppressDismiss();
                    return true;
                case 15:
                    this.activity.logPageEvent("display_setting");
                    return false;
                // Item 16 hands off to onShareClicked and reports the tap as handled.
                case 16:
                    this.activity.onShareClicked();
                    return true;
                // Unknown item ids are reported as not handled.
                default:
                    return false;
            }
        }
    }
}
