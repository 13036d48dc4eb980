/*
 * Turns a swipe-back gesture on the video detail screen into a back navigation. It marks the
 * fragment as leaving by gesture, logs a back_gesture event tagged with the category name and
 * group id, then runs the fragment's back handling. Forward swipes are left unhandled.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class BackGestureListener implements SwipeOverlayFrameLayout.SwipeListener {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Fragment whose flag, context and back handling this listener drives.
	 */
	final VideoDetailFragment fragment;

	BackGestureListener(VideoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onSwipeBack() {
		// When PatchProxy reports a registered replacement implementation for this method, that
		// result is returned and the body below is skipped.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8428, new Class[0], Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8428, new Class[0], Boolean.TYPE)).booleanValue();
		} else {
			// Set before onBackPressed3 runs, so any read of this flag during that call already
			// sees true.
			this.fragment.isBackGesture = true;
			try {
				JSONObject params = new JSONObject();
				params.put("enter_from", this.fragment.getCategoryName());
				EventLogger2.onEvent(this.fragment.context, "detail", "back_gesture", this.fragment.groupId, 0L, params);
			} catch (JSONException e) {
				;
			}
			this.fragment.onBackPressed3();
			// Returning true reports the swipe as consumed.
			return true;
		}
	}
	
	@Override
	public boolean onSwipeForward() {
		// Forward swipes are not handled here.
		return false;
	}
}
