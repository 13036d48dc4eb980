/*
 * Supplies PermissionDialogHelper with NightModeDialog builders that are themed through
 * ThemeDialogs.
 */
package com.ss.android.newmedia;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionDialogHelper;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.theme.ThemeDialogs;

/**
 * 为权限弹框提供对话框构建器
 */
public class PermissionDialogProvider implements PermissionDialogHelper.DialogBuilderProvider {

    public static ChangeQuickRedirect patchRedirect;
    final NewMediaApp owner;

    PermissionDialogProvider(NewMediaApp app) {
        owner = app;
    }

    @Override
    public NightModeDialog.Builder getDialogBuilder(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 18584, new Class[]{Context.class}, NightModeDialog.Builder.class)) {
            return (NightModeDialog.Builder) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 18584, new Class[]{Context.class}, NightModeDialog.Builder.class);
        }
        // The stored owner is not used, so the builder depends only on the given context and on
        // ThemeDialogs.
        return ThemeDialogs.createDialogBuilder(context);
    }
}
