/*
 * Click handler for the rationale dialog's positive button. It opens the system app-details
 * settings screen for this package, where the user can grant permissions that can no longer be
 * requested through a prompt. It then forwards the click to the wrapped listener, if one was
 * given.
 */
package com.ss.android.common.app.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect redirector;
    final Activity activity;
    final DialogInterface.OnClickListener listener;

    PermissionSettingsListener(Activity activity, DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}
                , this, redirector, false, 14208, new Class[]{
                DialogInterface.class, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, Integer.valueOf(which)}, this, redirector,
                    false, 14208, new Class[]{DialogInterface.class, Integer.TYPE}, void.class);
        } else {
            try {
                // A "package:" URI selects this app's own details page within the settings screen.
                Uri uri = Uri.parse("package:" + this.activity.getPackageName());
                Intent detailIntent = new Intent(
                        "android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                // Each step has its own catch, so a settings screen that fails to open still lets
                // the wrapped listener run.
                this.activity.startActivity(detailIntent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                if (this.listener != null) {
                    // A null listener only skips this forwarding; the settings screen has already
                    // been opened.
                    this.listener.onClick(dialog, which);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
