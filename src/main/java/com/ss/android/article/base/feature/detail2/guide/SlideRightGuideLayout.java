/*
 * Draws a swipe hint made of two arrow images that swing and slide in turn over a root overlay
 * view, and lets a touch dismiss it. showGuide makes the views visible, makes the right arrow
 * transparent and starts the left step. The left arrow's listener starts the right step when the
 * left step ends, and the right arrow's listener hides the overlay at the finish. animatorSet
 * holds the set started last, so a touch during either step cancels that step before hideGuide
 * runs.
 */
package com.ss.android.article.base.feature.detail2.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.detail.R;

public class SlideRightGuideLayout extends RelativeLayout {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Package-visible so the two guide listeners can toggle these views; assigned once in
     * initViews during construction.
     */
    ImageView leftArrowView;
    ImageView rightArrowView;
    View guideRoot;
    /**
     * Parent of both arrows; the left step fades it in and hideGuide hides it.
     */
    private View arrowContainer;
    /**
     * Holds the set started last, left or right step, so onTouchEvent can cancel it; null until
     * showGuide runs.
     */
    private AnimatorSet animatorSet;
    /**
     * Easing curve created by the left step only on Lollipop and later and reused by the right
     * step; on older versions it stays null and is never applied.
     */
    private TimeInterpolator interpolator;
    private Context context;

    public SlideRightGuideLayout(Context context) {
        this(context, null);
    }

