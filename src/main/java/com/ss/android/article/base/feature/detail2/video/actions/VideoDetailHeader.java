/*
 * Binds a video article's header on the detail page: the title, watch count, publish date and
 * abstract, a recommended-comment tip, a media-account follow row that a partner-app banner can
 * replace, and an inline ad card. Callers build it around a root view, call bindData with the
 * article, then bindArticleInfo with the media info, and may call bindAdViews and bindAd for the
 * ad parts. bindArticleInfo reads the article that bindData stored to learn which user id later
 * follow results must match. The follow state lives in pgcInfo.entryItem: toggleSubscribe marks it
 * loading, onActionResult and onReward write the reported state, and each path ends in
 * updateSubscribeState to redraw the row. Every guarded method first asks PatchProxy.isSupport
 * and, when it answers true, hands the call to accessDispatch and skips its own body.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.action2.UserActionManager;
import com.ss.android.action.DiggBuryController;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.LinkInfo;
import com.ss.android.article.base.feature.detail2.config.DetailStyleApplier;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.MediaAccount;
import com.ss.android.article.base.feature.subscribe.data.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.EntryEvent;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.base.ui.PaddedDrawableSpan;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.base.utils.link.SpanMovementMethod;
import com.ss.android.article.base.utils.link.ToggleLinkSpan;
import com.ss.android.article.common.SessionConfig;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.eventlog.EventLogger2;
import com.ss.android.common.ui.view.AlphaImageView;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.resources.detail.DetailStringIds;
import com.ss.android.resources.detail.DetailTextIds;
import com.ss.android.resources.detail.ResColor;
import com.ss.android.resources.detail.ResDimen;
import com.ss.android.resources.detail.ResId;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.theme.ThemeResources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as three listeners: UserActionManager reports follow results to onActionResult,
 * SubscribeManager reports subscription changes to onReward, and ToggleLinkSpan reports link taps
 * in HTML subtitles to onTextClick. The constructor registers the first two.
 */
public class VideoDetailHeader implements UserActionManager.ActionListener, SubscribeManager.Callback, ToggleLinkSpan.Listener {

    /**
     * Every PatchProxy.isSupport and accessDispatch call below passes this field, together with a
     * number that differs per method so each method's dispatch stays separate.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    TextView tipView;
    public TextView summaryView;
    public View dividerTop;
    public View dividerBottom;
    public View bannerContainer;
    public AsyncImageView bannerImage;
    public ImageView downloadIcon;
    public TextView bannerText;
    public ImageView actionArrow;
    public TextView actionText;
    public ProgressBar progressBar;
    public TextView subscribeButton;
    public TextView commentCountView;
    public AnimationImageView2 animationView;
    Context context;
    Article article;
    public View rootView;
    public TextView titleView;
    public ImageView arrowView;
    public TextView countView;
    public AlphaImageView shareButton;
    public AlphaImageView favoriteButton;
    public AlphaImageView moreButton;
    /**
     * Set by refreshFollowText when SessionConfig.getMaxCount() returns 2. While true, the action
     * label and the follow toasts use the alternate follow texts instead of the subscribe texts.
     */
    public boolean isDarkMode = false;
    private AppData appSettings;
    private ImageLoader imageLoader;
    private AvatarLoader imageHelper;
    private DiggBuryController feedbackHelper;
    private AdFormDialog.LifecycleListener playerHost;
    /**
     * Tracks whether the summary is shown. setExpanded and reset write it.
     */
    boolean expanded;
    /**
     * Media-account info from the last bindArticleInfo, or null when there is none. Its entryItem
     * holds the subscribed and loading flags that the follow row is drawn from.
     */
    MediaAccount pgcInfo;
    /**
     * Built lazily by ensureAdController the first time bindAd runs, then reused for later ads and
     * for night-mode updates.
     */
    public VideoAdHolder adController;
    /**
     * Stored by bindData. Each call through it here checks for null first.
     */
    Callback callback;
    /**
     * Night-mode value last applied to the views. onNightModeChanged restyles only when the app
     * setting differs from it, and bindPartnerBanner skips the banner while it is true.
     */
    private boolean nightMode;
    private View tipContainer;
    public View subscribeContainer;
    public TextView tagView;
    private ImageView badgeView;
    public TextView adTitleText, adDescText, adActionText;
    public ImageView adCloseButton, adImageView;
    public DrawableButton adDownloadButton;
    /**
     * Media author id captured by bindArticleInfo from the bound article. onActionResult ignores
     * results for any other user id and does nothing at all while this is still 0.
     */
    private long currentUserId;
    public View adContainer;
    /** The extend-link entry and the share row (with its QQ item) under the title. */
    public TextView extendLinkView;
    public View shareLayout;
    public View qqShareView;

    /**
     * One shared click handler serves the title, expand arrow, share, favorite, more and subscribe
     * buttons, the banner views, the action text and the ad controls.
     */
    private View.OnClickListener mClickListener = new ToolbarClickListener(this);
    /**
     * Touch handler attached only to the avatar icon and the banner image.
     */
    private View.OnTouchListener touchListener = new CoverTouchListener(this);

