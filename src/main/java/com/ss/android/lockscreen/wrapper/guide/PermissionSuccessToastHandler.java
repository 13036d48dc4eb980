/*
 * Final step of onPermissionSuccess. When the stored activity is alive it shows the success toast,
 * including the pendingReward amount only if that amount is positive and the server accepted the
 * claim. It then ends the flow by clearing pendingReward and activityRef.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PermissionSuccessToastHandler implements LockPermissionGuide.RedPacketCheckTask.RedPacketCheckCallback {
    PermissionSuccessToastHandler() {
    }

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onResult(boolean rewarded) {
        if (PatchProxy.isSupport(new Object[]{new Byte(rewarded ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17947, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(rewarded ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17947, new Class[]{boolean.class}, Void.TYPE);
        } else if (LockPermissionGuide.activityRef != null) {
            Activity context = LockPermissionGuide.activityRef.get();
            if (context != null && !context.isFinishing()) {
                // Example: pendingReward 500 with rewarded true shows the 500-coin text; rewarded
                // false or pendingReward 0 shows the plain enabled text.
                if (LockPermissionGuide.pendingReward > 0 && rewarded) {
                    LockPermissionGuide.showRewardToast(context, LockPermissionGuide.pendingReward);
                } else {
                    LockPermissionGuide.showRewardToast(context, 0);
                }
                LockPermissionGuide.pendingReward = 0;
                LockPermissionGuide.activityRef = null;
            }
        }
    }
}
