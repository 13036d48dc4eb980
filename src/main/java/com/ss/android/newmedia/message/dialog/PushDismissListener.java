/*
 * Dismiss listener set on the old-style alert dialog; its onDismiss body is empty.
 */
package com.ss.android.newmedia.message.dialog;

import android.content.DialogInterface;

public final class PushDismissListener implements DialogInterface.OnDismissListener {
	PushDismissListener() {
	}

	public void onDismiss(DialogInterface dialog) {
	}
}
