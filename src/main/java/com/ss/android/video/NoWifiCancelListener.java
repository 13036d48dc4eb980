/*
 * Reports the cancel button of the no-Wi-Fi dialog to the host callback's handleNoWifiCancelClick.
 * No setting is changed here, and without a callback the click has no effect.
 */
package com.ss.android.video;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A DialogInterface listener, so it receives the dialog and the button index; both are ignored in
 * the body.
 */
public class NoWifiCancelListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect redirectTarget;
    final MediaViewLayout host;

    NoWifiCancelListener(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirectTarget, false, 22566, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, redirectTarget, false, 22566, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            if (host.hasCallback()) {
                host.callback.handleNoWifiCancelClick();
            }
        }
    }
}
