/*
 * Passes permission results from the app's PermissionsManager on to a polaris
 * PermissionResultListener. PolarisDependAdapter.requestPermissions wraps the caller's listener in
 * this class, and onGranted or onDenied then calls through to that listener.
 */
package com.ss.android.polaris.adapter;

import com.bytedance.polaris.depend.PermissionResultListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionsResultAction;

public class PermissionCallbackAdapter extends PermissionsResultAction {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The listener that receives forwarded results. It may be null, and then each result is
     * dropped without error.
     */
    final PermissionResultListener callback;
    final PolarisDependAdapter adapter;

    PermissionCallbackAdapter(PolarisDependAdapter adapter, PermissionResultListener callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onGranted() {
        // If a patch in quickRedirect supports this method, PatchProxy runs it instead of the
        // body. Otherwise the grant goes to callback, if one was given.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19897, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19897, new Class[0], Void.TYPE);
        } else if (this.callback != null) {
            this.callback.onGranted();
        }
    }

    @Override
    public void onDenied(String doNotAskAgainPermission) {
        if (PatchProxy.isSupport(new Object[]{doNotAskAgainPermission}, this, quickRedirect, false, 19898, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{doNotAskAgainPermission}, this, quickRedirect, false, 19898, new Class[]{String.class}, Void.TYPE);
        } else if (this.callback != null) {
            // The permission string from the manager is passed on unchanged.
            this.callback.onDenied(doNotAskAgainPermission);
        }
    }
}
