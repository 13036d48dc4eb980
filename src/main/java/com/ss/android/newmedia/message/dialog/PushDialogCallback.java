/*
 * Receives show and dismiss events from the floating banner that
 * MessageDialogHelper.createPushDialog builds, and turns two kinds of dismissal into stats; onShow
 * has an empty body.
 */
package com.ss.android.newmedia.message.dialog;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.message.MessageStats;
import com.ss.android.newmedia.message.PushMessage;

public final class PushDialogCallback implements FloatDialog.DialogListener {
	final PushMessage pushMessage;
	final Activity activity;
	final Context context;

	PushDialogCallback(Context context, PushMessage pushMessage, Activity activity) {
		this.context = context;
		this.pushMessage = pushMessage;
		this.activity = activity;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onDismiss(boolean autoDismissed, boolean panDismissed) {
		if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (autoDismissed ? 1 : 0)), Byte.valueOf((byte) (panDismissed ? 1 : 0))}, this, quickRedirect, false, 19444, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (autoDismissed ? 1 : 0)), Byte.valueOf((byte) (panDismissed ? 1 : 0))}, this, quickRedirect, false, 19444, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
		} else {
			if (autoDismissed) {
				MessageStats.sendStat(this.context, "news_alert_auto_dismiss", this.pushMessage.msgId, 2L, false);
				// The message is marked as dismissed before sendPushStat, which gets the updated
				// message together with the activity and the app data.
				this.pushMessage.hasDismissed = true;
				MessageStats.sendPushStat(this.activity, BaseAppData.getInstance3(), this.pushMessage);
			} else if (panDismissed) {
				MessageStats.sendStat(this.context, "news_alert_pan_dismiss", this.pushMessage.msgId, 2L, false);
			}

		}
	}
	public static ChangeQuickRedirect quickRedirect;
}
