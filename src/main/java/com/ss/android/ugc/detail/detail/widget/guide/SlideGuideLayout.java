/*
 * Overlay that teaches gestures with a dimmed mask, a fading hint layer and an animated hand or
 * arrow. showSlideGuide plays either the horizontal or the vertical sequence, and
 * showUserInfoGuide plays its own. Each one first records in SharedPreferences that it has been
 * shown, in a file chosen by detailConfig's max count, so setDetailConfig must be called before
 * them. The first rotation of each sequence carries a step listener built with this layout. The
 * package-private playHorizontalArrow, playVerticalTap and playVerticalSwipe arrow and tap
 * animations can be started from elsewhere in the package. While any mask is visible, a touch-down
 * is swallowed, reported to the SlideGuideTouchListener, and hides every mask.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.detail.ui.DetailState;

/**
 * All three guides share the same shape: the mask turns visible, the hint layer fades in over 120
 * ms, and 280 ms after the start the hand rotates, moves and fades for 1000 ms.
 */
public class SlideGuideLayout extends RelativeLayout {

    /**
     * interface for handling specified event
     */
    public interface SlideGuideTouchListener {

        /**
         * Called when a touch-down lands while any mask is visible, just before the masks are
         * hidden. That event never reaches the children.
         */
        void onTouchDown();

        /** The guide's last animation step ended. */
        void onGuideAnimationEnd();
    }

    /**
     * Read by every method's PatchProxy.isSupport guard. When that guard returns true, the body in
     * the else branch is skipped and PatchProxy.accessDispatch handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Its visibility is one of the two states hasVisibleGuide checks. It is shown in
     * playHorizontalSlide and hidden in hideGuides.
     */
    View horizontalMask;

    /**
     * The vertical counterpart of horizontalMask, shown by playVerticalSlide.
     */
    View verticalMask;

    View horizontalHand;

    View horizontalArrow;

    View verticalHand;

    View verticalSwipeArrow;

    View verticalTapHand;

    /**
     * Checked separately by isUserInfoGuideVisible, not by hasVisibleGuide.
     */
    View userInfoMask;

    View userInfoHand;

    /**
     * Shared easing for every rotate and translate animator. It is only created on Lollipop and
     * later, and each setInterpolator call carries the same version check, so a null value is
     * never passed in.
     */
    PathInterpolator interpolator;

    /**
     * May be null; dispatchTouchEvent then still hides the masks but notifies no one.
     */
    SlideGuideTouchListener touchListener;

    //record the touch event consumed by slideGuideLayout
    boolean touchConsumed = false;

    /**
     * Faded from alpha 0 to 1 alongside the horizontal mask.
     */
    private View horizontalHintLayer;

    private View verticalHintLayer;

    private View userInfoHintLayer;

    /**
     * Its getMaxCount() picks the SharedPreferences file prefix, so it must be set before any show
     * method runs.
     */
    private DetailState detailConfig;

    public SlideGuideLayout(Context context) {
        this(context, null);
    }

