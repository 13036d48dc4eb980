/*
 * Keeps the fragment's extendLinkView top margin equal to the height of a given view after every
 * global layout, so the margin follows that view's size changes.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopMarginSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	final VideoDetailFragment fragment;
	/**
	 * View whose height is mirrored; the listener never removes itself, so each later layout
	 * rechecks it.
	 */
	final View view;

	TopMarginSyncListener(VideoDetailFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8471, new Class[0], Void.TYPE)) {
			// Layout params are set only when the values differ; setting them requests another
			// layout, and this equality check stops that from repeating.
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8471, new Class[0], Void.TYPE);
		} else if (this.view.getHeight() != ((ViewGroup.MarginLayoutParams)this.fragment.extendLinkView.getLayoutParams()).topMargin) {
			// Keep the link view's top margin equal to the observed view's height
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)this.fragment.extendLinkView.getLayoutParams();
			params.topMargin = this.view.getHeight();
			this.fragment.extendLinkView.setLayoutParams(params);
		}
	}
}
