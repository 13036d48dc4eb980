/*
 * Receives the result of the READ_PHONE_STATE request started in AbsSplashActivity.onResume and
 * hands control back to that splash. Both grant and denial end in handlePermissionResult, which
 * reports the request and continues with initAndProceed; a grant first loads the device ID through
 * NewMediaApp.
 */
package com.ss.android.newmedia.activity;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.newmedia.NewMediaApp;

import java.util.List;

public class PermissionGrantHandler extends PermissionsResultAction {
    public static ChangeQuickRedirect patchRedirect;
    final AbsSplashActivity splashActivity;
    final Activity activity;
    /**
     * The permissions that were requested, passed on so reportPermissionRequest can tell whether
     * READ_PHONE_STATE was among them.
     */
    final List permissions;

    @Override
    public void onGranted() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18618, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18618, new Class[0], Void.TYPE);
        } else {
            ((NewMediaApp)activity.getApplication()).loadDeviceId();
            splashActivity.handlePermissionResult(activity, permissions,"onGranted");
        }
    }

    @Override
    public void onDenied(String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, this, patchRedirect, false, 18619, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{permission}, this, patchRedirect, false, 18619, new Class[]{String.class}, Void.TYPE);
        } else {
            // The denied permission appears only in the log message; the splash continues the same
            // way as after a grant.
            splashActivity.handlePermissionResult(activity, permissions, "onDenied: " + permission);
        }
    }

    PermissionGrantHandler(AbsSplashActivity splashActivity, Activity activity, List permissions) {
        this.splashActivity = splashActivity;
        this.activity = activity;
        this.permissions = permissions;
    }
}
