/*
 * Manages a blank spacer view inside a pull-to-refresh list: it creates the spacer lazily,
 * collapses it instantly or with a 200 ms height animation, and scales other views in. getSpacer
 * must run first, because the other methods act on the spacerView field and leave the spacer alone
 * while it is null. toggleView hides a given view together with the spacer, animating only when
 * both are visible and the spacer is attached. onPullRefreshScroll collapses the spacer at once
 * when the list leaves the top. release detaches and cancels the shared height animator.
 */
package com.ss.android.article.base.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

import com.bytedance.common.utility.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;

/**
 * 管理空白spacer view的显示、收起与动画
 */
public class PullRefreshSpacer {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared spacer instance, created by getSpacer and captured by the animator's listeners once
     * the animator exists.
     */
    View spacerView;
    /**
     * Full spacer height in pixels from the refresh_spacer_height dimension; the collapse
     * animation runs from this value to 0.
     */
    int spacerHeight;
    /**
     * Built on the first animated collapse and reused afterwards, so its listeners keep the
     * spacerView captured at that time.
     */
    ValueAnimator spacerAnimator;
    private Context context;

    public PullRefreshSpacer(Context context) {
        this.context = context;
        spacerHeight = this.context.getResources().getDimensionPixelOffset(AppResources.Dimen.refresh_spacer_height);
    }

