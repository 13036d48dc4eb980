/*
 * Cleans up once an animation ends. If the fragment had auto-paused, it shows the detail
 * activity's bottom bar again, then it detaches the comment child fragment and drops the
 * fragment's reference to it.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.SimpleAnimationListener;

public class ChildFragmentRemover extends SimpleAnimationListener {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	final VideoDetailFragment fragment;

	ChildFragmentRemover(VideoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A registered replacement implementation takes the call instead when PatchProxy reports
		// one.
		if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 8472, new Class[]{Animation.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 8472, new Class[]{Animation.class}, Void.TYPE);
		} else {
			super.onAnimationEnd(animation);
			if (this.fragment.hasAutoPaused) {
				// Cleared here so the bottom bar is restored only once for each auto-pause.
				this.fragment.hasAutoPaused = false;
				this.fragment.getDetailActivity().setBottomBarVisible(true);
			}
	
			if (this.fragment.commentHelper != null) {
				try {
					// commitAllowingStateLoss lets the removal proceed even after state is saved;
					// any other throwable is printed and swallowed.
					this.fragment.getChildFragmentManager().beginTransaction().remove(this.fragment.commentHelper).commitAllowingStateLoss();
				} catch (Throwable e) {
					e.printStackTrace();
				}
	
				// Cleared even when the removal threw, so later calls see no comment fragment and
				// skip this block.
				this.fragment.commentHelper = null;
			}
		}
	}
}
