/*
 * Builds the bottom action bar of a short-video detail page: like (digg), comment and share
 * controls, plus a share-channel mode that swaps the extra icon for share channel icons. bindViews
 * wires one shared debounced click listener to every control. resetTouchArea re-applies enlarged
 * touch areas whenever the visible icon set changes. show() and showToolBar() move the bar between
 * the two modes recorded in state. While attached to a window the bar is registered on MessageBus,
 * so channel-change events can refresh the icons in share mode. Most methods first ask PatchProxy
 * whether to hand the call to accessDispatch and skip their own body.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.SettingsHolder;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.utils.CornerRadiusHelper;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.ugc.detail.data.TextHolder;
import com.ss.android.ugc.detail.res.ColorRes2;
import com.ss.android.ugc.detail.res.DiggResources;
import com.ss.android.ugc.detail.res.DimenRes2;
import com.ss.android.ugc.detail.res.IdRes2;
import com.ss.android.ugc.detail.res.LayoutRes2;
import com.ss.android.ugc.detail.detail.event.DetailStub;
import com.ss.android.ugc.detail.detail.model.DetailIntHolder;

/**
 * The counts, digg state and toolbar mode are driven from outside through ShortVideoDetailActions;
 * clicks go out through BottomBarClickListener.
 */
public class ShortVideoBottomBar extends LinearLayout implements ShortVideoDetailActions {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once, when the class loads, from the application's resources; show() applies it as the
     * moments icon's right margin on wide screens.
     */
    private static final int dimenOffset = BaseApplication.getInstance().getResources()
            .getDimensionPixelOffset(DimenRes2.time_line_margin_right);
    private static final TimeInterpolator interpolator = PathInterpolatorCompat.create(0.22F, 1.0F, 0.36F, 1.0F);
    /**
     * Always this view itself (set in bindViews); it is the parent that touch areas are expanded
     * against and the view measured for coordinates.
     */
    private View rootView;
    DiggLayout diggLayout;
    private AnimationImageView2 diggAnimationView;
    ImageView shareIcon;
    ImageView extraIcon;
    ImageView weixinMomentsIcon;
    ImageView weixinIcon;
    TextView shareText;
    TextView commentText;
    /**
     * Cancelled by showToolBar when non-null, so a running animation does not keep acting on icons
     * that were just reset.
     */
    Animator animator;
    // 0: default tool bar icons, 2: share channel icons shown
    private int state = 0;
    private final Animator.AnimatorListener animatorListener = new BottomBarAnimatorListener(this);
    /**
     * A field initializer runs before the constructor body, so this listener already exists when
     * initView reaches bindViews; all seven controls share it.
     */
    private DebouncedClickListener clickListener = new BottomBarClickListener(this);
    /**
     * May be null; show() checks it before calling showEmpty.
     */
    StatusIndicatorCallbacks toolBarCallback;

    public ShortVideoBottomBar(Context context) {
        super(context);
        initView();
    }

    public ShortVideoBottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShortVideoBottomBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(21)
    public ShortVideoBottomBar(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    /**
     * A null view or parent is skipped silently, so callers can pass views whose lookup failed.
     */
    private void expandTouchArea(View view, final View parent) {
        // When PatchProxy reports support, the arguments go to accessDispatch and the local body
        // is not run.
        if (PatchProxy.isSupport(new Object[]{view, parent}, this, changeQuickRedirect, false, 21240, new Class[]{View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, parent}, this, changeQuickRedirect, false, 21240, new Class[]{View.class, View.class}, Void.TYPE);
            return;
        }
        if (parent != null && view != null) {
            CornerRadiusHelper.of(view, parent).expand(0.0F, 20, 0.0F, 20);
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21239, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21239, new Class[0], Void.TYPE);
            return;
        }
        // Attaching to this keeps the inflated children inside the bar, which is why bindViews can
        // find them with findViewById.
        LayoutInflater.from(getContext()).inflate(LayoutRes2.short_video_bottom_bar, this);
        bindViews();
    }

