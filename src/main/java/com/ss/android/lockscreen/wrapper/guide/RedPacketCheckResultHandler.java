/*
 * Final step of the tryShowRewardGuide path. It calls showGainToast on the stored activity with
 * the amount captured when MoneyResultHandler created it, then clears pendingReward and
 * activityRef. Results that arrive after the activity is gone or finishing are dropped and leave
 * that state untouched.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedPacketCheckResultHandler implements LockPermissionGuide.RedPacketCheckTask.RedPacketCheckCallback {
    final MoneyResultHandler owner;
    final int reward;

    RedPacketCheckResultHandler(MoneyResultHandler owner, int reward) {
        this.owner = owner;
        this.reward = reward;
    }

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onResult(boolean rewarded) {
        if (PatchProxy.isSupport(new Object[]{new Byte(rewarded ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17946, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(rewarded ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17946, new Class[]{boolean.class}, Void.TYPE);
        } else if (LockPermissionGuide.activityRef != null) {
            Activity context = LockPermissionGuide.activityRef.get();
            if (context != null && !context.isFinishing()) {
                // Uses the captured reward rather than pendingReward, so a later flow that
                // overwrites pendingReward does not change the amount shown. Reward 500 with
                // rewarded true shows 500; any other combination shows the plain text.
                if (reward > 0 && rewarded) {
                    LockPermissionGuide.showGainToast(context, reward);
                } else {
                    LockPermissionGuide.showGainToast(context, 0);
                }
                LockPermissionGuide.pendingReward = 0;
                LockPermissionGuide.activityRef = null;
            }
        }
    }
}
