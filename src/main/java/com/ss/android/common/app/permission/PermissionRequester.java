package com.ss.android.common.app.permission;

/**
 * The name some callers use for PermissionManager; it hands out that manager's single instance.
 */
public final class PermissionRequester {
    private PermissionRequester() {
    }

    public static PermissionManager getInstance() {
        return PermissionManager.getInstance();
    }
}
