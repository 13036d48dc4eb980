/*
 * Handles clicks on the star-chart entry of a ProfileFragment by passing the URL of the profile's
 * star chart, together with the fragment's activity, to AppUtil.isSchemeSupported and ignoring the
 * boolean it returns.
 */
package com.ss.android.article.base.feature.user.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.util.AppUtil;

public class StarChartClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect redirect;
	final ProfileFragment profileFragment;

	StarChartClickListener(ProfileFragment profileFragment) {
		this.profileFragment = profileFragment;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 11641, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 11641, new Class[]{View.class}, Void.TYPE);
			return;
		}
		// profileInfo and its star chart are read at click time, so the click uses whatever model
		// the fragment holds then.
		AppUtil.isSchemeSupported(profileFragment.getActivity(), profileFragment.profileInfo.getStarChart().getUrl());
	}
}