    /**
     * Clears rootView's TouchDelegate, then applies expand(0, 20, 0, 20) to all seven controls,
     * including ones that are currently GONE.
     */
    private void resetTouchArea() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21241, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21241, new Class[0], Void.TYPE);
            return;
        }
        rootView.setTouchDelegate(null);
        expandTouchArea(this.shareText, this.rootView);
        expandTouchArea(this.shareIcon, this.rootView);
        expandTouchArea(this.commentText, this.rootView);
        expandTouchArea(this.diggLayout, this.rootView);
        expandTouchArea(this.extraIcon, this.rootView);
        expandTouchArea(this.weixinIcon, this.rootView);
        expandTouchArea(this.weixinMomentsIcon, this.rootView);
    }

    /**
     * Every lookup is cast and used at once, so a layout missing any of these ids fails with an
     * exception here, during construction.
     */
    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21243, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21243, new Class[0], Void.TYPE);
            return;
        }
        // Set before resetTouchArea runs at the end of this method, which needs a non-null parent.
        this.rootView = this;
        this.shareText = (TextView) findViewById(IdRes2.share_text);
        this.shareText.setOnClickListener(this.clickListener);
        this.shareIcon = (ImageView) findViewById(IdRes2.share_icon);
        this.shareIcon.setOnClickListener(this.clickListener);
        this.commentText = (TextView) findViewById(IdRes2.comment_text);
        this.commentText.setOnClickListener(this.clickListener);
        this.diggLayout = (DiggLayout) findViewById(IdRes2.digg_layout);
        this.diggLayout.setOnClickListener(this.clickListener);
        this.diggLayout.setDiggImagesForMode(DiggResources.digg_selected, DiggResources.digg_normal, false);
        this.diggLayout.setColorIds(ColorRes2.digg_text_selected, ColorRes2.digg_text_normal);
        this.diggLayout.setDiggEnabled(true);
        this.extraIcon = (ImageView) findViewById(IdRes2.extra_icon);
        this.extraIcon.setOnClickListener(this.clickListener);
        // Hidden only when the setting is off; showToolBar checks the same setting before showing
        // it again.
        if (!SettingsHolder.getInstance().isExtraIconEnabled()) {
            this.extraIcon.setVisibility(View.GONE);
        }
        this.weixinIcon = (ImageView) findViewById(IdRes2.weixin_icon);
        this.weixinIcon.setOnClickListener(this.clickListener);
        this.weixinMomentsIcon = (ImageView) findViewById(IdRes2.weixin_moments_icon);
        this.weixinMomentsIcon.setOnClickListener(this.clickListener);
        // Runs last so that every control has been bound before its touch area is expanded.
        resetTouchArea();
    }

    private static float getImageViewHideAlpha() {
        return 0.0F;
    }

    private static float getImageViewTotallyShownAlpha() {
        return 1.0F;
    }

    /**
     * Casts the layout params to MarginLayoutParams, the same assumption setTimeLineMarginRight
     * makes, and returns the current right margin.
     */
    private int getTimeLineMargin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21256, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 21256, new Class[0], Integer.TYPE);
        }
        final ViewGroup.LayoutParams layoutParams = weixinMomentsIcon.getLayoutParams();
        return ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
    }

    /**
     * Wide means a screen width of at least 360 dp after px2dip; for example 1080 px at density 3
     * gives 360 and counts as wide, while 1080 px at density 3.5 gives about 308 and does not.
     */
    private boolean isWideScreen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21251, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 21251, new Class[0], Boolean.TYPE);
        }
        // The AB setting overrides the measurement and forces the narrow layout.
        if (AppData.getInstance4().getAbSettings().isForceSmallPhone()) {
            return false;
        }
        int width = ViewUtils.getScreenWidth(BaseApplication.getInstance());
        int rawPixels = ViewUtils.px2dip(BaseApplication.getInstance(), width);
        return rawPixels >= 360;
    }

    /**
     * On narrow screens only one share channel is shown, chosen from the last successful channel.
     * Any value other than 1 or 2 leaves both icons as they already are.
     */
    private void updateShareIcons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21254, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21254, new Class[0], Void.TYPE);
        } else if (ShortVideoRedPacketSettings.getLastSuccessChannel() == 1) {
            ViewUtils.setViewVisibility(weixinIcon, View.VISIBLE);
            postChannelEvent("weixin");
            ViewUtils.setViewVisibility(weixinMomentsIcon, View.GONE);
        } else if (ShortVideoRedPacketSettings.getLastSuccessChannel() == 2) {
            ViewUtils.setViewVisibility(weixinIcon, View.GONE);
            ViewUtils.setViewVisibility(weixinMomentsIcon, View.VISIBLE);
            postChannelEvent("weixin_moments");
            // With the moments icon alone at the end there is no neighbour to space from, so its
            // right margin drops to 0.
            setTimeLineMarginRight(0);
        }
    }

    /**
     * Wraps the channel name in a TextHolder and posts it on MessageBus; a null or empty name
     * posts nothing.
     */
    private void postChannelEvent(String channel) {
        if (PatchProxy.isSupport(new Object[]{channel}, this, changeQuickRedirect, false, 21252, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{channel}, this, changeQuickRedirect, false, 21252, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(channel)) {
            TextHolder holder = new TextHolder();
            holder.text = channel;
            MessageBus.post(holder);
        }
    }

    /**
     * Calls setLayoutParams only when the margin actually changes, so a repeated call with the
     * same value does not start a new layout pass.
     */
    private void setTimeLineMarginRight(int margin) {
        if (PatchProxy.isSupport(new Object[]{new Integer(margin)}, this, changeQuickRedirect, false, 21255, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(margin)}, this, changeQuickRedirect, false, 21255, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) weixinMomentsIcon.getLayoutParams();
        if (layoutParams.rightMargin != margin) {
            layoutParams.rightMargin = margin;
            weixinMomentsIcon.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns to the default toolbar and then recomputes touch areas, which showToolBar alone does
     * not do.
     */
    @Override
    public void stopDiggAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21249, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21249, new Class[0], Void.TYPE);
            return;
        }
        showToolBar();
        resetTouchArea();
    }

    /**
     * Without animation the selected state is set directly. With animation, performDigg runs only
     * when the current state differs from the one asked for. For example, isDigged true with
     * selected true does nothing, so a repeated call never toggles the state back.
     */
    @Override
    public void setInteractionEnabled(boolean selected, boolean animate) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (selected ? 1 : 0)), Byte
                .valueOf((byte) (animate ? 1 : 0))}, this, changeQuickRedirect, false, 21247, new Class[]{Boolean
                .TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (selected ? 1 : 0)),
                    Byte.valueOf((byte) (animate ? 1 : 0))}, this, changeQuickRedirect, false, 21247, new Class[]{Boolean
                            .TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (!animate) {
            diggLayout.setSelected(selected);
        } else if (diggLayout.isDigged() != selected) {
            diggLayout.performDigg();
        }
    }

    /**
     * Hides both share channel icons and shows the extra icon at full alpha only if its setting is
     * on; the mode goes back to 0.
     */
    @Override
    public void showToolBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21250, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21250, new Class[0], Void.TYPE);
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        ViewUtils.setViewVisibility(weixinIcon, View.GONE);
        ViewUtils.setViewVisibility(weixinMomentsIcon, View.GONE);
        if (SettingsHolder.getInstance().isExtraIconEnabled()) {
            ViewUtils.setViewVisibility(extraIcon, View.VISIBLE);
            extraIcon.setAlpha(getImageViewTotallyShownAlpha());
        }
        state = 0;
    }

    @Override
    public void hideToolBar() {
        if (state == 1) {
            return;
        }
        if (state == 2) {
            return;
        }
    }

    /**
     * Switches to share mode. On wide screens both channel icons are shown, two channel events are
     * posted and dimenOffset becomes the moments icon's right margin. On narrow screens
     * updateShareIcons picks a single icon. The mode is then set to 2, the callback is told, and
     * touch areas are recomputed.
     */
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21253, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21253, new Class[0], Void.TYPE);
            return;
        }
        // The extra icon is hidden in share mode whatever its setting; showToolBar brings it back.
        ViewUtils.setViewVisibility(extraIcon, View.GONE);
        if (isWideScreen()) {
            ViewUtils.setViewVisibility(weixinIcon, View.VISIBLE);
            if (weixinIcon != null) {
                weixinIcon.setAlpha(getImageViewTotallyShownAlpha());
            }
            postChannelEvent("weixin");
            ViewUtils.setViewVisibility(weixinMomentsIcon, View.VISIBLE);
            setTimeLineMarginRight(dimenOffset);
            postChannelEvent("weixin_moments");
        } else {
            updateShareIcons();
        }
        state = 2;
        // Notified after state becomes 2, so the callback already sees share mode.
        if (toolBarCallback != null) {
            toolBarCallback.showEmpty();
        }
        resetTouchArea();
    }

    /**
     * Returns the top-left corner of the bar's globally visible rectangle; when the bar is not
     * visible, the holder is returned as constructed, without values set here.
     */
    @Override
    public DetailIntHolder getNotDoubleClickCoordinate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21260, new Class[0], DetailIntHolder.class)) {
            return (DetailIntHolder) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 21260, new Class[0], DetailIntHolder.class);
        }
        DetailIntHolder result = new DetailIntHolder();
        if (ViewUtils.isViewVisible(rootView)) {
            Rect rect = new Rect();
            rootView.getGlobalVisibleRect(rect);
            result.setFirstValue(rect.left);
            result.setSecondValue(rect.top);
        }
        return result;
    }

    /**
     * Registering here and unregistering on detach limits onShareChannelChange to the time the bar
     * is attached to a window.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21244, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21244, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        MessageBus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21245, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21245, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        MessageBus.unregister(this);
    }

    /**
     * Only narrow screens in share mode react; wide screens already show both channels, and the
     * default mode shows none.
     */
    @Subscriber
    public void onShareChannelChange(DetailStub holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 21257, new Class[]{DetailStub.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 21257, new Class[]{DetailStub.class}, Void.TYPE);
            return;
        }
        if (!isWideScreen() && state == 2) {
            updateShareIcons();
            resetTouchArea();
        }
    }

    /**
     * Negative counts are clamped, so -3 is displayed as getDisplayCount(0).
     */
    @Override
    public void setCommentNum(int num) {
        if (PatchProxy.isSupport(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 21248, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 21248, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        commentText.setText(ViewUtils.getDisplayCount(Math.max(0, num)));
    }

    /**
     * The view is kept and passed on to diggLayout, which is guarded against being null.
     */
    @Override
    public void setDiggAnimationView(AnimationImageView2 animationView) {
        if (PatchProxy.isSupport(new Object[]{animationView}, this, changeQuickRedirect, false, 21242, new Class[]{AnimationImageView2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animationView}, this, changeQuickRedirect, false, 21242, new Class[]{AnimationImageView2.class}, Void.TYPE);
            return;
        }
        this.diggAnimationView = animationView;
        if (this.diggLayout != null) {
            this.diggLayout.setDiggAnimationView(diggAnimationView);
        }
    }

    /**
     * Clamped the same way as setCommentNum before being formatted for diggLayout.
     */
    @Override
    public void setLikeNum(int num) {
        if (PatchProxy.isSupport(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 21246, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 21246, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        diggLayout.setText(ViewUtils.getDisplayCount(Math.max(num, 0)));
    }

    @Override
    public void setToolBarCallback(StatusIndicatorCallbacks callback) {
        this.toolBarCallback = callback;
    }

    /**
     * Passes the value straight to setVisibility, so it takes View.VISIBLE, INVISIBLE or GONE.
     */
    @Override
    public void setVisible(int visible) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 21259, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 21259, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            setVisibility(visible);
        }
    }
}
