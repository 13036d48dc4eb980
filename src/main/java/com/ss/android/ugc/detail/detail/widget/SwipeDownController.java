/*
 * Shows a panel by adding an inflated view directly to the activity's window. The
 * NewSwipeDownLayout inside it slides between a closed offset, equal to minus its measured height,
 * and an open offset of zero. Drag callbacks change currentOffset directly. showPanel and
 * hidePanel run 300 ms int animators whose update, start, cancel and end listeners keep
 * currentOffset, the state field and window attachment in step. A hide started by the back key, a
 * release gesture or a touch on the shade posts an IdNamePair with the content view id and a
 * reason to the MessageBus; until setContentView2 supplies a view, such hides still run but post
 * nothing.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.data.IdNamePair;

/**
 * 直接将View加入到Window中显示。
 *
 */
public class SwipeDownController implements NewSwipeDownLayout.SwipeDownListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hiding eases in and out, while showing uses a cubic-bezier curve that starts quickly and
     * settles gently at the open position.
     */
    private final static Interpolator hideInterpolator = new AccelerateDecelerateInterpolator();
    private final static Interpolator showInterpolator = PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1f);

    /**
     * State codes; the listener classes write the literal values 0 to 3 directly, and 4 is set
     * only by onSwipeMove.
     */
    private final int stateShowing = 0;
    private final int stateHiding = 1;
    private final int stateShown = 2;
    private final int stateHidden = 3;
    private final int stateDragging = 4;

    /**
     * Starts hidden; isVisible counts showing, shown and dragging as visible.
     */
    int state = stateHidden;
    private Activity activity;

    /**
     * Tracks window attachment, so addView and removeViewImmediate each run at most once per
     * attach cycle.
     */
    private boolean attached = false;

    private View rootView;
    NewSwipeDownLayout swipeLayout;
    /**
     * Offsets are scrollY values for swipeLayout: 0 is fully open and negative values push the
     * content down out of view. For example, a 600 px layout gives closedOffset -600.
     */
    int openOffset;
    int closedOffset;
    int currentOffset;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Minimum fling speed from ViewConfiguration, compared against the horizontal release velocity
     * in onSwipeRelease.
     */
    private int minFlingVelocity;

    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    SwipeDownCallback callback;
    private View contentView;

    public SwipeDownController(Activity activity) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.swipe_down_panel, null);

        // 点击弹层外的阴影区域时关闭弹层
        rootView.setOnTouchListener(new ShadowTouchListener(this));

        swipeLayout = (NewSwipeDownLayout) rootView.findViewById(R.id.swipe_down_layout);
        swipeLayout.setSwipeDownListener(this);

        // Measures the root at full screen size before it is ever attached, so the swipe layout's
        // height, and with it closedOffset, is known in the constructor.
        int displayHeight = ViewUtils.getScreenHeight(activity);
        rootView.measure(
                View.MeasureSpec.makeMeasureSpec(ViewUtils.getScreenWidth(activity), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(displayHeight, View.MeasureSpec.EXACTLY));
        int swipeLayoutHeight = swipeLayout.getMeasuredHeight();

        openOffset = 0;
        closedOffset = -swipeLayoutHeight;
        currentOffset = closedOffset;
        // Starts scrolled fully closed, so the first show animates in from off-screen.
        swipeLayout.scrollTo(0, currentOffset);

        windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Transparent application window laid out over the whole screen; SOFT_INPUT_ADJUST_NOTHING
        // keeps it from being resized or panned for the soft keyboard.
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;

        ViewConfiguration config = ViewConfiguration.get(activity);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    /**
     * Builds a new animator on every call, with a fresh OffsetUpdateListener attached; callers add
     * the start and end listener and the interpolator themselves.
     */
    private ValueAnimator createAnimator(int from, int to) {
        if (PatchProxy.isSupport(new Object[]{from, to}, this, changeQuickRedirect, false, 21776, new Class[]{Integer.TYPE, Integer.TYPE}, ValueAnimator.class)) {
            return (ValueAnimator) PatchProxy.accessDispatch(new Object[]{from, to}, this, changeQuickRedirect, false, 21776, new Class[]{Integer.TYPE, Integer.TYPE}, ValueAnimator.class);
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new OffsetUpdateListener(this));
        animator.setDuration(300);
        return animator;
    }

    /**
     * Adds the root only when it is not yet attached and the activity is not finishing. It is
     * called from ShowAnimatorListener at animation start.
     */
    final void addToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21767, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21767, new Class[0], Void.TYPE);
            return;
        }
        if (!attached && null != windowManager && null != activity && !activity.isFinishing()) {
            windowManager.addView(rootView, layoutParams);
            attached = true;
        }
    }

    /**
     * removeViewImmediate detaches the view synchronously, before HideAnimatorListener goes on to
     * call onHidden. Unlike addToWindow, this does not check isFinishing.
     */
    final void removeFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21768, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21768, new Class[0], Void.TYPE);
            return;
        }
        if (attached && null != windowManager && null != activity) {
            windowManager.removeViewImmediate(rootView);
            attached = false;
        }
    }

    // --------------- swipe 监听到用户手势 -------------------
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21771, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21771, new Class[0], Void.TYPE);
            return;
        }
        // Posts only when a hide actually started, so pressing back while hiding or hidden posts
        // nothing.
        if (hidePanel() && contentView != null) {
            MessageBus.post(new IdNamePair(contentView.getId(), "android_back_button"));
        }
    }

    @Override
    public void onSwipeRelease(float xVel, float yVel) {
        if (PatchProxy.isSupport(new Object[]{xVel, yVel}, this, changeQuickRedirect, false, 21770, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{xVel, yVel}, this, changeQuickRedirect, false, 21770, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        // Only a release that follows a drag is handled; a release during an animation or while
        // idle is ignored.
        if (state != stateDragging) {
            return;
        }

        // A rightward fling: positive, more horizontal than vertical, and faster than the minimum
        // fling speed.
        boolean flingOver = xVel > 0 &&
                Math.abs(xVel) > Math.abs(yVel) &&
                Math.abs(xVel) > minFlingVelocity;
        // True when the panel is more than halfway closed. With closedOffset -600 the midpoint is
        // -300, so releasing at -400 hides the panel and releasing at -200 springs it back open.
        boolean fromTop = currentOffset < (closedOffset + openOffset) / 2;

        if (flingOver || fromTop) {
            if (hidePanel() && contentView != null) {
                MessageBus.post(new IdNamePair(contentView.getId(), "gesture"));
            }
        } else {
            // Animates back to fully open from wherever the drag left the panel.
            showPanel();
        }
    }

    /**
     * Resets state and offset to hidden at once, without animation and without removing the view
     * from the window.
     */
    public void setContentView2(View contentView) {
        if (PatchProxy.isSupport(new Object[]{contentView}, this, changeQuickRedirect, false, 21773, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentView}, this, changeQuickRedirect, false, 21773, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.contentView = contentView;
        swipeLayout.setContentView(contentView);

        state = stateHidden;
        currentOffset = closedOffset;
        swipeLayout.scrollTo(0, currentOffset);
    }

    public void setCallback(SwipeDownCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onSwipeMove(float y) {
        if (PatchProxy.isSupport(new Object[]{y}, this, changeQuickRedirect, false, 21769, new Class[]{Float.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{y}, this, changeQuickRedirect, false, 21769, new Class[]{Float.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Drags are ignored while an animation runs; from hidden, shown or dragging the offset
        // follows the finger.
        if (state != stateShowing && state != stateHiding) {
            int old = currentOffset;

            // Moving down by y lowers the offset: an offset of -100 with y 30 gives -130, then the
            // result is clamped to the range from closedOffset to openOffset.
            currentOffset = (int) (currentOffset + -y);
            currentOffset = Math.min(currentOffset, openOffset);
            currentOffset = Math.max(currentOffset, closedOffset);

            // Set even when the clamp leaves the offset unchanged, so a release afterwards is
            // still handled by onSwipeRelease.
            state = stateDragging;

            if (old != currentOffset) {
                swipeLayout.scrollTo(0, currentOffset);
                // Returns true only when the clamped offset actually changed.
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean onSwipeStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21772, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21772, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reached for touches on the shade around the panel through ShadowTouchListener. It posts
        // "shadow" only when a hide started, yet always reports the touch as handled.
        if (hidePanel() && contentView != null) {
            MessageBus.post(new IdNamePair(contentView.getId(), "shadow"));
        }
        return true;
    }

    public ViewGroup getSwipeLayout() {
        return swipeLayout;
    }

    /**
     * Dragging counts as visible, including a drag that began while the panel was hidden.
     */
    public boolean isVisible() {
        return state == stateShowing ||
                state == stateShown ||
                state == stateDragging;
    }

    /**
     * Does nothing if the panel is already shown or showing. Cancelling a running hide first runs
     * HideAnimatorListener's settle step, which sets currentOffset to closedOffset and removes the
     * view. The new show then starts from fully closed and re-adds the view at start.
     */
    public void showPanel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21774, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21774, new Class[0], Void.TYPE);
        } else if (state != stateShown && state != stateShowing) {
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.cancel();
            }

            showAnimator = createAnimator(currentOffset, openOffset);
            showAnimator.addListener(showListener);
            showAnimator.setInterpolator(showInterpolator);

            showAnimator.start();
        }
    }

    /**
     * Returns true only when a new hide animation starts. Cancelling a running show first runs
     * ShowAnimatorListener's settle step, which sets currentOffset to openOffset, so the hide then
     * starts from fully open.
     */
    public boolean hidePanel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21775, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21775, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (state != stateHiding && state != stateHidden) {
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.cancel();
            }

            hideAnimator = createAnimator(currentOffset, closedOffset);
            hideAnimator.addListener(hideListener);
            hideAnimator.setInterpolator(hideInterpolator);

            hideAnimator.start();
            return true;
        } else {
            return false;
        }
    }

    /**
     * These single listener instances are reused by every show and hide animator this controller
     * creates.
     */
    private AnimatorListenerAdapter showListener = new ShowAnimatorListener(this);
    private AnimatorListenerAdapter hideListener = new HideAnimatorListener(this);

    /**
     * onShown fires when the panel is attached at show start; onHidden fires after it is removed
     * at hide end or cancel.
     */
    public static interface SwipeDownCallback {
        void onShown();

        void onHidden();
    }
}