    public SlideGuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * False plays the horizontal sequence and true plays the vertical one.
     */
    private void playSlideAnimation(boolean isVertical) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVertical ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21825, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVertical ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21825, new Class[]{boolean.class}, Void.TYPE);
        } else {
            if (!isVertical) {
                playHorizontalSlide();
            } else {
                playVerticalSlide();
            }
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 21822, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 21822, new Class[]{}, Void.TYPE);
        } else {
            View root = inflate(getContext(), R.layout.tt_detail_slide_guide_layout_v2, this);
            horizontalMask = root.findViewById(R.id.horizontal_mask);
            verticalMask = root.findViewById(R.id.vertical_mask);
            horizontalHintLayer = root.findViewById(R.id.rl_horizontal_hint);
            horizontalHand = root.findViewById(R.id.horizontal_hand_view);
            horizontalArrow = root.findViewById(R.id.horizontal_arrow_view);
            verticalHintLayer = root.findViewById(R.id.rl_vertical_hint);
            verticalHand = root.findViewById(R.id.vertical_hand_view);
            verticalSwipeArrow = root.findViewById(R.id.vertical_arrow_view);
            userInfoMask = root.findViewById(R.id.userinfo_mask);
            userInfoHintLayer = root.findViewById(R.id.rl_userinfo_hint);
            userInfoHand = root.findViewById(R.id.userinfo_hand_view);
            verticalTapHand = root.findViewById(R.id.vertical_tap_view);
            // On these versions PathInterpolatorCompat.create returns the platform
            // PathInterpolator, which makes the cast hold. On older versions the field stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                interpolator = (PathInterpolator) PathInterpolatorCompat.create(0.4f, 0.8f, 0.74f, 1f);
            }
        }
    }

    /**
     * Records the flag, dims the screen, then runs the mask fade and the delayed hand set in
     * parallel. Example timeline: the hint fades in over 0–120 ms, the hand appears from 280 ms,
     * and it has faded out by 1280 ms.
     */
    private void playHorizontalSlide() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 21826, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 21826, new Class[]{}, Void.TYPE);
        } else {
            // Example: a max count of 5 opens feed_card_slide_horizontal, and any other value
            // opens tab_slide_horizontal. apply writes the flag in the background and does not
            // block this UI call.
            SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences((detailConfig.getMaxCount() == 5 ? "feed_card_" : "tab_") + "slide_horizontal", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("has_show", true);
            editor.apply();
            // The leading 7f is the alpha byte, so the mask is roughly half-opaque black.
            horizontalMask.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
            UIUtils.setViewVisibility(horizontalMask, View.VISIBLE);

            AnimatorSet set = new AnimatorSet();

            ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(horizontalHintLayer, View.ALPHA, 0, 1);
            maskAnimator.setInterpolator(new LinearInterpolator());
            maskAnimator.setDuration(120);

            //set hand rotation
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(horizontalHand, View.ROTATION, 20, -20);
            rotateAnimator.setDuration(1000);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rotateAnimator.setInterpolator(interpolator);
            }
            // Fires when the 1000 ms rotation ends, which is 1280 ms after the set starts because
            // of the hand set's delay.
            rotateAnimator.addListener(new SlideGuideStepTwoListener(this));

            //set hand translate
            float translateX = horizontalHand.getTranslationX();
            // Example: from a resting offset of 0, the hand sweeps from +40 dp to −40 dp, an 80 dp
            // right-to-left move centred on where it was laid out.
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(horizontalHand, View.TRANSLATION_X, translateX + UIUtils.dip2Px(getContext(), 40), translateX - UIUtils.dip2Px(getContext(), 40));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                translateAnimator.setInterpolator(interpolator);
            }
            translateAnimator.setDuration(1000);

            //set hand fadeIn
            ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(horizontalHand, View.ALPHA, 0, 1);
            fadeInAnimator.setInterpolator(new LinearInterpolator());
            fadeInAnimator.setDuration(120);

            //set hand fadeOut
            ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(horizontalHand, View.ALPHA, 1, 0);
            fadeOutAnimator.setInterpolator(new LinearInterpolator());
            fadeOutAnimator.setStartDelay(880);
            // Starting at 880 ms and lasting 120 ms, the fade ends at 1000 ms, exactly when the
            // rotation and translation finish.
            fadeOutAnimator.setDuration(120);

            AnimatorSet handSet = new AnimatorSet();
            handSet.play(rotateAnimator).with(translateAnimator).with(fadeInAnimator).with(fadeOutAnimator);
            // The 120 ms mask fade is already done when the hand starts, leaving a 160 ms pause
            // between them.
            handSet.setStartDelay(280);
            set.play(maskAnimator).with(handSet);
            set.start();
        }
    }

    /**
     * Repeats the hand's sweep on the arrow: 20° to −20° and ±40 dp over 1000 ms after a 200 ms
     * delay. It has no fade-out, so the arrow stays visible at the end. It does nothing if the
     * arrow view was not found.
     */
    final void playHorizontalArrow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 21827, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 21827, new Class[]{}, Void.TYPE);
        } else if (horizontalArrow != null) {

            //set arrow rotation
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(horizontalArrow, View.ROTATION, 20, -20);
            rotateAnimator.setDuration(1000);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rotateAnimator.setInterpolator(interpolator);
            }
            // The step listener fires when this 1000 ms rotation ends, about 1200 ms after start.
            rotateAnimator.addListener(new SlideGuideStepThreeListener(this));

            //set arrow translate
            float translateX = horizontalArrow.getTranslationX();
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(horizontalArrow, View.TRANSLATION_X, translateX + UIUtils.dip2Px(getContext(), 40), translateX - UIUtils.dip2Px(getContext(), 40));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                translateAnimator.setInterpolator(interpolator);
            }
            translateAnimator.setDuration(1000);

            //set arrow fadeIn
            ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(horizontalArrow, View.ALPHA, 0, 1);
            fadeInAnimator.setInterpolator(new LinearInterpolator());
            fadeInAnimator.setDuration(120);

            AnimatorSet set = new AnimatorSet();
            set.play(rotateAnimator).with(translateAnimator).with(fadeInAnimator);
            set.setStartDelay(200);
            set.start();
        }
    }

    /**
     * Same timeline as the horizontal slide. The hand rotates from −10° to 20° and moves 80 dp up
     * from its resting offset instead of sideways.
     */
    private void playVerticalSlide() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 21828, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 21828, new Class[]{}, Void.TYPE);
        } else {
            // Uses the same prefix rule as the horizontal guide but writes has_show into a
            // separate slide_vertical file, so each direction is tracked on its own.
            SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences((detailConfig.getMaxCount() == 5 ? "feed_card_" : "tab_") + "slide_vertical", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("has_show", true);
            editor.apply();
            verticalMask.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
            UIUtils.setViewVisibility(verticalMask, View.VISIBLE);

            AnimatorSet set = new AnimatorSet();

            ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(verticalHintLayer, View.ALPHA, 0, 1);
            maskAnimator.setInterpolator(new LinearInterpolator());
            maskAnimator.setDuration(120);

            //set hand rotation
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(verticalHand, View.ROTATION, -10, 20);
            rotateAnimator.setDuration(1000);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rotateAnimator.setInterpolator(interpolator);
            }
            rotateAnimator.addListener(new SlideGuideStepFourListener(this));

            //set hand translate
            float translateY = verticalHand.getTranslationY();
            // Example: a resting offset of 0 ends at −80 dp; negative Y moves the hand up the
            // screen.
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(verticalHand, View.TRANSLATION_Y, translateY, translateY - UIUtils.dip2Px(getContext(), 80));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                translateAnimator.setInterpolator(interpolator);
            }
            translateAnimator.setDuration(1000);

            //set hand fadeIn
            ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(verticalHand, View.ALPHA, 0, 1);
            fadeInAnimator.setInterpolator(new LinearInterpolator());
            fadeInAnimator.setDuration(120);

            //set hand fadeOut
            ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(verticalHand, View.ALPHA, 1, 0);
            fadeOutAnimator.setInterpolator(new LinearInterpolator());
            fadeOutAnimator.setStartDelay(880);
            fadeOutAnimator.setDuration(120);

            AnimatorSet handSet = new AnimatorSet();
            handSet.play(rotateAnimator).with(translateAnimator).with(fadeInAnimator).with(fadeOutAnimator);
            handSet.setStartDelay(280);
            set.play(maskAnimator).with(handSet);
            set.start();
        }
    }

    /**
     * Plays the vertical rise on the tap hand: −10° to 20°, up 80 dp over 1000 ms after a 200 ms
     * delay. It fades in but not out, and is skipped if the view is missing.
     */
    final void playVerticalTap() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 21829, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 21829, new Class[]{}, Void.TYPE);
        } else if (verticalTapHand != null) {

            //set tap hand rotation
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(verticalTapHand, View.ROTATION, -10, 20);
            rotateAnimator.setDuration(1000);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rotateAnimator.setInterpolator(interpolator);
            }
            rotateAnimator.addListener(new SlideGuideStepFiveListener(this));

            //set tap hand translate
            float translateY = verticalTapHand.getTranslationY();
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(verticalTapHand, View.TRANSLATION_Y, translateY, translateY - UIUtils.dip2Px(getContext(), 80));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                translateAnimator.setInterpolator(interpolator);
            }
            translateAnimator.setDuration(1000);

            //set tap hand fadeIn
            ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(verticalTapHand, View.ALPHA, 0, 1);
            fadeInAnimator.setInterpolator(new LinearInterpolator());
            fadeInAnimator.setDuration(120);

            AnimatorSet set = new AnimatorSet();
            set.play(rotateAnimator).with(translateAnimator).with(fadeInAnimator);
            set.setStartDelay(200);
            set.start();
        }
    }

    /**
     * The same rise and fade-in as playVerticalTap, applied to the swipe arrow. Its rotation ends
     * with the step-six listener.
     */
    final void playVerticalSwipe() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 21830, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 21830, new Class[]{}, Void.TYPE);
        } else if (verticalSwipeArrow != null) {

            //set swipe arrow rotation
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(verticalSwipeArrow, View.ROTATION, -10, 20);
            rotateAnimator.setDuration(1000);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rotateAnimator.setInterpolator(interpolator);
            }
            rotateAnimator.addListener(new SlideGuideStepSixListener(this));

            //set swipe arrow translate
            float translateY = verticalSwipeArrow.getTranslationY();
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(verticalSwipeArrow, View.TRANSLATION_Y, translateY, translateY - UIUtils.dip2Px(getContext(), 80));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                translateAnimator.setInterpolator(interpolator);
            }
            translateAnimator.setDuration(1000);

            //set swipe arrow fadeIn
            ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(verticalSwipeArrow, View.ALPHA, 0, 1);
            fadeInAnimator.setInterpolator(new LinearInterpolator());
            fadeInAnimator.setDuration(120);

            AnimatorSet set = new AnimatorSet();
            set.play(rotateAnimator).with(translateAnimator).with(fadeInAnimator);
            set.setStartDelay(200);
            set.start();
        }

    }

    /**
     * Covers only the horizontal and vertical masks; the user-info mask has its own check.
     */
    private boolean hasVisibleGuide() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 21831, new Class[]{}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 21831, new Class[]{}, Boolean.TYPE);
        } else {
            return UIUtils.isViewVisible(horizontalMask) || UIUtils.isViewVisible(verticalMask);
        }
    }

    /**
     * Kept apart so dispatchTouchEvent can treat a visible user-info guide the same way as a
     * visible slide guide.
     */
    private boolean isUserInfoGuideVisible() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 21832, new Class[]{}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 21832, new Class[]{}, Boolean.TYPE);
        } else {
            return UIUtils.isViewVisible(userInfoMask);
        }
    }

    /**
     * Once all three masks are gone, both visibility checks return false, so later touch-downs
     * pass through to the children.
     */
    public void hideGuides() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 21821, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 21821, new Class[]{}, Void.TYPE);
        } else {
            UIUtils.setViewVisibility(horizontalMask, View.GONE);
            UIUtils.setViewVisibility(verticalMask, View.GONE);
            UIUtils.setViewVisibility(userInfoMask, View.GONE);
        }
    }

    public void setDetailConfig(@NonNull DetailState detailConfig) {
        this.detailConfig = detailConfig;
    }

    /**
     * @param isVertical play horizontal slide guide or vertical slide guide
     */
    public void showSlideGuide(boolean isVertical) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVertical ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21823, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVertical ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21823, new Class[]{boolean.class}, Void.TYPE);
        } else {
            // Every animator sets explicit start values, so calling this again replays the
            // sequence from alpha 0 rather than from where the last run stopped.
            playSlideAnimation(isVertical);
        }
    }

    /**
     * Show the guide for user info
     */
    public void showUserInfoGuide() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 21824, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 21824, new Class[]{}, Void.TYPE);
        } else {
            Context context = getContext();
            // Without a context no flag is written and nothing is shown.
            if (context != null) {
                // Writes into the slide_horizontal file, under a different key from has_show, so
                // the two flags do not overwrite each other. commit writes synchronously before
                // the animation starts.
                SharedPreferences preferences = context.getSharedPreferences((detailConfig.getMaxCount() == 5 ? "feed_card_" : "tab_") + "slide_horizontal", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("has_show_user_info_guide", true);
                editor.commit();

                userInfoMask.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
                UIUtils.setViewVisibility(userInfoMask, View.VISIBLE);

                AnimatorSet set = new AnimatorSet();

                ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(userInfoHintLayer, View.ALPHA, 0, 1);
                maskAnimator.setInterpolator(new LinearInterpolator());
                maskAnimator.setDuration(120);

                //set hand rotation
                ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(userInfoHand, View.ROTATION, -10, 20);
                rotateAnimator.setDuration(1000);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rotateAnimator.setInterpolator(interpolator);
                }
                // Fires when this rotation ends, 1280 ms after the set starts, just as the hand
                // finishes fading out.
                rotateAnimator.addListener(new SlideGuideStepOneListener(this));

                //set hand translate
                float translateY = userInfoHand.getTranslationY();
                // Example: the hand rises 80 dp from its resting offset, on the same timeline as
                // the vertical slide.
                ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(userInfoHand, View.TRANSLATION_Y, translateY, translateY - UIUtils.dip2Px(getContext(), 80));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    translateAnimator.setInterpolator(interpolator);
                }
                translateAnimator.setDuration(1000);

                //set hand fadeIn
                ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(userInfoHand, View.ALPHA, 0, 1);
                fadeInAnimator.setInterpolator(new LinearInterpolator());
                fadeInAnimator.setDuration(120);

                //set hand fadeOut
                ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(userInfoHand, View.ALPHA, 1, 0);
                fadeOutAnimator.setInterpolator(new LinearInterpolator());
                fadeOutAnimator.setStartDelay(880);
                fadeOutAnimator.setDuration(120);

                AnimatorSet handSet = new AnimatorSet();
                handSet.play(rotateAnimator).with(translateAnimator).with(fadeInAnimator).with(fadeOutAnimator);
                handSet.setStartDelay(280);
                set.play(maskAnimator).with(handSet);
                set.start();
            }
        }
    }

    /**
     * Intercepts only touch-down events while a guide is showing. Every other event, and every
     * touch-down with no guide showing, goes through the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 21834, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 21834, new Class[]{MotionEvent.class}, Boolean.TYPE);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true here keeps the first tap from reaching the views below the
                    // mask; it only dismisses the guide.
                    if (hasVisibleGuide() || isUserInfoGuideVisible()) {
                        if (touchListener != null) {
                            touchListener.onTouchDown();
                            // Set only when a listener exists, and never cleared in this class.
                            touchConsumed = true;
                        }
                        hideGuides();
                        return true;
                    }
                // The touch-down case has no break on purpose: with no guide visible it falls
                // through to normal dispatch.
                default:
                    return super.dispatchTouchEvent(ev);
            }
        }
    }

    /**
     * Replaces any earlier listener; null turns notifications off while touches still hide the
     * masks.
     */
    public void setAnimatorListener(SlideGuideTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
