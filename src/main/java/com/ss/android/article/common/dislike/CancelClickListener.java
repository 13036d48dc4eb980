/*
 * Handles clicks on the dislike dialog's cancel button. It closes the dialog with the animated
 * dismissal, then calls the dialog's confirm listener if one is set. The dialog's constructor
 * attaches it to that button.
 */
package com.ss.android.article.common.dislike;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.AppResources;

public class CancelClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DislikeDialog dialog;

    CancelClickListener(DislikeDialog dislikeDialog) {
        dialog = dislikeDialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13232, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13232, new Class[]{View.class}, Void.TYPE);
            return;
        }
        try {
            // Clicks on other views are ignored. onLoad runs after the dismissal has started, and
            // any Throwable from either step is logged and swallowed.
            if (v.getId() == AppResources.Id.cancelButton) {
                dialog.dismissWithAnimation();
                if (dialog.confirmListener != null) {
                    dialog.confirmListener.onLoad();
                }
            }
        } catch (Throwable e) {
            Logger.e("DislikeDialog", "error occurs in DislikeDialog.clickedListener, " + e.toString());
        }
    }
}
