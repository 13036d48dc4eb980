/*
 * Closes a related-content drawer on click: it pauses the drawer's helper, starts its hide
 * animation, makes the detail activity's toolbar visible again and logs a close event.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.common.event.EventLogger2;

public class DrawerCloseClickListener implements View.OnClickListener {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	final VideoDetailFragment fragment;
	/**
	 * Panel this listener closes, fixed at construction and independent of the fragment's current
	 * videoViewHolder.
	 */
	final RelatedPanelController drawer;

	DrawerCloseClickListener(VideoDetailFragment fragment, RelatedPanelController drawer) {
		this.fragment = fragment;
		this.drawer = drawer;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8432, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 8432, new Class[]{View.class}, Void.TYPE);
		} else {
			this.drawer.mHelper.onPause();
			this.drawer.startHideAnimation();
			// getDetailActivity is used without a null check, so the fragment must be attached to
			// its detail activity when the click arrives.
			ViewUtils.setViewVisibility(this.fragment.getDetailActivity().getToolBar(), View.VISIBLE);
			EventLogger2.onEvent(this.fragment.context, "video_slide_detail", "handle_close_drawer");
		}
	}
}
