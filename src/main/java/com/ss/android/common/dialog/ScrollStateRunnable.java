/*
 * A Runnable that refreshes the top and bottom scroll indicators from the controller's listView by
 * calling DialogController.updateScrollIndicators. The listView field is read when run executes,
 * so the call uses whatever list the controller holds at that moment.
 */
package com.ss.android.common.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollStateRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final DialogController dialogController;
    final View topView;
    final View bottomView;

    ScrollStateRunnable(DialogController dialogController, View topView, View bottomView) {
        this.dialogController = dialogController;
        this.topView = topView;
        this.bottomView = bottomView;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14632, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14632, new Class[0], Void.TYPE);
        } else {
            DialogController.updateScrollIndicators(this.dialogController.listView, this.topView, this.bottomView);
        }
    }
}
