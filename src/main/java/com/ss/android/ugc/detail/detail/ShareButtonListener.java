/*
 * Action callback set on the shadow dialog. When the dialog calls it, it sets the helper's
 * dismissReason to button, so the close event sent by ShadowDismissListener reports that reason
 * instead of shadow.
 */
package com.ss.android.ugc.detail.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.DetailActionDialog;

public class ShareButtonListener implements DetailActionDialog.ActionDialogCallback {
    public static ChangeQuickRedirect patchRedirect;
    final ShortVideoShareHelper shareHelper;

    ShareButtonListener(ShortVideoShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onCallback() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20957, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20957, new Class[0], Void.TYPE);
        } else {
            this.shareHelper.dismissReason = "button";
        }
    }
}
