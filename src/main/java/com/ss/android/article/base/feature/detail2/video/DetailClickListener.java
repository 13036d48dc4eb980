/*
 * Click handler that asks the video detail fragment to refresh its video list; the clicked view
 * itself is ignored.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailClickListener implements View.OnClickListener {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	final VideoDetailFragment fragment;

	DetailClickListener(VideoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// When a replacement implementation is registered, it handles the click and
		// refreshVideoList is not called.
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8429, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 8429, new Class[]{View.class}, Void.TYPE);
		} else {
			this.fragment.refreshVideoList();
		}
	}
}
