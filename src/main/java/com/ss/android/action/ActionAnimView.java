/*
 * Text view that plays one animation loaded from ActionResources.anim.action_anim.
 * restartAnimation shows the view and runs the animation from the start, and the onAnimationEnd
 * override hides the view when a run finishes. If loading fails in any constructor, the animation
 * stays null and restartAnimation does nothing.
 */
package com.ss.android.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @ClassName: ActionAnimView 
 * @Description: 动画的显示效果view
 */
public class ActionAnimView extends TextView {

	public static ChangeQuickRedirect changeQuickRedirect;
	private Animation animation;

	public ActionAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.animation = AnimationUtils.loadAnimation(context, ActionResources.anim.action_anim);
		} catch (Exception e) {
			animation = null;
		}
	}

	public ActionAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		try {
			this.animation = AnimationUtils.loadAnimation(context, ActionResources.anim.action_anim);
		} catch (Exception e) {
			animation = null;
		}
	}

    public ActionAnimView(Context context) {
        super(context);
        // Hides the view at once, so a view built from code stays invisible until restartAnimation
        // runs; the other two constructors leave visibility as inflated.
        onAnimationEnd();
        try {
            this.animation = AnimationUtils.loadAnimation(context, ActionResources.anim.action_anim);
        } catch (Exception e) {
            animation = null;
        }
    }

    public void restartAnimation() {
		// When PatchProxy.isSupport reports a redirect, the call goes to accessDispatch and the
		// body is skipped; both methods here use this guard.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4796, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4796, new Class[0], void.class);
			return;
		}
		if (animation != null) {
			// clearAnimation stops a run in progress and reset rewinds the animation, so a
			// repeated call starts again from the first frame; VISIBLE undoes the hiding done by
			// onAnimationEnd.
			clearAnimation();
			animation.reset();
			setVisibility(View.VISIBLE);
			startAnimation(animation);
		}
	}

	@Override
	public void onAnimationEnd() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4795, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4795, new Class[0], void.class);
			return;
		}
		setVisibility(View.INVISIBLE);
	}
}
