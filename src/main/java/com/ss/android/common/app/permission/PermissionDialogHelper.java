package com.ss.android.common.app.permission;

import android.content.Context;

import com.ss.android.common.dialog.NightModeDialog;

/**
 * The dialog side of the permission requests.
 */
public class PermissionDialogHelper {
    /** Makes the dialog builders for the permission dialogs (rationale, go to settings). */
    public interface DialogBuilderProvider {
        NightModeDialog.Builder getDialogBuilder(Context context);
    }
}
