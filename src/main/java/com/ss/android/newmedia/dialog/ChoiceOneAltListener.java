/*
 * Dialog button handler that reports choice 1, the same index ChoiceIndexOneListener reports, to
 * its AlertItem along with the stored context.
 */
package com.ss.android.newmedia.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChoiceOneAltListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final Context context;
    final AlertItem alertItem;

    ChoiceOneAltListener(AlertItem alertItem, Context context) {
        this.alertItem = alertItem;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19566, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19566, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The which argument is ignored, so a different button wired to this listener still
        // reports 1; the dialog itself is not touched.
        this.alertItem.onChoice(this.context, 1);
    }
}
