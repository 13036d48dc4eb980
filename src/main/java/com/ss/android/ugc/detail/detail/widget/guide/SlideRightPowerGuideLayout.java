/*
 * Plays a two-pass guide that slides guideImageView left and partly back twice. It finds the
 * ViewPager whose id comes from the viewPagerId attribute and reads its scroll position.
 * startGuide builds a fresh AnimatorSet with buildAnimations and starts it, unless one is already
 * running. cancelGuide and pauseGuide both cancel a running set, after writing guideState 1 or 2,
 * so the two cases can be told apart. The per-animator listeners receive the layout, the pager's
 * scrollX captured at build time and the 30 dp step.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ss.android.ugc.detail.R;

public class SlideRightPowerGuideLayout extends RelativeLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Cubic Bézier (0.39, 0.575)–(0.565, 1), used for the fade-ins and the forward slides.
     */
    public static final Interpolator primaryInterpolator =
            PathInterpolatorCompat.create(0.39f, 0.575f, 0.565f, 1.0f);
    /**
     * Cubic Bézier (0.4, 0.8)–(0.74, 1), used for the fade-outs and the slides back.
     */
    public static final Interpolator secondaryInterpolator =
            PathInterpolatorCompat.create(0.4f, 0.8f, 0.74f, 1.0f);
    ImageView guideImageView;

    GuideCallback callback;
    /**
     * Set to 0 by buildAnimations, 1 by cancelGuide and 2 by pauseGuide; it starts at 1.
     */
    int guideState = 1;
    ViewPager viewPager;
    /**
     * Resource id from the viewPagerId attribute, or -1 when the attribute is absent.
     * tryBindViewPager also sets it to -1 once the activity is gone, which stops further lookups.
     */
    private int viewPagerId;
    /**
     * Replaced by a new set on each build, so the listeners of an earlier run are not carried into
     * the next one.
     */
    private AnimatorSet animatorSet = new AnimatorSet();

    public SlideRightPowerGuideLayout(Context context) {
        this(context, null);
    }

    public SlideRightPowerGuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRightPowerGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.SlideRightPowerGuideLayout);
        try {
            viewPagerId = t.getResourceId(R.styleable.SlideRightPowerGuideLayout_viewPagerId, -1);
        } finally {
            // Recycled in finally, so the TypedArray is returned even if reading the id throws.
            t.recycle();
        }

        initGuideImage();
    }

    private void initGuideImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21868, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21868, new Class[0], Void.TYPE);
            return;
        }

        final View root = inflate(getContext(), R.layout.slide_right_power_guide_layout, this);
        guideImageView = (ImageView) root.findViewById(R.id.guide_image);
    }

    final boolean tryBindViewPager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21869, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21869, new Class[0], Boolean.TYPE);
        }

        // A cached pager is reused without another lookup.
        if (viewPager != null) {
            return true;
        }
        if (viewPagerId != -1) {
            final Activity currentActivity = com.ss.android.article.base.utils.ViewUtils.findActivityFromView(this);
            // A missing or finishing activity clears viewPagerId, so later calls return false at
            // once.
            if (currentActivity == null || currentActivity.isFinishing()) {
                viewPagerId = -1;
                return false;
            }
            final View viewPagerCandidate = currentActivity.findViewById(viewPagerId);
            // A view that is missing or is not a ViewPager leaves the id in place, so the next
            // call looks again.
            if (viewPagerCandidate != null && viewPagerCandidate instanceof ViewPager) {
                viewPager = (ViewPager) viewPagerCandidate;
                return true;
            }
        }
        return false;
    }

    public void setCallback(GuideCallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21870, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21870, new Class[0], Boolean.TYPE);
        }

        // The set is swapped on each build, so this reflects only the latest run.
        return animatorSet.isRunning();
    }

    public final void cancelGuide() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21871, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21871, new Class[0], Void.TYPE);
            return;
        }

        // guideState is written before cancel() because the set's cancel and end callbacks fire
        // during that call and would otherwise see the old value.
        if (isAnimating()) {
            guideState = 1;
            animatorSet.cancel();
        }
    }

    public final void pauseGuide() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21872, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21872, new Class[0], Void.TYPE);
            return;
        }

        // A set that is not running is left alone, and guideState is unchanged.
        if (isAnimating()) {
            guideState = 2;
            animatorSet.cancel();
        }
    }

    public final boolean startGuide() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21873, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21873, new Class[0], Boolean.TYPE);
        }

        // A running guide is not restarted and false is returned; otherwise a new set is built and
        // started, and true is returned.
        if (!isAnimating()) {
            buildAnimations();
            animatorSet.start();
            return true;
        }
        return false;
    }

    public void buildAnimations() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21874, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21874, new Class[0], Void.TYPE);
            return;
        }

        animatorSet = new AnimatorSet();
        guideState = 0;

        // At density 2 these are 60 px and 120 px.
        final float smallDelta = ViewUtils.dip2Px(getContext(), 30);
        final float largeDelta = ViewUtils.dip2Px(getContext(), 60);
        // Captured once, so each listener below uses the pager's scrollX at build time, or 0 when
        // no pager is bound.
        float scrollOffset = 0;
        if (tryBindViewPager()) {
            scrollOffset = viewPager.getScrollX();
        }

        // The animators are played together, so each start delay counts from the start of the set.
        // First pass: fade-in 0–150 ms, slide 350–950 ms, slide back and fade-out 1000–1280 ms.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(guideImageView, "alpha", 0f, 1f);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(guideImageView, "translationX", 0, -largeDelta);
        // translationX goes 0 → -largeDelta and then -largeDelta → -smallDelta. With 120 and 60
        // px, the image ends 60 px left of where it began.
        ObjectAnimator revertTranslationAnimator = ObjectAnimator.ofFloat(guideImageView, "translationX", -largeDelta, -smallDelta);
        ObjectAnimator revertAlphaAnimator1 = ObjectAnimator.ofFloat(guideImageView, "alpha", 1f, 0);

        alphaAnimator.setInterpolator(primaryInterpolator);
        alphaAnimator.setDuration(150);

        translationAnimator.setInterpolator(primaryInterpolator);
        translationAnimator.setDuration(600);
        translationAnimator.setStartDelay(350);
        translationAnimator.addUpdateListener(new SlideRightPowerStepUpdater(this, scrollOffset, smallDelta));
        translationAnimator.addListener(new SlideRightPowerStepEndListener(this, scrollOffset, smallDelta));

        revertTranslationAnimator.setInterpolator(secondaryInterpolator);
        revertTranslationAnimator.setDuration(280);
        revertTranslationAnimator.setStartDelay(1000);
        revertTranslationAnimator.addUpdateListener(new SlideRightPowerBackwardUpdater(this, scrollOffset, smallDelta));
        revertTranslationAnimator.addListener(new SlideRightPowerResetListener(this, scrollOffset));

        revertAlphaAnimator1.setInterpolator(secondaryInterpolator);
        revertAlphaAnimator1.setDuration(280);
        revertAlphaAnimator1.setStartDelay(1000);

        // The second pass repeats the first at later offsets: fade-in 1880–2030 ms, slide
        // 2230–2830 ms, slide back and fade-out 2880–3160 ms. The whole set lasts 3160 ms.
        ObjectAnimator secondAlphaAnimator = ObjectAnimator.ofFloat(guideImageView, "alpha", 0f, 1f);
        ObjectAnimator secondTranslationAnimator = ObjectAnimator.ofFloat(guideImageView, "translationX", 0, -largeDelta);
        ObjectAnimator secondRevertTranslationAnimator = ObjectAnimator.ofFloat(guideImageView, "translationX", -largeDelta, -smallDelta);
        ObjectAnimator secondRevertAlphaAnimator1 = ObjectAnimator.ofFloat(guideImageView, "alpha", 1f, 0);

        secondAlphaAnimator.setInterpolator(primaryInterpolator);
        secondAlphaAnimator.setDuration(150);
        secondAlphaAnimator.setStartDelay(1880);

        secondTranslationAnimator.setInterpolator(primaryInterpolator);
        secondTranslationAnimator.setDuration(600);
        secondTranslationAnimator.setStartDelay(2230);
        secondTranslationAnimator.addUpdateListener(new SlideRightPowerProgressUpdater(this, scrollOffset, smallDelta));
        secondTranslationAnimator.addListener(new SlideRightPowerStepEndAltListener(this, scrollOffset, smallDelta));

        secondRevertTranslationAnimator.setInterpolator(secondaryInterpolator);
        secondRevertTranslationAnimator.setDuration(280);
        secondRevertTranslationAnimator.setStartDelay(2880);

        secondRevertAlphaAnimator1.setInterpolator(secondaryInterpolator);
        secondRevertAlphaAnimator1.setDuration(280);
        secondRevertAlphaAnimator1.setStartDelay(2880);

        secondRevertTranslationAnimator.addUpdateListener(new SlideRightPowerBackwardProgressUpdater(this, scrollOffset, smallDelta));
        secondRevertTranslationAnimator.addListener(new SlideRightPowerEndResetAltListener(this, scrollOffset));

        animatorSet.addListener(new SlideRightGuideAnimListener(this));
        // playTogether starts every animator with the set; the argument order only groups them by
        // pass.
        animatorSet.playTogether(alphaAnimator, translationAnimator, revertTranslationAnimator, revertAlphaAnimator1,
                secondAlphaAnimator, secondTranslationAnimator, secondRevertTranslationAnimator, secondRevertAlphaAnimator1);
    }

    /**
     * Start, dismiss and finish notifications, held in callback through setCallback.
     */
    public interface GuideCallback {
        void onGuideStart();

        void onGuideDismiss();

        void onGuideFinish();
    }
}
