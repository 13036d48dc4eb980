/*
 * Turns fling gestures seen by NativeProfileActivity into vertical scroll flings on its
 * ProfileFragment. The activity feeds each event it dispatches, once onCreate has built the
 * detector, to a GestureDetector made with this listener, so onFling runs inside
 * dispatchTouchEvent before the view tree sees the event.
 */
package com.ss.android.article.base.feature.user.detail;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlingListener extends GestureDetector.SimpleOnGestureListener {
	public static ChangeQuickRedirect redirect;
	final NativeProfileActivity activity;

	FlingListener(NativeProfileActivity activity) {
		this.activity = activity;
	}

	/**
	 * 将纵向的快速滑动交给ProfileFragment处理
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (PatchProxy.isSupport(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, redirect, false, 11592, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, redirect, false, 11592, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
		}
		if (activity.profileFragment != null) {
			// The vertical velocity is negated and truncated to int, e.g. 1500.7 px/s becomes
			// -1500; the horizontal velocity is dropped.
			activity.profileFragment.onTouchFling((int) -velocityY, e2);
			return true;
		}

		// Without a fragment the fling is reported as unhandled.
		return false;
	}
}
