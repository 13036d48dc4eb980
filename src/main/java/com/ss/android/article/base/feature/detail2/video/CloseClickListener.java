/*
 * Click handler that closes the extend-link activity by finishing it, unless a registered
 * replacement implementation takes the click.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloseClickListener implements View.OnClickListener {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	final VideoExtendLinkActivity activity;

	CloseClickListener(VideoExtendLinkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// PatchProxy routes the click to a replacement implementation when one is registered; only
		// otherwise does finish run.
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8482, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 8482, new Class[]{View.class}, Void.TYPE);
		} else {
			this.activity.finish();
		}
	}
}
