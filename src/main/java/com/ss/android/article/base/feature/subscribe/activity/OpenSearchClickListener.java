/*
 * Forwards clicks on the activity's right title button to openSearch, which logs a "search" event
 * and starts the search activity.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenSearchClickListener implements View.OnClickListener{
	public static ChangeQuickRedirect patchRedirect;
	/**
	 * Set once by the package-private constructor, called from the activity's init.
	 */
	final EntryGroupListActivity activity;
	OpenSearchClickListener(EntryGroupListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 11083, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 11083, new Class[]{View.class}, Void.TYPE);
			return;
		}
		activity.openSearch();
	}
}
