/*
 * Middle step of the tryShowRewardGuide path. It takes the coin amount from MoneyCheckTask and,
 * while the activity is alive, stores it in pendingReward. It then claims the amount through
 * RedPacketCheckTask and passes the same amount to RedPacketCheckResultHandler for the final
 * toast.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MoneyResultHandler implements LockPermissionGuide.MoneyCheckTask.MoneyCheckCallback {
    MoneyResultHandler() {
    }

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onResult(int coinCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(coinCount)}, this, quickRedirect, false, 17945, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(coinCount)}, this, quickRedirect, false, 17945, new Class[]{int.class}, Void.TYPE);
        } else if (LockPermissionGuide.activityRef != null) {
            Activity context = LockPermissionGuide.activityRef.get();
            if (context != null && !context.isFinishing()) {
                // Must come before the task starts, because RedPacketCheckTask reads pendingReward
                // to decide whether to call the server.
                LockPermissionGuide.pendingReward = coinCount;
                new LockPermissionGuide.RedPacketCheckTask(new RedPacketCheckResultHandler(this, coinCount)).start();
            }
        }
    }
}
