/*
 * Button handler for the old-style PushAlertDialog: it always dismisses the dialog first, then
 * acts on the button that was pressed.
 */
package com.ss.android.newmedia.message.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.message.MessageStats;

public final class ButtonDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final Intent intent;
	/**
	 * This is the push message id that createAlertDialog passes in as requestCode; it is used as
	 * the id in the close stat.
	 */
	final int requestCode;
	final Context context;

	ButtonDialogClickListener(Context context, Intent intent, int requestCode) {
		this.context = context;
		this.intent = intent;
		this.requestCode = requestCode;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 19447, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 19447, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
		} else {
			dialog.dismiss();
			// which is -2 (DialogInterface.BUTTON_NEGATIVE) for the negative button and -1
			// (BUTTON_POSITIVE) for the positive one, as sent by NegativeClickListener2 and
			// PositiveClickListener2. Any other value only dismisses.
			switch (which) {
				case -2:
					MessageStats.sendStat(this.context, "news_alert_close", this.requestCode, -1L, false);
					break;
				case -1:
					try {
						this.context.startActivity(this.intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
			}

		}
	}
	public static ChangeQuickRedirect quickRedirect;
}
