/*
 * Click handler for the confirm button of the privacy dialog built in
 * AbsSplashActivity.showPrivacyDialog; a click turns on MessageManager. Dismissal of that dialog
 * is handled separately by DialogStateListener.
 */
package com.ss.android.newmedia.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.message.MessageManager;

public class PrivacyAgreeListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AbsSplashActivity splashActivity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 18620, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 18620, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The button index is not checked, since showPrivacyDialog attaches this listener only
            // to the positive button.
            MessageManager.getInstance().setEnabled(true);
        }
    }

    PrivacyAgreeListener(AbsSplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
}
