/*
 * Checkbox listener for the dialog's reselect option. Each change shows a toast and writes the new
 * state into AppLogVerifyDialog.reselectChecked, which onCreate later uses to restore the
 * checkbox; nothing here reacts to the flag right away.
 */
package com.ss.android.module.verify_applog;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReselectCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect quickRedirect;
    final AppLogVerifyDialog dialog;

    ReselectCheckListener(AppLogVerifyDialog appLogVerifyDialog) {
        this.dialog = appLogVerifyDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 18258, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 18258, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Toast.makeText(this.dialog.context, "重新选择需求后生效~", Toast.LENGTH_SHORT).show();
        // Static field, so the value survives this dialog and is read by any later dialog
        // instance.
        AppLogVerifyDialog.reselectChecked = isChecked;
    }
}
