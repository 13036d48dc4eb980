/*
 * Dialog button handler that reports the fixed choice 2 to its AlertItem along with the stored
 * context.
 */
package com.ss.android.newmedia.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChoiceIndexTwoListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final Context context;
    final AlertItem alertItem;

    ChoiceIndexTwoListener(AlertItem alertItem, Context context) {
        this.alertItem = alertItem;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19565, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19565, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The which argument is ignored, so the reported index depends only on the listener class;
        // the dialog is neither read nor closed here, and any closing is left to the dialog.
        this.alertItem.onChoice(this.context, 2);
    }
}
