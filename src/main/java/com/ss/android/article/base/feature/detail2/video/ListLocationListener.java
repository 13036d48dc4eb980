/*
 * Records the fragment's list bounds in window coordinates into locationArray, with index 0
 * holding the top y and index 1 holding top plus height. It unregisters itself after the first
 * layout where the list has positive height and keeps running on layouts where it does not.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListLocationListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	final VideoDetailFragment fragment;

	ListLocationListener(VideoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8431, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8431, new Class[0], Void.TYPE);
		} else {
			if (this.fragment.videoViewHolder != null && this.fragment.videoViewHolder.mListView != null) {
	
				// Allocated on first use and reused on later layouts.
				if (this.fragment.locationArray == null) {
					this.fragment.locationArray = new int[2];
				}
	
				// Record the list's top and bottom in window coordinates
				int[] location = new int[2];
				this.fragment.videoViewHolder.mListView.getLocationInWindow(location);
				this.fragment.locationArray[0] = location[1];
				// e.g. a top at y 200 with height 800 stores 200 and 1000.
				this.fragment.locationArray[1] = location[1] + this.fragment.videoViewHolder.mListView.getHeight();
				// A zero height, as before the list is measured, leaves the listener registered so
				// the next layout tries again.
				if (this.fragment.locationArray[0] < this.fragment.locationArray[1]) {
					this.fragment.videoViewHolder.mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
	
			}
		}
	}
}
