/*
 * Dialog button handler that dismisses the dialog, stamps the owner's pending tip platform with
 * the current time in mNotTipExpiredTime, and then clears the pending platform.
 */
package com.ss.android.account;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

class NotTipClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SpipeData owner;

    NotTipClickListener(SpipeData spipeData) {
        this.owner = spipeData;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 4665, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 4665, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dialogInterface.dismiss();
        if (this.owner.mTipPlatform != null) {
            // Wall-clock milliseconds from System.currentTimeMillis, so changing the device clock
            // shifts the stored value.
            this.owner.mTipPlatform.mNotTipExpiredTime = System.currentTimeMillis();
        }
        // Cleared after the stamp, never before; clearing first would make the null check above
        // skip the timestamp.
        this.owner.mTipPlatform = null;
    }
}
