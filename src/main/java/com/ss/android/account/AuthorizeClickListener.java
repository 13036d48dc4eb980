/*
 * Dialog button handler that closes the dialog and, if the owning SpipeData has a pending tip
 * platform, opens AuthorizeActivity with that platform's name as the "platform" extra. It then
 * clears the pending platform on every path, so each tip is acted on at most once.
 */
package com.ss.android.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.activity.AuthorizeActivity;

class AuthorizeClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Context context;
    final SpipeData owner;

    AuthorizeClickListener(SpipeData spipeData, Context context) {
        this.owner = spipeData;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 4664, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 4664, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dialogInterface.dismiss();
        if (this.owner.mTipPlatform != null) {
            // The intent is built on the owner's app context but is started from the context given
            // at construction.
            Intent intent = new Intent(this.owner.mAppContext, AuthorizeActivity.class);
            intent.putExtra("platform", this.owner.mTipPlatform.mName);
            this.context.startActivity(intent);
        }
        // Cleared even when it was already null, so a repeated click finds nothing pending and
        // opens no activity.
        this.owner.mTipPlatform = null;
    }
}
