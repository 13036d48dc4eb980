/*
 * GuideDialog takes this listener and hands it to the click listener of its start button. When
 * that listener fires it, it opens the brand-specific permission guide screen from the activity
 * captured at construction.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 根据不同的手机进行不同的处理
 */
public class GuideDialogDismissHandler implements LockPermissionGuide.GuideDialog.GuideDialogDismissListener {
    public static ChangeQuickRedirect quickRedirect;
    final BonusDialogCallback owner;
    final Activity activity;

    GuideDialogDismissHandler(BonusDialogCallback owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17944, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17944, new Class[0], Void.TYPE);
        } else {
            // Does nothing on brands other than the two that startGuideActivity checks.
            LockPermissionGuide.startGuideActivity((Context) activity);
        }
    }
}
