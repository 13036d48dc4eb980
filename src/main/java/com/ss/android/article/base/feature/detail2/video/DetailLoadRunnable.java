/*
 * Tells the detail activity that the detail content is loaded and, if notJumpComment is set,
 * schedules the fragment's follow-up runnable once.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailLoadRunnable implements Runnable {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	final VideoDetailFragment fragment;

	DetailLoadRunnable(VideoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8434, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8434, new Class[0], Void.TYPE);
		} else {
			// With no detail activity, nothing runs and notJumpComment stays set for a later run.
			if (this.fragment.getDetailActivity() != null) {
				this.fragment.getDetailActivity().setDetailLoaded(true);
				if (this.fragment.notJumpComment) {
					// Cleared before scheduling so a repeated run does not schedule again.
					this.fragment.notJumpComment = false;
					this.fragment.scheduleRunnable();
				}
	
			}
		}
	}
}
