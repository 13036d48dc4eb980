/*
 * Slides the drawer by animating its translationY: a ValueAnimator runs from the current position
 * to expandedOffset to open, or to the view's height to close. Each frame is reported to the
 * scroll listener; when an animation ends, the opened flag is set and the open, end and close
 * callbacks fire. Call setExpandedOffset before animateOpen, since an unset offset of 0 opens the
 * drawer flush with its top. onTouchEvent reads the same opened flag and offset to close the
 * drawer on a tap above the content.
 */
package com.ss.android.account.customview.slidingdrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A panel that slides up from the bottom of its parent (open) and back down out of sight (closed).
 * Open, it stops expandedOffset pixels below its top. A touch outside the content can close it.
 */
public class SuperSlidingDrawer extends FrameLayout {
    /**
     * Length in milliseconds, shared by the open and the close animation.
     */
    private static final int ANIMATION_DURATION = 300;

    public interface OnDrawerCloseListener {
        void onDrawerClose();
    }

    public interface OnDrawerOpenListener {
        void onDrawerOpen();

        /**
         * position is the current translationY in pixels, cut to an int; offset is the animator's
         * progress fraction from 0 to 1, not a share of the drawer height.
         */
        void onDrawerScrolling(int position, float offset);

        void onDrawerAnimationEnd();
    }

    private int expandedOffset;
    private boolean closedOnTouchOutside;
    private boolean opened;
    private ValueAnimator animator;
    private OnDrawerCloseListener closeListener;
    /**
     * Receives the per-frame, open and animation-end callbacks, while closeListener only hears
     * about finished closes.
     */
    private OnDrawerOpenListener scrollListener;

    public SuperSlidingDrawer(Context context) {
        this(context, null);
    }

    public SuperSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandedOffset(int offset) {
        this.expandedOffset = offset;
    }

    public void setClosedOnTouchOutside(boolean closedOnTouchOutside) {
        this.closedOnTouchOutside = closedOnTouchOutside;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnDrawerScrollListener(OnDrawerOpenListener listener) {
        this.scrollListener = listener;
    }

    public void animateOpen() {
        animateTo(this.expandedOffset, true);
    }

    public void animateClose() {
        // Before the first layout the height is 0, so the screen height is used to make sure the
        // drawer still ends below the visible area.
        animateTo(getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels, false);
    }

    private void animateTo(final float target, final boolean open) {
        // Listeners are removed before cancel because cancel still calls onAnimationEnd; otherwise
        // the aborted animation would set opened and fire open or close callbacks for the
        // direction being abandoned.
        if (this.animator != null) {
            this.animator.removeAllListeners();
            this.animator.cancel();
        }
        // A drawer that has never opened and still sits at translation 0 starts from its own
        // height, so it slides in from below: with height 800 and offset 200 it animates 800 to
        // 200. In every other case it starts at the current translation, so reversing
        // mid-animation continues without a jump.
        final float start = open && !this.opened && getTranslationY() == 0 ? getHeight() : getTranslationY();
        this.animator = ValueAnimator.ofFloat(start, target);
        this.animator.setDuration(ANIMATION_DURATION);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                setTranslationY(value);
                if (scrollListener != null) {
                    scrollListener.onDrawerScrolling((int) value, animation.getAnimatedFraction());
                }
            }
        });
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // opened changes only when an animation completes, so during an opening animation
                // a tap is not yet treated as outside.
                opened = open;
                if (scrollListener != null) {
                    if (open) {
                        scrollListener.onDrawerOpen();
                    }
                    scrollListener.onDrawerAnimationEnd();
                }
                if (!open && closeListener != null) {
                    closeListener.onDrawerClose();
                }
            }
        });
        this.animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The content area is below expandedOffset; a tap above it counts as outside.
        if (this.closedOnTouchOutside && this.opened && event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getY() < this.expandedOffset) {
            animateClose();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
