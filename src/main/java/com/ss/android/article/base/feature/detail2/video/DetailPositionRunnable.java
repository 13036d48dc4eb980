/*
 * Passes the fragment's fullScreenFlag, which DetailScrollListener sets once rows past the list
 * headers are visible, to the detail activity as its scrolled-past-header state.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailPositionRunnable implements Runnable {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	final VideoDetailFragment fragment;

	DetailPositionRunnable(VideoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8439, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8439, new Class[0], Void.TYPE);
		} else {
			// Does nothing when the fragment is not attached to a detail activity.
			if (this.fragment.getDetailActivity() != null) {
				this.fragment.getDetailActivity().setListScrolledPastHeader(this.fragment.fullScreenFlag);
			}
	
		}
	}
}
