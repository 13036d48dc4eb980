/*
 * Shows a view in a separate application-level window pinned to the bottom of an activity and
 * slides it in with an elastic bounce. It removes the window on the auto-hide timeout, a gesture,
 * an explicit call or an activity pause. The window's vertical offset, layoutParams.y, is shared
 * state: the expand, restore and slide-out listeners and DialogScrollListener all write it and
 * push it to the window. show attaches the window, schedules the slide-in and the auto-hide timer,
 * and subscribes to MessageBus; removeView undoes these and reports the auto and fling flags to
 * the DialogListener.
 */
package com.ss.android.newmedia.message.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.AppResources;

public class FloatDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances: any show sets it and any removeView clears it, so isShowing
     * reflects the latest of these calls across dialogs.
     */
    private static boolean visible = false;
    /**
     * Bound to the main looper, so auto-hide and its reposts run on the UI thread that owns the
     * views.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    boolean horizontalEnabled = true;//是否允许左右滑动
    boolean verticalEnabled = true;//是否允许上下滑动

    private Activity activity;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    ScrollLayout scrollLayout;
    View contentView;
    DialogConfig config;
    ValueAnimator dismissAnimator;
    ValueAnimator expandAnimator;
    /**
     * True from an onScroll until the gesture settles or flings; AutoHideRunnable reads it.
     */
    boolean scrolling = false;
    /**
     * Set when the auto-hide timer fires during a drag; the scroll listener then reposts the timer
     * with a 200 ms delay.
     */
    boolean autoHidePending = false;
    boolean attached = false;
    /**
     * The offset that puts the whole layout just below the bottom edge: the negative of its
     * measured height.
     */
    int hiddenY;
    /**
     * The resting offset above the bottom edge, taken from config.restY; vertical drags are
     * clamped between hiddenY and this value.
     */
    int shownY;
    /**
     * The current horizontal drag in pixels, as the negated scroll x; it is the start value for
     * the swipe-out and snap-back animations.
     */
    int dragOffset;
    private DialogListener dismissListener;
    Runnable autoHideRunnable = new AutoHideRunnable(this);

    public FloatDialog(Activity activity, View contentView) {
        this(activity, contentView, new DialogConfig(activity));
    }

    public FloatDialog(Activity activity, View contentView, DialogConfig config){
        this.activity = activity;
        this.contentView = contentView;
        this.config = config;
        if(this.config==null){
            this.config = new DialogConfig(activity);
        }
        scrollLayout = (ScrollLayout) LayoutInflater.from(activity).inflate(AppResources.LayoutResources.float_dialog_layout, null);
        // The content must be added before measuring, or the measured height used for hiddenY
        // would not include it.
        scrollLayout.addView(contentView);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // NOT_FOCUSABLE leaves key input with the activity window. LAYOUT_NO_LIMITS lets the
        // window sit partly off screen, which the negative hiddenY needs.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With bottom gravity, y is the distance above the bottom edge, so a larger y moves the
        // window up.
        layoutParams.gravity = Gravity.BOTTOM;
        scrollLayout.measure(0,0);
        // Example: a layout 300 px tall gives hiddenY -300, so the window starts fully below the
        // bottom edge.
        layoutParams.y = hiddenY = -scrollLayout.getMeasuredHeight();
        shownY = this.config.restY;
    }

    void applyScale(int yOffset) {
        // As in the other methods guarded this way, if PatchProxy.isSupport reports a replacement,
        // the call is forwarded through accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{yOffset}, this, changeQuickRedirect, false, 19418, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{yOffset}, this, changeQuickRedirect, false, 19418, new Class[]{int.class}, Void.TYPE);
            return;
        }
        // The scale falls linearly by (1 - minScale) over scaleRange pixels of offset in either
        // direction, then is clamped to [minScale, 1]. Example: with minScale 0.96 and scaleRange
        // 30, 1 - 0.04/30*15 = 0.98 at 15 px, and the 0.96 floor applies from 30 px on.
        float scale = 1 - (1 - config.minScale) / config.scaleRange * Math.abs(yOffset);
        if (scale < config.minScale) {
            scale = config.minScale;
        }
        if(scale>1){
            scale = 1;
        }
        contentView.setScaleX(scale);
        contentView.setScaleY(scale);
    }

    final void animateDismiss(final boolean auto, final boolean fling) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(auto ? (byte) 1 : (byte) 0), Byte.valueOf(fling ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19411, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(auto ? (byte) 1 : (byte) 0), Byte.valueOf(fling ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19411, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Slides the window from its current offset to the hidden offset over 200 ms.
        // SlideOutUpdateListener writes each frame, and SlideOutAnimatorListener removes the
        // window at the end, passing auto and fling on to the DialogListener.
        dismissAnimator = ValueAnimator.ofInt(layoutParams.y, -scrollLayout.getMeasuredHeight());
        dismissAnimator.addUpdateListener(new SlideOutUpdateListener(this));
        dismissAnimator.addListener(new SlideOutAnimatorListener(this, auto, fling));
        dismissAnimator.setInterpolator(new ElasticInterpolator());
        dismissAnimator.setDuration(200);
        final BaseInterpolator interpolator;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // A cubic Bezier easing with control points (0.4, 0.8) and (0.74, 1.0); other platform
            // levels get a plain deceleration.
            interpolator = new PathInterpolator(0.4f, 0.8f, 0.74f, 1.0f);
        } else {
            interpolator = new DecelerateInterpolator();
        }
        dismissAnimator.setInterpolator(interpolator);
        dismissAnimator.start();
    }


    /**
     * Animates the content's translationX from the current dragOffset to one full content width
     * right or left over 200 ms; the listener attached below handles the end.
     */
    final void swipeDismiss(final boolean toRight) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(toRight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19413, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(toRight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19413, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        ObjectAnimator animator;
        if (toRight) {
            animator = ObjectAnimator.ofFloat(contentView, "translationX", dragOffset, contentView.getMeasuredWidth());
        } else {
            animator = ObjectAnimator.ofFloat(contentView, "translationX", dragOffset, -contentView.getMeasuredWidth());
        }
        animator.addListener(new DismissAnimatorListener(this));
        final BaseInterpolator interpolator;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            interpolator = new PathInterpolator(0.4f, 0.8f, 0.74f, 1.0f);
        } else {
            interpolator = new DecelerateInterpolator();
        }
        animator.setInterpolator(interpolator);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Tears the dialog down and notifies the listener. The timer is cancelled before removal so a
     * pending auto-hide cannot fire after the window is gone. An exception at any step ends the
     * method silently and skips the steps after it.
     */
    final void removeView(boolean auto, boolean fling) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(auto ? (byte) 1 : (byte) 0), Byte.valueOf(fling ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19417, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(auto ? (byte) 1 : (byte) 0), Byte.valueOf(fling ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19417, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            attached = false;
            visible = false;
            handler.removeCallbacks(autoHideRunnable);
            windowManager.removeViewImmediate(scrollLayout);
            if(dismissListener!=null){
                dismissListener.onDismiss(auto,fling);
            }
            MessageBus.unregister(this);
        }catch (Exception e){
        }
    }

    public static boolean isShowing(){
        return visible;
    }

    public static class ElasticInterpolator implements Interpolator {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final float amplitude;

        public ElasticInterpolator() {
            this.amplitude = 1.0f;
        }

        @Override
        public float getInterpolation(float f) {
            if (PatchProxy.isSupport(new Object[]{Float.valueOf(f)}, this, changeQuickRedirect, false, 19437, new Class[]{Float.TYPE}, Float.TYPE)) {
                return ((Float) PatchProxy.accessDispatch(new Object[]{Float.valueOf(f)}, this, changeQuickRedirect, false, 19437, new Class[]{Float.TYPE}, Float.TYPE)).floatValue();
            }
            // A decaying sine, 2^(-10t) * sin(2π(t - 0.25)) + 1. It maps 0 to 0, overshoots to
            // 1.03125 at t = 0.5, and ends at about 0.999 at t = 1.
            double pow = Math.pow(2.0d, (double) (-10.0f * f));
            return (float) ((pow * Math.sin(((double) (f - 0.25f)) * 6.283185307179586d / 1.0d)) + 1.0d);
        }
    }

    private void postExpand() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19410, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19410, new Class[0], Void.TYPE);
            return;
        }
        // Posting to the view defers the slide-in to a later turn of the UI thread's queue, after
        // addView has returned.
        scrollLayout.post(new ExpandRunnable(this));
    }

    final void animateRestore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19412, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19412, new Class[0], Void.TYPE);
            return;
        }
        // Springs the window back from its current offset to shownY over 200 ms, rescaling on each
        // frame. This animator is kept only locally, so the scroll listener's running-animator
        // check does not see it.
        ValueAnimator restoreAnimator = ValueAnimator.ofInt(layoutParams.y, shownY);
        restoreAnimator.addUpdateListener(new RestoreUpdateListener(this));
        restoreAnimator.setInterpolator(new ElasticInterpolator());
        restoreAnimator.setDuration(200);
        restoreAnimator.start();
    }

    final void restoreHorizontal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19414, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19414, new Class[0], Void.TYPE);
            return;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(contentView, "translationX", dragOffset, 0);
        objectAnimator.addUpdateListener(new SlideUpdateListener(this));
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    final void updateLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19415, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19415, new Class[0], Void.TYPE);
            return;
        }
        try {
            // A failure, such as updating a window that is not attached, is printed and otherwise
            // ignored.
            windowManager.updateViewLayout(this.scrollLayout, this.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissImmediately() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19416, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19416, new Class[0], Void.TYPE);
            return;
        }
        removeView(false, false);
    }

    public void setDismissListener(DialogListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * onShow fires after a successful show. onDismiss gets auto true for timer and activity-pause
     * removals, and fling true for vertical gesture slide-outs.
     */
    public interface DialogListener{
        public void onShow();
        public void onDismiss(boolean auto, boolean fling);
    }

    public void dismiss(boolean animated){
        if (PatchProxy.isSupport(new Object[] {Byte.valueOf(animated ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 19408, new Class[] {Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {Byte.valueOf(animated ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 19408, new Class[] {Boolean.TYPE}, Void.TYPE);
            return;
        }

        // An animated dismissal reports neither auto nor fling, and the window is removed only
        // after the 200 ms slide-out ends.
        if(animated) {
            animateDismiss(false,false);
        }else{
            dismissImmediately();
        }

    }

    /**
     * Returns false if any step throws; the later steps, such as setting the flags and calling
     * onShow, then do not run.
     */
    public boolean  show(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19409, new Class[0], Boolean.TYPE)) {
            return (boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19409, new Class[0], Boolean.TYPE);
        }

        try {
            windowManager.addView(scrollLayout, layoutParams);
            // Only schedules the slide-in; the window starts at hiddenY, off screen.
            postExpand();
            visible = true;
            attached = true;
            MessageBus.register(this);
            scrollLayout.setOnScrollListener(new DialogScrollListener(this));
            // With the default 6000 ms, AutoHideRunnable fires six seconds after show unless
            // removeView cancels it first.
            if (config.autoHideDelay > 0) {
                handler.removeCallbacks(autoHideRunnable);
                handler.postDelayed(autoHideRunnable, config.autoHideDelay);
            }
            if(dismissListener!=null){
                dismissListener.onShow();
            }
        }catch (Exception e){
            return false;
        }
        return true;
    }


    @Subscriber
    public void onActivityPause(ActivityPauseEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 19419, new Class[]{ActivityPauseEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 19419, new Class[]{ActivityPauseEvent.class}, Void.TYPE);
        } else {
            removeView(true, false);
        }
    }

    public static class DialogConfig{
        public int autoHideDelay = 6000;//0-不自动隐藏，大于0时自动隐藏
        public int restY;
        public int swipeThreshold;
        public int flingThreshold;
        public int scaleRange;
        public float minScale;
        public DialogConfig(Context context){
            // Each dimension is converted from dp to pixels by density and truncated. Example: at
            // density 2.75, 47 dp is 129.25 and is stored as 129.
            restY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 47, context.getResources().getDisplayMetrics());
            swipeThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
            flingThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
            scaleRange = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            // The lowest scale applyScale allows, reached once the offset is at least scaleRange.
            minScale = 0.96f;
        }

    }

}
