/*
 * Closes a ConfirmDialog when the view it is attached to is clicked. ConfirmDialog attaches it to
 * its close icon, and it does nothing but dismiss.
 */
package com.ss.android.account.customview.captcha;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    final ConfirmDialog dialog;

    DismissClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A PatchProxy replacement, when present, handles the click instead.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 4864, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 4864, new Class[]{View.class}, Void.TYPE);
            return;
        }
        dialog.dismiss();
    }
}