    private void animateSpacer(boolean isPulledUp) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPulledUp ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12618, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPulledUp ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12618, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // Only a visible spacer is touched; a missing or GONE spacer makes both branches no-ops.
        if (spacerView != null && spacerView.getVisibility() == View.VISIBLE) {
            if (!isPulledUp) {
                // Instant path: the spacer goes through updateLayout and is set GONE in the same
                // call, with no animation.
                ViewUtils.updateLayout(spacerView, -3, 0);
                ViewUtils.setViewVisibility(spacerView, View.GONE);
            } else {
                if (spacerAnimator == null) {
                    // Values run from spacerHeight down to 0 over 200 ms; each frame's value goes
                    // to HeightUpdateListener, and start and end events go to
                    // CollapseAnimatorListener with a CollapseAnimationCallback bound to this
                    // object.
                    spacerAnimator = ValueAnimator.ofInt(spacerHeight, 0).setDuration(200);
                    spacerAnimator.addListener(new AnimationHelper.CollapseAnimatorListener
                            (spacerView, new CollapseAnimationCallback(this)));
                    spacerAnimator.addUpdateListener(new AnimationHelper.HeightUpdateListener(spacerView));
                    spacerAnimator.setInterpolator(new LinearInterpolator());
                } else {
                    // Cancelling first means a second call restarts the collapse from the full
                    // height instead of running two at once.
                    spacerAnimator.cancel();
                }
                spacerAnimator.start();
            }
        }
    }

    private void scheduleRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12619, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12619, new Class[0], Void.TYPE);
            return;
        }
        if (spacerView != null) {
            // Posting defers DismissRunnable until the spacer's message queue runs it, after the
            // current call returns; without a spacer nothing is scheduled.
            spacerView.post(new DismissRunnable(this));
        }
    }

    private int getSpacerHeight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12624, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12624, new Class[0], Integer.TYPE)).intValue();
        }
        // Reports 0 for a missing or hidden spacer, so callers treat both as collapsed.
        if (spacerView == null || spacerView.getVisibility() != View.VISIBLE) {
            return 0;
        }
        return spacerView.getHeight();
    }

    /**
     * 获取Spacer，用于添加到父View
     *
     * @return spacer view
     */
    public View getSpacer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12616, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12616, new Class[0], View.class);
        }
        // Created once, with zero height, GONE and AbsListView layout params so it can be added to
        // a list; later calls return the same instance.
        if (spacerView == null) {
            spacerView = new View(context);
            spacerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
            spacerView.setVisibility(View.GONE);
        }
        return spacerView;
    }

    /**
     * 隐藏某个view和spacer
     *
     * @param view 被隐藏的view（可以为空）
     */
    public void toggleView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12617, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 12617, new Class[]{View.class}, Void.TYPE);
            return;
        }
        boolean isPullFromStart = false;
        // Animated hiding needs the target view visible, the spacer visible and the spacer
        // attached to a parent; a visible view with a detached spacer, for example, takes the
        // instant path.
        if ((view != null && view.getVisibility() == View.VISIBLE)
                && (spacerView != null && spacerView.getVisibility() == View.VISIBLE)
                && spacerView.getParent() != null) {
            isPullFromStart = true;
        }
        // Called in both cases: true runs the 200 ms collapse, false collapses at once; either way
        // a hidden spacer is left alone.
        animateSpacer(isPullFromStart);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (!isPullFromStart) {
                ViewUtils.setViewVisibility(view, View.GONE);
            } else {
                // Slides the view up by its own height, from 0 to -1.0 of itself on the Y axis,
                // over 200 ms to match the spacer's collapse; ViewHideAnimationListener receives
                // the animation events.
                TranslateAnimation hideAnimation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f
                );
                hideAnimation.setDuration(200);
                hideAnimation.setInterpolator(new LinearInterpolator());
                hideAnimation.setAnimationListener(new ViewHideAnimationListener(this, view));
                // Clearing a running animation first keeps an earlier hide or scale from competing
                // with this one.
                view.clearAnimation();
                view.startAnimation(hideAnimation);
            }
        }
    }

    /**
     * 显示两个view并播放缩放和渐显动画
     *
     * @param spacerButton insert view
     * @param lastButton   推荐数view
     * @param isAutoLoad   为true时随后调用scheduleRefresh
     */
    public void animateBothViews(View spacerButton, View lastButton, boolean isAutoLoad) {
        if (PatchProxy.isSupport(new Object[]{spacerButton, lastButton, new Byte(isAutoLoad ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12622, new Class[]{View.class, View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{spacerButton, lastButton, new Byte(isAutoLoad ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12622, new Class[]{View.class, View.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Both views are required; if either is null, neither is shown or animated and no refresh
        // is scheduled.
        if (lastButton == null || spacerButton == null) {
            return;
        }
        spacerButton.setBackgroundColor(Color.WHITE);

        ViewUtils.setViewVisibility(lastButton, View.VISIBLE);
        ViewUtils.setViewVisibility(spacerButton, View.VISIBLE);

        // The spacer button widens from 95% and fades in from 70% opacity; the last button scales
        // on both axes from 80% with TwoStageInterpolator.
        ObjectAnimator spacerScaleX = ObjectAnimator.ofFloat(spacerButton, "ScaleX", 0.95f, 1.0f);
        ObjectAnimator spacerAlpha = ObjectAnimator.ofFloat(spacerButton, "alpha", 0.7f, 1.0f);

        ObjectAnimator lastScaleY = ObjectAnimator.ofFloat(lastButton, "ScaleY", 0.8f, 1.0f);
        ObjectAnimator lastScaleX = ObjectAnimator.ofFloat(lastButton, "ScaleX", 0.8f, 1.0f);

        spacerScaleX.setInterpolator(new AccelerateInterpolator());
        lastScaleX.setInterpolator(new TwoStageInterpolator());
        lastScaleY.setInterpolator(new TwoStageInterpolator());
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(spacerScaleX, spacerAlpha);
        AnimatorSet lastSet = new AnimatorSet();
        lastSet.playTogether(lastScaleX, lastScaleY);
        // The spacer button's set lasts 30 ms and the last button's set 300 ms; both start at the
        // same moment.
        mAnimatorSet.setDuration(30);
        lastSet.setDuration(300);
        mAnimatorSet.start();
        lastSet.start();
        // scheduleRefresh runs right after the animations start, not after they end.
        if (isAutoLoad) {
            scheduleRefresh();
        }
    }

    public void animateScaleIn(View view, boolean isAutoLoad) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(isAutoLoad ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12621, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(isAutoLoad ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12621, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (view == null) {
            return;
        }
        ViewUtils.setViewVisibility(view, View.VISIBLE);
        // Scales from 80% to full size about the view's centre, with pivots 0.5 and 0.5 relative
        // to itself, over 300 ms.
        ScaleAnimation showAnimation = new ScaleAnimation(0.8f, 1,
                0.8f, 1, TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        showAnimation.setDuration(300);
        showAnimation.setInterpolator(new TwoStageInterpolator());
        view.clearAnimation();
        view.startAnimation(showAnimation);
        if (isAutoLoad) {
            scheduleRefresh();
        }
    }

    /**
     * 滑动到非顶端之后自动修复下拉刷新的headerview
     *
     * @param refreshBase 下拉刷新控件
     * @param l    x
     * @param t    y
     * @param oldl old x
     * @param oldt old y
     */
    public void onPullRefreshScroll(PullToRefreshBase<?> refreshBase, int l, int t, int oldl, int oldt) {
        if (PatchProxy.isSupport(new Object[]{refreshBase, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, patchRedirect, false, 12625, new Class[]{PullToRefreshBase.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshBase, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, patchRedirect, false, 12625, new Class[]{PullToRefreshBase.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Acts only on the scroll that moves the list away from the top, with oldt 0 and t
        // non-zero; later scrolls, where oldt is already non-zero, are ignored.
        if ((refreshBase!= null) && oldt == 0 && t != 0) {
            int h = getSpacerHeight();
            if (h > 0) {
                // During a manual refresh the header scroll is left alone; otherwise it is set to
                // minus the spacer height, so a visible 120 px spacer gives setHeaderScroll(-120).
                if (refreshBase.getState() != PullToRefreshBase.State.MANUAL_REFRESHING) {
                    refreshBase.setHeaderScroll(-h);
                }
                // The spacer is then collapsed without animation, even during a manual refresh.
                animateSpacer(false);
            }
        }
    }

    public void showView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12620, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 12620, new Class[]{View.class}, Void.TYPE);
        } else {
            // Always asks for a scheduled refresh after the scale-in.
            animateScaleIn(view, true);
        }
    }

    public boolean isSpacerCollapsed() {
        // True when the spacer is missing, hidden or has a measured height of zero.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12623, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12623, new Class[0], Boolean.TYPE)).booleanValue() : getSpacerHeight() == 0;
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12626, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12626, new Class[0], Void.TYPE);
        } else if (spacerAnimator != null) {
            spacerAnimator.removeAllUpdateListeners();
            spacerAnimator.removeAllListeners();
            spacerAnimator.cancel();
        }
    }
}
