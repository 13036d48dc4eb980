/*
 * Receives the coin count posted by MoneyCheckTask and opens GuideDialog on the activity held in
 * LockPermissionGuide.activityRef, doing nothing if that activity is gone or finishing. When
 * shouldShowGuide still passes, the showing is counted both in memory and in the persisted
 * guide-times preference.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 显示红包领取界面
 */
public final class BonusDialogCallback implements LockPermissionGuide.MoneyCheckTask.MoneyCheckCallback {
    BonusDialogCallback() {
    }

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onResult(int coinCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(coinCount)}, this, quickRedirect, false, 17943, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(coinCount)}, this, quickRedirect, false, 17943, new Class[]{int.class}, Void.TYPE);
        } else {
            if (LockPermissionGuide.activityRef != null) {
                Activity context = LockPermissionGuide.activityRef.get();
                if (context != null && !context.isFinishing()) {
                    // The showing is counted only when the guide is still allowed, but the dialog
                    // below opens either way.
                    if (LockPermissionGuide.shouldShowGuide(context)) {
                        LockPermissionGuide.guideShowCount++;
                        int permissionGuideTimes = PermissionGuidePrefs.getInstance().getPermissionGuideTimes();
                        PermissionGuidePrefs.getInstance().setPermissionGuideTimes(permissionGuideTimes + 1);
                    }
                    // Saved for onPermissionDone and RedPacketCheckTask, which read it later; a
                    // value of 0 produces the no-money variant of the dialog.
                    LockPermissionGuide.pendingReward = coinCount;
                    LockPermissionGuide.GuideDialog startDialog = new LockPermissionGuide.GuideDialog(context, coinCount, new GuideDialogDismissHandler(this, context));
                    startDialog.show();
                }
            }
        }
    }
}
