/*
 * Show listener set on the old-style alert dialog; its onShow body is empty.
 */
package com.ss.android.newmedia.message.dialog;

import android.content.DialogInterface;

public final class PushShowListener implements DialogInterface.OnShowListener {
	PushShowListener() {
	}

	public void onShow(DialogInterface dialog) {
	}
}
