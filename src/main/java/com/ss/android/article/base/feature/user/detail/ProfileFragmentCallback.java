/*
 * Binds an event callback to a ProfileFragment and sets the fragment's isFirstSelect flag when the
 * first callback argument is a NativeProfileActivity; the method's own body returns null.
 */
package com.ss.android.article.base.feature.user.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.callback.EventListener;

public class ProfileFragmentCallback implements EventListener {
	public static ChangeQuickRedirect redirect;
	final ProfileFragment profileFragment;

	ProfileFragmentCallback(ProfileFragment profileFragment) {
		this.profileFragment = profileFragment;
	}

	/**
	 * 第一个参数为NativeProfileActivity时标记isFirstSelect
	 */
	@Override
	public Object onCallback(Object... param) {
		if (PatchProxy.isSupport(new Object[]{param}, this, redirect, false, 11639, new Class[]{Object[].class}, Object.class)) {
			return PatchProxy.accessDispatch(new Object[]{param}, this, redirect, false, 11639, new Class[]{Object[].class}, Object.class);
		}
		// Only the first argument is inspected; any other type leaves the flag as it is, and
		// nothing here clears it.
		if (param[0] instanceof NativeProfileActivity) {
			profileFragment.isFirstSelect = true;
		}
		return null;
	}
}
