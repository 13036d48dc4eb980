/*
 * Turns a click on a back control in the profile header into a back press on the host
 * ProfileHeaderController's activity.
 */
package com.ss.android.article.base.feature.user.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HeaderBackClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect redirect;
	final ProfileHeaderController host;

	HeaderBackClickListener(ProfileHeaderController host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 11707, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 11707, new Class[]{View.class}, Void.TYPE);
			return;
		}
		// The activity is read at click time, and a null activity makes the click do nothing.
		if (host.activity != null) {
			host.activity.onBackPressed();
		}
	}
}
