/*
 * Listener for a FloatDialog animation. It calls dialog.removeView(false, true) both when the
 * animation ends and when it is cancelled, so the view is removed whichever way the animation
 * stops.
 */
package com.ss.android.newmedia.message.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissAnimatorListener extends AnimatorListenerAdapter {
	final FloatDialog dialog;

	DismissAnimatorListener(FloatDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onAnimationCancel(Animator animation) {
		if (PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, 19434, new Class[]{Animator.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, 19434, new Class[]{Animator.class}, Void.TYPE);
		} else {
			super.onAnimationCancel(animation);
			// Android follows onAnimationCancel with onAnimationEnd, so a cancelled animation
			// reaches removeView(false, true) twice: once here and once in onAnimationEnd.
			dialog.removeView(false, true);
		}
	}

	public void onAnimationEnd(Animator animation) {
		if (PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, 19435, new Class[]{Animator.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, 19435, new Class[]{Animator.class}, Void.TYPE);
		} else {
			super.onAnimationEnd(animation);
			dialog.removeView(false, true);
		}
	}
	public static ChangeQuickRedirect quickRedirect;
}
