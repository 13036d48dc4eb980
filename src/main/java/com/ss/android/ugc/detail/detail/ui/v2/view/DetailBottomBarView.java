/*
 * Binds and drives the short-video detail bottom bar: an interaction text, a digg layout, a
 * comment icon and count, and a collect icon with its label. The constructor stores the root view
 * and bold flag. It then has bindViews look up each child, attach one shared
 * BottomBarClickListener that forwards clicks to toolBarCallback, and widen the touch areas. The
 * ShortVideoDetailActions methods then update counts, digg state and visibility on those bound
 * views. toolBarCallback is set separately and is read only by the listener.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.animation.TimeInterpolator;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.SettingsHolder;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.utils.CornerRadiusHelper;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.ugc.detail.detail.model.DetailIntHolder;
import com.ss.android.ugc.detail.detail.ui.ShortVideoDetailActions;
import com.ss.android.ugc.detail.detail.ui.StatusIndicatorCallbacks;
import com.ss.android.ugc.detail.res.ColorRes;
import com.ss.android.ugc.detail.res.DiggResources;
import com.ss.android.ugc.detail.res.DimenRes;
import com.ss.android.ugc.detail.res.IdRes;

public class DetailBottomBarView implements ShortVideoDetailActions {
    public static ChangeQuickRedirect redirect;
    private static final int bottomBarOffset = BaseApplication.getInstance().getResources().getDimensionPixelOffset(DimenRes.bottom_bar_offset);
    private static final TimeInterpolator interpolator = PathInterpolatorCompat.create(0.22f, 1.0f, 0.36f, 1.0f);
    /**
     * These package-private views, together with collectView and toolBarCallback, are read by
     * BottomBarClickListener to decide which callback a click goes to.
     */
    DiggLayout diggLayout;
    TextView interactionView;
    ImageView commentIconView;
    TextView commentCountView;
    private AnimationImageView2 diggAnimationView;
    ImageView collectView;
    private TextView collectTextView;
    /**
     * Null until setToolBarCallback is called; while it is null, the listener drops every click.
     */
    StatusIndicatorCallbacks toolBarCallback;
    private View leftContainer;
    private View rightContainer;
    /**
     * The constructor always overwrites this; when true, bindViews makes the three text labels
     * fake-bold.
     */
    private boolean boldText = true;
    /**
     * A single instance is shared by all five clickable views.
     */
    private DebouncedClickListener clickListener;
    private View rootView;

    public DetailBottomBarView(View view, boolean boldText) {
        // The listener must exist before setupView, because bindViews attaches it to each view;
        // creating it later would leave the views with a null listener.
        this.clickListener = new BottomBarClickListener(this);
        // rootView must be set before setupView, since resetTouchArea, reached through bindViews,
        // calls setTouchDelegate on it.
        this.rootView = view;
        this.boldText = boldText;
        setupView(view);
    }

    private void setupView(View view) {
        // When PatchProxy reports support through redirect, accessDispatch runs instead of the
        // body; every method here with this check follows the same rule.
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, 21412, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, 21412, new Class[]{View.class}, Void.TYPE);
        } else {
            bindViews(view);
        }
    }

    // Enlarges the clickable area of the view inside its parent
    private void expandTouchArea(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, 21413, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, 21413, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only a parent that is itself a View gets the enlarged area; otherwise the view is left
        // unchanged.
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            if (parentView != null && view != null) {
                // The view and its parent go to CornerRadiusHelper.create, and extend gets 0.0f
                // and 20 alternately for its four amounts.
                CornerRadiusHelper.create(view, parentView).extend(0.0f, 20, 0.0f, 20);
            }
        }
    }

    /**
     * Every findViewById result is used without a null check, so the layout must contain all of
     * these ids or binding throws.
     */
    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, 21416, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, 21416, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The two containers are touched only by setVisible.
        this.leftContainer = view.findViewById(IdRes.left_container);
        this.rightContainer = view.findViewById(IdRes.right_container);
        this.interactionView = (TextView) view.findViewById(IdRes.interaction_view);
        this.interactionView.setOnClickListener(this.clickListener);
        this.commentIconView = (ImageView) view.findViewById(IdRes.comment_icon);
        this.commentIconView.setOnClickListener(this.clickListener);
        this.commentCountView = (TextView) view.findViewById(IdRes.comment_count);
        // The typeface is set on the paint, and applyBoldText later adds fake bold to the same
        // paint, so both take effect.
        this.commentCountView.getPaint().setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        this.commentCountView.setOnClickListener(this.clickListener);
        this.collectTextView = (TextView) view.findViewById(IdRes.collect_text);
        this.collectTextView.getPaint().setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        this.diggLayout = (DiggLayout) view.findViewById(IdRes.digg_layout);
        this.diggLayout.setOnClickListener(this.clickListener);
        // diggLayout was assigned just above, so the null check in setDiggOffset passes on this
        // path.
        setDiggOffset(DiggResources.digg_icon_selected, DiggResources.digg_icon_normal);
        this.diggLayout.setColorIds(ColorRes.digg_text_selected, ColorRes.digg_text_normal);
        this.diggLayout.setDiggEnabled(true);
        // The collect icon gets the listener even when it is hidden below; a GONE view receives no
        // touches, so the listener is simply never reached.
        this.collectView = (ImageView) view.findViewById(IdRes.collect_icon);
        this.collectView.setOnClickListener(this.clickListener);
        // The collect button and its label are hidden unless the setting enables them
        if (!SettingsHolder.getInstance().isCollectEnabled()) {
            this.collectView.setVisibility(View.GONE);
            this.collectTextView.setVisibility(View.GONE);
        }
        if (this.boldText) {
            applyBoldText();
        }
        // This runs last because resetTouchArea reads all five clickable fields, which must
        // already be bound.
        resetTouchArea();
    }

    /**
     * Clears the root's touch delegate, then runs expandTouchArea on each of the five clickable
     * views; stopDiggAnimation calls it again, so the expansion is rebuilt after construction.
     */
    private void resetTouchArea() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21414, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21414, new Class[0], Void.TYPE);
            return;
        }
        this.rootView.setTouchDelegate(null);
        expandTouchArea(this.interactionView);
        expandTouchArea(this.commentIconView);
        expandTouchArea(this.commentCountView);
        expandTouchArea(this.diggLayout);
        expandTouchArea(this.collectView);
    }

    /**
     * Only the three text views get fake bold; the icons and the digg layout's own text are left
     * as they are.
     */
    private void applyBoldText() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21424, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21424, new Class[0], Void.TYPE);
            return;
        }
        this.interactionView.getPaint().setFakeBoldText(true);
        this.commentCountView.getPaint().setFakeBoldText(true);
        this.collectTextView.getPaint().setFakeBoldText(true);
    }

    @Override
    public void stopDiggAnimation() {
        // Does not touch diggAnimationView; its only effect is rebuilding the touch areas.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21421, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21421, new Class[0], Void.TYPE);
        } else {
            resetTouchArea();
        }
    }

    /**
     * selectedIcon is the selected-state image and normalIcon the normal-state image, matching the
     * order used in bindViews.
     */
    public void setDiggOffset(int selectedIcon, int normalIcon) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(selectedIcon), Integer.valueOf(normalIcon)}, this, redirect, false, 21417, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(selectedIcon), Integer.valueOf(normalIcon)}, this, redirect, false, 21417, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.diggLayout != null) {
            this.diggLayout.setDiggImagesForMode(selectedIcon, normalIcon, false);
        }
    }

    @Override
    public void setInteractionEnabled(boolean selected, boolean animate) {
        // The two booleans are boxed as Byte 1 or 0 to fit the argument array.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(selected ? (byte) 1 : (byte) 0), Byte.valueOf(animate ? (byte) 1 : (byte) 0)}, this, redirect, false, 21419, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(selected ? (byte) 1 : (byte) 0), Byte.valueOf(animate ? (byte) 1 : (byte) 0)}, this, redirect, false, 21419, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (!animate) {
            this.diggLayout.setSelected(selected);
        } else if (this.diggLayout.isDigged() != selected) {
            this.diggLayout.performDigg();
        }
    }

    /**
     * Empty, so showing or hiding the toolbar through this class has no effect.
     */
    @Override
    public void showToolBar() {
    }

    @Override
    public void hideToolBar() {
    }

    @Override
    public DetailIntHolder getNotDoubleClickCoordinate() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21423, new Class[0], DetailIntHolder.class)) {
            return (DetailIntHolder) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21423, new Class[0], DetailIntHolder.class);
        }
        DetailIntHolder detailIntHolder = new DetailIntHolder();
        int huoshanDetailControlUIType = AppData.getInstance4().getAbSettings().getHuoshanDetailControlUIType();
        // Only these control UI types report the position of the digg button
        if (!(huoshanDetailControlUIType == 4 || huoshanDetailControlUIType == 2) || !ViewUtils.isVisible(this.diggLayout)) {
            return detailIntHolder;
        }
        Rect rect = new Rect();
        // The rect is filled in global coordinates, and only its left and top are copied into the
        // holder.
        this.diggLayout.getGlobalVisibleRect(rect);
        detailIntHolder.setFirstValue(rect.left);
        detailIntHolder.setSecondValue(rect.top);
        return detailIntHolder;
    }

    @Override
    public void setCommentNum(int count) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(count)}, this, redirect, false, 21420, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(count)}, this, redirect, false, 21420, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.commentCountView.setText(ViewUtils.getDisplayCount(Math.max(0, count)));
        }
    }

    @Override
    public void setDiggAnimationView(AnimationImageView2 animationImageView2) {
        if (PatchProxy.isSupport(new Object[]{animationImageView2}, this, redirect, false, 21415, new Class[]{AnimationImageView2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animationImageView2}, this, redirect, false, 21415, new Class[]{AnimationImageView2.class}, Void.TYPE);
            return;
        }
        this.diggAnimationView = animationImageView2;
        if (this.diggLayout != null) {
            this.diggLayout.setDiggAnimationView(this.diggAnimationView);
        }
    }

    @Override
    public void setLikeNum(int count) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(count)}, this, redirect, false, 21418, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(count)}, this, redirect, false, 21418, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.diggLayout.setText(ViewUtils.getDisplayCount(Math.max(count, 0)));
        }
    }

    @Override
    public void setToolBarCallback(StatusIndicatorCallbacks statusIndicatorCallbacks) {
        this.toolBarCallback = statusIndicatorCallbacks;
    }

    @Override
    public void setVisible(int visible) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(visible)}, this, redirect, false, 21422, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(visible)}, this, redirect, false, 21422, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(this.leftContainer, visible);
        ViewUtils.setViewVisibility(this.rightContainer, visible);
    }
}
