/*
 * Binds one Article from a feed item into a recycled list row and undoes that binding later.
 * applyCellState takes the item's article, registers digg/bury and item-action listeners, and runs
 * the bind steps in order: bindTopSection picks layoutType and fills the action row,
 * bindLargeImage sizes the cover, then the abstract, like row, margins and hot comment follow.
 * onRefresh removes the listeners and, unless bindState is -1, reverses each step using the
 * layoutType and displayType that the bind stored. Digg and bury clicks change the Article's
 * counts in place and broadcast them; video clicks check the network before playing through the
 * controller bound to cellData.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.ViewAnimations;
import com.ss.android.action.DiggBuryController;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.constant.IconConstants;
import com.ss.android.article.base.feature.favorite.FavoriteActivity;
import com.ss.android.article.base.feature.feed.FeedAdCallback;
import com.ss.android.article.base.feature.feed.FeedCallback;
import com.ss.android.article.base.feature.feed.FeedUtils;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.feed.presenter.FeedRefreshable;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.MediaAccount;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.ui.CenteredDrawableSpan;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.ForeGroundImageView;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.base.utils.AsyncImageUtils;
import static com.ss.android.article.base.utils.ViewUtils.formatCount;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.common.analytics.EventLogger;
import com.ss.android.common.cache.ItemLoader;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.EventCenter;
import com.ss.android.common.event.EventListener;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.BaseItem;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.alert.ShareController;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.newmedia.listener.ToastDialog;
import com.ss.android.resource.R;
import com.ss.android.theme.ThemeResources;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleCardHolder extends FeedCellHolder implements FeedAdCallback, FeedRefreshable {


    public static ChangeQuickRedirect patchRedirect34;
    /**
     * True while the cover image load is still owed. bindLargeImage sets it when pendingFlag was
     * set at bind time and clears it after loading straight away. onRefreshResult can also set it,
     * onRefresh clears it, and hasMoreData reports it.
     */
    private boolean visible = false;
    /**
     * The item's article, taken in applyCellState. Most bind and click methods read it without a
     * null check, so they rely on applyCellState having run with a non-null article, which is also
     * the only case that sets bindState to 2.
     */
    public Article cellData;
    /**
     * onRefresh reads and resets these two when the video-list share AB setting is on. If a share
     * was pending, the share icons are hidden with a zero-length animation and shareState becomes
     * 2; otherwise shareState becomes 1.
     */
    public boolean pendingShare = false;
    public int shareState = 0;
    /**
     * Set from item.adId > 0 at each bind. In the layoutType 6 overlay it makes infoText3 carry
     * the ad icon, and it turns off needsLayoutFix.
     */
    private boolean hasEmbedAd;
    /**
     * True only for a large cell without an embedded ad. In that case bindTopSection inflates the
     * extra layer and shows the source row above the title.
     */
    private boolean needsLayoutFix;
    /**
     * Read once from appData in the constructor. In special mode it decides whether feed types 3
     * and 6 get the footer digg row (layoutType 1) or the middle row (layoutType 2).
     */
    private boolean isWideScreen;
    /**
     * -1 before a bind or when the item has no article, and 2 once applyCellState has bound one.
     * unbindContent, bindActions, loadMore and onDiggBuryChanged only touch bound views when it is
     * 2, and onRefresh skips its teardown steps when it is -1.
     */
    private int bindState;
    /**
     * Card side margin in pixels from resources. unbindContent puts it back on the image container
     * and on iconView after a special or displayType 5 bind set them to 0.
     */
    private int marginHorizontal;
    /**
     * Left edges of videoTitle and videoDigg, recorded by showShareAnimation and
     * hideShareAnimation. hideShareAnimation sets both back to 0 once its animation has started.
     */
    private int repinLeftX;
    private int digLeftX;
    /**
     * Loads avatars into bottomImage, adImage and the source avatar, and unbinds them in
     * unbindContent. setImageLoader must provide it before a bind that shows any avatar.
     */
    private AvatarLoader imageLoader;
    /**
     * Given to infoLayout in applyCellState, but only when infoLayout has no image loader of its
     * own yet.
     */
    private AvatarLoader fallbackImageLoader;
    /**
     * When set, onRefresh uses it to reload the article by group id if the article reports
     * needsRefresh and the network is on.
     */
    private ItemLoader<Long, Article, Void, Void, Boolean> loadTask;
    private boolean hasRepin;
    private boolean isSpecialMode;
    /**
     * Shared flag read once at the start of bindLargeImage. When it is true the cover image is not
     * loaded during the bind, and visible records that the load is still owed.
     */
    private AtomicBoolean pendingFlag;
    /**
     * Shows the already-dug and already-buried toasts. showToast creates it from the context on
     * first use if the constructor received null.
     */
    private ToastDialog animHelper;
    /**
     * Shared animation view that bindDiggSection hands to every digg and bury view present in this
     * row.
     */
    public AnimationImageView2 diggAnimationView;
    /**
     * Each listener is created once per holder with a reference to this holder and reused on every
     * bind. The bind steps attach them and the teardown steps set them back to null.
     */
    private View.OnClickListener authorClickListener = new ArticleSourceClickListener(this);
    private View.OnClickListener avatarClickListener = new PgcEnterClickListener(this);
    private View.OnTouchListener avatarTouchListener = new TouchAlphaListener(this);
    private EventListener diggEventListener = new GroupUpdateCallback(this);
    private EventListener feedEventListener = new FavoriteEventCallback(this);
    private final View.OnClickListener moreSourceClickListener = new ActionClickListener(this);
    private View.OnClickListener itemClickListener = new ItemClickListener3(this);
    final FeedCallback repinCallback = new FeedRefreshListener(this);
    private final View.OnClickListener dislikeClickListener = new ViewClickListener(this);
    private final View.OnClickListener moreActionClickListener = new ItemClickListener2(this);
    private final View.OnClickListener titleClickListener = new RefreshClickListener(this);
    private final View.OnClickListener adCloseClickListener = new LikeClickListener(this);
    private final View.OnClickListener adClickListener = new LikeSourceClickListener(this);
    private View.OnClickListener actionClickListener = new ShareClickListener(this);
    private View.OnClickListener diggClickListener = new CardActionClickListener(this);
    private final View.OnClickListener videoClickListener = new VideoPlayClickListener(this);
    /**
     * Set when showNetAlert first shows the mobile-network dialog, so later clicks on this holder
     * do not open a second one while the flag stays set.
     */
    boolean netAlertShown = false;
    /**
     * Copy of item.feedType made in applyCellState. The value 5 hides the title and selects the
     * action bar (layoutType 3). The value 9 lets bindLargeImage open the pgc panel, and 2 with a
     * collected article changes how unbindContent resets the play button.
     */
    int displayType;
    /**
     * Chosen in bindTopSection. It picks which optional section bindActionRow fills, which overlay
     * styling bindLargeImage applies, and what unbindContent and onDiggBuryChanged act on.
     */
    int layoutType;
    /**
     * Share and more-menu helper used by dispatchItemAction. When it is set, applyCellState also
     * registers for EVENT_ITEM_ACTION, and onRefresh removes that registration under the same
     * check.
     */
    ArticleShareHelper itemListener;
    /**
     * Attached to the video controller in playVideo each time this row starts playback.
     */
    private IVideoController.IPlayCompleteListener playCompleteListener = new PlayCompleteListener(this);
    private IVideoController.IShareListener shareListener = new FullScreenShareListener(this);


    /**
     * Passes the shared feed dependencies to the base holder and keeps the list-wide pending flag,
     * toast helper and digg animation view. isWideScreen stays false when appData is null.
     */
    public ArticleCardHolder(Context context, NetworkStateMonitor networkStateMonitor, ItemCallback itemCallback, DiggBuryController diggBuryController, ShareController shareController, int listType, TimeFormatter timeFormatter, int maxSpan, int groupSource, int startMargin, int endMargin, AtomicBoolean pendingFlag, ToastDialog animHelper, int viewStyle, AnimationImageView2 animationImageView) {
        super(context, networkStateMonitor, itemCallback, diggBuryController, listType, timeFormatter, maxSpan, groupSource, startMargin, endMargin, viewStyle);
        this.pendingFlag = pendingFlag;
        this.animHelper = animHelper;
        this.diggAnimationView = animationImageView;
        if (this.appData != null) {
            this.isWideScreen = this.appData.isWideVideoMode();
        }
        this.marginHorizontal = this.context.getResources().getDimensionPixelSize(R.dimen.card_margin_horizontal);
    }

    /**
     * Same as the main constructor, with viewStyle 0.
     */
    public ArticleCardHolder(Context context, NetworkStateMonitor networkStateMonitor, ItemCallback itemCallback, DiggBuryController diggBuryController, ShareController shareController, int listType, TimeFormatter timeFormatter, int maxSpan, int groupSource, int startMargin, int endMargin, AtomicBoolean pendingFlag, ToastDialog animHelper, AnimationImageView2 animationImageView) {
        this(context, networkStateMonitor, itemCallback, diggBuryController, shareController, listType, timeFormatter, maxSpan, groupSource, startMargin, endMargin, pendingFlag, animHelper, 0, animationImageView);
    }

    private void bindTopSection() {
        // When PatchProxy reports a redirect for this method id, the call goes to
        // PatchProxy.accessDispatch and the body is skipped. Most methods below open with the same
        // guard under their own id.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9778, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9778, new Class[0], Void.TYPE);
            return;
        }
        // displayType 5 shows the title inside the action bar (layoutType 3), so the plain title
        // is hidden for it and for special mode. onRefresh makes the title visible again.
        if (this.item.isSpecialMode() || this.displayType == 5) {
            this.titleText.setVisibility(View.GONE);
        } else {
            this.titleText.setVisibility(View.VISIBLE);
            bindTitleText(this.titleText);
            // The source row sits above the title. When bindSourceInfo shows it, the title's top
            // margin is set to 0 so the two rows sit together. unbindContent restores the margin
            // once it finds extraLayout visible.
            if (this.needsLayoutFix) {
                inflateExtraLayer();
                if (bindSourceInfo(this.extraLayout, this.bottomImage, this.boldText, this.subText)) {
                    ViewUtils.updateLayoutMargin(this.titleText, -3, 0, -3, -3);
                }
            }
        }
        // layoutType picks which optional section bindActionRow shows. unbindContent later uses
        // the same value to tear that section down, so it must be set before bindActionRow runs.
        // displayType 5 gives 3. In special mode, feedType 3 or 6 gives 1 on a wide screen and 2
        // otherwise. feedType 4 gives 2, 7 gives 4, 8 or 12 gives 5, and 9 gives 6. Everything
        // else stays 0.
        this.layoutType = 0;
        if (this.displayType == 5) {
            this.layoutType = 3;
        } else if (this.item.isSpecialMode()) {
            if ((this.item.feedType == 3 || this.item.feedType == 6) && this.isWideScreen) {
                this.layoutType = 1;
            } else if (((this.item.feedType == 3 || this.item.feedType == 6) && !this.isWideScreen) || this.item.feedType == 4) {
                this.layoutType = 2;
            } else if (this.item.feedType == 7) {
                this.layoutType = 4;
            } else if (this.item.feedType == 8 || this.item.feedType == 12) {
                this.layoutType = 5;
            } else if (this.item.feedType == 9) {
                this.layoutType = 6;
            }
        }
        // refreshDiggState (every bind), bindActions (every unbind) and the share animation read the
        // video bar's videoDigg and footerIcon, and the bar's rows bind footerAdLayout, so the video
        // bar, the digg footer and the cover's text layer exist before any row binds; each stays
        // hidden unless its layoutType shows it.
        inflateVideoLayout();
        inflateDiggLayout();
        inflateImageAdLayout();
        inflateFooterLayout();
        bindActionRow();
        // iconView is hidden after bindActionRow has sized and coloured it for layoutTypes 4 to 6.
        // Later code that shows it gets that styling, and unbindContent restores the default thin
        // divider.
        this.iconView.setVisibility(View.GONE);
        // Runs last because it needs every digg view that bindActionRow may have inflated. It ends
        // in refreshDiggState, which reads videoDigg, and that view exists because the video bar
        // was inflated above.
        bindDiggSection();
    }

    /**
     * Reverses what bindTopSection and bindLargeImage set up, and does so only when bindState is
     * 2. It has to run before layoutType or displayType change, because its branches pick the
     * views to reset from those two values. hideAdViews at the end runs even when the row was
     * never bound.
     */
    private void unbindContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9781, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9781, new Class[0], Void.TYPE);
            return;
        }
        if (this.bindState == 2) {
            // The source row was shown only when needsLayoutFix held. Its title top margin goes
            // back to 10 dp when the video cell change setting is on and to title_top_margin
            // otherwise.
            if (ViewUtils.isVisible(this.extraLayout)) {
                ViewUtils.setViewVisibility(this.extraLayout, View.GONE);
                this.extraLayout.setOnClickListener(null);
                this.imageLoader.unbindAvatar(this.bottomImage);
                if (this.appData.getAppSettings().isVideoCellChange()) {
                    ViewUtils.updateLayoutMargin(this.titleText, -3, (int) ViewUtils.dip2Px(this.context, 10.0f), -3, -3);
                } else {
                    ViewUtils.updateLayoutMargin(this.titleText, -3, this.context.getResources().getDimensionPixelSize(R.dimen.title_top_margin), -3, -3);
                }
            }
            // bindLargeImage makes this overlay transparent when the display mode is not 1, so the
            // overlay colour is put back for the next bind.
            if (this.bottomContainer != null && this.bottomContainer.getVisibility() == View.VISIBLE) {
                this.bottomContainer.setVisibility(View.GONE);
                this.bottomContainer.setBackgroundColor(ThemeResources.getColor(this.context, R.color.image_overlay_bg, this.nightMode));
            }
            // Removes any icon drawable left on the overlay subtitle.
            if (this.footerSubtitle != null) {
                this.footerSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // displayType 5 used the action bar and, in bindLargeImage case 5, hid footerTitle.
            // Both are put back here, and reset() on the action bar runs before the next bind
            // fills it again.
            if (this.displayType == 5) {
                this.actionBarHolder.rootView.setVisibility(View.GONE);
                this.footerTitle.setVisibility(View.VISIBLE);
                this.actionBarHolder.reset();
            }
            // Only a controller whose bound tag is this very Article instance is dismissed. A
            // video playing for another row is left alone.
            if (this.videoContext != null) {
                IVideoController videoController = this.videoContext.getVideoController();
                if (videoController != null) {
                    Object bindedTag = videoController.getBindedTag();
                    if (bindedTag instanceof Article && (Article) bindedTag == this.cellData) {
                        // When this AB setting is on, the video keeps playing while any row of the
                        // list still shows the same Article fully inside the list's top and
                        // bottom. This can include this row itself. Example: the list spans 0 to
                        // 1000 and a matching row spans 200 to 700, so shouldDismiss turns false
                        // and stays false. A matching row spanning 900 to 1100 is not fully inside
                        // and changes nothing.
                        if (AppData.inst().getAbSettings().isFixLoadMore()) {
                            // Keep the video while another row still fully shows the same article
                            boolean shouldDismiss;
                            // The cast assumes contentLayout sits directly in a ListView. With no
                            // parent the video is always dismissed.
                            if (this.contentLayout != null && this.contentLayout.getParent() != null) {
                                ListView parent = (ListView) this.contentLayout.getParent();
                                int childCount = parent.getChildCount();
                                int top = parent.getTop();
                                int bottom = parent.getBottom();
                                shouldDismiss = true;
                                for (int index = 0; index < childCount; index++) {
                                    View childAt = parent.getChildAt(index);
                                    // Once a fully visible match sets shouldDismiss to false, the
                                    // ternary keeps it false for the rest of the loop.
                                    shouldDismiss = childAt != null && childAt.getTag() != null
                                            && childAt.getTag() instanceof ArticleCardHolder && ((ArticleCardHolder) childAt.getTag()).cellData == this.cellData
                                            && childAt.getTop() >= top && childAt.getBottom() <= bottom ? false : shouldDismiss;
                                }
                            } else {
                                shouldDismiss = true;
                            }
                            // A visible first child that is not an article card, such as a header,
                            // forces the dismissal even after a fully visible match. For example,
                            // a header row at index 0 plus this fully visible row still dismisses.
                            if (this.contentLayout != null && this.contentLayout.getParent() != null) {
                                View childAt = ((ListView) this.contentLayout.getParent()).getChildAt(0);
                                if (childAt != null && !(childAt.getTag() instanceof ArticleCardHolder)
                                        && childAt.getVisibility() == View.VISIBLE) {
                                    shouldDismiss = true;
                                }
                            }
                            if (shouldDismiss) {
                                videoController.dismiss(true);
                            }
                        } else {
                            videoController.dismiss(true);
                        }
                    }
                }
            }
            // bindLargeImage sets the container margins to 0 for special mode and displayType 5,
            // so the card side margins and the large image top margin are restored here before the
            // container is hidden.
            if (this.imageContainer != null) {
                if (this.isSpecialMode || this.displayType == 5) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.imageContainer.getLayoutParams();
                    layoutParams.leftMargin = this.marginHorizontal;
                    layoutParams.rightMargin = this.marginHorizontal;
                    layoutParams.topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.large_image_top_margin);
                }
                this.imageContainer.setVisibility(View.GONE);
                this.imageContainer.setOnClickListener(null);
                this.imageContainer.setClickable(false);
                this.imageOverlay.setVisibility(View.GONE);
            }
            // Each branch undoes what bindActionRow set up for the same layoutType. This relies
            // on layoutType still holding the value from the last bind.
            if (this.layoutType == 0) {
                this.infoLayout.clearInfo();
                this.infoLayout.setVisibility(View.GONE);
                ((ViewGroup.MarginLayoutParams) this.infoLayout.getLayoutParams()).topMargin = this.context.getResources()
                        .getDimensionPixelSize(R.dimen.info_top_margin_default);
            } else if (this.layoutType == 1) {
                if (this.footerContainer != null) {
                    this.footerContainer.setVisibility(View.GONE);
                    this.footerDiggLeft.setOnClickListener(null);
                    this.footerDiggRight.setOnClickListener(null);
                    this.footerText.setOnClickListener(null);
                    this.footerIcon.setOnClickListener(null);
                }
            } else if (this.layoutType == 2) {
                this.middleContainer.setVisibility(View.GONE);
                this.middleCommentText.setOnClickListener(null);
                this.middleCommentIcon.setOnClickListener(null);
            } else if (this.layoutType != 5 && this.layoutType != 4) {
                // Undoes the pgc panel: it hides adContainer, drops its avatar, restores the 0.5
                // dp divider, resets the overlay title's size and line spacing, and clears the ad
                // icon that bindLargeImage may have put on infoText3.
                if (this.layoutType == 6) {
                    this.adContainer.setVisibility(View.GONE);
                    this.imageLoader.unbindAvatar(this.adImage);
                    this.iconView.setVisibility(View.GONE);
                    ViewUtils.updateLayoutMargin(this.iconView, this.marginHorizontal, -3, this.marginHorizontal, -3);
                    ViewUtils.updateLayout(this.iconView, -3, (int) ViewUtils.dip2Px(this.context, 0.5f));
                    this.iconView.setBackgroundResource(ThemeResources.getResId(R.color.divider, this.nightMode));
                    this.infoContainer.setVisibility(View.GONE);
                    this.footerTitle.setTextSize(17.0f);
                    this.footerTitle.setLineSpacing(0.0f, 1.0f);
                    this.infoText3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                // layoutTypes 4 and 5 share the video bar. Its click listeners are cleared, the
                // overlay title colour goes back to title_text, and iconView returns from the
                // thick video divider to a 0.5 dp line with no padding or image.
                this.videoContainer.setVisibility(View.GONE);
                this.videoIcon.setOnClickListener(null);
                this.footerIcon.setOnClickListener(null);
                this.videoTitle.setOnClickListener(null);
                this.videoDigg.setOnClickListener(null);
                this.sourceSubtitle.setOnClickListener(null);
                this.alphaIcon3.setOnClickListener(null);
                this.alphaIcon1.setOnClickListener(null);
                this.alphaIcon2.setOnClickListener(null);
                this.footerTitle.setTextSize(17.0f);
                this.footerTitle.setTextColor(ThemeResources.getTextColor(this.context, R.color.title_text, this.nightMode));
                ViewUtils.updateLayoutMargin(this.iconView, this.marginHorizontal, -3, this.marginHorizontal, -3);
                ViewUtils.updateLayout(this.iconView, -3, (int) ViewUtils.dip2Px(this.context, 0.5f));
                this.iconView.setPadding(0, 0, 0, 0);
                this.iconView.setImageDrawable(null);
                this.iconView.setBackgroundResource(ThemeResources.getResId(R.color.divider, this.nightMode));
            }
            ViewUtils.setViewVisibility(this.playIcon, View.GONE);
            // A collected article with displayType 2 gets the duration icon back. Otherwise, a
            // button left with empty text, which bindLargeImage gives a video without a duration,
            // gets the default icon style back before it is hidden.
            if (this.hasRepin && this.displayType == 2) {
                if (this.playButton != null && this.playButton.getVisibility() == View.VISIBLE) {
                    ViewUtils.setViewVisibility(this.playButton, View.GONE);
                    this.playButton.setDrawableLeft(ThemeResources.getDrawable(this.context, R.drawable.video_duration_icon, this.appData.isNightMode()), false);
                }
            } else if (this.playButton != null && this.playButton.getVisibility() == View.VISIBLE) {
                CharSequence text = this.playButton.getText();
                if (text == null || text.length() == 0) {
                    this.playButton.setIconStyle(IconConstants.VIDEO_DEFAULT, false);
                }
                ViewUtils.setViewVisibility(this.playButton, View.GONE);
            }
            // Each ad layout is unbound only if it is visible now, so ad layouts that were never
            // inflated or shown are skipped.
            if (this.imageAdLayout != null && this.imageAdLayout.getVisibility() == View.VISIBLE) {
                this.imageAdLayout.unbind();
            }
            if (this.footerAdLayout != null && this.footerAdLayout.getVisibility() == View.VISIBLE) {
                this.footerAdLayout.unbind();
            }
            // The source views are hidden together with the video ad layout because
            // applyActionVisibility showed them as a group when an ad was bound.
            if (this.videoAdLayout != null && this.videoAdLayout.getVisibility() == View.VISIBLE) {
                this.videoAdLayout.unbind();
                ViewUtils.setViewVisibility(this.videoAdLayout, View.GONE);
                ViewUtils.setViewVisibility(this.sourceImage, View.GONE);
                ViewUtils.setViewVisibility(this.sourceTitle, View.GONE);
                ViewUtils.setViewVisibility(this.sourceLabel, View.GONE);
                ViewUtils.setViewVisibility(this.sourceIcon, View.GONE);
                ViewUtils.setViewVisibility(this.sourceLayout, View.GONE);
            }
            // Special mode with a hot comment had compact action padding, a zero bottom margin on
            // the title container and a flat comment. The default padding, margin and comment
            // background are put back here.
            if (this.isSpecialMode) {
                updateActionPadding(this.layoutType, false);
                if (this.titleContainer != null && this.titleContainer.getVisibility() == View.VISIBLE) {
                    ((ViewGroup.MarginLayoutParams) this.titleContainer.getLayoutParams()).bottomMargin = this.context.getResources()
                            .getDimensionPixelSize(R.dimen.abstract_bottom_margin);
                }
                if (this.titleAccent != null && this.titleAccent.getVisibility() == View.VISIBLE) {
                    int padding = this.context.getResources().getDimensionPixelSize(R.dimen.comment_padding);
                    int paddingBottom = this.context.getResources().getDimensionPixelSize(R.dimen.comment_padding_bottom);
                    this.titleAccent.setPadding(padding, padding, padding, paddingBottom);
                    this.titleAccent.setBackgroundResource(ThemeResources.getResId(R.drawable.comment_bg, this.appData.isNightMode()));
                }
            }
        }
        hideAdViews();
    }

    /**
     * Shows the cover container, chooses the play and overlay decorations from item.feedType,
     * sizes the image, stores its ImageInfo on the view and either loads it now or leaves the load
     * to loadMore. It relies on bindTopSection having set layoutType and inflated the footer
     * views.
     */
    private void bindLargeImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9782, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9782, new Class[0], Void.TYPE);
            return;
        }
        // The flag is read once at the start, so a change during this bind does not alter the load
        // decision at the end.
        boolean pending = this.pendingFlag.get();
        boolean hasAd;
        if (this.item.adId > 0L) {
            hasAd = true;
        } else {
            hasAd = false;
        }
        // Makes sure imageAdLayout exists, because the play-icon and video cases bind the item to
        // it.
        inflateImageAdLayout();
        this.imageContainer.setVisibility(View.VISIBLE);
        this.imageContainer.setClickable(false);
        // -1 marks the height as not yet computed. The overlay cases compute it from the full
        // screen width. Any path that leaves it negative falls back to topPadding below.
        int imageHeight = -1;
        boolean tryResume;
        // A large image makes the whole container a video click target. Only this branch can set
        // tryResume, so only large-image rows try to resume a bound video.
        if (this.item.hasLargeImage()) {
            this.imageContainer.setOnClickListener(this.videoClickListener);
            switch (this.item.feedType) {
                // feedType 2 shows a play icon over the image. A special video shows the special
                // label in the play button instead of a duration.
                case 2:
                    ViewUtils.setViewVisibility(this.playIcon, View.VISIBLE);
                    this.playIcon.setOnClickListener(this.videoClickListener);
                    if (this.cellData.isSpecialVideo()) {
                        ViewUtils.setViewVisibility(this.playButton, View.VISIBLE);
                        this.playButton.setDrawableLeft(ThemeResources.getDrawable(this.context, R.drawable.ic_special_label, this.nightMode), true);
                        this.playButton.setText(this.context.getString(R.string.special_label), true);
                        this.playIcon.setImageResource(ThemeResources.getResId(R.drawable.play_icon_special, this.nightMode));
                    } else {
                        // A duration is written only when it is positive. The drawable is then
                        // cleared once more if the button is visible.
                        if (this.cellData.videoDuration > 0) {
                            this.playButton.setText(ArticleImageUtils.formatDuration(this.cellData.videoDuration), false);
                            this.playButton.setDrawableLeft((Drawable) null, true);
                        }
                        if (ViewUtils.isVisible(this.playButton) && this.playButton != null) {
                            this.playButton.setDrawableLeft((Drawable) null, true);
                        }
                        this.playIcon.setImageResource(ThemeResources.getResId(R.drawable.play_icon, this.nightMode));
                    }
                    this.imageAdLayout.bind(this.item);
                    break;
                // These feed types draw a text overlay on the image: the title, an optional
                // duration button and a play icon. Their image height is computed from the full
                // screen width, not from topPadding.
                case 3:
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                case 12:
                    inflateFooterLayout();
                    ViewUtils.setViewVisibility(this.bottomContainer, View.VISIBLE);
                    ViewUtils.setText(this.footerTitle, this.cellData.title);
                    // layoutTypes 4 and 5 give the overlay title the video title colour.
                    // layoutType 6 keeps the default colour but adds 6 dp of extra line spacing.
                    if (this.layoutType != 5 && this.layoutType != 4) {
                        if (this.layoutType == 6) {
                            this.footerTitle.setTextSize(17.0f);
                            this.footerTitle.setLineSpacing(ViewUtils.dip2Px(this.context, 6.0f), 1.0f);
                        }
                    } else {
                        this.footerTitle.setTextSize(17.0f);
                        this.footerTitle.setTextColor(ThemeResources.getTextColor(this.context, R.color.video_title_text, this.nightMode));
                    }
                    // The duration button appears only for layoutTypes 1, 4 and 5, and not even
                    // then when the duration is 0. For example, a duration of 0 hides the button,
                    // and any other duration shows formatDuration's text.
                    if (this.layoutType != 1 && this.layoutType != 4 && this.layoutType != 5) {
                        ViewUtils.setViewVisibility(this.footerSubtitle, View.GONE);
                        ViewUtils.setViewVisibility(this.footerButton, View.GONE);
                    } else {
                        String duration = ArticleImageUtils.formatDuration(this.cellData.videoDuration);
                        if (this.cellData.videoDuration == 0) {
                            this.footerButton.setVisibility(View.GONE);
                        } else {
                            this.footerButton.setVisibility(View.VISIBLE);
                            this.footerButton.setText(duration, true);
                        }
                        this.footerAdLayout.bind(this.item);
                    }
                    // The pgc info line shows the duration only when it is non-zero, then play and
                    // comment counts joined by two spaces, then the source. For example, watch
                    // count 1200 and comment count 35 become formatCount(1200) plus the play
                    // suffix, two spaces, formatCount(35) plus the comment suffix.
                    if (this.layoutType == 6) {
                        inflateInfoLayer();
                        this.infoContainer.setVisibility(View.VISIBLE);
                        String duration = ArticleImageUtils.formatDuration(this.cellData.videoDuration);
                        if (this.cellData.videoDuration == 0) {
                            this.infoText1.setVisibility(View.GONE);
                        } else {
                            this.infoText1.setVisibility(View.VISIBLE);
                            this.infoText1.setText(duration);
                        }
                        String watchCount = formatCount(this.cellData.videoWatchCount);
                        String watchSuffix = this.context.getString(R.string.play_count_suffix);
                        String commentCount = formatCount(this.cellData.mCommentCount);
                        String commentSuffix = this.context.getString(R.string.comment_suffix);
                        this.infoText2.setText(watchCount + watchSuffix + "  " + commentCount + commentSuffix);
                        ViewUtils.setText(this.infoText3, this.cellData.source);
                    }
                    if (this.cellListProvider.getDisplayMode() != 1) {
                        this.bottomContainer.setBackgroundColor(0);
                    }
                    // A special video replaces the duration with the special label and uses the
                    // special play icon. Other videos drop any left-over label drawable from a
                    // recycled button.
                    if (this.cellData.isSpecialVideo()) {
                        ViewUtils.setViewVisibility(this.footerButton, View.VISIBLE);
                        this.footerButton.setDrawableLeft(ThemeResources.getDrawable(this.context, R.drawable.ic_special_label, this.nightMode), true);
                        this.footerButton.setText(this.context.getString(R.string.special_label), true);
                        setImageResourceIfView(this.footerDivider, ThemeResources.getResId(R.drawable.play_icon_special, this.nightMode));
                    } else {
                        if (ViewUtils.isVisible(this.footerButton)) {
                            this.footerButton.setDrawableLeft((Drawable) null, true);
                        }
                        setImageResourceIfView(this.footerDivider, ThemeResources.getResId(R.drawable.play_icon, this.nightMode));
                    }
                    this.footerDivider.setOnClickListener(this.videoClickListener);
                    imageHeight = ArticleImageUtils.computeImageHeight(this.cellData.largeImage, ViewUtils.getScreenWidth(this.context), hasAd, this.bottomPadding);
                    // infoText3 is forced visible with empty text so it can carry the ad icon even
                    // when the source line was hidden.
                    if (this.hasEmbedAd && this.layoutType == 6) {
                        if (this.infoText3.getVisibility() == View.GONE) {
                            this.infoText3.setVisibility(View.VISIBLE);
                            this.infoText3.setText("");
                        }
                        this.infoText3.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.getResId(R.drawable.pgc_ad_icon, this.nightMode),
                                0, 0, 0);
                    }
                    break;
                // feedType 5 pairs with the action bar, which already shows the title, so the
                // overlay keeps only the duration or special label and the play icon.
                case 5: {
                    inflateFooterLayout();
                    ViewUtils.setViewVisibility(this.bottomContainer, View.VISIBLE);
                    if (this.cellListProvider.getDisplayMode() != 1) {
                        this.bottomContainer.setBackgroundColor(0);
                    }
                    this.footerTitle.setVisibility(View.GONE);
                    String duration = ArticleImageUtils.formatDuration(this.cellData.videoDuration);
                    if (this.cellData.videoDuration == 0) {
                        this.footerButton.setVisibility(View.GONE);
                    } else {
                        this.footerButton.setVisibility(View.VISIBLE);
                        this.footerButton.setText(duration, true);
                    }
                    if (this.cellData.isSpecialVideo()) {
                        ViewUtils.setViewVisibility(this.footerButton, View.VISIBLE);
                        this.footerButton.setDrawableLeft(ThemeResources.getDrawable(this.context, R.drawable.ic_special_label, this.nightMode), true);
                        this.footerButton.setText(this.context.getString(R.string.special_label), true);
                        setImageResourceIfView(this.footerDivider, ThemeResources.getResId(R.drawable.play_icon_special, this.nightMode));
                    } else {
                        if (ViewUtils.isVisible(this.footerButton)) {
                            this.footerButton.setDrawableLeft((Drawable) null, true);
                        }
                        setImageResourceIfView(this.footerDivider, ThemeResources.getResId(R.drawable.play_icon, this.nightMode));
                    }
                    imageHeight = ArticleImageUtils.computeImageHeight(this.cellData.largeImage, ViewUtils.getScreenWidth(this.context), hasAd, this.bottomPadding);
                    this.footerSubtitle.setVisibility(View.GONE);
                    this.footerAdLayout.bind(this.item);
                    break;
                }
                default:
                    break;
            }
            tryResume = true;
        } else if (this.cellData.hasVideo()) {
            ViewUtils.setViewVisibility(this.playButton, View.VISIBLE);
            if (this.cellData.videoDuration > 0) {
                this.playButton.setText(ArticleImageUtils.formatDuration(this.cellData.videoDuration), true);
            } else {
                this.playButton.setText("", false);
                this.playButton.setIconStyle(IconConstants.VIDEO_NO_DURATION, true);
            }
            this.imageAdLayout.bind(this.item);
            if (this.cellData.isSpecialVideo()) {
                this.playButton.setDrawableLeft(ThemeResources.getDrawable(this.context, R.drawable.ic_special_label, this.nightMode), true);
                this.playButton.setText(this.context.getString(R.string.special_label), true);
                this.playIcon.setImageResource(ThemeResources.getResId(R.drawable.play_icon_special, this.nightMode));
                tryResume = false;
            } else {
                if (ViewUtils.isVisible(this.playButton)) {
                    this.playButton.setDrawableLeft((Drawable) null, true);
                }
                this.playIcon.setImageResource(ThemeResources.getResId(R.drawable.play_icon, this.nightMode));
                tryResume = false;
            }
        } else {
            tryResume = false;
        }
        // A height still at -1 means no overlay case ran, so the height is computed with
        // topPadding in the width position instead of the screen width.
        if (imageHeight < 0) {
            imageHeight = ArticleImageUtils.computeImageHeight(this.cellData.largeImage, this.topPadding, hasAd, this.bottomPadding);
        }
        // The image, its overlay and any visible text overlay all get the same height, so the
        // overlay covers the image exactly.
        ViewUtils.updateLayout(this.largeImage, -3, imageHeight);
        ViewUtils.updateLayout(this.imageOverlay, -3, imageHeight);
        if (this.bottomContainer != null && this.bottomContainer.getVisibility() == View.VISIBLE) {
            ViewUtils.updateLayout(this.bottomContainer, -3, imageHeight);
        }
        // For a large-image row this resumes a video still bound to this article. Then, for
        // displayType 9 in the category the user was last on, it opens the pgc panel, binds the
        // hot comment into it and closes the panel in every other row.
        if (tryResume) {
            resumeVideoIfBound();
            if (StringUtils.equal(this.appData.getLastCategoryKey(this.item.listKey), this.item.categoryKey) && this.displayType == 9) {
                ViewUtils.setViewVisibility(this.adContainer, View.VISIBLE);
                bindHotComment();
                this.iconView.setVisibility(View.GONE);
                collapseOtherPanels(this.contentLayout);
            }
        }
        // The ImageInfo is stored on the view here. loadMore reads it back to start the download
        // and then clears the tag.
        ImageInfo largeImageInfo = this.cellData.largeImage;
        ArticleImageUtils.setImageInfo(this.largeImage, largeImageInfo);
        // Special mode and displayType 5 draw the image edge to edge. unbindContent restores the
        // margins.
        if (this.item.isSpecialMode() || this.displayType == 5) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.imageContainer.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = 0;
        }
        // While the list is busy the image load is deferred
        if (!pending) {
            loadMore();
            this.visible = false;
        } else {
            this.visible = true;
        }
    }

    /**
     * Runs last in onRefresh. When the row was bound it hides the special-mode dividers and clears
     * the cover image. It always undoes showShareAnimation's footer state: the ad layout is
     * visible again and the icon gets a 4 dp margin and is clickable. footerIcon must already be
     * inflated.
     */
    private void bindActions() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9785, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9785, new Class[0], Void.TYPE);
            return;
        }
        if (this.bindState == 2) {
            if (this.isSpecialMode) {
                ViewUtils.setViewVisibility(this.footerDividerLeft, View.GONE);
                ViewUtils.setViewVisibility(this.footerDividerRight, View.GONE);
            }
            resetImage(this.largeImage);
        }
        ViewUtils.setViewVisibility(this.footerAdLayout, View.VISIBLE);
        ViewUtils.updateLayoutMargin(this.footerIcon, (int) ViewUtils.dip2Px(this.context, 4.0f), -3, -3, -3);
        this.footerIcon.setClickable(true);
    }

    /**
     * Fills the one optional section that layoutType selects and wires its click listeners.
     * unbindContent's matching branch clears them later. Any other layoutType leaves every section
     * untouched.
     */
    private void bindActionRow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9786, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9786, new Class[0], Void.TYPE);
            return;
        }
        // The info line is built in one FeedInfo model: each fill or bind step sets its own flag
        // bits and text, and bindInfo draws the result. bindSourceName runs after bindTopSection
        // has decided whether extraLayout is visible.
        if (this.layoutType == 0) {
            this.infoLayout.setVisibility(View.VISIBLE);
            InfoLayout.FeedInfo model = InfoLayout.FeedInfo.obtain();
            this.infoLayout.setDislikeOnClickListener(this.dislikeClickListener);
            this.infoLayout.setMoreActionClickListener(this.moreActionClickListener);
            fillTimeInfo(model);
            fillFlagInfo(model);
            fillSourceInfo(model);
            bindCommentInfo(model);
            bindSourceName(model);
            bindAdExtra(model);
            bindDiggInfo(model);
            this.infoLayout.bindInfo(model);
            ((ViewGroup.MarginLayoutParams) this.infoLayout.getLayoutParams()).topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.info_top_margin);
        } else if (this.layoutType == 1) {
            inflateDiggLayout();
            this.footerContainer.setVisibility(View.VISIBLE);
            this.footerDiggLeft.setText(formatCount(this.cellData.mDiggCount));
            this.footerDiggRight.setText(formatCount(this.cellData.mBuryCount));
            FeedUtils.setLabelText(this.footerText, this.cellData.mCommentCount);
            ViewUtils.setViewVisibility(this.footerText, this.cellData.isSpecialVideo() ? View.GONE : View.VISIBLE);
            this.footerDiggLeft.setSelected(this.cellData.mUserDigg);
            this.footerDiggRight.setSelected(this.cellData.mUserBury);
            this.footerDiggLeft.setOnClickListener(this.diggClickListener);
            this.footerDiggRight.setOnClickListener(this.diggClickListener);
            this.footerText.setOnClickListener(this.diggClickListener);
            this.footerIcon.setOnClickListener(this.diggClickListener);
        } else if (this.layoutType == 4) {
            inflateVideoLayout();
            this.videoContainer.setVisibility(View.VISIBLE);
            boolean adShown = this.videoAdLayout.bindAd(this.item, this.cellData.baseAd, true);
            applyActionVisibility(adShown);
            if (!adShown) {
                this.videoDigg.setSelected(this.cellData.mUserDigg);
                // videoDigg gets a 15 dp left margin, 10 dp top and bottom, and 0 dp right.
                int left = (int) ViewUtils.dip2Px(this.context, 15.0f);
                int vertical = (int) ViewUtils.dip2Px(this.context, 10.0f);
                int right = (int) ViewUtils.dip2Px(this.context, 0.0f);
                this.videoDigg.setTextColor(R.color.digg_text);
                ViewUtils.updateLayoutMargin(this.videoDigg, left, vertical, right, vertical);
                this.videoDigg.setText(formatCount(this.cellData.mDiggCount));
                FeedUtils.setLabelText(this.videoTitle, this.cellData.mCommentCount);
                ViewUtils.setViewVisibility(this.videoTitle, !this.cellData.isSpecialVideo() ? View.VISIBLE : View.GONE);
                ViewUtils.setViewVisibility(this.videoDivider, View.VISIBLE);
                this.videoIcon.setImageResource(ThemeResources.getResId(R.drawable.share_icon, this.nightMode));
                // The share icon gets horizontal padding of 3.75% of the screen width, for example
                // 40.5 px on a 1080 px wide screen before the helper converts it.
                int padding = ViewUtils.getPercentWidth(this.context, 0.0375f);
                this.videoIcon.setPadding(padding, 0, padding, 0);
                ViewUtils.updateLayoutMargin(this.videoIcon, 0, -3, -3, -3);
                this.videoDigg.setOnClickListener(this.diggClickListener);
                this.videoTitle.setOnClickListener(this.diggClickListener);
                this.videoIcon.setOnClickListener(this.diggClickListener);
                this.sourceSubtitle.setOnClickListener(this.diggClickListener);
                this.footerIcon.setOnClickListener(this.diggClickListener);
                this.touchLayout.setOnClickListener(this.avatarClickListener);
                this.touchLayout.setOnTouchListener(this.avatarTouchListener);
                this.alphaIcon3.setOnClickListener(this.actionClickListener);
                this.alphaIcon1.setOnClickListener(this.actionClickListener);
                this.alphaIcon2.setOnClickListener(this.actionClickListener);
            } else {
                this.touchLayout.setOnClickListener(this.avatarClickListener);
                this.touchLayout.setOnTouchListener(this.avatarTouchListener);
                this.alphaIcon3.setOnClickListener(this.actionClickListener);
                this.alphaIcon1.setOnClickListener(this.actionClickListener);
                this.alphaIcon2.setOnClickListener(this.actionClickListener);
                bindAdSource();
            }
            // The video divider is 5 dp tall when the video cell change setting is on and 11 dp
            // otherwise. Its background colour shows as a 0.5 dp band above and below the
            // line-colour image because of the padding.
            ViewUtils.updateLayoutMargin(this.iconView, 0, -3, 0, -3);
            if (this.appData.getAppSettings().isVideoCellChange()) {
                ViewUtils.updateLayout(this.iconView, -3, (int) ViewUtils.dip2Px(this.context, 5.0f));
            } else {
                ViewUtils.updateLayout(this.iconView, -3, (int) ViewUtils.dip2Px(this.context, 11.0f));
            }
            this.iconView.setBackgroundResource(ThemeResources.getResId(R.color.divider_bg_video, this.nightMode));
            this.iconView.setImageResource(ThemeResources.getResId(R.color.divider_line_video, this.nightMode));
            int dividerPadding = (int) ViewUtils.dip2Px(this.context, 0.5f);
            this.iconView.setPadding(0, dividerPadding, 0, dividerPadding);
        } else if (this.layoutType == 5) {
            inflateVideoLayout();
            this.videoContainer.setVisibility(View.VISIBLE);
            boolean adShown = this.videoAdLayout.bindAd(this.item, this.cellData.baseAd, true);
            applyActionVisibility(adShown);
            if (!adShown) {
                FeedUtils.setLabelText(this.videoTitle, this.cellData.mCommentCount);
                ViewUtils.setViewVisibility(this.videoTitle, !this.cellData.isSpecialVideo() ? View.VISIBLE : View.GONE);
                this.videoIcon.setImageDrawable(VectorDrawableCompat.create(this.context.getResources(), R.drawable.share_vector_icon, null));
                int paddingLeft = ViewUtils.getPercentWidth(this.context, 0.015625f);
                int paddingRight = ViewUtils.getPercentWidth(this.context, 0.046875f);
                this.videoIcon.setPadding(paddingLeft, 0, paddingRight, 0);
                ViewUtils.updateLayoutMargin(this.videoIcon, (int) ViewUtils.dip2Px(this.context, 3.0f), -3, -3, -3);
                this.sourceSubtitle.setOnClickListener(this.diggClickListener);
                this.videoTitle.setOnClickListener(this.diggClickListener);
                this.videoIcon.setOnClickListener(this.diggClickListener);
                this.footerIcon.setOnClickListener(this.diggClickListener);
                this.videoDigg.setSelected(this.cellData.mUserDigg);
                this.videoDigg.setText(formatCount(this.cellData.mDiggCount));
                int left = (int) ViewUtils.dip2Px(this.context, 15.0f);
                int vertical = (int) ViewUtils.dip2Px(this.context, 10.0f);
                int right = (int) ViewUtils.dip2Px(this.context, 0.0f);
                this.videoDigg.setTextColor(R.color.digg_text);
                ViewUtils.updateLayoutMargin(this.videoDigg, left, vertical, right, vertical);
                this.videoDigg.setOnClickListener(this.diggClickListener);
                this.alphaIcon3.setOnClickListener(this.actionClickListener);
                this.alphaIcon1.setOnClickListener(this.actionClickListener);
                this.alphaIcon2.setOnClickListener(this.actionClickListener);
            } else {
                ViewUtils.setViewVisibility(this.videoDivider, View.GONE);
                bindAdSource();
            }
            ViewUtils.updateLayoutMargin(this.iconView, 0, -3, 0, -3);
            if (this.appData.getAppSettings().isVideoCellChange()) {
                ViewUtils.updateLayout(this.iconView, -3, (int) ViewUtils.dip2Px(this.context, 5.0f));
            } else {
                ViewUtils.updateLayout(this.iconView, -3, (int) ViewUtils.dip2Px(this.context, 11.0f));
            }
            this.iconView.setBackgroundResource(ThemeResources.getResId(R.color.divider_bg_video, this.nightMode));
            this.iconView.setImageResource(ThemeResources.getResId(R.color.divider_line_video, this.nightMode));
            int dividerPadding = (int) ViewUtils.dip2Px(this.context, 0.5f);
            this.iconView.setPadding(0, dividerPadding, 0, dividerPadding);
        } else if (this.layoutType == 2) {
            inflateMiddleLayout();
            this.middleContainer.setVisibility(View.VISIBLE);
            this.middleTitle.setText(this.cellData.source);
            this.middleSubtitle.setText(ArticleImageUtils.formatDuration(this.cellData.videoDuration));
            ViewUtils.setViewVisibility(this.footerSubtitle, View.GONE);
            ViewUtils.setViewVisibility(this.footerButton, View.GONE);
            FeedUtils.setLabelText(this.middleCommentText, this.cellData.mCommentCount);
            ViewUtils.setViewVisibility(this.middleCommentText, !this.cellData.isSpecialVideo() ? View.VISIBLE : View.GONE);
            this.middleCommentText.setOnClickListener(this.diggClickListener);
            this.middleCommentIcon.setOnClickListener(this.diggClickListener);
        } else if (this.layoutType == 3) {
            inflateActionBar();
            this.actionBarHolder.rootView.setVisibility(View.VISIBLE);
            ViewUtils.setText(this.actionBarHolder.titleText, this.cellData.title);
            this.actionBarHolder.titleText.setEnabled(this.cellData.mReadTimestamp <= 0L);
            this.actionBarHolder.upDigg.setText(formatCount(this.cellData.mDiggCount));
            this.actionBarHolder.downDigg.setText(formatCount(this.cellData.mBuryCount));
            FeedUtils.setLabelText(this.actionBarHolder.actionText, this.cellData.mCommentCount);
            ViewUtils.setViewVisibility(this.actionBarHolder.actionText, this.cellData.isSpecialVideo() ? View.GONE : View.VISIBLE);
            this.actionBarHolder.upDigg.setSelected(this.cellData.mUserDigg);
            this.actionBarHolder.downDigg.setSelected(this.cellData.mUserBury);
            this.actionBarHolder.upDigg.setOnClickListener(this.diggClickListener);
            this.actionBarHolder.downDigg.setOnClickListener(this.diggClickListener);
            this.actionBarHolder.rightContainer.setOnClickListener(this.diggClickListener);
            this.actionBarHolder.actionIcon.setOnClickListener(this.diggClickListener);
            if (this.cellData.comments != null && this.cellData.comments.size() > 0) {
                this.actionBarHolder.tagContainer.setVisibility(View.VISIBLE);
                this.actionBarHolder.tagContainer.setOnClickListener(this.diggClickListener);
                // Null comments and comments with empty text are skipped. A comment without a user
                // name is added as plain text with no prefix.
                for (CommentItem comment : this.cellData.comments) {
                    if (comment != null && !StringUtils.isEmpty(comment.text)) {
                        TextView view = ActionBarHolder.obtainTextView(this.context);
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        if (!StringUtils.isEmpty(comment.userName)) {
                            // The name prefix, for example "Ann:  " with two spaces, is coloured.
                            // Span flag SPAN_EXCLUSIVE_EXCLUSIVE, so the comment text
                            // appended after it does not take the colour.
                            String prefix = comment.userName + ":  ";
                            builder.append(prefix);
                            // The name colour span is created on first use and then reused for
                            // every comment and bind of this holder.
                            if (this.nightModeSpan == null) {
                                this.nightModeSpan = new ForegroundColorSpan(ThemeResources.getColor(this.context, R.color.comment_name, this.nightMode));
                            }
                            builder.setSpan(this.nightModeSpan, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        builder.append(comment.text);
                        view.setText(builder);
                        this.actionBarHolder.tagContainer.addView(view);
                        this.actionBarHolder.tagViews.add(view);
                    }
                }
            } else {
                this.actionBarHolder.tagContainer.setVisibility(View.GONE);
            }
            // hideFooter hides both action bar dividers for this item.
            if (this.item.hideFooter) {
                this.actionBarHolder.dividerTop.setVisibility(View.GONE);
                this.actionBarHolder.dividerBottom.setVisibility(View.GONE);
            }
        } else if (this.layoutType == 6) {
            inflateImageLayer();
            MediaAccount account = this.cellData.mediaInfo;
            if (account != null) {
                String avatarUrl = account.avatarUrl;
                // An empty avatar URL hides the avatar instead of binding an empty address.
                if (!StringUtils.isEmpty(avatarUrl)) {
                    ViewUtils.setViewVisibility(this.adImage, View.VISIBLE);
                    this.imageLoader.bindAvatar(this.adImage, avatarUrl);
                } else {
                    ViewUtils.setViewVisibility(this.adImage, View.GONE);
                }
                ViewUtils.setText(this.adText, account.name);
                this.adInner.setOnClickListener(this.avatarClickListener);
            } else {
                ViewUtils.setViewVisibility(this.adImage, View.GONE);
                ViewUtils.setText(this.adText, this.cellData.source);
                this.adInner.setOnClickListener(null);
            }
            this.adDiggLeft.setSelected(this.cellData.mUserDigg);
            this.adDiggRight.setSelected(this.cellData.mUserBury);
            this.adDiggLeft.setText(formatCount(this.cellData.mDiggCount));
            this.adDiggRight.setText(formatCount(this.cellData.mBuryCount));
            this.adButtonLeft.setText(formatCount(this.cellData.mCommentCount), true);
            ViewUtils.setViewVisibility(this.adButtonLeft, this.cellData.isSpecialVideo() ? View.GONE : View.VISIBLE);
            this.adDiggLeft.setOnClickListener(this.diggClickListener);
            this.adDiggRight.setOnClickListener(this.diggClickListener);
            this.adButtonLeft.setOnClickListener(this.diggClickListener);
            this.adButtonRight.setOnClickListener(this.diggClickListener);
            // adContainer starts hidden. bindLargeImage shows it for the last-used category, and
            // collapseOtherPanels hides it in the other rows.
            this.adContainer.setVisibility(View.GONE);
            ViewUtils.updateLayoutMargin(this.iconView, 0, -3, 0, -3);
            ViewUtils.updateLayout(this.iconView, -3, (int) ViewUtils.dip2Px(this.context, 2.0f));
            this.iconView.setBackgroundResource(ThemeResources.getResId(R.color.divider_bg_pgc, this.nightMode));
        }
    }

    /**
     * Gives every digg and bury view that exists the shared animation view. The bury views also
     * get the bury drawables for the current night mode. Null checks are needed because the action
     * bar and pgc panel are inflated only when their layoutType is used.
     */
    private void bindDiggSection() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9788, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9788, new Class[0], Void.TYPE);
            return;
        }
        if (this.actionBarHolder != null && this.actionBarHolder.upDigg != null) {
            this.actionBarHolder.upDigg.setDiggAnimationView(this.diggAnimationView);
        }
        if (this.actionBarHolder != null && this.actionBarHolder.downDigg != null) {
            this.actionBarHolder.downDigg.setDiggAnimationView(this.diggAnimationView);
            this.actionBarHolder.downDigg.setDrawables(R.drawable.bury_selected, R.drawable.bury_normal, this.appData.isNightMode());
        }
        if (this.footerDiggLeft != null) {
            this.footerDiggLeft.setDiggAnimationView(this.diggAnimationView);
        }
        if (this.footerDiggRight != null) {
            this.footerDiggRight.setDiggAnimationView(this.diggAnimationView);
            this.footerDiggRight.setDrawables(R.drawable.bury_selected, R.drawable.bury_normal, this.appData.isNightMode());
        }
        if (this.videoDigg != null) {
            this.videoDigg.setDiggAnimationView(this.diggAnimationView);
        }
        if (this.adDiggLeft != null) {
            this.adDiggLeft.setDiggAnimationView(this.diggAnimationView);
        }
        if (this.adDiggRight != null) {
            this.adDiggRight.setDiggAnimationView(this.diggAnimationView);
            this.adDiggRight.setDrawables(R.drawable.bury_selected, R.drawable.bury_normal, this.appData.isNightMode());
        }
        refreshDiggState();
    }

    /**
     * Broadcasts the article's current vote state to EventCenter listeners, then shows the count
     * and the user's digg on videoDigg. Every bind runs this, so videoDigg must already be
     * inflated.
     */
    private void refreshDiggState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9789, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9789, new Class[0], Void.TYPE);
            return;
        }
        notifyDiggChanged(this.cellData);
        this.videoDigg.setText(formatCount(this.cellData.mDiggCount));
        this.videoDigg.setSelected(this.cellData.mUserDigg);
    }

    /**
     * When the abstract label is hidden but the hot comment is shown, the comment is the first
     * item in the title container, so its top margin is removed. hideAbstractLayout puts
     * comment_top_margin back under the same condition.
     */
    private void adjustCommentMargin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9790, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9790, new Class[0], Void.TYPE);
            return;
        }
        if (this.titleContainer != null && this.titleContainer.getVisibility() != View.GONE && this.titleLabel.getVisibility() == View.GONE && this.titleAccent.getVisibility() == View.VISIBLE) {
            ((ViewGroup.MarginLayoutParams) this.titleAccent.getLayoutParams()).topMargin = 0;
        }
    }

    /**
     * Restores the comment's top margin before hiding the container, so the next bind starts from
     * the default spacing whichever labels it shows.
     */
    private void hideAbstractLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9791, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9791, new Class[0], Void.TYPE);
            return;
        }
        if (this.titleContainer != null && this.titleContainer.getVisibility() != View.GONE) {
            if (this.titleLabel.getVisibility() == View.GONE && this.titleAccent.getVisibility() == View.VISIBLE) {
                ((ViewGroup.MarginLayoutParams) this.titleAccent.getLayoutParams()).topMargin = this.context.getResources()
                        .getDimensionPixelSize(R.dimen.comment_top_margin);
            }
            this.titleContainer.setVisibility(View.GONE);
            this.titleAccent.setOnClickListener(null);
        }
    }

    /**
     * Shows the like row only for likeStyle 1 or 2, and for a bound row only with the info-line
     * layout (layoutType 0). Style 1 shows just an icon. Style 2 shows a like action, selected and
     * reading "liked" when mLikeCount is above 0.
     */
    private void bindLikeLayout() {
        boolean liked = false;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9792, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9792, new Class[0], Void.TYPE);
            return;
        }
        if (this.cellData.likeStyle > 0 && this.cellData.likeStyle <= 2 && (this.bindState != 2 || this.layoutType == 0)) {
            inflateSecondaryLayout();
            this.secondaryContainer.setVisibility(View.VISIBLE);
            switch (this.cellData.likeStyle) {
                case 1:
                    this.secondaryDivider.setVisibility(View.GONE);
                    this.secondaryAction.setVisibility(View.GONE);
                    this.secondaryIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    this.secondaryDivider.setVisibility(View.VISIBLE);
                    this.secondaryAction.setVisibility(View.VISIBLE);
                    this.secondaryIcon.setVisibility(View.GONE);
                    if (this.cellData.mLikeCount > 0) {
                        liked = true;
                    }
                    this.secondaryAction.setSelected(liked);
                    this.secondaryAction.setText(liked ? R.string.liked : R.string.like);
                    this.secondaryAction.setOnClickListener(this.adCloseClickListener);
                    break;
                default:
                    break;
            }
            // The show event is logged only when canUpdateItem(1, item) returns false, and each
            // such log is followed by updateItem(1, item, true).
            if (!this.cellListProvider.canUpdateItem(1, this.item)) {
                EventLogger.onEvent(this.context, "like", "list_show", this.cellData.mGroupId, 0L, getLikeLogExtra());
                this.cellListProvider.updateItem(1, this.item, true);
            }
            // The reason text gets its highlight ranges coloured with the comment-name colour for
            // the current night mode.
            CharSequence reason = buildHighlightText(this.context, this.cellData.likeText, this.cellData.likeHighlights, R.color.comment_name, this.appData.isNightMode());
            this.secondaryText.setText(reason);
            this.secondaryContainer.setOnClickListener(this.adClickListener);
        }
    }

    /**
     * When the like row is showing, whichever sits directly above it, the title container first
     * and otherwise the info line, loses its bottom margin so the two join up.
     */
    private void removeBottomMargin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9793, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9793, new Class[0], Void.TYPE);
            return;
        }
        if (this.secondaryContainer != null && this.secondaryContainer.getVisibility() != View.GONE) {
            if (this.titleContainer != null && this.titleContainer.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(this.titleContainer, -3, -3, -3, 0);
            } else if (this.infoLayout != null && this.infoLayout.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(this.infoLayout, -3, -3, -3, 0);
            }
        }
    }

    /**
     * Puts back the margin that removeBottomMargin took. onRefresh calls it before hideLikeLayout
     * because the check needs the like row still visible.
     */
    private void restoreBottomMargin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9794, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9794, new Class[0], Void.TYPE);
            return;
        }
        if (this.secondaryContainer != null && this.secondaryContainer.getVisibility() != View.GONE) {
            if (this.titleContainer != null && this.titleContainer.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(this.titleContainer, -3, -3, -3,
                        this.context.getResources().getDimensionPixelSize(R.dimen.abstract_bottom_margin));
            } else if (this.infoLayout != null && this.infoLayout.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(this.infoLayout, -3, -3, -3,
                        this.context.getResources().getDimensionPixelOffset(R.dimen.info_bottom_margin));
            }
        }
    }

    /**
     * Sets the bottom padding of the action views for layoutType 1, the footer digg pair, or
     * layoutType 2, the middle row. Any other type changes nothing. hasComment picks the taller
     * with-comment padding that bindHotComment asks for, and false restores the plain value.
     */
    private void updateActionPadding(int type, boolean hasComment) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), new Byte(hasComment ? (byte) 1 : (byte) 0)}, this, patchRedirect34, false, 9800,
                new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), new Byte(hasComment ? (byte) 1 : (byte) 0)}, this, patchRedirect34, false,
                    9800, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        View[] views;
        if (type == 1) {
            views = new View[]{this.footerDiggLeft, this.footerDiggRight};
        } else if (type == 2) {
            views = new View[]{this.middleTitle, this.middleSubtitle, this.middleCommentText, this.middleCommentIcon};
        } else {
            views = null;
        }
        if (views != null && views.length != 0) {
            int paddingBottom = hasComment ? this.context.getResources().getDimensionPixelSize(R.dimen.action_padding_bottom_with_comment)
                    : this.context.getResources().getDimensionPixelSize(R.dimen.action_padding_bottom);
            int length = views.length;
            // Only the bottom padding changes. Left, top and right keep the view's current values,
            // and null slots for views that were never inflated are skipped.
            for (int index = 0; index < length; index++) {
                View view = views[index];
                if (view != null) {
                    int paddingLeft = view.getPaddingLeft();
                    int paddingRight = view.getPaddingRight();
                    view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
                }
            }
        }
    }

    /**
     * Does nothing without a view or context. Otherwise it shows the icon and text next to the
     * view, creating the toast helper on first use.
     */
    private void showToast(View view, int iconRes, int textRes) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(iconRes), new Integer(textRes)}, this, patchRedirect34, false, 9766,
                new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(iconRes), new Integer(textRes)}, this, patchRedirect34, false, 9766,
                    new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (view != null && this.context != null) {
            if (this.animHelper == null) {
                this.animHelper = new ToastDialog(this.context);
            }
            this.animHelper.show(view, iconRes, textRes);
        }
    }

    /**
     * Clears the ImageInfo bound to the view, then removes the drawable, so a recycled ImageView
     * keeps no old cover. The bindImage call runs even when the view is null.
     */
    public static void resetImage(ImageView view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, patchRedirect34, true, 9784, new Class[]{ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect34, true, 9784, new Class[]{ImageView.class},
                    Void.TYPE);
            return;
        }
        ArticleImageUtils.bindImage(view, null);
        if (view != null) {
            view.setImageDrawable(null);
        }
    }

    /**
     * An empty title hides the view. Otherwise the title gets its highlight ranges, a
     * strike-through when the user disliked the article, and a disabled state once the article has
     * been read, which is when mReadTimestamp is above 0.
     */
    private void bindTitleText(TextView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect34, false, 9805, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect34, false, 9805, new Class[]{TextView.class},
                    Void.TYPE);
            return;
        }
        String title = this.cellData.title;
        if (StringUtils.isEmpty(title)) {
            ViewUtils.setViewVisibility(view, View.GONE);
        } else {
            view.setText(buildHighlightTextDefault(this.context, title, this.item.titleHighlights, this.appData.isNightMode()));
            int paintFlags = view.getPaintFlags();
            if (this.cellData.mUserDislike) {
                // unbindView clears the strike-through, because a recycled
                // TextView keeps its paint flags.
                view.setPaintFlags(paintFlags | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            view.setEnabled(this.cellData.mReadTimestamp <= 0L);
            view.requestLayout();
        }
    }

    /**
     * Sends the article's vote state keyed by its group id as EVENT_DIGG_BURY, with the booleans
     * written as 1 or 0. A null article sends nothing.
     */
    private void notifyDiggChanged(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect34, false, 9765,
                new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect34, false, 9765,
                    new Class[]{Article.class}, Void.TYPE);
            return;
        }
        if (article != null) {
            BaseItem.StatsUpdate info = new BaseItem.StatsUpdate();
            info.userDigg = article.mUserDigg ? 1 : 0;
            info.diggCount = article.mDiggCount;
            info.userBury = article.mUserBury ? 1 : 0;
            info.buryCount = article.mBuryCount;
            EventCenter.notifyEvent(BaseAppData.EVENT_DIGG_BURY, BaseAppData.EVENT_DIGG_BURY, Long.valueOf(article.mGroupId), info);
        }
    }

    /**
     * Records the vote on the Article object first, then broadcasts the new state and sends the
     * action, with 1 for a digg and 2 for a bury. For example, a digg on a count of 41 sets
     * userDigg to 1 and the count to 42 before any listener hears of it. Nothing happens without a
     * settingsProvider or article.
     */
    private void doDiggOrBury(Article article, long adId, boolean isDigg) {
        if (PatchProxy.isSupport(new Object[]{article, new Long(adId), new Byte(isDigg ? (byte) 1 : (byte) 0)}, this, patchRedirect34, false,
                9770, new Class[]{Article.class, Long.TYPE, Boolean.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, new Long(adId), new Byte(isDigg ? (byte) 1 : (byte) 0)}, this, patchRedirect34,
                    false, 9770,
                    new Class[]{Article.class, Long.TYPE, Boolean.TYPE},
                    Void.TYPE);
            return;
        }
        if (this.settingsProvider != null && article != null) {
            int action = 2;
            if (isDigg) {
                action = 1;
                article.mUserDigg = true;
                article.mDiggCount++;
            } else {
                article.mUserBury = true;
                article.mBuryCount++;
            }
            BaseItem.StatsUpdate info = new BaseItem.StatsUpdate();
            info.userDigg = article.mUserDigg ? 1 : 0;
            info.diggCount = article.mDiggCount;
            info.userBury = article.mUserBury ? 1 : 0;
            info.buryCount = article.mBuryCount;
            EventCenter.notifyEvent(BaseAppData.EVENT_DIGG_BURY, BaseAppData.EVENT_DIGG_BURY, Long.valueOf(article.mGroupId), info);
            this.settingsProvider.sendActionWithTime(action, article, adId);
        }
    }

    /**
     * Returns true when the source row was shown. The name falls back from the article's source to
     * the account name, and the avatar from the account's URL to the item's sourceAvatar. If no
     * name is found the row is hidden and false is returned.
     */
    private boolean bindSourceInfo(ViewGroup group, ForeGroundImageView avatarView, TextView letterView, TextView nameView) {
        boolean shown = false;
        if (PatchProxy.isSupport(new Object[]{group, avatarView, letterView, nameView}, this, patchRedirect34, false, 9802,
                new Class[]{ViewGroup.class, ForeGroundImageView.class, TextView.class, TextView.class}, Boolean.TYPE)) {
            shown = (Boolean) PatchProxy.accessDispatch(new Object[]{group, avatarView, letterView, nameView}, this, patchRedirect34, false, 9802,
                    new Class[]{ViewGroup.class, ForeGroundImageView.class, TextView.class, TextView.class},
                    Boolean.TYPE);
        } else if (avatarView != null && letterView != null && nameView != null && group != null) {
            String avatarUrl = null;
            String source = StringUtils.notNull(this.cellData.source);
            MediaAccount account = this.cellData.mediaInfo;
            if (account != null) {
                avatarUrl = StringUtils.notNull(account.avatarUrl);
                if (StringUtils.isEmpty(source)) {
                    source = StringUtils.notNull(account.name);
                }
            }
            if (StringUtils.isEmpty(source)) {
                group.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(avatarUrl)) {
                    avatarUrl = StringUtils.notNull(this.item.sourceAvatar);
                }
                group.setVisibility(View.VISIBLE);
                boolean clickable;
                // The row opens the author page only when the item carries an open URL. Otherwise
                // it is neither clickable nor given a listener.
                if (!StringUtils.isEmpty(this.item.sourceOpenUrl)) {
                    clickable = true;
                } else {
                    clickable = false;
                }
                group.setOnClickListener(clickable ? this.authorClickListener : null);
                group.setClickable(clickable);
                // Without any avatar URL, the first character of the name stands in for the
                // picture. For example, a source of "Tech Daily" shows "T".
                if (!StringUtils.isEmpty(avatarUrl)) {
                    avatarView.setVisibility(View.VISIBLE);
                    letterView.setVisibility(View.GONE);
                    this.imageLoader.bindAvatar(avatarView, avatarUrl);
                } else {
                    avatarView.setVisibility(View.GONE);
                    letterView.setVisibility(View.VISIBLE);
                    letterView.setText(source.substring(0, 1));
                }
                nameView.setText(source);
                shown = true;
            }
        }
        return shown;
    }

    /**
     * Clears both like-row listeners before hiding it, and skips the row when it was never shown
     * or inflated.
     */
    private void hideLikeLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9795, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9795, new Class[0], Void.TYPE);
            return;
        }
        if (this.secondaryContainer != null && this.secondaryContainer.getVisibility() != View.GONE) {
            this.secondaryContainer.setOnClickListener(null);
            this.secondaryAction.setOnClickListener(null);
            this.secondaryContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the abstract only for feed style A outside special mode and outside feedType 5. It
     * also needs the app's abstract setting on, or highlights that only the abstract carries, or
     * an item that always shows its abstract.
     */
    private void bindAbstract() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9797, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9797, new Class[0], Void.TYPE);
            return;
        }
        if (this.cellData != null && isFeedStyleA() && !this.item.isSpecialMode() && this.item.feedType != 5) {
            // Only the abstract carries highlights, so it has to be shown
            boolean onlyAbstractHighlighted = (this.item.titleHighlights == null || this.item.titleHighlights.length == 0)
                    && this.item.abstractHighlights != null && this.item.abstractHighlights.length > 0;
            String abstractText;
            if (!this.appData.isShowAbstract() && !onlyAbstractHighlighted && !this.item.alwaysShowAbstract()) {
                abstractText = null;
            } else {
                abstractText = this.cellData.abstractText;
            }
            if (!StringUtils.isEmpty(abstractText)) {
                inflateTitleLayout();
                this.titleContainer.setVisibility(View.VISIBLE);
                this.titleLabel.setText(buildHighlightTextDefault(this.context, abstractText, this.item.abstractHighlights, this.appData.isNightMode()));
                this.titleLabel.setEnabled(this.cellData.mReadTimestamp <= 0L);
                ViewUtils.setViewVisibility(this.titleLabel, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(this.titleLabel, View.GONE);
            }
        } else {
            ViewUtils.setViewVisibility(this.titleLabel, View.GONE);
        }
    }

    /**
     * Logs the click only for an embedded ad with a positive group id and ad id. A non-empty
     * logExtra travels as "log_extra", and a JSON failure still logs the click with no extra data.
     */
    private void logEmbeddedAdClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9809, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9809, new Class[0], Void.TYPE);
            return;
        }
        if (this.item.article != null && this.item.isEmbeddedAd() && this.item.article.mGroupId > 0L && this.item.adId > 0L) {
            JSONObject extra;
            try {
                if (!StringUtils.isEmpty(this.item.logExtra)) {
                    extra = new JSONObject();
                    extra.put("log_extra", this.item.logExtra);
                } else {
                    extra = null;
                }
            } catch (Exception e) {
                extra = null;
            }
            EventLogger.onEvent(this.context, "embeded_ad", "click", this.item.adId, 0L, extra);
        }
    }

    /**
     * Shows a dialog asking whether to play over the mobile network. It logs the dialog being
     * shown, and it cannot be dismissed by back or outside taps. Group id and log value default to
     * -1 when the item or its article is missing, and the button listeners receive the same
     * values.
     */
    private void showNetAlert() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9811, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9811, new Class[0], Void.TYPE);
            return;
        }
        if (!this.netAlertShown) {
            this.netAlertShown = true;
            NightModeDialog.Builder builder = this.appData.createDialogBuilder(this.context);
            long extValue = -1L;
            long groupId = -1L;
            if (this.item != null) {
                extValue = this.item.getLogExtValue();
                Article article = this.item.article;
                if (article != null) {
                    groupId = article.mGroupId;
                }
            }
            Context context = this.context;
            builder.setMessage(R.string.net_alert_message);
            builder.setPositiveButton(R.string.net_alert_continue, new NetAlertConfirmListener(this, context, groupId, extValue));
            builder.setNegativeButton(R.string.net_alert_cancel, new NetAlertCancelListener(this, context, groupId, extValue));
            builder.setOnCancelListener(new NetAlertDismissListener(this));
            EventLogger.onEvent(context, "video", "net_alert_show", groupId, extValue);
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Resumes playback onto this row's cover only when the controller is bound to this exact
     * Article and the item's list key matches the controller's category. Returns true only in that
     * case. Playback also continues when it was paused from the list.
     */
    private boolean resumeVideoIfBound() {
        boolean resumed = false;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9813, new Class[0], Boolean.TYPE)) {
            resumed = (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9813, new Class[0], Boolean.TYPE);
        } else if (this.videoContext != null) {
            IVideoController videoController = this.videoContext.getVideoController();
            if (videoController != null && this.cellData != null && videoController.getBindedTag() == this.cellData
                    && !StringUtils.isEmpty(this.item.listKey) && this.item.listKey.equals(videoController.getCategory())) {
                this.appData.setPlayingArticle(this.cellData);
                videoController.resumeMedia(this.largeImage, this.imageOverlay);
                if (videoController.isPauseFromList()) {
                    videoController.continuePlay(false);
                }
                resumed = true;
            }
        }
        return resumed;
    }

    /**
     * Closes the pgc panel in every other card of the same ListView, so at most this row keeps its
     * panel open. A list with one child or a view outside a ListView is left alone.
     */
    static void collapseOtherPanels(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, patchRedirect34, true, 9807, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect34, true, 9807, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (view != null && view.getParent() instanceof ListView) {
            ListView parent = (ListView) view.getParent();
            if (parent.getChildCount() > 1) {
                int childCount = parent.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View childAt = parent.getChildAt(index);
                    // Rows of other holder types are left alone. Each collapsed row gets its
                    // divider reset to the 2 dp pgc style used in bindActionRow.
                    if (childAt != view && childAt != null && childAt.getTag() instanceof ArticleCardHolder) {
                        ArticleCardHolder holder = (ArticleCardHolder) childAt.getTag();
                        if (holder.adContainer != null && holder.adContainer.getVisibility() == View.VISIBLE) {
                            holder.adContainer.setVisibility(View.GONE);
                            holder.dividerView.setVisibility(View.GONE);
                            ViewUtils.updateLayoutMargin(holder.dividerView, 0, -3, 0, -3);
                            ViewUtils.updateLayout(holder.dividerView, -3,
                                    (int) ViewUtils.dip2Px(holder.context, 2.0f));
                            holder.dividerView.setBackgroundResource(ThemeResources.getResId(R.color.divider_bg_pgc, holder.nightMode));
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the digg count and selected state on the given view, playing the digg animation when
     * the user has dug. Null data or a null view does nothing.
     */
    private void refreshDiggLayout(DiggLayout layout) {
        if (PatchProxy.isSupport(new Object[]{layout}, this, patchRedirect34, false, 9769, new Class[]{DiggLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout}, this, patchRedirect34, false, 9769, new Class[]{DiggLayout.class},
                    Void.TYPE);
            return;
        }
        if (this.cellData != null && layout != null && layout != null) {
            layout.setText(formatCount(this.cellData.mDiggCount));
            if (this.cellData.mUserDigg) {
                layout.playDiggAnimation();
            }
            layout.setSelected(this.cellData.mUserDigg);
        }
    }

    /**
     * Updates both count views from cellData and plays the animation only on the one clicked,
     * which is the digg view when isDigg is true and the bury view otherwise.
     */
    private void refreshDiggBury(boolean isDigg, DiggLayout buryView, DiggLayout diggView) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDigg ? (byte) 1 : (byte) 0), buryView, diggView}, this, patchRedirect34, false,
                9768, new Class[]{Boolean.TYPE, DiggLayout.class, DiggLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDigg ? (byte) 1 : (byte) 0), buryView, diggView}, this, patchRedirect34, false,
                    9768, new Class[]{Boolean.TYPE, DiggLayout.class, DiggLayout.class}, Void.TYPE);
            return;
        }
        DiggLayout target;
        if (isDigg) {
            target = diggView;
        } else {
            target = buryView;
        }
        if (this.cellData != null && buryView != null && diggView != null && target != null) {
            diggView.setText(formatCount(this.cellData.mDiggCount));
            buryView.setText(formatCount(this.cellData.mBuryCount));
            target.playDiggAnimation();
            diggView.setSelected(this.cellData.mUserDigg);
            buryView.setSelected(this.cellData.mUserBury);
        }
    }

    /**
     * An ad swaps the digg, comment, share and footer controls for the ad source views, and no ad
     * swaps them back. The two sliding share icons always start hidden because showShareAnimation
     * reveals them.
     */
    private void applyActionVisibility(boolean adShown) {
        if (PatchProxy.isSupport(new Object[]{new Byte(adShown ? (byte) 1 : (byte) 0)}, this, patchRedirect34, false, 9787,
                new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(adShown ? (byte) 1 : (byte) 0)}, this, patchRedirect34, false, 9787,
                    new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(this.videoDigg, adShown ? View.GONE : View.VISIBLE);
        ViewUtils.setViewVisibility(this.videoTitle, adShown ? View.GONE : View.VISIBLE);
        ViewUtils.setViewVisibility(this.videoIcon, adShown ? View.GONE : View.VISIBLE);
        ViewUtils.setViewVisibility(this.footerAdLayout, adShown ? View.GONE : View.VISIBLE);
        ViewUtils.setViewVisibility(this.footerIcon, adShown ? View.GONE : View.VISIBLE);
        ViewUtils.setViewVisibility(this.sourceSubtitle, adShown ? View.GONE : View.VISIBLE);
        ViewUtils.setViewVisibility(this.alphaIcon3, View.GONE);
        ViewUtils.setViewVisibility(this.alphaIcon2, View.GONE);
        ViewUtils.setViewVisibility(this.videoAdLayout, adShown ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(this.sourceImage, adShown ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(this.sourceTitle, adShown ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(this.sourceLabel, adShown ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(this.sourceIcon, adShown ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(this.sourceLayout, adShown ? View.VISIBLE : View.GONE);
        if (this.footerIcon.getVisibility() == View.VISIBLE) {
            ViewUtils.updateLayoutMargin(this.footerIcon, (int) ViewUtils.dip2Px(this.context, 4.0f), -3, -3, -3);
        }
    }

    /**
     * An ad item sets flag 4 and shows the ad extra's label as the category.
     */
    private void bindAdExtra(InfoLayout.FeedInfo model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect34, false, 9779, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect34, false, 9779, new Class[]{InfoLayout.FeedInfo.class},
                    Void.TYPE);
            return;
        }
        if (this.item.isAd()) {
            model.flags |= 4;
            model.category = this.cellData.adExtra.label;
        }
    }

    /**
     * Adds the source name to the info line unless special mode is on, the item hides sources, or
     * the source row above the title already shows it.
     */
    private void bindSourceName(InfoLayout.FeedInfo model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect34, false, 9801, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect34, false, 9801, new Class[]{InfoLayout.FeedInfo.class},
                    Void.TYPE);
            return;
        }
        if (!this.item.isSpecialMode() && this.item.showSource() && !ViewUtils.isVisible(this.extraLayout)) {
            String source = StringUtils.notNull(this.cellData.source);
            // Display mode 4 replaces the source with a rank label, for example the rank prefix
            // followed by "3" for rankIndex 3.
            if (this.displayMode == 4) {
                source = this.context.getString(R.string.rank_prefix) + String.valueOf(this.item.rankIndex);
            }
            // A source of only whitespace adds nothing, so flag 1 is set only with a visible name.
            if (source != null && !StringUtils.isEmpty(source.trim())) {
                // With avatars enabled, the account's avatar is used and the item's sourceAvatar
                // is the fallback. Flag 0x80 is set even when neither exists.
                if (this.item.showSourceAvatar()) {
                    MediaAccount account = this.cellData.mediaInfo;
                    if (account != null && !StringUtils.isEmpty(account.avatarUrl)) {
                        model.iconUrl = StringUtils.notNull(account.avatarUrl);
                    } else if (!StringUtils.isEmpty(this.item.sourceAvatar)) {
                        model.iconUrl = StringUtils.notNull(this.item.sourceAvatar);
                    }
                    model.authInfo = this.item.sourceAuthInfo;
                    model.flags |= 0x80;
                }
                model.flags |= 1;
                model.source = source;
            }
        }
    }

    /**
     * Adds the digg count label only when it is above 0 and the display mode is not 4. For
     * example, 12 diggs give formatCount(12) plus the digg suffix under flag 0x200.
     */
    private void bindDiggInfo(InfoLayout.FeedInfo model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect34, false, 9804, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect34, false, 9804, new Class[]{InfoLayout.FeedInfo.class},
                    Void.TYPE);
            return;
        }
        if (this.item.showDiggInfo()) {
            int diggCount = this.cellData.mDiggCount;
            if (diggCount > 0 && this.displayMode != 4) {
                String suffix = this.context.getString(R.string.digg_suffix);
                model.labelText = formatCount(diggCount) + suffix;
                model.flags |= 0x200;
            }
        }
    }

    /**
     * Removes the user's repin locally, with the count clamped so 0 stays 0 instead of -1. It then
     * sends action 5 with the item's ad id and drops the item from the list.
     */
    void cancelRepin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9774, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9774, new Class[0], Void.TYPE);
            return;
        }
        if (this.item != null && this.cellData != null) {
            this.cellData.mUserRepin = false;
            this.cellData.mRepinCount--;
            if (this.cellData.mRepinCount < 0) {
                this.cellData.mRepinCount = 0;
            }
            this.settingsProvider.sendActionWithTime(5, this.cellData, this.item.adId);
            this.cellListProvider.removeItem(this.item);
        }
    }

    /**
     * Shows the top comment in the title container, except in feed styles other than B, for
     * displayType 5, for displayType 9 while the pgc panel is closed, and while the like row is
     * showing. A missing comment hides the comment view.
     */
    void bindHotComment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9798, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9798, new Class[0], Void.TYPE);
            return;
        }
        if (isFeedStyleB() && this.displayType != 5 && (this.displayType != 9 || this.adContainer != null && this.adContainer.getVisibility() != View.GONE)
                && (this.secondaryContainer == null || this.secondaryContainer.getVisibility() != View.VISIBLE)) {
            boolean isNight = this.appData.isNightMode();
            if (this.cellData.comment == null) {
                ViewUtils.setViewVisibility(this.titleAccent, View.GONE);
            } else {
                inflateTitleLayout();
                this.titleAccent.setOnClickListener(this.moreSourceClickListener);
                this.titleContainer.setVisibility(View.VISIBLE);
                ViewUtils.setViewVisibility(this.titleAccent, View.VISIBLE);
                this.titleAccent.setOnClickListener(this.moreSourceClickListener);
                CommentItem comment = this.cellData.comment;
                StringBuilder builder = new StringBuilder();
                int nameStart;
                int nameEnd;
                // The text is name, an optional "v" placeholder, ": " and the comment. For
                // example, a verified "Ann" with "Nice" gives "Annv: Nice", with the name colour
                // over 0 to 3 and the badge over 3 to 4. Flag 33 is
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                if (!StringUtils.isEmpty(comment.userName)) {
                    nameStart = builder.length();
                    builder.append(comment.userName);
                    nameEnd = builder.length();
                    if (comment.userVerified) {
                        builder.append("v");
                    }
                    builder.append(": ");
                } else {
                    nameEnd = 0;
                    nameStart = 0;
                }
                if (comment.text != null) {
                    builder.append(comment.text);
                }
                // Without a user name nameEnd stays 0, so no span is applied and the comment
                // appears as plain text.
                if (nameEnd > 0) {
                    SpannableString text = new SpannableString(builder.toString());
                    text.setSpan(new ForegroundColorSpan(this.resources.getColor(ThemeResources.getResId(R.color.comment_name, isNight))),
                            nameStart, nameEnd, 33);
                    // The "v" placeholder after the name is replaced by the verified badge
                    if (comment.userVerified) {
                        text.setSpan(new CenteredDrawableSpan(this.context,
                                ThemeResources.getResId(R.drawable.verified_icon, isNight), 1), nameEnd, nameEnd + 1, 33);
                    }
                    this.titleAccent.setText(text);
                } else {
                    this.titleAccent.setText(builder.toString());
                }
                // Unread articles, with mReadTimestamp 0 or less, get the regular comment colour,
                // and read ones the read colour.
                boolean unread = this.cellData.mReadTimestamp <= 0L;
                this.titleAccent.setTextColor(this.context.getResources()
                        .getColor(unread ? ThemeResources.getResId(R.color.comment_text, isNight)
                        : ThemeResources.getResId(R.color.comment_text_read, isNight)));
                // In special mode the comment sits flush under the action row, so it loses its
                // padding, background and the container's bottom margin. unbindContent restores
                // all three.
                if (this.bindState == 2 && this.item.isSpecialMode()) {
                    updateActionPadding(this.layoutType, true);
                    int paddingBottom = this.context.getResources().getDimensionPixelSize(R.dimen.comment_padding_bottom_compact);
                    this.titleAccent.setPadding(0, 0, 0, paddingBottom);
                    this.titleAccent.setBackgroundResource(0);
                    ((ViewGroup.MarginLayoutParams) this.titleContainer.getLayoutParams()).bottomMargin = 0;
                }
            }
        } else {
            ViewUtils.setViewVisibility(this.titleAccent, View.GONE);
        }
    }

    /**
     * Extra fields for like events. A JSONException is passed to Logger.throwException and
     * whatever fields were already added are returned.
     */
    JSONObject getLikeLogExtra() {
        JSONObject extra;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9799, new Class[0], JSONObject.class)) {
            extra = (JSONObject) PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9799, new Class[0],
                    JSONObject.class);
        } else {
            extra = new JSONObject();
            try {
                extra.put("source", this.cellListProvider.getTitle());
                extra.put("like", this.cellData.likeStyle == 2 ? 1 : 0);
                extra.put("item_id", this.cellData.mItemId);
                extra.put("keyword", this.cellData.keywords);
            } catch (JSONException e) {
                Logger.throwException(e);
            }
        }
        return extra;
    }

    /**
     * The card's divider click goes to the list callback with the count 0, as FeedRefreshListener
     * does for the video footer and FeedCellViewHolder's divider click does.
     */
    void refreshData() {
        this.cellListProvider.bindViewWithPosition(this.cellPosition, this.dividerView, 0);
    }

    /**
     * If the controller already plays this article, the click only matters when isPatch is true or
     * a patch video is playing. In those cases it goes to handlePatchRootViewClick and then
     * continues. Without any network a toast is shown, on mobile data without permission the
     * network dialog opens, and otherwise the video plays and the share icons animate in over 300
     * ms.
     */
    public void onVideoAreaClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9810, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9810, new Class[0], Void.TYPE);
            return;
        }
        if (this.videoContext != null) {
            IVideoController videoController = this.videoContext.getVideoController();
            if (videoController != null && this.cellData != null) {
                if (videoController.getBindedTag() == this.cellData) {
                    if ((!videoController.isVideoPlaying() || !videoController.isPatchVideo())
                            && !videoController.isPatch()) {
                        return;
                    }
                    videoController.handlePatchRootViewClick();
                }
                logEmbeddedAdClick();
                if (!NetworkUtils.isNetworkAvailable(this.context)) {
                    ViewUtils.displayToast(this.context, R.drawable.toast_icon, R.string.network_unavailable);
                } else if (!NetworkUtils.isWifi(this.context) && !this.appData.isAllowMobilePlay()) {
                    showNetAlert();
                } else {
                    playVideo();
                    showShareAnimation(300);
                }
            }
        }
    }

    /**
     * Starts playback only when the controller is not already bound to this article. It passes the
     * item, topPadding as the width and the cover's current height, and attaches this row's
     * completion and full-screen share listeners.
     */
    void playVideo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9812, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9812, new Class[0], Void.TYPE);
            return;
        }
        if (this.videoContext != null) {
            IVideoController videoController = this.videoContext.getVideoController();
            if (videoController != null && this.cellData != null && videoController.getBindedTag() != this.cellData) {
                this.videoContext.initVideoView();
                this.appData.setPlayingArticle(this.cellData);
                int width = this.topPadding;
                int height = this.largeImage.getHeight();
                videoController.play(this.item, width, height, this.largeImage, this.imageOverlay, false);
                videoController.setPlayCompleteListener(this.playCompleteListener);
                videoController.setShareListener(this.shareListener);
                videoController.getMediaViewLayout().useNewUi(R.style.video_new_ui);
            }
        }
    }

    /**
     * Reports whether videoDigg is still playing its digg animation, and false when the video bar
     * was never inflated.
     */
    @Override
    public boolean isRefreshing() {
        boolean animating = false;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9816, new Class[0], Boolean.TYPE)) {
            animating = (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9816, new Class[0], Boolean.TYPE);
        } else if (this.videoDigg != null) {
            animating = this.videoDigg.isDiggAnimating();
        }
        return animating;
    }

    /**
     * Reveals the share icons next to the digg button: the footer icon and both alpha icons fade
     * in, and the alpha icons get translateX with -32 dp and -16 dp against 0. The footer ad is
     * hidden and the footer icon moved to a 15 dp margin and made unclickable until bindActions or
     * hideShareAnimation restores it.
     */
    public void showShareAnimation(int duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(duration)}, this, patchRedirect34, false, 9771, new Class[]{Integer.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(duration)}, this, patchRedirect34, false, 9771, new Class[]{Integer.TYPE},
                    Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(this.alphaIcon2, View.VISIBLE);
        ViewUtils.setViewVisibility(this.footerIcon, View.VISIBLE);
        ViewUtils.setViewVisibility(this.alphaIcon3, View.VISIBLE);
        Animator iconFade = ViewAnimations.fadeIn(this.footerIcon);
        Animator farFade = ViewAnimations.fadeIn(this.alphaIcon2);
        Animator nearFade = ViewAnimations.fadeIn(this.alphaIcon3);
        ViewUtils.setViewVisibility(this.footerAdLayout, View.GONE);
        ViewUtils.updateLayoutMargin(this.footerIcon, (int) ViewUtils.dip2Px(this.context, 15.0f), -3, -3, -3);
        this.footerIcon.setClickable(false);
        Animator farSlide = ViewAnimations.translateX(this.alphaIcon2, (int) ViewUtils.dip2Px(this.context, -32),
                -(int) ViewUtils.dip2Px(this.context, 0));
        Animator nearSlide = ViewAnimations.translateX(this.alphaIcon3, (int) ViewUtils.dip2Px(this.context, -16),
                -(int) ViewUtils.dip2Px(this.context, 0));
        this.digLeftX = this.videoDigg.getLeft();
        this.repinLeftX = this.videoTitle.getLeft();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(iconFade, farFade, nearFade, farSlide, nearSlide);
        // All five animators share one cubic curve with control points (0.32, 0.94) and (0.6, 1.0)
        // and the given duration.
        set.setInterpolator(PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1.0f));
        set.setDuration(duration);
        set.start();
    }

    public void setItemListener(ArticleShareHelper listener) {
        this.itemListener = listener;
    }

    /**
     * Ads show their ad label as the title under flag 0x10. Other items use the base class's
     * source info.
     */
    @Override
    public void fillSourceInfo(InfoLayout.FeedInfo model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect34, false, 9780, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect34, false, 9780, new Class[]{InfoLayout.FeedInfo.class},
                    Void.TYPE);
            return;
        }
        if (this.item.isAd()) {
            model.flags |= 0x10;
            model.title = this.item.adLabel;
        } else {
            super.fillSourceInfo(model);
        }
    }

    /**
     * Logs the digg or bury event based on the current mUserDigg, broadcasts the state and redraws
     * the given view. setRefreshing calls it for videoDigg.
     */
    void onDiggStateUpdated(DiggLayout layout) {
        if (PatchProxy.isSupport(new Object[]{layout}, this, patchRedirect34, false, 9764, new Class[]{DiggLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout}, this, patchRedirect34, false, 9764, new Class[]{DiggLayout.class},
                    Void.TYPE);
            return;
        }
        logVideoEvent(this.cellData.mUserDigg ? "video_list_digg" : "video_list_bury");
        notifyDiggChanged(this.cellData);
        refreshDiggLayout(layout);
    }

    /**
     * Copies counts and selection from cellData into whichever of the three views are non-null.
     */
    public void bindDiggBuryCounts(DiggLayout diggView, DiggLayout buryView, TextView commentView) {
        if (PatchProxy.isSupport(new Object[]{diggView, buryView, commentView}, this, patchRedirect34, false, 9777,
                new Class[]{DiggLayout.class, DiggLayout.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{diggView, buryView, commentView}, this, patchRedirect34, false, 9777,
                    new Class[]{DiggLayout.class, DiggLayout.class, TextView.class}, Void.TYPE);
            return;
        }
        if (diggView != null) {
            diggView.setText(formatCount(this.cellData.mDiggCount));
            diggView.setSelected(this.cellData.mUserDigg);
        }
        if (buryView != null) {
            buryView.setText(formatCount(this.cellData.mBuryCount));
            buryView.setSelected(this.cellData.mUserBury);
        }
        if (commentView != null) {
            FeedUtils.setLabelText(commentView, this.cellData.mCommentCount);
        }
    }

    public void setImageLoader(AvatarLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Redraws the digg views of the section the current layoutType shows, and only while the row
     * is bound and that section is visible. Counts come from cellData, which doDiggOrBury has
     * already updated in place. layoutType 4 updates only videoDigg's selection, and types 0, 2
     * and 5 change nothing here.
     */
    public void onDiggBuryChanged(BaseItem.StatsUpdate info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect34, false, 9776, new Class[]{BaseItem.StatsUpdate.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect34, false, 9776,
                    new Class[]{BaseItem.StatsUpdate.class}, Void.TYPE);
            return;
        }
        if (this.bindState == 2) {
            switch (this.layoutType) {
                case 1:
                    if (this.footerContainer != null && this.footerContainer.getVisibility() != View.GONE) {
                        bindDiggBuryCounts(this.footerDiggLeft, this.footerDiggRight, null);
                    }
                    break;
                case 3:
                    if (this.actionBarHolder.rootView != null && this.actionBarHolder.rootView.getVisibility() != View.GONE) {
                        bindDiggBuryCounts(this.actionBarHolder.upDigg, this.actionBarHolder.downDigg, null);
                    }
                    break;
                case 4:
                    if (this.videoContainer != null && this.videoContainer.getVisibility() != View.GONE) {
                        this.videoDigg.setSelected(this.cellData.mUserDigg);
                    }
                    break;
                case 6:
                    if (this.adContainer != null) {
                        bindDiggBuryCounts(this.adDiggLeft, this.adDiggRight, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With showDialog true it opens the more menu for the article, and otherwise it shares it,
     * both with the item's ad id. Nothing happens without a share helper or an article.
     */
    void dispatchItemAction(boolean showDialog) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showDialog ? (byte) 1 : (byte) 0)}, this, patchRedirect34, false, 9814,
                new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showDialog ? (byte) 1 : (byte) 0)}, this, patchRedirect34, false, 9814,
                    new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Article article = this.cellData;
        if (this.itemListener != null && article != null) {
            if (showDialog) {
                this.itemListener.showMoreMenu(article, this.item.adId);
            } else {
                long adId = this.item.adId;
                this.itemListener.shareArticle(article, adId, true);
            }
        }
    }

    /**
     * A user gets one vote per article. If either a digg or a bury is already recorded, a toast on
     * the clicked view says so. Otherwise the vote is logged, applied and animated. The ad id is
     * passed only when the item's article is this same cellData, and is 0 otherwise.
     */
    void onDiggBuryClick(boolean isDigg, DiggLayout buryView, DiggLayout diggView) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDigg ? (byte) 1 : (byte) 0), buryView, diggView}, this, patchRedirect34, false,
                9763, new Class[]{Boolean.TYPE, DiggLayout.class, DiggLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDigg ? (byte) 1 : (byte) 0), buryView, diggView}, this, patchRedirect34, false,
                    9763, new Class[]{Boolean.TYPE, DiggLayout.class, DiggLayout.class}, Void.TYPE);
            return;
        }
        DiggLayout target;
        if (isDigg) {
            target = diggView;
        } else {
            target = buryView;
        }
        if (this.cellData.mUserDigg) {
            showToast(target, R.drawable.toast_icon, R.string.already_digg);
        } else if (this.cellData.mUserBury) {
            showToast(target, R.drawable.toast_icon, R.string.already_bury);
        } else {
            logVideoEvent(isDigg ? "video_list_digg" : "video_list_bury");
            long adId = this.item != null && this.item.article == this.cellData ? this.item.adId : 0L;
            doDiggOrBury(this.cellData, adId, isDigg);
            refreshDiggBury(isDigg, buryView, diggView);
        }
    }

    /**
     * Hides the alpha icons at once and makes the footer icon clickable again. It still runs the
     * same fade and slide set on the hidden views, and resets both recorded left edges to 0 right
     * after starting it. onRefresh calls it with duration 0.
     */
    public void hideShareAnimation(int duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(duration)}, this, patchRedirect34, false, 9772, new Class[]{Integer.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(duration)}, this, patchRedirect34, false, 9772, new Class[]{Integer.TYPE},
                    Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(this.alphaIcon2, View.GONE);
        ViewUtils.setViewVisibility(this.footerIcon, View.VISIBLE);
        ViewUtils.setViewVisibility(this.alphaIcon3, View.GONE);
        ViewUtils.setViewVisibility(this.alphaIcon1, View.GONE);
        Animator iconFade = ViewAnimations.fadeIn(this.footerIcon);
        Animator farFade = ViewAnimations.fadeIn(this.alphaIcon2);
        Animator nearFade = ViewAnimations.fadeIn(this.alphaIcon3);
        Animator farSlide = ViewAnimations.translateX(this.alphaIcon2, (int) ViewUtils.dip2Px(this.context, -32),
                -(int) ViewUtils.dip2Px(this.context, 0));
        Animator nearSlide = ViewAnimations.translateX(this.alphaIcon3, (int) ViewUtils.dip2Px(this.context, -16),
                -(int) ViewUtils.dip2Px(this.context, 0));
        ViewUtils.setViewVisibility(this.footerAdLayout, View.GONE);
        ViewUtils.updateLayoutMargin(this.footerIcon, (int) ViewUtils.dip2Px(this.context, 15.0f), -3, -3, -3);
        this.footerIcon.setClickable(true);
        this.digLeftX = this.videoDigg.getLeft();
        this.repinLeftX = this.videoTitle.getLeft();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(iconFade, farFade, nearFade, farSlide, nearSlide);
        set.setInterpolator(PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1.0f));
        set.setDuration(duration);
        set.start();
        this.repinLeftX = 0;
        this.digLeftX = 0;
    }

    /**
     * Picks a label for the info line, but never for a row shown inside FavoriteActivity. A
     * repinned article always gets the repinned label with style 12. Otherwise the base label
     * stands if it set flag 0x20 or the feed is not style C, and only then are the primary label
     * (11) and the secondary label (10) tried.
     */
    @Override
    public void fillSourceText(InfoLayout.FeedInfo model) {
        int labelStyle = 0;
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect34, false, 9796, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect34, false, 9796, new Class[]{InfoLayout.FeedInfo.class},
                    Void.TYPE);
            return;
        }
        if (!(this.context instanceof FavoriteActivity)) {
            String label = null;
            if (this.cellData != null && this.cellData.mUserRepin) {
                label = this.context.getResources().getString(R.string.repinned_label);
                labelStyle = 12;
            } else {
                super.fillSourceText(model);
                if ((model.flags & 0x20) > 0 || !isFeedStyleC()) {
                    return;
                }
                if (this.item.hasPrimaryLabel()) {
                    label = this.context.getResources().getString(R.string.label_primary);
                    labelStyle = 11;
                } else if (this.item.hasSecondaryLabel()) {
                    label = this.context.getResources().getString(R.string.label_secondary);
                    labelStyle = 10;
                }
            }
            if (!StringUtils.isEmpty(label)) {
                model.flags |= 0x20;
                model.title = label;
                model.typeCode = labelStyle;
            }
        }
    }

    /**
     * This loader is only a fallback. applyCellState gives it to infoLayout when infoLayout has no
     * loader yet.
     */
    public void setAvatarLoader(AvatarLoader fallbackImageLoader) {
        this.fallbackImageLoader = fallbackImageLoader;
    }

    @Override
    public void onRefreshResult(boolean visible) {
        // Becomes hasMoreData's answer, which marks the cover image load as still owed.
        this.visible = visible;
    }

    /**
     * Logs a video list event under the "xiangping" category. When the article belongs to a video
     * subject, its id travels as "video_subject_id".
     */
    void logVideoEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, patchRedirect34, false, 9767, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, patchRedirect34, false, 9767, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (this.context != null && !StringUtils.isEmpty(label)) {
            if (this.cellData != null && this.cellData.videoSubjectId > 0L) {
                JSONObject extra = new JsonParamsBuilder().put("video_subject_id", this.cellData.videoSubjectId).getJson();
                EventLogger.onEvent(this.context, "xiangping", label, 0L, 0L, extra);
            } else {
                EventLogger.onEvent(this.context, "xiangping", label);
            }
        }
    }

    @Override
    public void setRefreshing(boolean changed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0)}, this, patchRedirect34, false, 9815,
                new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0)}, this, patchRedirect34, false, 9815,
                    new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A refresh of the video bar re-logs and rebroadcasts the current digg state through
        // onDiggStateUpdated.
        if (this.videoDigg != null) {
            onDiggStateUpdated(this.videoDigg);
        }
    }

    /**
     * The item's own comment text wins when present. Otherwise display mode 4 shows the repin
     * count after its prefix, and other modes show the comment count with its suffix. Flag 2 is
     * set in every branch, so the info line always shows a comment field here.
     */
    void bindCommentInfo(InfoLayout.FeedInfo model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect34, false, 9803, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect34, false, 9803, new Class[]{InfoLayout.FeedInfo.class},
                    Void.TYPE);
            return;
        }
        if (this.item.showCommentInfo()) {
            String commentInfo = this.item.commentInfo;
            if (!StringUtils.isEmpty(commentInfo)) {
                model.commentText = commentInfo;
                model.flags |= 2;
            } else {
                int commentCount = this.cellData.mCommentCount;
                if (this.displayMode == 4) {
                    int repinCount = this.cellData.mRepinCount;
                    model.commentText = this.context.getString(R.string.repin_prefix) + formatCount(repinCount);
                    model.flags |= 2;
                } else {
                    String suffix = this.context.getString(R.string.comment_suffix);
                    model.commentText = formatCount(commentCount) + suffix;
                    model.flags |= 2;
                }
            }
        }
    }

    @Override
    public void applyCellState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9775, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9775, new Class[0], Void.TYPE);
            return;
        }
        // The base class binds first, and this holder then takes the article. bindState stays -1
        // and nothing else binds when the item has no article.
        super.applyCellState();
        this.cellData = this.item.article;
        this.bindState = -1;
        if (this.cellData != null) {
            if (this.itemListener != null) {
                // Listeners are registered before the bind steps, and onRefresh removes them under
                // the same itemListener check, so itemListener should not change between the two.
                EventCenter.addListener(BaseAppData.EVENT_ITEM_ACTION, this.feedEventListener);
            }
            EventCenter.addListener(BaseAppData.EVENT_DIGG_BURY, this.diggEventListener);
            this.bindState = 2;
            this.dividerView.setOnClickListener(this.titleClickListener);
            this.contentLayout.setOnClickListener(this.itemClickListener);
            this.isSpecialMode = this.item.isSpecialMode();
            this.displayType = this.item.feedType;
            this.hasRepin = this.cellData.isCollected();
            this.hasEmbedAd = this.item.adId > 0L;
            // True only for a large cell without an embedded ad.
            this.needsLayoutFix = !isLargeCell() || this.hasEmbedAd ? false : true;
            if (this.infoLayout.imageLoader == null) {
                this.infoLayout.imageLoader = this.fallbackImageLoader;
            }
            // The order matters. bindTopSection sets layoutType for bindLargeImage, bindLargeImage
            // may open the pgc panel that bindHotComment checks, bindLikeLayout must come before
            // removeBottomMargin and bindHotComment, and adjustCommentMargin needs the final state
            // of the abstract and the comment.
            bindTopSection();
            bindLargeImage();
            bindAbstract();
            bindLikeLayout();
            removeBottomMargin();
            bindHotComment();
            adjustCommentMargin();
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9806, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9806, new Class[0], Void.TYPE);
            return;
        }
        // Reverses applyCellState: the share state is settled, click and event registrations go
        // away, and a stale article is reloaded. The visual steps follow with restoreBottomMargin
        // before hideLikeLayout, and unbindContent runs while layoutType still holds the bound
        // value.
        super.onRefresh();
        if (this.appData.getAbSettings().isVideoListShare()) {
            if (this.pendingShare) {
                hideShareAnimation(0);
                this.shareState = 2;
                this.pendingShare = false;
            } else {
                this.shareState = 1;
            }
        }
        this.contentLayout.setOnClickListener(null);
        if (this.itemListener != null) {
            EventCenter.removeListener(BaseAppData.EVENT_ITEM_ACTION, this.feedEventListener);
        }
        EventCenter.removeListener(BaseAppData.EVENT_DIGG_BURY, this.diggEventListener);
        if (this.cellData != null && this.cellData.needsRefresh() && this.deviceUtil.isNetworkOn() && this.loadTask != null) {
            this.loadTask.load(Long.valueOf(this.cellData.mGroupId), null);
        }
        this.visible = false;
        // Clears the strike-through that bindTitleText added, because a recycled TextView keeps
        // its paint flags. The title is then shown again after special mode or displayType 5 hid
        // it.
        if (this.cellData != null && this.cellData.mUserDislike) {
            int paintFlags = this.titleText.getPaintFlags();
            this.titleText.setPaintFlags(paintFlags & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        ViewUtils.setViewVisibility(this.titleText, View.VISIBLE);
        if (this.bindState != -1) {
            restoreBottomMargin();
            unbindContent();
            hideAbstractLayout();
            hideLikeLayout();
            bindActions();
        }
    }

    @Override
    public boolean hasMoreData() {
        return this.visible;
    }

    /**
     * Starts the download of the ImageInfo that bindLargeImage stored, then clears the tag so a
     * second call does not load again. In special mode the left divider is shown with it. A
     * preload task is always posted to the cover view, even when nothing was loaded.
     */
    @Override
    public void loadMore() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 9783, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 9783, new Class[0], Void.TYPE);
            return;
        }
        if (this.bindState == 2) {
            ImageInfo info = ArticleImageUtils.getImageInfo(this.largeImage);
            if (info != null) {
                if (this.item.isSpecialMode()) {
                    this.footerDividerLeft.setVisibility(View.VISIBLE);
                }
                AsyncImageUtils.loadImage(this.largeImage, info);
                this.largeImage.setTag(R.id.tag_image_info, null);
            }
        }
        if (this.largeImage != null) {
            this.largeImage.post(new VideoPreloadTask(this));
        }
    }
}
