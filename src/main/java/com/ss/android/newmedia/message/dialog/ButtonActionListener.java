/*
 * Handles the two buttons of the ConfirmDialog built by MessageDialogHelper.createConfirmDialog.
 * The action button logs news_alert_click with value 1 and then starts the message's intent. The
 * close button logs news_alert_close with value 1.
 */
package com.ss.android.newmedia.message.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.message.MessageStats;
import com.ss.android.newmedia.message.PushMessage;

public final class ButtonActionListener implements MessageDialogHelper.ButtonClickListener {
	final PushMessage pushMessage;
	final Context context;
	final Intent intent;

	ButtonActionListener(Context context, PushMessage pushMessage, Intent intent) {
		this.context = context;
		this.pushMessage = pushMessage;
		this.intent = intent;
	}

	@Override
	public void onActionClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 19445, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 19445, new Class[]{View.class}, Void.TYPE);
		} else {
			try {
				// The stat is sent before startActivity, so the click is counted even if starting
				// the activity fails. Any exception from either call is caught and printed, not
				// passed on.
				MessageStats.sendStat(this.context, "news_alert_click", this.pushMessage.msgId, 1L, false);
				this.context.startActivity(this.intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onCloseClick(View v) {
		// When PatchProxy reports a patch for this method, the call goes to that patch and the
		// body below is skipped.
		if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 19446, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 19446, new Class[]{View.class}, Void.TYPE);
		} else {
			MessageStats.sendStat(this.context, "news_alert_close", this.pushMessage.msgId, 1L, false);
		}
	}
	public static ChangeQuickRedirect quickRedirect;
}
