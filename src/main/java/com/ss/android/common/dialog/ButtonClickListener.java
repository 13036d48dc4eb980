/*
 * Routes a click on one of the dialog's three buttons. It copies the Message stored on the
 * DialogController for the clicked button and sends it, then asks the controller's handler to
 * handle message code 1 with the dialog. Message.obtain makes a fresh copy on each click, so the
 * stored message is never sent itself and stays available for later clicks.
 */
package com.ss.android.common.dialog;

import android.os.Message;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ButtonClickListener implements View.OnClickListener {
      public static ChangeQuickRedirect patchRedirect;
      final DialogController dialogController;
    ButtonClickListener(DialogController dialogController) {
        this.dialogController = dialogController;
    }

    @Override
    public void onClick(View v) {
        // When Robust has a patch loaded for onClick, the patched code runs instead and the rest
        // of the body is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 14630, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 14630, new Class[]{View.class}, Void.TYPE);
            return;
        }
        Message m = null;
        // A button with no stored message sends nothing here but still reaches the final handler
        // step below.
        if (v == this.dialogController.positiveButton && this.dialogController.positiveMessage != null) {
            m = Message.obtain(this.dialogController.positiveMessage);
        } else if (v == this.dialogController.negativeButton && this.dialogController.negativeMessage != null) {
            m = Message.obtain(this.dialogController.negativeMessage);
        } else if (v == this.dialogController.neutralButton && this.dialogController.neutralMessage != null) {
            m = Message.obtain(this.dialogController.neutralMessage);
        }
        if (m != null) {
            m.sendToTarget();
        }
        // Runs for every click, whether or not a button message was sent; what code 1 does is
        // decided by the controller's handler.
        this.dialogController.handler.obtainMessage(1, this.dialogController.dialog).sendToTarget();
    }
}
