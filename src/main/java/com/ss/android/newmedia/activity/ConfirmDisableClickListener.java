/*
 * Dialog button handler that switches off the MessageManager singleton when pressed, whatever
 * button index arrives in which.
 */
package com.ss.android.newmedia.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.message.MessageManager;

public class ConfirmDisableClickListener implements DialogInterface.OnClickListener {
    final AbsSplashActivity activity;

    ConfirmDisableClickListener(AbsSplashActivity activity) {
        this.activity = activity;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The int is boxed so the patch dispatcher gets an Object array; when a patch handles the
        // call it returns early and MessageManager is left as it was.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 18621, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 18621, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A boxed false is passed, and every button index leads here.
        MessageManager.getInstance().setEnabled(Boolean.valueOf(false));
    }

}
