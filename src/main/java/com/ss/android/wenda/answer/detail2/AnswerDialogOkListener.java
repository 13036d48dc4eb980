/*
 * Dialog button handler that sets the host app's image loading mode to 1 whenever it is clicked.
 * This happens unless a PatchProxy redirect takes the call.
 */
package com.ss.android.wenda.answer.detail2;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnswerDialogOkListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AnswerDetailFragment host;

    AnswerDialogOkListener(AnswerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 23679, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 23679, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The which argument is never checked, so every button wired to this listener has the
            // same effect.
            host.app.setLoadImageMode(1);
        }
    }
}
