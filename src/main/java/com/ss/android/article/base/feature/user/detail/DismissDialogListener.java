/*
 * Closes the dialog whose button was pressed; UserProfileActions attaches it as the positive
 * button of its certify-limit dialog, so pressing that button only dismisses the prompt.
 */
package com.ss.android.article.base.feature.user.detail;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 点击关闭Dialog
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {
	public static ChangeQuickRedirect redirect;
	final UserProfileActions actions;

	DismissDialogListener(UserProfileActions actions) {
		this.actions = actions;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// When PatchProxy reports a handler for this method id through redirect, the call is
		// dispatched there and the dismiss below is skipped.
		if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirect, false, 11583, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, redirect, false, 11583, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
			return;
		}
		// A null dialog is ignored rather than dereferenced.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
