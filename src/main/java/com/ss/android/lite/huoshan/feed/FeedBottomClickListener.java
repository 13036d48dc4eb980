/*
 * Forwards every click on the view it is attached to to its FeedBottomBinder's handleClick,
 * whichever view was clicked. The binder creates one instance, passing itself in.
 */
package com.ss.android.lite.huoshan.feed;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedBottomClickListener implements View.OnClickListener {

	public static ChangeQuickRedirect patchRedirect;
	final FeedBottomBinder owner;

	FeedBottomClickListener(FeedBottomBinder owner) {

		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		if (PatchProxy.isSupport(new Object[] {v}, this, patchRedirect, false, 17032, new Class[] {View.class},
						Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {v}, this, patchRedirect, false, 17032, new Class[] {View.class},
							Void.TYPE);
			return;
		}
		owner.handleClick();
	}
}
