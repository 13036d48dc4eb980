/*
 * Hooks the SDK's activity-shown callback so that each time an activity is reported as shown,
 * LockPermissionGuide gets a chance to show its reward guide over it.
 */
package com.ss.android.lockscreen.wrapper;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.wrapper.guide.LockPermissionGuide;

public class GuideActivityListener implements LockScreen.ActivityListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LockScreenSDKWrapper wrapper;

    GuideActivityListener(LockScreenSDKWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * Whether a guide actually appears is decided inside LockPermissionGuide.tryShowRewardGuide;
     * this method adds no conditions of its own.
     */
    @Override
    public void onActivityShown(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 17899, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 17899, new Class[]{Activity.class}, Void.TYPE);
        } else {
            LockPermissionGuide.tryShowRewardGuide(activity);
        }
    }
}
