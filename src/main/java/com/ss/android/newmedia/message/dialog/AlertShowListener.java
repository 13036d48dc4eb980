/*
 * Show listener attached to the old-style alert dialog; its onShow body is empty.
 */
package com.ss.android.newmedia.message.dialog;

import android.content.DialogInterface;

public final class AlertShowListener implements DialogInterface.OnShowListener {
	AlertShowListener() {
	}

	public void onShow(DialogInterface dialog) {
	}
}
