/*
 * Passes the content layout's dislike callback on to the dialog, which closes through its animated
 * dismissal. The dialog registers this object on its DislikeRelativeLayout in the constructor.
 */
package com.ss.android.article.common.dislike;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.activity.DislikeRelativeLayout;

public class DislikeCallbackImpl implements DislikeRelativeLayout.DislikeCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DislikeDialog dialog;

    DislikeCallbackImpl(DislikeDialog dislikeDialog) {
        this.dialog = dislikeDialog;
    }

    @Override
    public void onDislike() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13234, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13234, new Class[0], Void.TYPE);
            return;
        }
        // This does nothing if the dialog is no longer showing.
        dialog.dismissWithAnimation();
    }
}
