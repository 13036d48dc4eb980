/*
 * Close-button handler for the floating push banner: it dismisses the FloatDialog and logs
 * news_alert_close with value 2, the value every floating-banner stat in this package uses.
 */
package com.ss.android.newmedia.message.dialog;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.message.MessageStats;
import com.ss.android.newmedia.message.PushMessage;

public final class CloseClickListener implements View.OnClickListener {
	final PushMessage pushMessage;
	final FloatDialog dialog;
	final Context context;

	CloseClickListener(FloatDialog dialog, Context context, PushMessage pushMessage) {
		this.dialog = dialog;
		this.context = context;
		this.pushMessage = pushMessage;
	}

	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 19442, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 19442, new Class[]{View.class}, Void.TYPE);
		} else {
			// Passes true here, while OpenClickListener passes false. FloatDialog interprets the
			// flag. The dismissal happens before the stat is sent.
			this.dialog.dismiss(true);
			MessageStats.sendStat(this.context, "news_alert_close", this.pushMessage.msgId, 2L, false);
		}
	}
	public static ChangeQuickRedirect quickRedirect;
}