    public SlideRightGuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the child views are inflated once whether the layout
     * is built in code or from XML.
     */
    public SlideRightGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // When a patch redirect supports this method, the patch runs instead and none of the views
        // below are looked up here.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7776, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7776, new Class[0], void.class);
            return;
        }
        // Inflating with this layout as root attaches the content to it and returns it, so the
        // lookups below search the new children.
        View guideView = inflate(getContext(), R.layout.slide_right_guide_layout, this);

        guideRoot = guideView.findViewById(R.id.slide_guide_root);
        arrowContainer = guideView.findViewById(R.id.slide_guide_arrow_container);
        leftArrowView = (ImageView) arrowContainer.findViewById(R.id.slide_guide_left_arrow);
        rightArrowView = (ImageView) arrowContainer.findViewById(R.id.slide_guide_right_arrow);

        // Both arrows are given the same drawable instance.
        VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), R.drawable.slide_guide_arrow, null);
        leftArrowView.setImageDrawable(drawable);
        rightArrowView.setImageDrawable(drawable);
    }

    /**
     * First step: the container fades in at once. After 280 ms the left arrow swings from 20 to
     * -20 degrees and slides 30dp either side of its current offset over 2000 ms. It fades in
     * during the first 120 ms and fades out from 880 to 1000 ms.
     */
    private void startLeftGuideAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7778, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7778, new Class[0], void.class);
            return;
        }
        // No duration is set, so this fade runs for the default animator duration alongside the
        // delayed arrow set.
        ObjectAnimator arrowGuideContainAnimator = ObjectAnimator
                .ofFloat(arrowContainer, View.ALPHA,0.0f, 1.f);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The cast holds because, on Lollipop and later, the compat factory returns the
            // platform PathInterpolator; that is why it sits inside the version check. The control
            // points make the motion start fast and slow toward the end.
            interpolator = (PathInterpolator) PathInterpolatorCompat.create(0.4f, 0.8f, 0.74f, 1f);
        }

        ObjectAnimator rotationAnimator = ObjectAnimator
                .ofFloat(leftArrowView, View.ROTATION, 20, -20);
        rotationAnimator.setDuration(2000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rotationAnimator.setInterpolator(interpolator);
        }
        // Only the rotation carries the listener: its start shows guideRoot and its end hands off
        // to startRightGuideAnimation, 2000 ms after the arrow set begins.
        rotationAnimator.addListener(new GuideLeftAnimatorListener(this));

        // The slide is relative to the current translation; e.g. at 0 with a density of 2 the
        // arrow moves from +60 px to -60 px.
        float startPositionX = leftArrowView.getTranslationX();

        ObjectAnimator translateBackAnimator = ObjectAnimator.ofFloat(leftArrowView,
                View.TRANSLATION_X, startPositionX + ViewUtils.dip2Px(getContext(), 30f),
                startPositionX - ViewUtils.dip2Px(getContext(), 30f));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            translateBackAnimator.setInterpolator(interpolator);
        }
        translateBackAnimator.setDuration(2000);

        ObjectAnimator alphaShowAnimator = ObjectAnimator.ofFloat(leftArrowView, View.ALPHA, 0, 1);
        alphaShowAnimator.setInterpolator(new LinearInterpolator());
        alphaShowAnimator.setDuration(120L);

        ObjectAnimator alphaHideAnimator = ObjectAnimator.ofFloat(leftArrowView, View.ALPHA, 1, 0);
        alphaHideAnimator.setInterpolator(new LinearInterpolator());
        // The hide runs from 880 ms to 1000 ms, so the arrow is transparent for the second half of
        // the 2000 ms swing.
        alphaHideAnimator.setStartDelay(880L);
        alphaHideAnimator.setDuration(120L);

        AnimatorSet arrowGuideAnimator = new AnimatorSet();
        arrowGuideAnimator.play(rotationAnimator).with(translateBackAnimator)
                .with(alphaShowAnimator).with(alphaHideAnimator);
        // Delays only the arrow set; the container fade in the outer set starts immediately.
        arrowGuideAnimator.setStartDelay(280L);

        // Kept in the field so a touch can cancel the whole first step, including its delayed
        // part.
        animatorSet = new AnimatorSet();
        animatorSet.play(arrowGuideContainAnimator).with(arrowGuideAnimator);
        animatorSet.start();
    }

    /**
     * Second step, run by GuideLeftAnimatorListener when the left rotation ends. After a 200 ms
     * delay the right arrow makes the same 20 to -20 degree swing and 30dp slide over 2000 ms. It
     * fades in over 120 ms with no fade-out, and its listener hides the guide at the end.
     */
    final void startRightGuideAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7779, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7779, new Class[0], void.class);
            return;
        }
        // Returns without animating if initViews never assigned the right arrow.
        if (rightArrowView == null) {
            return;
        }
        ObjectAnimator rotationAnimator = ObjectAnimator
                .ofFloat(rightArrowView, View.ROTATION, 20, -20);
        rotationAnimator.setDuration(2000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Reuses the interpolator built by the left step; this method is reached only through
            // that step's listener, so on Lollipop and later the interpolator is already set.
            rotationAnimator.setInterpolator(interpolator);
        }
        rotationAnimator.addListener(new GuideRightAnimatorListener(this));

        float startPositionX = rightArrowView.getTranslationX();

        ObjectAnimator translateBackAnimator = ObjectAnimator.ofFloat(rightArrowView,
                View.TRANSLATION_X, startPositionX + ViewUtils.dip2Px(getContext(), 30f),
                startPositionX - ViewUtils.dip2Px(getContext(), 30f));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            translateBackAnimator.setInterpolator(interpolator);
        }
        translateBackAnimator.setDuration(2000);

        ObjectAnimator alphaShowAnimator = ObjectAnimator.ofFloat(rightArrowView, View.ALPHA, 0, 1);
        alphaShowAnimator.setInterpolator(new LinearInterpolator());
        alphaShowAnimator.setDuration(120L);

        // Replaces the left set in the field, so a later touch cancels this step instead.
        animatorSet = new AnimatorSet();
        animatorSet.play(rotationAnimator).with(translateBackAnimator)
                .with(alphaShowAnimator);
        animatorSet.setStartDelay(200L);
        animatorSet.start();
    }

    /**
     * True while either arrow is VISIBLE; once the sequence has run to its end both are GONE, so
     * this returns false.
     */
    private boolean isGuideVisible() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7781, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7781, new Class[0], boolean.class)).booleanValue();
        }
        return leftArrowView.getVisibility() == View.VISIBLE
                || rightArrowView.getVisibility() == View.VISIBLE;
    }

    /**
     * Unlike the listeners, this also hides the arrow container, removing every part of the guide
     * at once.
     */
    private void hideGuide() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7782, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7782, new Class[0], void.class);
            return;
        }
        guideRoot.setVisibility(View.GONE);
        arrowContainer.setVisibility(View.GONE);
        leftArrowView.setVisibility(View.GONE);
        rightArrowView.setVisibility(View.GONE);
    }

    /**
     * Entry point: all guide views become visible. The right arrow is made transparent first, so
     * it stays unseen through the left step until its own fade-in; then the left step starts.
     */
    public void showGuide() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7777, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7777, new Class[0], void.class);
        } else {
            guideRoot.setVisibility(View.VISIBLE);
            arrowContainer.setVisibility(View.VISIBLE);
            leftArrowView.setVisibility(View.VISIBLE);
            rightArrowView.setAlpha(0f);
            rightArrowView.setVisibility(View.VISIBLE);
            startLeftGuideAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 7780, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 7780, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Only ACTION_DOWN acts: a press while either arrow is visible cancels the step in
        // progress and hides the guide.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isGuideVisible()) {
                    if (animatorSet != null) {
                        animatorSet.cancel();
                    }
                    hideGuide();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            default:
                break;
        }
        // The result comes from RelativeLayout's default handling, so dismissing the guide does
        // not itself decide whether the touch is consumed.
        return super.onTouchEvent(event);
    }
}
