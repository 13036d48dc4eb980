package com.ss.android.common.app.permission;

/**
 * Second name of {@link PermissionResultAction}.
 */
public abstract class PermissionsResultListener extends PermissionResultAction {
}
