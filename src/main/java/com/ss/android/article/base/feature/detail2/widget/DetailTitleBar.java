/*
 * Implements the top title bar of a detail screen as a RelativeLayout. It inflates a fixed layout
 * into itself, looks up its child views once, and attaches one shared debounced click listener to
 * the clickable ones. Public setters then switch those children between styles, share layouts
 * chosen by the A/B settings, day and night resources, follow-question states and author-area
 * animations. applyThemeColors and setTitleBarStyle write some of the same drawables and
 * background, so whichever runs last decides what shows. The bar also shows a timed popup anchored
 * to the more button and sends a show report at most once per instance.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.polaris.model.FlowEntranceInfo;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Request;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.account.share.ViewAnimations;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.AbSettings;
import com.ss.android.article.base.ui.SafetyEditText;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.ui.view.AlphaImageView;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.detail.res.DetailStringIds;
import com.ss.android.detail.res.DetailTextIds;
import com.ss.android.detail.res.ResColor;
import com.ss.android.detail.res.ResId;
import com.ss.android.detail.res.ResLayout;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.Image;
import com.ss.android.image.drawee.ImageControllerBuilder;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.theme.ThemeResources;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class DetailTitleBar extends RelativeLayout {
    /**
     * Static hook that each guarded method passes, with its own constant id, to
     * PatchProxy.isSupport. When isSupport returns true, the call goes through accessDispatch and
     * the method's local body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * A single decelerate interpolator shared by the slide-in and slide-out sets, so no new one is
     * built per animation. animateChildrenIn creates its own instance instead of using this one.
     */
    private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private TextView titleBackButton;
    ImageView backButton;
    private TextView moreButton;
    private TextView followQuestionButton;
    private ImageView wdLogo;
    private AlphaImageView weiboShareButton;
    private AlphaImageView wechatShareButton;
    private AlphaImageView qqShareButton;
    private AsyncImageView flowEntranceImage;
    private TextView topShareLabel;
    private FlowEntranceInfo flowEntranceInfo;
    private TextView pictureTitleText;
    NightModeAsyncImageView userAvatar;
    private SafetyEditText searchEditText;
    private View infoTitleBar;
    private TextView infoTitleText;
    private TextView infoTitleAction;
    private View divider;
    /**
     * URL of the avatar image that was last loaded. It starts as "", but setUserAvatar returns
     * before the comparison for empty URLs, so the first non-empty URL always loads and a repeated
     * URL does not rebuild the controller.
     */
    private String lastAvatarUrl = "";
    private Context context;
    View pgcLayout;
    private NightModeAsyncImageView pgcAvatarImage;
    private ImageView titleIcon;
    private TextView pgcNameText;
    ChildViewClickListener childViewClickListener;
    UserAvatarClickListener userAvatarClickListener;
    /**
     * One-shot flag. enablePendingChildAnimation sets it, and animateChildrenIn consumes it and
     * clears it, so the slide of the children runs once per enable.
     */
    private boolean pendingChildAnimation = false;
    private ImageView searchIcon;
    FollowQuestionListener followQuestionListener;
    View followQuestionPopupView;
    /**
     * Holds the follow-question popup weakly, so this view does not keep the window reachable.
     * dismissFollowQuestionPopup must therefore allow get() to return null.
     */
    WeakReference<PopupWindow> popupWindowRef;
    NightModeAsyncImageView userAvatarSmall;
    /**
     * A single instance is kept because showFollowQuestionPopup posts it and
     * dismissFollowQuestionPopup cancels it with removeCallbacks. removeCallbacks only matches the
     * same Runnable object, so a freshly built one would never be removed.
     */
    Runnable hidePopupRunnable = new TitleBarDismissRunnable(this);
    /**
     * Guard that makes reportShow send its event at most once per title bar instance. Both
     * reportShow and setVisibility check it.
     */
    boolean hasLogged = false;
    private long logTime;
    private List<String> logExtraList;
    private String logExtra;
    boolean avatarDisabled = false;
    private boolean titleBarShown = false;
    boolean hasUserAvatar = false;
    /**
     * This one instance is attached to every clickable child in initViews, so all of those buttons
     * share its debounce state and its reference back to this bar.
     */
    private DebouncedClickListener clickListener = new TitleBarClickListener(this);

    /**
     * Source-only marker for the style ints. setTitleBarStyle acts on the values 0 to 3 and
     * ignores any other value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TITLE_BAR_STYLE {
    }

    /**
     * Every constructor delegates down to the three-argument one, so initViews runs exactly once,
     * whichever constructor the framework or code uses.
     */
    public DetailTitleBar(Context context) {
        this(context, null);
    }

    public DetailTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // The same guard opens most methods below. If PatchProxy accepts this method's id, the
        // replacement runs and nothing after the guard executes, including the view lookups.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8844, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8844, new Class[0], Void.TYPE);
            return;
        }
        // Passing this as the root attaches the inflated children directly to the bar. The
        // findViewById calls below depend on that having happened first.
        inflate(getContext(), ResLayout.detail_title_bar, this);

        // The context is cached here because the popup, the avatar margins and the child animation
        // later convert dp values and call getString through it.
        context = getContext();

        titleBackButton = (TextView) findViewById(ResId.title_back);
        titleBackButton.setOnClickListener(clickListener);
        moreButton = (TextView) findViewById(ResId.title_more);
        moreButton.setOnClickListener(clickListener);
        followQuestionButton = (TextView) findViewById(ResId.follow_question);
        followQuestionButton.setOnClickListener(clickListener);
        userAvatar = (NightModeAsyncImageView) findViewById(ResId.user_avatar);
        userAvatar.setOnClickListener(clickListener);
        divider = findViewById(ResId.divider);

        backButton = (ImageView) findViewById(ResId.back_button);
        backButton.setOnClickListener(clickListener);
        searchEditText = (SafetyEditText) findViewById(ResId.search_edit);
        searchEditText.setOnClickListener(clickListener);

        infoTitleBar = findViewById(ResId.info_title_bar);
        infoTitleText = (TextView) infoTitleBar.findViewById(ResId.info_title);
        infoTitleAction = (TextView) infoTitleBar.findViewById(ResId.info_title_action);
        infoTitleAction.setOnClickListener(clickListener);
        wdLogo = (ImageView) findViewById(ResId.wd_logo);

        weiboShareButton = (AlphaImageView) findViewById(ResId.weibo_share);
        weiboShareButton.setOnClickListener(clickListener);
        wechatShareButton = (AlphaImageView) findViewById(ResId.wechat_share);
        wechatShareButton.setOnClickListener(clickListener);
        qqShareButton = (AlphaImageView) findViewById(ResId.qq_share);
        qqShareButton.setOnClickListener(clickListener);
        flowEntranceImage = (AsyncImageView) findViewById(ResId.flow_entrance);
        flowEntranceImage.setOnClickListener(clickListener);
        topShareLabel = (TextView) findViewById(ResId.top_share_label);

        pgcLayout = findViewById(ResId.pgc_layout);
        pgcAvatarImage = (NightModeAsyncImageView) findViewById(ResId.pgc_avatar);
        titleIcon = (ImageView) findViewById(ResId.title_icon);
        pgcNameText = (TextView) findViewById(ResId.pgc_name);
        searchIcon = (ImageView) findViewById(ResId.search_icon);
        userAvatarSmall = (NightModeAsyncImageView) findViewById(ResId.user_avatar_small);
        pictureTitleText = (TextView) findViewById(ResId.picture_title);
        // Must stay last: it dereferences divider, infoTitleText, pgcAvatarImage, searchIcon and
        // the other views found above, and it would throw on any that were still null.
        applyThemeColors();
    }

    /**
     * Shared body for styles 1 and 2. Those styles differ only in the background that
     * setTitleBarStyle sets before calling this.
     */
    private void applyTitleStyleOne() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8850, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8850, new Class[0], Void.TYPE);
            return;
        }
        // The back drawable depends on the swipe-back A/B switch; the more button always gets the
        // same drawable here. Neither choice consults the night-mode flag.
        titleBackButton.setCompoundDrawablesWithIntrinsicBounds(
                AppData.inst().getAbSettings().isSwipeBackEnabled() ? (DetailStringIds.picture_back_swipe) : (DetailStringIds.picture_back), 0, 0, 0);
        moreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, DetailStringIds.picture_more, 0);

        // This looks the view up again by the same id that initViews used, so in the normal case
        // the field keeps referring to the same view.
        pictureTitleText = (TextView) findViewById(ResId.picture_title);
        topShareLabel.setTextColor(getResources().getColor(ResColor.top_share_label_text));

        ViewUtils.setViewVisibility(divider, View.GONE);
    }

    public void applyThemeColors() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8853, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8853, new Class[0], Void.TYPE);
            return;
        }
        // Each ThemeResources.getResId call below is given this flag and picks the day or the
        // night variant of the resource id it receives.
        boolean isDay = !AppData.inst().isNightModeToggled();
        int backResId = ThemeResources.getResId(DetailStringIds.title_back, isDay);
        titleBackButton.setCompoundDrawablesWithIntrinsicBounds(backResId, 0, 0, 0);
        int moreResId = ThemeResources.getResId(DetailStringIds.title_more, isDay);
        moreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, moreResId, 0);

        // These themed drawables are the same ones setTitleBarStyle sets without theming. If a
        // style is applied after this method, the style's resources win until this runs again.
        int detailTitleDrawableResId = ThemeResources.getResId(DetailStringIds.title_bar_background, isDay);
        int dividerResId = ThemeResources.getResId(ResColor.divider, isDay);
        divider.setBackgroundResource(dividerResId);
        setBackgroundResource(detailTitleDrawableResId);
        int detailTitleTextId = ThemeResources.getResId(ResColor.info_title_text, isDay);
        infoTitleText.setTextColor(getContext().getResources().getColor(detailTitleTextId));
        int detailTitleActionTextId = ThemeResources.getResId(DetailStringIds.info_title_action_text, isDay);
        infoTitleAction.setTextColor(getContext().getResources().getColorStateList(detailTitleActionTextId));
        infoTitleBar.setBackgroundResource(ThemeResources.getResId(DetailStringIds.title_bar_background, isDay));

        // The title icon, the author name colour, the follow-question background and the wd logo
        // are set without the day flag, so they look the same in both modes.
        titleIcon.setImageResource(DetailStringIds.title_icon);
        pgcNameText.setTextColor(getResources().getColor(ResColor.pgc_name_text));

        pgcAvatarImage.applyNightMode(isDay);
        userAvatarSmall.applyNightMode(isDay);
        RoundingParams roundingParams =
                pgcAvatarImage.getHierarchy().getRoundingParams();
        // Keeps the RGB of the border colour and forces its alpha to 0x80. For example, 0xFFCCCCCC
        // becomes 0x80CCCCCC. The width is 1 dp converted to pixels, which is 2.0 px on a
        // density-2 screen.
        roundingParams.setBorder(
                (getResources().getColor(ResColor.pgc_avatar_border) & 0x00FFFFFF) | 0x80000000,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.f, getResources().getDisplayMetrics()));
        // The border is set on the params object returned by getRoundingParams and then written
        // back, so the hierarchy applies the change.
        pgcAvatarImage.getHierarchy().setRoundingParams(roundingParams);

        searchIcon.setImageResource(ThemeResources.getResId(DetailStringIds.search_icon, isDay));
        followQuestionButton.setTextColor(getResources().getColorStateList(ThemeResources.getResId(ResColor.follow_question_text, isDay)));
        followQuestionButton.setBackgroundDrawable(getResources().getDrawable(DetailStringIds.follow_question_background));

        wdLogo.setImageResource(DetailStringIds.wd_logo);
    }

    /**
     * Accepts a new flow-entrance descriptor, loads its icon and makes the image visible.
     * updateShareButtons reads the stored value to decide whether the image may be shown.
     */
    public void setFlowEntranceInfo(FlowEntranceInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 8845, new Class[]{FlowEntranceInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 8845, new Class[]{FlowEntranceInfo.class}, Void.TYPE);
            return;
        }

        // Null or invalid input is ignored and the earlier descriptor and icon stay as they were,
        // so getFlowEntranceInfo keeps returning the last valid value.
        if (info == null || !info.isValid() || flowEntranceImage == null) {
            return;
        }

        flowEntranceInfo = info;
        flowEntranceImage.setUrl(flowEntranceInfo.getIconUrl());
        // Only a visibility change is written here. The icon URL is set on every accepted call,
        // even when the image is already visible.
        if (flowEntranceImage.getVisibility() != VISIBLE) {
            flowEntranceImage.setVisibility(VISIBLE);
        }
    }


    /**
     * A false argument uses GONE rather than INVISIBLE, so the icon frees its space in the layout.
     */
    public void setTitleIconVisibility(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8857, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8857, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(titleIcon, isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Lays out the share controls for whichever A/B share mode is active. The checks run in order
     * (normal, top, bottom, QQ top) and the first one that holds wins.
     */
    public void updateShareButtons() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8855, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8855, new Class[0], Void.TYPE);
            return;
        }
        AbSettings abSettings = AppData.inst().getAbSettings();
        // The more button starts hidden. If no share mode matches, it stays hidden and no other
        // view changes.
        ViewUtils.setViewVisibility(moreButton, GONE);
        if (abSettings.isNormalShare()) {
            ViewUtils.setViewVisibility(weiboShareButton, GONE);
            ViewUtils.setViewVisibility(wechatShareButton, GONE);
            ViewUtils.setViewVisibility(flowEntranceImage, GONE);
            ViewUtils.setViewVisibility(infoTitleText, VISIBLE);
        } else if (abSettings.isTopShare()) {
            ViewUtils.setViewVisibility(weiboShareButton, VISIBLE);
            ViewUtils.setViewVisibility(wechatShareButton, VISIBLE);
            // This branch only shows the flow entrance when the stored descriptor is valid. It
            // never hides an entrance that is already showing.
            if (flowEntranceInfo != null && flowEntranceInfo.isValid()) {
                ViewUtils.setViewVisibility(flowEntranceImage, VISIBLE);
            }
            ViewUtils.setViewVisibility(moreButton, VISIBLE);
            ViewUtils.setViewVisibility(infoTitleText, GONE);
            ViewUtils.setViewVisibility(pgcNameText, GONE);
            ViewUtils.setViewVisibility(pgcAvatarImage, GONE);
        } else if (abSettings.isBottomShare()) {
            ViewUtils.setViewVisibility(weiboShareButton, GONE);
            ViewUtils.setViewVisibility(wechatShareButton, GONE);
            ViewUtils.setViewVisibility(flowEntranceImage, GONE);
            ViewUtils.setViewVisibility(infoTitleText, GONE);
            ViewUtils.setViewVisibility(moreButton, VISIBLE);
            ViewUtils.setViewVisibility(pgcNameText, VISIBLE);
            ViewUtils.setViewVisibility(pgcAvatarImage, VISIBLE);
        } else if (abSettings.isQQTopShare()) {
            ViewUtils.setViewVisibility(weiboShareButton, VISIBLE);
            ViewUtils.setViewVisibility(wechatShareButton, VISIBLE);
            if (flowEntranceInfo != null && flowEntranceInfo.isValid()) {
                ViewUtils.setViewVisibility(flowEntranceImage, VISIBLE);
            }
            ViewUtils.setViewVisibility(moreButton, GONE);
            ViewUtils.setViewVisibility(infoTitleText, GONE);
            ViewUtils.setViewVisibility(topShareLabel, VISIBLE);
            ViewUtils.setViewVisibility(pgcNameText, GONE);
            ViewUtils.setViewVisibility(pgcAvatarImage, GONE);
            // The QQ button is shown only when that package is installed. The WeChat button is
            // then laid out left of it; otherwise WeChat is pinned to the parent's right edge.
            if (AppInstallUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
                ViewUtils.setViewVisibility(qqShareButton, VISIBLE);
                ((RelativeLayout.LayoutParams) wechatShareButton.getLayoutParams()).addRule(
                        RelativeLayout.LEFT_OF,
                        ResId.qq_share);
            } else {
                ((RelativeLayout.LayoutParams) wechatShareButton.getLayoutParams()).addRule(
                        RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        }
    }


    /**
     * Schedules a show runnable for the back button after 300 ms, but only when the button exists
     * and is not already VISIBLE.
     */
    public void showBackButtonDelayed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8860, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8860, new Class[0], Void.TYPE);
            return;
        }
        if (backButton != null) {
            if (backButton.getVisibility() != VISIBLE) {
                // Each qualifying call posts a new runnable, so two calls within 300 ms queue two
                // of them.
                backButton.postDelayed(new TitleBarShowRunnable(this), 300);
            }
        }
    }


    /**
     * Sets alpha to 0 right away and animates it to 1 after a 50 ms delay, using the animator's
     * default duration. The listener gets a reference to this bar.
     */
    public void fadeInPgcLayout() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8868, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8868, new Class[0], Void.TYPE);
            return;
        }
        pgcLayout.setAlpha(0);
        pgcLayout.animate().alpha(1).setStartDelay(50).setListener(new TitleBarVisibleStartListener(this)).start();
    }

    public void slideInPgcLayout() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8869, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8869, new Class[0], Void.TYPE);
            return;
        }
        // The previous set was stored as the view's tag. It is handed to ViewAnimations first so
        // that a slide-in and a slide-out do not fight over translationY and alpha.
        ViewAnimations.cancelAnimation(pgcLayout);

        AnimatorSet set = new AnimatorSet();
        // The layout starts one full height above its rest position. For example, with a 48 px
        // height it moves from -48 to 0 while fading in. Before the first layout, getHeight is 0,
        // so only the fade is visible.
        Animator animator1 = ViewAnimations.translateY(pgcLayout, -pgcLayout.getHeight(), 0);
        Animator animator2 = ViewAnimations.fadeIn(pgcLayout);

        set.addListener(new TitleBarShowStartListener(this));

        set.playTogether(animator1, animator2);
        // Both animators run together for 360 ms with the shared decelerate interpolator.
        set.setDuration(360);
        set.setInterpolator(DECELERATE_INTERPOLATOR);
        set.start();
        // The running set is stored on the view so that the next slide call can find it through
        // the view alone.
        pgcLayout.setTag(set);
    }

    /**
     * Mirror of slideInPgcLayout. The layout moves from 0 up by its own height while it fades out,
     * with a listener that receives this bar.
     */
    public void slideOutPgcLayout() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8870, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8870, new Class[0], Void.TYPE);
            return;
        }
        ViewAnimations.cancelAnimation(pgcLayout);

        AnimatorSet set = new AnimatorSet();
        Animator animator1 = ViewAnimations.translateY(pgcLayout, 0, -pgcLayout.getHeight());
        Animator animator2 = ViewAnimations.fadeOut(pgcLayout);

        set.addListener(new TitleBarHideEndListener(this));

        set.playTogether(animator1, animator2);
        set.setDuration(360);
        set.setInterpolator(DECELERATE_INTERPOLATOR);
        set.start();
        pgcLayout.setTag(set);
    }

    /**
     * Builds a new popup view and window on each call, places it relative to the more button, and
     * schedules hidePopupRunnable to run 10 s later.
     */
    public void showFollowQuestionPopup() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8871, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8871, new Class[0], Void.TYPE);
            return;
        }
        Context context = moreButton.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        followQuestionPopupView = inflater.inflate(ResLayout.title_bar_popup, null);

        // The final false makes the window non-focusable, so the page underneath keeps key input.
        // The transparent ColorDrawable gives the window a background without drawing anything.
        PopupWindow window = new PopupWindow(followQuestionPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(false);

        View anchorView = moreButton;
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // show the popup at the center of the anchor view
        int anchorX = location[0] + anchorView.getWidth() / 2;
        int anchorY = location[1] + anchorView.getHeight() / 2;
        // With NO_GRAVITY, the popup's top-left corner is placed at this screen point. For
        // example, an anchor at (900, 40) with size 96×48 on a density-3 screen gives (948, 64 +
        // 6) = (948, 70).
        window.showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorX, anchorY + (int) ViewUtils.dip2Px(context, 2));

        // Uses the shared runnable instance, so dismissFollowQuestionPopup can cancel this exact
        // post.
        followQuestionPopupView.postDelayed(hidePopupRunnable, 10000);
        followQuestionPopupView.setOnClickListener(new TitleBarDismissClickListener(this));
        popupWindowRef = new WeakReference<>(window);
    }

    /**
     * Returns the last descriptor accepted by setFlowEntranceInfo, or null if none has been
     * accepted yet.
     */
    public FlowEntranceInfo getFlowEntranceInfo() {
        return this.flowEntranceInfo;
    }

    public void dismissFollowQuestionPopup() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8872, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8872, new Class[0], Void.TYPE);
            return;
        }
        // This dismisses the window, drops the reference to it and cancels the pending 10-second
        // auto-hide on the current popup view.
        if (popupWindowRef != null) {
            // The weak referent may already be gone; in that case only the reference is cleared.
            // With no popup ever shown, both null checks make the method do nothing.
            PopupWindow window = popupWindowRef.get();
            if (window != null) {
                window.dismiss();
            }
            popupWindowRef.clear();
        }
        if (followQuestionPopupView != null) {
            followQuestionPopupView.removeCallbacks(hidePopupRunnable);
        }
    }


    /**
     * Sends the title-bar show event at most once per instance. It fires any third-party track
     * URLs first, then logs with the current logTime and logExtra values.
     */
    void reportShow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8874, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8874, new Class[0], Void.TYPE);
            return;
        }
        if (!hasLogged) {
            JSONObject extras = new JSONObject();
            try {
                // A failure to build the JSON is only printed. The event is still sent, possibly
                // without the log_extra key.
                extras.put("log_extra", logExtra);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty URL list skips the tracking call, but the event below is still
            // logged.
            if (logExtraList != null && !logExtraList.isEmpty()) {
                AppUtil.sendTrackUrls(logExtraList, context);
            }
            AdEventLogger.onEvent(getContext(), "title_bar", "show", logTime, 0, extras, 1);
            // The flag is set only after logging, so later calls and the setVisibility path do
            // nothing.
            hasLogged = true;
        }
    }

    /**
     * Arms the one-shot child slide that the next animateChildrenIn performs.
     */
    public void enablePendingChildAnimation() {
        this.pendingChildAnimation = true;
    }

    /**
     * Does nothing unless enablePendingChildAnimation was called since the last run. In that case,
     * each VISIBLE child except the last one by index is shifted left and slid back to 0.
     */
    public void animateChildrenIn() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8876, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8876, new Class[0], Void.TYPE);
            return;
        }
        if (pendingChildAnimation) {
            for (int i = 0; i < getChildCount() - 1; i++) {
                if (getChildAt(i).getVisibility() == VISIBLE) {
                    // Starts the child 15 dp to the left (for example, -45 px at density 3) and
                    // animates it to 0 over 200 ms. Hidden children are left alone, so they do not
                    // jump when shown later.
                    getChildAt(i).setTranslationX(-ViewUtils.dip2Px(context, 15));
                    getChildAt(i).animate().translationX(0).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
                }
            }
            // Clearing the flag here consumes the request, even when no child was visible.
            pendingChildAnimation = false;
        }
    }

    /**
     * Switches both the label and the selected state. The selected state is what a state-list text
     * colour or background on this button can react to.
     */
    public void setFollowQuestionBtnSeleted(boolean isFollow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFollow ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8848, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFollow ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8848, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isFollow) {
            followQuestionButton.setText(context.getString(DetailTextIds.question_followed));
            followQuestionButton.setSelected(true);
        } else {
            followQuestionButton.setText(context.getString(DetailTextIds.follow_question));
            followQuestionButton.setSelected(false);
        }
    }

    /**
     * Both cases set the visibility directly; false maps to GONE.
     */
    public void setFollowQuestionBtnShow(boolean isFollowButtonShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFollowButtonShow ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8846, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFollowButtonShow ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8846, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isFollowButtonShow) {
            followQuestionButton.setVisibility(View.VISIBLE);
        } else {
            followQuestionButton.setVisibility(View.GONE);
        }
    }

    public void setInfoTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, quickRedirect, false, 8858, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, quickRedirect, false, 8858, new Class[]{String.class}, Void.TYPE);
        } else {
            infoTitleText.setText(title);
        }
    }

    /**
     * Shows or hides the whole info title row, including its action, rather than only the text.
     */
    public void setInfoTitleBarVisibility(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8859, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8859, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(infoTitleBar, isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * False maps to INVISIBLE, not GONE, so the button keeps its space and the neighbouring views
     * do not shift.
     */
    public void setMoreBtnVisibility(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8854, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8854, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(moreButton, isVisible ? VISIBLE : INVISIBLE);
        }

    }

    public void setOnChildViewClickCallback(ChildViewClickListener l) {
        this.childViewClickListener = l;
    }

    public void setOnFollowQuestionListener(FollowQuestionListener listener) {
        followQuestionListener = listener;
    }

    public void setOnUserAvatarClickListener(UserAvatarClickListener listener) {
        this.userAvatarClickListener = listener;
    }

    /**
     * Builds a controller that shows the placeholder request as the low-resolution image while the
     * URI loads. The current controller is passed in as the old one.
     */
    public void setPgcAvatar(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, quickRedirect, false, 8865, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, quickRedirect, false, 8865, new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        DraweeController controller = ImageControllerBuilder.getControllerBuilder()
                .setLowResImageRequest(new Request.Builder(DetailStringIds.pgc_avatar_placeholder).build())
                .setUri(uri)
                .setOldController(pgcAvatarImage.getController())
                .build();
        pgcAvatarImage.setController(controller);
    }

    public void setPgcClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 8867, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 8867, new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }

        pgcLayout.setOnClickListener(listener);
    }

    /**
     * Sets the visibility directly, with no animation. If a slide set is still running, it may
     * change alpha or translation afterwards.
     */
    public void setPgcLayoutVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 8866, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 8866, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        pgcLayout.setVisibility(visibility);
    }

    public void setPgcName(CharSequence name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, quickRedirect, false, 8864, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, quickRedirect, false, 8864, new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }

        pgcNameText.setText(name);
    }

    public void setPictureTitleText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, 8852, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, quickRedirect, false, 8852, new Class[]{String.class}, Void.TYPE);
        } else {
            // Writes to the view found by ResId.picture_title, which initViews and
            // applyTitleStyleOne both look up.
            pictureTitleText.setText(text);
        }
    }

    public void setPictureTitleVisibility(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8851, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8851, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isVisible) {
            ViewUtils.setViewVisibility(pictureTitleText, VISIBLE);
        } else {
            ViewUtils.setViewVisibility(pictureTitleText, GONE);
        }
    }

    public void setSearchClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 8861, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 8861, new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        searchIcon.setOnClickListener(listener);
    }

    /**
     * Also resizes the author layout's side margins, so it leaves room for the search icon when
     * that icon is shown.
     */
    public void setSearchIconVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 8862, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 8862, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(searchIcon, visibility);
        // VISIBLE gives 88 dp on each side; INVISIBLE or GONE gives 50 dp. At density 2, that is
        // 176 px versus 100 px. The requestLayout call is needed because changing the margins
        // alone does not trigger a relayout.
        if (visibility == VISIBLE) {
            ((ViewGroup.MarginLayoutParams) pgcLayout.getLayoutParams()).leftMargin = (int) ViewUtils.dip2Px(context, 88);
            ((ViewGroup.MarginLayoutParams) pgcLayout.getLayoutParams()).rightMargin = (int) ViewUtils.dip2Px(context, 88);
            pgcLayout.requestLayout();
        } else {
            ((ViewGroup.MarginLayoutParams) pgcLayout.getLayoutParams()).leftMargin = (int) ViewUtils.dip2Px(context, 50);
            ((ViewGroup.MarginLayoutParams) pgcLayout.getLayoutParams()).rightMargin = (int) ViewUtils.dip2Px(context, 50);
            pgcLayout.requestLayout();
        }
    }

    /**
     * Applies one of four fixed looks. Any other value leaves every view unchanged.
     */
    public void setTitleBarStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, quickRedirect, false, 8849, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, quickRedirect, false, 8849, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (style) {
            case 0:
                // Style 0 uses the unthemed back and more drawables with the divider shown. A
                // later applyThemeColors call swaps in the themed variants.
                setBackgroundResource(DetailStringIds.title_bar_background);
                titleBackButton.setCompoundDrawablesWithIntrinsicBounds(DetailStringIds.title_back, 0, 0, 0);
                moreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, DetailStringIds.title_more, 0);
                ViewUtils.setViewVisibility(divider, VISIBLE);
                break;
            // Styles 1 and 2 differ only in their background; both hide the divider through
            // applyTitleStyleOne.
            case 1:
                setBackgroundResource(ResColor.picture_background);
                applyTitleStyleOne();
                break;
            case 2:
                setBackgroundResource(ResColor.picture_background_dark);
                applyTitleStyleOne();
                break;
            // Style 3 keeps only the back text button and the divider from this set. It hides
            // every other view listed, including the share buttons and the author area.
            case 3:
                setBackgroundResource(DetailStringIds.title_bar_background);
                titleBackButton.setCompoundDrawablesWithIntrinsicBounds(DetailStringIds.title_back, 0, 0, 0);
                ViewUtils.setViewVisibility(divider, VISIBLE);
                ViewUtils.setViewVisibility(backButton, GONE);
                ViewUtils.setViewVisibility(moreButton, GONE);
                ViewUtils.setViewVisibility(pgcLayout, GONE);
                ViewUtils.setViewVisibility(userAvatar, GONE);
                ViewUtils.setViewVisibility(pictureTitleText, GONE);
                ViewUtils.setViewVisibility(infoTitleBar, GONE);
                ViewUtils.setViewVisibility(weiboShareButton, GONE);
                ViewUtils.setViewVisibility(flowEntranceImage, GONE);
                ViewUtils.setViewVisibility(wechatShareButton, GONE);
                ViewUtils.setViewVisibility(qqShareButton, GONE);
                ViewUtils.setViewVisibility(topShareLabel, GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides the user avatar, adjusts the more button and the flow-entrance margin to
     * match, and loads the image only when the URL has changed.
     */
    public void setUserAvatar(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, quickRedirect, false, 8856, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, quickRedirect, false, 8856, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // An empty URL, or avatarDisabled, hides both the avatar and the title icon and returns
        // before lastAvatarUrl is touched.
        if (StringUtils.isEmpty(url) || avatarDisabled) {
            ViewUtils.setViewVisibility(userAvatar, GONE);
            setTitleIconVisibility(false);
            return;
        }
        ViewUtils.setViewVisibility(userAvatar, VISIBLE);

        boolean isQQTopShare = AppData.inst().getAbSettings().isQQTopShare();
        // Under QQ top share, the more button is hidden; otherwise it is shown, whatever
        // updateShareButtons chose before.
        ViewUtils.setViewVisibility(moreButton, isQQTopShare ? GONE : VISIBLE);

        // The top-share modes hide the avatar again right after it was shown. The margin below
        // therefore uses the smaller value, although the image still loads.
        if (AppData.inst().getAbSettings().isTopShare() || isQQTopShare) {
            ViewUtils.setViewVisibility(userAvatar, GONE);
            ViewUtils.setViewVisibility(titleIcon, GONE);
            ViewUtils.setViewVisibility(pgcNameText, GONE);
            ViewUtils.setViewVisibility(pgcAvatarImage, GONE);
        }
        // The margin depends on whether the avatar ended up visible: 63 dp if it did, otherwise 15
        // dp. At density 3, that is 189 px versus 45 px.
        int paddingRight = (userAvatar.getVisibility() == VISIBLE ? 63 : 15);
        ViewUtils.updateLayoutMargin(flowEntranceImage, -3, -3, (int) ViewUtils.dip2Px(context, paddingRight), -3);
        // The comparison skips rebuilding the controller for a repeated URL. A changed URL is
        // loaded with a listener that receives a reference to this bar.
        if (!lastAvatarUrl.equals(url)) {
            lastAvatarUrl = url;
            Image img = new Image();
            img.url = url;
            img.type = 0;

            TitleBarImageListener listener = new TitleBarImageListener(this);
            DraweeController controller = ImageControllerBuilder.getControllerBuilder()
                    .setControllerListener(listener)
                    .setUri(Uri.parse(url))
                    .build();
            userAvatar.setController(controller);
        }
    }

    /**
     * Before delegating to the framework, the first switch to VISIBLE sends the show report, but
     * only while avatarDisabled is set and no report has been sent yet.
     */
    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 8875, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 8875, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (visibility == VISIBLE && !hasLogged && avatarDisabled) {
            reportShow();
        }
        super.setVisibility(visibility);
    }

    /**
     * False uses GONE, so the logo frees its space.
     */
    public void setWdlogoShow(boolean isWdLogoShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isWdLogoShow ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8847, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isWdLogoShow ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8847, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isWdLogoShow) {
            wdLogo.setVisibility(VISIBLE);
        } else {
            wdLogo.setVisibility(GONE);
        }
    }

    /**
     * Callbacks for the title bar's buttons. The nine methods without a body must be implemented;
     * the five default ones may be left out.
     */
    public interface ChildViewClickListener {
        void onBackClicked();

        void onAddressEditClicked(View view);

        void onMoreClicked();

        void onCommentClicked();

        void onDiggClicked();

        void onFontClicked();

        void onFavorClicked();

        void onSearchClicked();

        void onShareClicked();

        /** Buttons that only some title bar styles show; a page without them need not handle them. */
        default void onCloseClicked() {
        }

        default void onPgcNameClicked() {
        }

        default void onPgcFollowClicked() {
        }

        default void onReportClicked() {
        }

        default void onPgcAvatarClicked() {
        }
    }

    /**
     * Callback for a tap on the user avatar.
     */
    public interface UserAvatarClickListener {
        void onUserAvatarClicked();
    }

    /**
     * Callback for the follow-question button; it receives the view that was tapped.
     */
    public interface FollowQuestionListener {
        void onFollowQuestionClicked(View view);
    }
}
