/*
 * Positive-button handler for PushAlertDialog. It forwards the click to the dialog's clickListener
 * as which = -1 (DialogInterface.BUTTON_POSITIVE) when a listener is set.
 * ButtonDialogClickListener then dismisses the dialog and starts the message's intent.
 */
package com.ss.android.newmedia.message.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PositiveClickListener2 implements View.OnClickListener {
	final MessageDialogHelper.PushAlertDialog dialog;

	PositiveClickListener2(MessageDialogHelper.PushAlertDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 19450, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 19450, new Class[]{View.class}, Void.TYPE);
		} else {
			if (this.dialog.clickListener != null) {
				this.dialog.clickListener.onClick(this.dialog, -1);
			}

		}
	}
	public static ChangeQuickRedirect quickRedirect;
}
