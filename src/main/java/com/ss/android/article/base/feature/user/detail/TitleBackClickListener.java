/*
 * Turns a click on a back control in the profile title bar into a back press on the host
 * ProfileHeaderController's activity.
 */
package com.ss.android.article.base.feature.user.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitleBackClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect redirect;
	final ProfileHeaderController host;

	TitleBackClickListener(ProfileHeaderController host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 11708, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 11708, new Class[]{View.class}, Void.TYPE);
			return;
		}
		// The activity is read at click time, and the click is ignored while it is null.
		if (host.activity != null) {
			host.activity.onBackPressed();
		}
	}

}
