/*
 * Dismiss listener set on the ConfirmDialog; its onDismiss body is empty.
 */
package com.ss.android.newmedia.message.dialog;

import android.content.DialogInterface;

public final class NoOpDismissListener implements DialogInterface.OnDismissListener {
	NoOpDismissListener() {
	}

	public void onDismiss(DialogInterface dialog) {
	}
}
