package com.ss.android.common.app.permission;

import android.content.Context;

import com.ss.android.common.dialog.NightModeDialog;

/**
 * Lets the app give {@link PermissionManager} the builder of its permission dialogs.
 */
public class PermissionHelper {
    public static void setDialogProvider(final PermissionDialogHelper.DialogBuilderProvider provider) {
        PermissionManager.setDialogFactory(provider == null ? null : new PermissionManager.DialogFactory() {
            @Override
            public NightModeDialog.Builder createBuilder(Context context) {
                return provider.getDialogBuilder(context);
            }
        });
    }
}
