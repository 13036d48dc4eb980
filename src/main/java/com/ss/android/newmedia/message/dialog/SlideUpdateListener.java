/*
 * Update listener for a FloatDialog animation: on each frame it passes the animator's current
 * value to dialog.applyScale.
 */
package com.ss.android.newmedia.message.dialog;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final FloatDialog dialog;

	SlideUpdateListener(FloatDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onAnimationUpdate(ValueAnimator animation) {
		if (PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, 19436, new Class[]{ValueAnimator.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, 19436, new Class[]{ValueAnimator.class}, Void.TYPE);
		} else {
			// The value must be a Float, as from ValueAnimator.ofFloat, or the cast throws
			// ClassCastException. The int cast truncates, so 12.7 becomes 12.
			float value = ((Float) animation.getAnimatedValue()).floatValue();
			dialog.applyScale((int) value);
		}
	}
	public static ChangeQuickRedirect quickRedirect;
}