    /**
     * Shows a toast with an icon. Both arguments are resource ids, with the text first in the call
     * to ToastUtils.
     */
    private void showTip(int iconRes, int textRes) {
        if (PatchProxy.isSupport(new Object[]{iconRes, textRes}, this, changeQuickRedirect, false, 8584, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iconRes, textRes}, this, changeQuickRedirect, false, 8584, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        ToastUtils.showToastWithIcon(context, textRes, iconRes);
    }

    /**
     * Moves a URL span's range and flags onto the new span, then removes the old one. The start,
     * end and flags are read as arguments before removeSpan runs, because a span that is no longer
     * attached reports -1 as its position.
     */
    private void replaceSpan(SpannableStringBuilder ssb, URLSpan url, ClickableSpan span) {
        if (PatchProxy.isSupport(new Object[]{ssb, url, span}, this, changeQuickRedirect, false, 8592, new Class[]{SpannableStringBuilder.class, URLSpan.class, ClickableSpan.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ssb, url, span}, this, changeQuickRedirect, false, 8592, new Class[]{SpannableStringBuilder.class, URLSpan.class, ClickableSpan.class}, Void.TYPE);
            return;
        }
        ssb.setSpan(span, ssb.getSpanStart(url), ssb.getSpanEnd(url), ssb.getSpanFlags(url));
        ssb.removeSpan(url);
    }

    /**
     * Parses the HTML and swaps each link for a ToggleLinkSpan whose taps come back to
     * onTextClick. It then installs SpanMovementMethod, without which the text view would not pass
     * touches to the spans.
     */
    private void setHtmlText(TextView tv, String txt) {
        if (PatchProxy.isSupport(new Object[]{tv, txt}, this, changeQuickRedirect, false, 8591, new Class[]{TextView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tv, txt}, this, changeQuickRedirect, false, 8591, new Class[]{TextView.class, String.class}, Void.TYPE);
            return;
        }
        Resources res = context.getResources();
        int normalColor = res.getColor(ResColor.link_normal);
        int highlightColor = res.getColor(ResColor.link_pressed);

        Spanned spanned = Html.fromHtml(txt);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
        // getSpans returns an array taken before the loop, so replacing spans inside the loop does
        // not disturb the iteration.
        URLSpan[] spans = ssb.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : spans) {
            replaceSpan(ssb, span, new ToggleLinkSpan(span.getURL(), this, normalColor, highlightColor));
        }
        tv.setText(ssb);
        tv.setMovementMethod(new SpanMovementMethod());
        // Uses no extra line spacing and a multiplier of 1, so the HTML text is spaced like plain
        // text.
        tv.setLineSpacing(0, 1.0f);
    }

