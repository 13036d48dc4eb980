/*
 * Runnable that shows a PullRefreshSpacer's spacer again at its full spacerHeight. It cancels the
 * owner's spacerAnimator, if one exists, before resizing, so that animation stops changing the
 * spacer's height and cannot overwrite the size set here.
 */
package com.ss.android.article.base.ui;

import android.view.View;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissRunnable implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final PullRefreshSpacer owner;

    DismissRunnable(PullRefreshSpacer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12629, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12629, new Class[0], Void.TYPE);
            return;
        }
        if (this.owner.spacerAnimator != null) {
            this.owner.spacerAnimator.cancel();
        }
        ViewUtils.updateLayout(this.owner.spacerView, -3, this.owner.spacerHeight);
        ViewUtils.setViewVisibility(this.owner.spacerView, View.VISIBLE);
    }
}
