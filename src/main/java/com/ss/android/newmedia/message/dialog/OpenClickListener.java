/*
 * Open-button handler for the floating push banner. It dismisses the FloatDialog with
 * dismiss(false), logs news_alert_click with value 2, then starts the message's intent.
 */
package com.ss.android.newmedia.message.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.message.MessageStats;
import com.ss.android.newmedia.message.PushMessage;

public final class OpenClickListener implements View.OnClickListener {
	final Intent intent;
	final PushMessage pushMessage;
	final FloatDialog dialog;
	final Context context;

	OpenClickListener(FloatDialog dialog, Context context, PushMessage pushMessage, Intent intent) {
		this.dialog = dialog;
		this.context = context;
		this.pushMessage = pushMessage;
		this.intent = intent;
	}

	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 19443, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 19443, new Class[]{View.class}, Void.TYPE);
		} else {
			this.dialog.dismiss(false);
			MessageStats.sendStat(this.context, "news_alert_click", this.pushMessage.msgId, 2L, false);
			// This startActivity call has no try/catch, unlike those in ButtonActionListener and
			// ButtonDialogClickListener. An exception here, such as no activity matching the
			// intent, passes to the view's click dispatch.
			this.context.startActivity(this.intent);
		}
	}
	public static ChangeQuickRedirect quickRedirect;
}
