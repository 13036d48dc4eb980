/*
 * Delivers FeedShowTrigger's timeout: any message it handles, whatever its code, calls the owner's
 * runCallbackOnce unless PatchProxy dispatches to a patch.
 */
package com.ss.android.article.lite;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TriggerHandler extends Handler {

	public static ChangeQuickRedirect changeQuickRedirect;
	final FeedShowTrigger owner;

	TriggerHandler(FeedShowTrigger owner) {
		this.owner=owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if(PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 13967, new Class[]{Message.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 13967, new Class[]{Message.class}, Void.TYPE);
		}else {
			owner.runCallbackOnce();
		}
	}

}