    public void setSubtitle(String subtitle) {
        if (PatchProxy.isSupport(new Object[]{subtitle}, this, changeQuickRedirect, false, 8594, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subtitle}, this, changeQuickRedirect, false, 8594, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A null or empty subtitle leaves the summary, the arrow and the title margin as they are.
        // Otherwise the HTML text replaces the summary that bindData set, and the expand arrow is
        // shown.
        if (!TextUtils.isEmpty(subtitle)) {
            setHtmlText(summaryView, subtitle);
            ViewUtils.setViewVisibility(arrowView, View.VISIBLE);
            ViewUtils.updateLayoutMargin(titleView, -3, -3, 0, -3);
        }
    }

    /** The tag under the title marks an original video. */
    public void setOriginal(boolean original) {
        // GONE rather than INVISIBLE, so the tag takes no space when the video is not marked
        // original.
        ViewUtils.setViewVisibility(tagView, original ? View.VISIBLE : View.GONE);
    }

    /**
     * bindData calls this with an article it has already checked for null, so the ad card is shown
     * whenever an article is bound. bindAdViews must have run first, because adDownloadButton and
     * the other ad views are used directly.
     */
    private void bindAdInfo(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 8586, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 8586, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        if (article == null) {
            ViewUtils.setViewVisibility(adContainer, View.GONE);
        } else {
            ViewUtils.setViewVisibility(adContainer, View.VISIBLE);
            ViewUtils.setText(adTitleText, article.title);
            String durationStr = ArticleImageUtils.formatDuration(article.videoDuration);
            // A duration of 0 hides the duration button. Any other value is formatted by
            // ArticleImageUtils.formatDuration and shown on the button.
            if (article.videoDuration == 0) {
                adDownloadButton.setVisibility(View.GONE);
            } else {
                adDownloadButton.setVisibility(View.VISIBLE);
                adDownloadButton.setText(durationStr, true);
            }
            ViewUtils.setText(adDescText, article.source);
            // The close and action controls share the header's click listener, which tells them
            // apart by the view it receives.
            adCloseButton.setOnClickListener(mClickListener);
            adActionText.setOnClickListener(mClickListener);

            imageLoader.loadIntoView(adImageView, article.detailVideoImage, false);
        }
    }

    /**
     * Shows the banner only when data has a package name, an open URL and a download URL, and
     * night mode is off. In every other case nothing changes, and the banner container keeps
     * whatever visibility updateSubscribeState gave it.
     */
    private void bindPartnerBanner(ThirdVideoPartnerData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 8587, new Class[]{ThirdVideoPartnerData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 8587, new Class[]{ThirdVideoPartnerData.class}, Void.TYPE);
            return;
        }
        if(data!= null &&
                !TextUtils.isEmpty(data.packageName) &&
                !TextUtils.isEmpty(data.androidOpenUrl) &&
                !TextUtils.isEmpty(data.androidDownloadUrl) &&
                !nightMode) {
            ViewUtils.setViewVisibility(bannerContainer, View.VISIBLE);
            // Hides the avatar, name, action label, arrow and progress bar, so the banner image
            // takes the place of the follow controls in the same container.
            downloadIcon.setVisibility(View.GONE);
            bannerText.setVisibility(View.GONE);
            actionText.setVisibility(View.GONE);
            actionArrow.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            layoutBanner();
            // If the package is installed, the open image is used and "subscribe_show_jump" is
            // reported. Otherwise the download image is used and "subscribe_show_download" is
            // reported.
            if (AppInstallUtils.isInstalled(context, data.packageName)) {
                if (callback != null) {
                    callback.onEvent("subscribe_show_jump");
                }
                bannerImage.setUrl(data.belowBannerOpenImgUrl);
            } else {
                if (callback != null) {
                    callback.onEvent("subscribe_show_download");
                }
                bannerImage.setUrl(data.belowBannerDownloadImgUrl);
            }
            bannerImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty list returns before the tip is made visible, so the tip keeps its earlier
     * state.
     */
    private void showRecommendList(final List<CommentItem> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, 8576, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, 8576, new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        tipContainer.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        final String summary = context.getResources().getString(DetailTextIds.recommend_summary);
        // The tip text is not set here. A CommentLayoutListener is registered on tipView's view
        // tree with the items and the recommend_summary string, and it runs after a layout pass.
        tipView.getViewTreeObserver().addOnGlobalLayoutListener(new CommentLayoutListener(this, items, summary));
    }

    /**
     * Flips the follow state for the article's media author. For example, with the entry not
     * subscribed, the manager is asked to follow. If it accepts and an entry item exists, the
     * entry is marked loading, the row shows progress, and "detail_subscribe_pgc" is logged with
     * subscribed=false. With no article or a non-positive author id nothing happens. The final
     * state arrives later in onActionResult.
     */
    final void toggleSubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8569, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8569, new Class[0], Void.TYPE);
            return;
        }
        boolean subscribed = pgcInfo != null && pgcInfo.entryItem != null && pgcInfo.entryItem.isSubscribed();
        long authorId = article != null && article.getMediaUserId() > 0 ? article.getMediaUserId() : 0;
        if (authorId > 0) {
            BaseUser user = new BaseUser(authorId);
            user.mNewSource = "31";
            // A false return from performActionWithFlag, or a missing entry item, leaves the row
            // and the logs untouched.
            if (UserActionManager.getInstance(context).performActionWithFlag(user, !subscribed, null, true)
                    && pgcInfo != null && pgcInfo.entryItem != null) {
                pgcInfo.entryItem.mIsLoading = true;
                updateSubscribeState();
                sendAppLog(!subscribed ? "detail_subscribe_pgc" : "detail_unsubscribe_pgc", subscribed);
            }
        }
    }

    /**
     * Runs once from the constructor. It replaces the action label with the alternate follow text
     * only when isDarkMode ends up true; otherwise the layout's own text stays.
     */
    private void refreshFollowText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8570, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8570, new Class[0], Void.TYPE);
            return;
        }
        isDarkMode = SessionConfig.getMaxCount() == 2;
        if (isDarkMode) {
            actionText.setText(DetailTextIds.follow_alt);
        }
    }

    /**
     * Reached through setLayoutAdjust(true). Each call registers another TitleEllipsizeListener on
     * the title's view tree.
     */
    private void listenPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8572, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8572, new Class[0], Void.TYPE);
            return;
        }
        titleView.getViewTreeObserver().addOnPreDrawListener(new TitleEllipsizeListener(this));
    }

    /**
     * Anchors the comment count beside the subscribe button when that button is visible, with a
     * 23dp left margin, and otherwise beside comment_anchor with no margin. addRule stores one
     * anchor per verb, so each call replaces the earlier RIGHT_OF anchor. It must run after the
     * subscribe button's visibility is set, as bindData does.
     */
    private void adjustTitleLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8574, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8574, new Class[0], Void.TYPE);
            return;
        }
        if (subscribeButton != null && subscribeButton.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)commentCountView.getLayoutParams();
            layout.addRule(RelativeLayout.RIGHT_OF, ResId.subscribe_button);
            layout.leftMargin = (int)ViewUtils.dip2Px(context, 23);
            commentCountView.setLayoutParams(layout);
        } else {
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)commentCountView.getLayoutParams();
            layout.addRule(RelativeLayout.RIGHT_OF, ResId.comment_anchor);
            layout.leftMargin = 0;
            commentCountView.setLayoutParams(layout);
        }
    }

    /**
     * Builds new layout params rather than editing the old ones, so any earlier rules on the
     * container are dropped. The container wraps its content below divider_top. The image spans
     * the full width, with its height, top margin and bottom margin taken from dimension
     * resources.
     */
    private void layoutBanner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8588, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8588, new Class[0], Void.TYPE);
            return;
        }
        RelativeLayout.LayoutParams containerLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLP.addRule(RelativeLayout.BELOW, ResId.divider_top);
        bannerContainer.setLayoutParams(containerLP);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelOffset(ResDimen.banner_height));
        lp.setMargins(0, context.getResources().getDimensionPixelOffset(ResDimen.banner_margin_top),0
                , context.getResources().getDimensionPixelOffset(ResDimen.banner_margin_bottom));
        bannerImage.setLayoutParams(lp);
    }

    /**
     * Creates the ad holder at most once, bound to the header's root view and to the lifecycle
     * listener given to the constructor. Without a context it stays null, and bindAd then does
     * nothing.
     */
    private void ensureAdController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8596, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8596, new Class[0], Void.TYPE);
            return;
        }
        if (adController == null && context != null) {
            adController = new VideoAdHolder(context);
            adController.bindViews(rootView);
            adController.setListener(playerHost);
        }
    }

    /**
     * Appends the four-character placeholder "icon" to the label and covers those characters with
     * a drawable span padded by 6dp, so the icon draws after the text. For example, "Follow" has
     * length 6, giving "Followicon" with the span from 6 to 10. A null or empty label returns
     * null. If creating the span throws, the plain label is returned without an icon.
     */
    SpannableString buildIconText(String label, int iconRes) {
        if (PatchProxy.isSupport(new Object[]{label, iconRes}, this, changeQuickRedirect, false, 8571, new Class[]{String.class, Integer.TYPE}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{label, iconRes}, this, changeQuickRedirect, false, 8571, new Class[]{String.class, Integer.TYPE}, SpannableString.class);
        }
        if (StringUtils.isEmpty(label)) {
            return null;
        }
        SpannableString spanString = new SpannableString(label + "icon");
        try {
            PaddedDrawableSpan ds = new PaddedDrawableSpan(context, iconRes);
            ds.setPadding((int)ViewUtils.dip2Px(context, 6));
            spanString.setSpan(ds, label.length(), label.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {
            spanString = new SpannableString(label);
        }
        return spanString;
    }

    public VideoDetailHeader(Context context, View rootView, ImageLoader imageLoader, AvatarLoader avatarLoader,
                             DiggBuryController feedbackHelper, AnimationImageView2 animationView, AdFormDialog.LifecycleListener listener) {

        // SubscribeManager is initialised with the application context before this header
        // registers as its callback. UserActionManager gets this header as a listener too, so
        // result callbacks can arrive once construction ends.
        SubscribeManager.init(context.getApplicationContext());
        SubscribeManager.getInstance().addCallback(this);
        UserActionManager.getInstance(context).addListener(this);
        this.context = context;
        appSettings = AppData.getInstance();
        // The night-mode flag comes from isNightMode. onNightModeChanged compares against this
        // value to decide whether to restyle.
        nightMode = appSettings.isNightMode();
        this.imageLoader = imageLoader;
        this.imageHelper = avatarLoader;
        this.feedbackHelper = feedbackHelper;
        this.playerHost = listener;
        this.animationView = animationView;
        this.rootView = rootView;
        DetailStyleApplier.setBackgroundColorByType(1,
                rootView, this.context.getResources().getColor(ResColor.detail_background));
        // Each view comes straight from rootView and is used without a null check, so the layout
        // must contain every id looked up here.
        this.titleView = (TextView) rootView.findViewById(ResId.video_title);
        this.titleView.setOnClickListener(mClickListener);
        this.summaryView = (TextView) rootView.findViewById(ResId.video_summary);
        this.arrowView = (ImageView) rootView.findViewById(ResId.video_expand_arrow);
        this.arrowView.setOnClickListener(mClickListener);
        this.countView = (TextView) rootView.findViewById(ResId.video_watch_count);
        this.tipView = (TextView) rootView.findViewById(ResId.comment_tip);
        this.tipContainer = rootView.findViewById(ResId.comment_tip_layout);
        this.subscribeContainer = rootView.findViewById(ResId.subscribe_layout);
        this.tagView = (TextView) rootView.findViewById(ResId.video_tag);
        this.shareButton = (AlphaImageView) rootView.findViewById(ResId.share_button);
        this.shareButton.setOnClickListener(mClickListener);
        this.favoriteButton = (AlphaImageView) rootView.findViewById(ResId.favorite_button);
        this.favoriteButton.setOnClickListener(mClickListener);
        this.moreButton = (AlphaImageView) rootView.findViewById(ResId.more_button);
        this.moreButton.setOnClickListener(mClickListener);
        this.subscribeButton = (TextView) rootView.findViewById(ResId.subscribe_button);
        this.subscribeButton.setOnClickListener(mClickListener);
        dividerTop = rootView.findViewById(ResId.divider_top);
        dividerBottom = rootView.findViewById(ResId.divider_bottom);
        bannerContainer = rootView.findViewById(ResId.banner_layout);
        downloadIcon = (ImageView) rootView.findViewById(ResId.download_icon);
        downloadIcon.setOnClickListener(mClickListener);
        downloadIcon.setOnTouchListener(this.touchListener);
        bannerImage = (AsyncImageView) rootView.findViewById(ResId.banner_image);
        bannerImage.setOnClickListener(mClickListener);
        bannerImage.setOnTouchListener(this.touchListener);
        bannerText = (TextView) rootView.findViewById(ResId.banner_text);
        bannerText.setOnClickListener(mClickListener);
        badgeView = (ImageView) rootView.findViewById(ResId.verified_badge);
        actionText = (TextView) rootView.findViewById(ResId.action_text);
        actionArrow = (ImageView) rootView.findViewById(ResId.action_arrow);
        actionText.setOnClickListener(mClickListener);
        progressBar = (ProgressBar) rootView.findViewById(ResId.action_progress);
        commentCountView = (TextView) rootView.findViewById(ResId.comment_count);
        extendLinkView = (TextView) rootView.findViewById(ResId.extend_link);
        shareLayout = rootView.findViewById(ResId.share_layout);
        qqShareView = rootView.findViewById(ResId.qq_share);
        // Must follow the lookup of actionText, which it may write to.
        refreshFollowText();

    }

    /**
     * Collapses the summary, which also rotates the arrow back through setExpanded. It clears the
     * ad image only when bindAdViews has supplied it.
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8578, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8578, new Class[0], Void.TYPE);
            return;
        }
        expanded = false;
        setExpanded(false);
        if(adImageView != null)
            adImageView.setImageBitmap(null);
    }

    /**
     * Stores the ad card's views and hides the card until bindAdInfo shows it. onNightModeChanged
     * treats a non-null adContainer as the sign that these views exist.
     */
    public void bindAdViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8585, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 8585, new Class[]{View.class}, Void.TYPE);
            return;
        }
        adContainer = view;
        adTitleText = (TextView) view.findViewById(ResId.ad_title);
        adCloseButton = (ImageView) view.findViewById(ResId.ad_close);
        adDownloadButton = (DrawableButton) view.findViewById(ResId.ad_download);
        adDescText = (TextView) view.findViewById(ResId.ad_desc);
        adImageView = (ImageView) view.findViewById(ResId.ad_image);
        adActionText = (TextView) view.findViewById(ResId.ad_action);
        view.setVisibility(View.GONE);
    }

    /**
     * The ad and its link info go to VideoAdHolder, which is created on the first call.
     */
    public void bindAd(BaseAd ad, LinkInfo appBundle) {
        if (PatchProxy.isSupport(new Object[]{ad, appBundle}, this, changeQuickRedirect, false, 8595, new Class[]{BaseAd.class, LinkInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad, appBundle}, this, changeQuickRedirect, false, 8595, new Class[]{BaseAd.class, LinkInfo.class}, Void.TYPE);
            return;
        }
        ensureAdController();
        if (adController != null) {
            adController.bindAd(ad, appBundle);
        }
    }

    /**
     * Call after bindData. currentUserId is taken only from an article that is already bound and
     * has a positive media user id; otherwise the previous value stays. A null info, or one
     * without mediaInfo, clears pgcInfo, so updateSubscribeState hides the follow row.
     */
    public void bindArticleInfo(ArticleInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 8575, new Class[]{ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 8575, new Class[]{ArticleInfo.class}, Void.TYPE);
            return;
        }
        if (this.article != null && this.article.getMediaUserId() > 0) {
            currentUserId = this.article.getMediaUserId();
        }
        pgcInfo = info != null ? info.mediaInfo : null;
        if (pgcInfo != null) {
            bannerText.setText(pgcInfo.name);

            imageHelper.loadImage(downloadIcon, pgcInfo.avatarUrl);
            // A verified account drops the name's padding and shows the badge. An unverified one
            // hides the badge and leaves the padding unchanged.
            if (pgcInfo.userVerified) {
                bannerText.setPadding(0,0,0,0);
                ViewUtils.setViewVisibility(badgeView, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(badgeView, View.GONE);
            }
        }
        // The follow row is drawn first and the partner banner after it, so the banner can take
        // over the same container.
        updateSubscribeState();
        if(info != null && info.thirdVideoPartnerData != null){
            bindPartnerBanner(info.thirdVideoPartnerData);
        }
    }

    /**
     * Hooks into the host screen. This class calls onEvent, for banner impressions, and onShare,
     * for link taps, itself. The click listeners receive the rest.
     */
    public interface Callback {
        void onIndexChanged(int index);

        void onReset();

        void onRetry();

        void onDismiss();

        void onShare(String position);

        void onViewClicked(View v);

        void onEvent(String label);

        void onShareClick();

        void onFavoriteClick();

        void onCommentClick(View v);

        void onMoreClick();

        void onFontSizeChanged(int size);
    }

    public void bindData(Article article, ArticleDetail articleDetail, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{article, articleDetail, callback}, this, changeQuickRedirect, false, 8573, new Class[]{Article.class, ArticleDetail.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, articleDetail, callback}, this, changeQuickRedirect, false, 8573, new Class[]{Article.class, ArticleDetail.class, Callback.class}, Void.TYPE);
            return;
        }
        this.article = article;
        this.callback = callback;
        // A null article hides the whole header and returns. The callback is still stored before
        // that check.
        if (this.article == null) {
            ViewUtils.setViewVisibility(rootView, View.GONE);
            return;
        } else {
            ViewUtils.setViewVisibility(rootView, View.VISIBLE);
            // The page inflates detail_header twice (this header and the related videos' one);
            // the video's own block, the title's parent, starts gone and shows only here.
            ViewUtils.setViewVisibility((View) titleView.getParent(), View.VISIBLE);
        }
        this.titleView.setText(this.article.title);
        DetailStyleApplier.setTextSizeByType(2, titleView);
        DetailStyleApplier.updateTextColor(2, titleView);
        // Special videos use special_watch_count; all others use watch_count. Both are formatted
        // with videoWatchCount.
        String countStr = context.getString(this.article.isSpecialVideo() ? DetailTextIds.special_watch_count : DetailTextIds.watch_count
                , this.article.videoWatchCount);
        ViewUtils.setText(this.countView, countStr);
        showRecommendList(this.article.extraComments);

        String abstractText = this.article.abstractText;
        // An abstract that is only "..." after trimming counts as empty.
        if(!StringUtils.isEmpty(abstractText) && "...".equals(abstractText.trim()))
            abstractText = "";
        String summary;
        // publishTime is in seconds and is multiplied by 1000L for Date. For example, 100 becomes
        // 100000 ms. A non-empty abstract is joined after the date with "·". Without a publish
        // time the summary is the abstract alone, which may be empty.
        if (this.article.publishTime > 0){
            SimpleDateFormat formatter = new SimpleDateFormat(context.getString(DetailTextIds.publish_date_format));
            summary = formatter.format(new Date(this.article.publishTime * 1000L));
            if(!StringUtils.isEmpty(abstractText))
                summary += "·" + abstractText;
        }
        else
            summary = abstractText;
        this.summaryView.setText(summary);

        // An empty summary hides the expand arrow and gives the title a bottom margin from
        // title_margin_bottom. A non-empty summary sets that margin to 0.
        boolean summaryEmpty = StringUtils.isEmpty(summary);
        ViewUtils.setViewVisibility(this.arrowView, summaryEmpty ? View.GONE : View.VISIBLE);
        ViewUtils.updateLayoutMargin(titleView, -3, -3,
                summaryEmpty ? context.getResources().getDimensionPixelOffset(ResDimen.title_margin_bottom) : 0, -3);

        // The subscribe button shows only when articleDetail is non-null and its showSubscribe
        // flag is set. adjustTitleLayout reads this visibility, so it must come after this line.
        ViewUtils.setViewVisibility(this.subscribeButton, articleDetail != null && articleDetail.showSubscribe ? View.VISIBLE : View.GONE);
        adjustTitleLayout();
        bindAdInfo(this.article);
    }

    @Override
    public void onActionResult(int what, int resultCode, BaseUser result) {
        if (PatchProxy.isSupport(new Object[]{what, resultCode, result}, this, changeQuickRedirect, false, 8581, new Class[]{int.class, int.class, BaseUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{what, resultCode, result}, this, changeQuickRedirect, false, 8581, new Class[]{int.class, int.class, BaseUser.class}, Void.TYPE);
            return;
        }
        // Results are ignored unless an article is bound, currentUserId is positive and equals
        // result.mUserId, an entry item exists, and the context is still valid.
        if (this.article == null || result == null || currentUserId <= 0 || result.mUserId <= 0 ||
                currentUserId != result.mUserId || pgcInfo == null || pgcInfo.entryItem == null || !ActivityUtils.isValidContext(context)) {
            return;
        }
        // The loading flag is cleared for every matching result. The row and the toast change only
        // when the reported following state differs from the entry's.
        pgcInfo.entryItem.mIsLoading = false;
        if (pgcInfo.entryItem.isSubscribed() != result.isFollowing()) {
            pgcInfo.entryItem.setSubscribed(result.isFollowing());
            updateSubscribeState();
            // When what is 1009, a follow or unfollow is logged and the success toast for the new
            // state is shown. Any other value shows the generic failure toast, though the new
            // state has already been applied.
            if (what == 1009) {
                if (pgcInfo.entryItem.isSubscribed()) {
                    AnalyticsLogger.onEvent(BaseAppData.FOLLOW_EVENT, BaseAppData.FOLLOW_EVENT, true, currentUserId);
                    showTip(ThemeResources.getResId(DetailStringIds.toast_done_icon, nightMode),
                            isDarkMode ? DetailTextIds.follow_success_alt : DetailTextIds.subscribe_success);
                } else {
                    AnalyticsLogger.onEvent(BaseAppData.FOLLOW_EVENT, BaseAppData.FOLLOW_EVENT, false, currentUserId);
                    showTip( DetailStringIds.toast_info_icon,
                            isDarkMode ? DetailTextIds.unfollow_success_alt : DetailTextIds.unsubscribe_success);
                }
            } else {
                showTip(DetailStringIds.toast_info_icon, DetailTextIds.action_failed);
            }
        }

    }

    @Override
    public void onActionDone(int what, BaseUser data) {
    }

    @Override
    public void onReward(EntryEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 8582, new Class[]{EntryEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 8582, new Class[]{EntryEvent.class}, Void.TYPE);
            return;
        }
        // Only event types 1 and 3 are handled, and only for an entry with the same id as the
        // bound account's entry.
        if (event == null || (event.type != 3 &&
                event.type != 1) || !ActivityUtils.isValidContext(context)) return;
        EntryItem entry = event.data instanceof EntryItem ? (EntryItem) event.data : null;
        if (pgcInfo == null || pgcInfo.entryItem == null || entry == null || entry.mId != pgcInfo.entryItem.mId) return;
        boolean selfUpdate = true;
        // The same instance means the change was made on this header's own entry object, and the
        // toast is shown. A different instance with the same id gets its state copied in. If the
        // states already match, it returns without redrawing.
        if (pgcInfo.entryItem != entry) {
            selfUpdate = false;
            if (pgcInfo.entryItem.isSubscribed() == entry.isSubscribed()) {
                return;
            }
            pgcInfo.entryItem.setSubscribed(entry.isSubscribed());
        }
        updateSubscribeState();
        if (selfUpdate) {
            // A count of 0 means success. Any other code shows the generic failure toast, while the
            // state shown is still refreshed above.
            if (event.count == 0) {
                if (entry.isSubscribed()) {
                    AnalyticsLogger.onEvent(BaseAppData.FOLLOW_EVENT, BaseAppData.FOLLOW_EVENT, true, entry.mId);
                    showTip(ThemeResources.getResId(DetailStringIds.toast_done_icon, nightMode),
                            isDarkMode ? DetailTextIds.follow_success_alt : DetailTextIds.subscribe_success);
                } else {
                    AnalyticsLogger.onEvent(BaseAppData.FOLLOW_EVENT, BaseAppData.FOLLOW_EVENT, false, entry.mId);
                    showTip( DetailStringIds.toast_info_icon,
                            isDarkMode ? DetailTextIds.unfollow_success_alt : DetailTextIds.unsubscribe_success);
                }
            } else {
                showTip(DetailStringIds.toast_info_icon, DetailTextIds.action_failed);
            }
        }

    }

    @Override
    public void onTextClick(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 8593, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 8593, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Taps on links set by setHtmlText arrive here, and the URL goes to the host through
        // onShare.
        if(callback != null)
            callback.onShare(url);
    }

    void logEvent(String tag){
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 8589, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 8589, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Every event from this helper is logged under the "video" category.
        EventLogger2.onEvent(context, "video", tag);
    }

    void sendAppLog(String tag, boolean subscribed){
        if (PatchProxy.isSupport(new Object[]{tag, new Byte(subscribed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8590, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Byte(subscribed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8590, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Only toggleSubscribe calls this, and only after its author-id check, so article is
        // non-null here. Without article.mediaInfo nothing is logged.
        if(article.mediaInfo != null) {
            JSONObject extra = new JSONObject();
            // If putting item_id fails, the trace is printed and logging goes on with an extra
            // that lacks it.
            try {
                extra.put("item_id", article.mItemId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The old and new log flags are checked separately, so one event may be sent both
            // ways, or not at all.
            if(AppData.getInstance().getAbSettings().isAppLogOld())
                EventLogger2.onEventWithExtra(context, "video", tag, article.mediaInfo.mediaId, 0L, extra);
            if(AppData.getInstance().getAbSettings().isAppLogNew()) {
                AnalyticsLogger.onEvent(BaseAppData.DETAIL_FOLLOW_EVENT, BaseAppData.DETAIL_FOLLOW_EVENT, subscribed, article);
            }
        }
    }

    void updateSubscribeState(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8583, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8583, new Class[0], Void.TYPE);
            return;
        }
        // The row and both dividers show only with a media account, its entry item, and an article
        // whose showPgcSubscribe is set. Otherwise all three are hidden.
        if (pgcInfo != null && pgcInfo.entryItem != null && article != null && article.showPgcSubscribe) {
            // bind pgc info
            ViewUtils.setViewVisibility(bannerContainer, View.VISIBLE);
            ViewUtils.setViewVisibility(dividerTop, View.VISIBLE);
            ViewUtils.setViewVisibility(dividerBottom, View.VISIBLE);
            boolean isLoading = pgcInfo.isLoading();
            ViewUtils.setViewVisibility(progressBar, isLoading ? View.VISIBLE : View.GONE);
            boolean isSubscribed = pgcInfo.isSubscribed();
            // While loading, the progress bar shows, the label reads subscribe or follow in the
            // subscribed color, and the arrow is hidden.
            if (isLoading) {
                actionText.setText(isDarkMode ? DetailTextIds.follow_alt : DetailTextIds.subscribe);
                actionText.setTextColor(ThemeResources.getColorStateList(context, ResColor.subscribed_action_text, nightMode));
                actionArrow.setVisibility(View.GONE);
            }

            // Once loading ends, the label, the text color and the arrow icon follow the
            // subscribed state, with the alternate wording when isDarkMode is set.
            if (!isLoading) {
                if(isDarkMode)
                    actionText.setText(isSubscribed ? DetailTextIds.followed_alt : DetailTextIds.follow_alt);
                else
                    actionText.setText(isSubscribed ? DetailTextIds.subscribed : DetailTextIds.subscribe);

                actionText.setTextColor(ThemeResources.getColorStateList(context, isSubscribed ? ResColor.subscribed_action_text : ResColor.subscribe_action_text, nightMode));
                actionArrow.setVisibility(View.VISIBLE);
                actionArrow.setImageResource(ThemeResources.getResId(isSubscribed ? DetailStringIds.action_arrow_done : DetailStringIds.action_arrow
                        , nightMode));
            }
        } else {
            ViewUtils.setViewVisibility(bannerContainer, View.GONE);
            ViewUtils.setViewVisibility(dividerTop, View.GONE);
            ViewUtils.setViewVisibility(dividerBottom, View.GONE);
        }
    }

    /**
     * true registers the title pre-draw listener. false does nothing and does not remove a
     * listener added earlier.
     */
    public void setLayoutAdjust(boolean b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8577, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8577, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if(b)
            listenPreDraw();
    }

    public void onNightModeChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8580, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8580, new Class[0], Void.TYPE);
            return;
        }

        // Nothing is restyled if the app setting still matches the cached value.
        boolean nm = appSettings.isNightMode();
        if (nightMode != nm) {
            nightMode = nm;
            int dividerColor = ThemeResources.getColor(context, ResColor.divider, nm);
            DetailStyleApplier.updateTextColorWithFallback(2, titleView, ThemeResources.getColor(context, ResColor.title_text, nm));
            summaryView.setTextColor(ThemeResources.getColor(context, ResColor.secondary_text, nm));
            arrowView.setImageResource(ThemeResources.getResId(DetailStringIds.expand_arrow, nm));
            countView.setTextColor(ThemeResources.getColor(context, ResColor.secondary_text, nm));
            // The tip container and tip text take plain resource colors rather than night-mode
            // variants.
            tipContainer.setBackgroundColor(context.getResources().getColor(ResColor.tip_background));
            tipView.setTextColor(context.getResources().getColor(ResColor.secondary_text));
            dividerTop.setBackgroundColor(dividerColor);
            dividerBottom.setBackgroundColor(dividerColor);
            downloadIcon.setColorFilter(nm ? CommonUtils.getGrayFilter() : null);
            bannerText.setTextColor(ThemeResources.getColorStateList(context, ResColor.media_name_text, nm));
            badgeView.setImageResource(ThemeResources.getResId(DetailStringIds.verified_badge, nm));
            actionText.setTextColor(ThemeResources.getColorStateList(context, ResColor.subscribe_action_text, nm));
            actionArrow.setImageResource(ThemeResources.getResId(DetailStringIds.action_arrow, nm));
            subscribeButton.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.getResId(DetailStringIds.subscribe_button_icon, nm),
                    0, 0, 0);
            subscribeButton.setTextColor(ThemeResources.getColorStateList(context, ResColor.subscribe_button_text, nm));
            Drawable drawable = ThemeResources.getDrawable(context, DetailStringIds.progress_drawable, nm);
            progressBar.setIndeterminateDrawable(drawable);

            commentCountView.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.getResId(DetailStringIds.comment_count_icon, nm), 0, 0, 0);

            // Ad views are restyled only when bindAdViews has supplied them. By this point
            // nightMode already equals nm.
            if (adContainer != null) {
                adTitleText.setTextColor(ThemeResources.getColor(context, ResColor.ad_text, nightMode));
                adDescText.setTextColor(ThemeResources.getColor(context, ResColor.ad_text, nightMode));
                adDownloadButton.setTextColor(ThemeResources.getColorStateList(context, ResColor.ad_button_text, nightMode), false);
                adDownloadButton.setBackgroundResource(ThemeResources.getResId(DetailStringIds.ad_button_background, nightMode));

                adCloseButton.setImageResource(ThemeResources.getResId(DetailStringIds.ad_close_icon, nightMode));

                adImageView.setColorFilter(nm ? CommonUtils.getGrayFilter() : null);

                adActionText.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.getResId(DetailStringIds.ad_action_icon, nightMode), 0, 0, 0);
            }
            // The ad holder restyles its own views, if one has been created.
            if (adController != null) {
                adController.updateNightMode();
            }
        }

    }

    /**
     * Shows or hides the summary and rotates the arrow from 0 to 180 degrees when expanding, or
     * from 180 to 0 when collapsing, over 200ms. The animation always starts from a fixed angle,
     * so calling twice with the same value replays it.
     */
    void setExpanded(boolean b){
        if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8579, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8579, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        expanded = b;
        ViewUtils.setViewVisibility(summaryView, b ? View.VISIBLE : View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", b ? 0 : 180, b ? 180 : 0);
        animator.setDuration(200);
        animator.start();
    }
}
