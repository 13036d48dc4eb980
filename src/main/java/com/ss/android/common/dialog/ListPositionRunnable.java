/*
 * A Runnable that refreshes the top and bottom scroll indicators from the controller's scrollView
 * by calling DialogController.updateScrollIndicators. The scrollView field is read when run
 * executes, not when the runnable is built, so the call uses whatever view the controller holds at
 * that moment.
 */
package com.ss.android.common.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListPositionRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final DialogController dialogController;
    final View topView;
    final View bottomView;

    ListPositionRunnable(DialogController dialogController, View topView, View bottomView) {
        this.dialogController = dialogController;
        this.topView = topView;
        this.bottomView = bottomView;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14634, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14634, new Class[0], Void.TYPE);
        } else {
            DialogController.updateScrollIndicators(this.dialogController.scrollView, this.topView, this.bottomView);
        }
    }
}
