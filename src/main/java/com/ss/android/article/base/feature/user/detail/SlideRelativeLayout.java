/*
 * A RelativeLayout that lets its first child grow past its own height and claims touch streams it
 * can treat as vertical drags. onMeasure re-measures child 0 with an unspecified height bound, so
 * taller content keeps its full height. onTouchEvent accepts every DOWN, which keeps the rest of
 * the gesture coming to this view, and reports mostly vertical moves as handled.
 */
package com.ss.android.article.base.feature.user.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideRelativeLayout extends RelativeLayout {
	public static ChangeQuickRedirect redirect;
	public SlideRelativeLayout(Context context) {
		super(context);
	}

	public SlideRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, redirect, false, 11693, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, redirect, false, 11693, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (getChildCount() > 0) {
			View container = getChildAt(0);
			// Only the height mode changes: the size stays at the parent's height, but UNSPECIFIED
			// lets the child exceed it. Because this runs after super, it replaces child 0's first
			// measurement, while other children keep theirs.
			measureChild(container, widthMeasureSpec, MeasureSpec.makeMeasureSpec(
					MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED));
		}
	}

	/**
	 * The position of the previous event; despite the names, these are updated on every MOVE, not
	 * only on DOWN.
	 */
	float downX = 0, downY = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, 11694, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, 11694, new Class[]{MotionEvent.class}, Boolean.TYPE);
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// Returning true on DOWN is what makes the framework deliver the later events of the
			// gesture to this view.
			return true;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			break;

		case MotionEvent.ACTION_MOVE:
			float dX = Math.abs(downX - event.getX()), dY = Math.abs(downY - event.getY());
			downX = event.getX();
			downY = event.getY();
			// Uses the same vertical test as the activity: for example, dX 4 and dY 9 return true
			// here, while dX 9 and dY 4 fall through to RelativeLayout.
			if (dX == 0 || dY/dX > 1) {
				return true;
			}
			break;
		}
		// UP, CANCEL, horizontal moves and any other actions get RelativeLayout's handling.
		return super.onTouchEvent(event);
	}

}
