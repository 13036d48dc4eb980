/*
 * Binds one article cell of a scrolling feed list to its views, and undoes that binding when the
 * row is recycled. The static getFeedLayoutType picks the cell's layout type from the article's
 * images and the current network. bindVisibility then runs a fixed sequence: per-type layout and
 * info row, images or video cover, abstract, like footer, inline comment and margin fixes.
 * onRefresh reverses those steps in its own order so the views can be reused for another item.
 * Fields such as cellType2, layoutMode and hasNewInfo, along with the view references inherited
 * from ArticleCellHolder, carry state between these steps and between bind and unbind. Apart from
 * the constructors and one-line methods, each method first asks PatchProxy whether a replacement
 * is registered for its id; if so, it dispatches there and skips its own body.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.utils.DeviceUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.constant.FeedConstants;
import com.ss.android.article.base.feature.feed.FeedAdCallback;
import com.ss.android.article.base.feature.feed.FeedCellStyleConfig;
import com.ss.android.article.base.feature.feed.FeedItemHolder;
import com.ss.android.article.base.feature.feed.FeedMarker;
import com.ss.android.article.base.feature.feed.FeedUtils;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.feed.activity.NewInfoLayout;
import com.ss.android.article.base.feature.feed.model.FormActionData;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.model.MediaAccount;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.ui.CenteredDrawableSpan;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.ForeGroundImageView;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.res.ColorRes2;
import com.ss.android.article.res.DimenRes;
import com.ss.android.article.res.DrawableRes2;
import com.ss.android.article.res.IdRes2;
import com.ss.android.article.res.StringIds;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.common.event.EventListener;
import com.ss.android.common.cache.ItemLoader;
import com.ss.android.common.stats.EventLogger2;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.BaseItem;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.alert.ShareController;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.newmedia.listener.ToastDialog;
import com.ss.android.theme.ThemeResources;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed row holder that adds article-specific binding, digg and like handling, and inline video
 * control to ArticleCellHolder, and answers the list through FeedItemHolder and FeedAdCallback.
 * One instance is reused across items. bindVisibility registers event listeners and changes
 * margins and visibilities that only onRefresh undoes, so a reused instance should pass through
 * onRefresh before it is bound to the next item.
 */
public class FeedCellViewHolder extends ArticleCellHolder implements FeedItemHolder,
        FeedAdCallback {
    /**
     * Read by every PatchProxy.isSupport call in this class. When a replacement is reported for a
     * method's numeric id and signature, that method returns accessDispatch's result and its own
     * body is skipped.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Scratch output for computeImageFlags, in the order large image, image list, middle image. It
     * is static, so every getFeedLayoutType call from any holder reuses it; that method clears it
     * with Arrays.fill before each use.
     */
    private static boolean[] networkFlags = new boolean[3];
    /**
     * Copy of feedItem.gallaryStyle taken in bindVisibility. For grid cells (cellType2 4), values
     * 0 and 1 take separate bind and reset branches, and the value is also passed to
     * gridImage.setImages.
     */
    private int subStyle;
    /**
     * Set from item.hasVideo() in bindVisibility. applyStatNightMode resets the duration icon of
     * videoActionButton only when this holds and itemSubType is 2.
     */
    private boolean isPinnable;
    /**
     * True whenever the feed item carries a positive ad id. It suppresses the source header and
     * makes video covers show the ad label icon beside the subtitle or tag text.
     */
    private boolean isRepin;
    /**
     * Cleared at the start of every bindCellContent and set only after the video-channel branch of
     * a video cell has run. The resume and share-bar checks later in that method therefore see
     * only this bind's state.
     */
    private boolean isVideoBound;
    /**
     * Display height in pixels, read from resources on the first isViewOffScreen call and cached
     * from then on; null until then.
     */
    private Integer screenHeight;
    /**
     * Supplied through setAvatarLoader and used without a null check to bind source, bottom-bar
     * and share-bar avatars and to unbind them on reset. It must therefore be set before a cell
     * that shows any of these avatars is bound.
     */
    private AvatarLoader avatarLoader;
    /**
     * Supplied through setCoverLoader. It is handed to infoLayout and largeInfoLayout only when
     * they have no imageLoader yet, so an existing loader is never replaced.
     */
    private AvatarLoader coverLoader;
    /**
     * Used by onRefresh to reload the article by group id when the article reports that it needs a
     * refresh, the network is connected and this field is non-null.
     */
    private ItemLoader<Long, Article, Void, Void, Boolean> likeTask;
    /**
     * Layout type from getFeedLayoutType: 0 thumbnail beside the title, 1 image row, 2 large image
     * or video cover, 3 text only, 4 image grid. It is -1 when there is no article or the item is
     * not handled here. Nearly every bind and reset method branches on it, and onRefresh skips the
     * per-type reset when it is -1.
     */
    private int cellType2;
    /**
     * True for a thumbnail cell (cellType2 0) whose feed item is marked single-image-large. Such
     * cells hide the divider image, cap the title at two lines and use margins that depend on the
     * row position.
     */
    private boolean isSpecialCell;
    private boolean isTopCell;
    /**
     * True for a thumbnail cell when the parent's cellStyle is 3. Unless the new info row is used,
     * binding then drops the vertical centring of the left and right containers, and the reset
     * adds it back.
     */
    private boolean isStyleTwo;
    /**
     * Taken from feedItem.hasFlag512() on each bind. When true, title, abstract, comment and info
     * row switch to their variants for the NewInfoLayout inflated from new_info_stub.
     */
    private boolean hasNewInfo;
    /**
     * True when isCellBlocked() holds and the cell is not an ad. It makes the per-type layout code
     * inflate the comment bar and show the source name and avatar above the title through
     * bindSourceInfo.
     */
    private boolean showSourceHeader;
    /**
     * Copy of feedItem.isVideoCard(). For video cells it selects the list-padding margins of the
     * video container, and the divider and padding resets done on refresh.
     */
    private boolean isStreamTab;
    /**
     * Article of the bound feed item, reassigned from feedItem.article at the start of each
     * bindVisibility; the bind steps run only when it is non-null.
     */
    public Article item;
    /**
     * Bottom area of a video cell (cellType2 2), chosen in applyLargeNightMode before
     * bindActionRow and bindCellContent read it: 0 info row, 1 digg bar, 2 tag bar, 3 action
     * holder, 4 and 5 bottom bar, 6 share bar. It is assigned only for video cells, so other cell
     * types keep the last value.
     */
    int layoutMode;
    /**
     * When non-null at bind time, pageEventListener is subscribed, and onRefresh unsubscribes it
     * under the same test. notifyRepin passes the article to its shareArticle.
     */
    ArticleShareHelper repinListener;
    /**
     * Copy of feedItem.videoStyle taken in bindVisibility. Value 5 selects the action holder, 9
     * the share bar, and 2 together with isPinnable the duration icon reset.
     */
    int itemSubType;
    /**
     * Reported by hasMoreData. A bind sets it to true when imageReady was already set and to false
     * when loading had to start through loadMore. onRefresh clears it, and onRefreshResult sets it
     * to the given result.
     */
    private boolean expanded = false;
    /**
     * Set to the inverse of the last setItemSelected argument.
     */
    private boolean isPaused = false;
    /**
     * Reset to false on each bind. When true, applyImageGroupNightMode shows the comment through
     * bottomText instead of the text container.
     */
    boolean showInlineComment = false;
    /**
     * Opens the source page. The source header gets it only when feedItem.sourceOpenUrl is
     * non-empty; fillInfoLayout always gives it to the new info row.
     */
    private View.OnClickListener sourceClickListener = new ArticleUrlClickListener(this);
    /**
     * Attached to the bottom-bar container and title in layout modes 4 and 5, and to the share
     * bar's icon container in mode 6 when the article has a media account.
     */
    private View.OnClickListener authorClickListener = new PgcEnterClickListener2(this);
    /**
     * Subscribed to spipeItemStateChangedType while the row is bound. This is the event type
     * recordDigg publishes after a local digg or bury.
     */
    private EventListener diggEventListener = new ItemUpdateCallback(this);
    /**
     * Subscribed to feedArticleUmengType only while a repinListener is set.
     */
    private EventListener pageEventListener = new FavoriteCallback(this);
    /**
     * Set on the inline comment view, either bottomText or secondaryText, by
     * applyImageGroupNightMode.
     */
    private final View.OnClickListener commentClickListener = new CellActionClickListener(this);
    /**
     * Click on the whole row, attached in bindVisibility and removed in onRefresh. Bottom-bar mode
     * 5 also uses it for the watch count.
     */
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    /**
     * Handed as the dislike handler to every info layout that gets shown, including NewInfoLayout.
     */
    final View.OnClickListener dislikeListener = new CellPositionClickListener(this);
    /**
     * Handed as the more-action handler to the classic info layouts.
     */
    final View.OnClickListener moreActionListener = new CellSecondaryClickListener(this);
    /**
     * Attached to dividerView on each bind.
     */
    private final View.OnClickListener shareClickListener = new CellRefreshClickListener(this);
    /**
     * Handles the like button of like style 2.
     */
    private final View.OnClickListener actionClickListener = new LikeToggleClickListener(this);
    /**
     * Handles a tap on the whole like footer.
     */
    private final View.OnClickListener likeLayoutClickListener = new LikeUrlClickListener(this);
    /**
     * Shared by the digg, bury, comment and share controls of video bottom-area modes 1 to 6.
     */
    private View.OnClickListener diggClickListener = new ActionButtonClickListener(this);
    /**
     * Starts playback from the video container, the play icon or the bottom icon, and is attached
     * only when the feed item does not disable clicks.
     */
    private final View.OnClickListener imageClickListener = new PlayClickListener(this);
    /**
     * Registered on titleLabel by the thumbnail cell when the pre-draw option is on and the new
     * info row is not used. The thumbnail reset removes it again.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener3 = new SingleLinePreDrawListener(this);
    /**
     * Registered on titleLabel by the thumbnail cell when the new info row is used.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListenerSecond = new TitleLinesPreDrawListener(this);
    /**
     * Set before the mobile-network dialog is built, so showNetAlertDialog shows at most one
     * dialog until the flag is cleared again.
     */
    boolean isNetAlertShown = false;
    /**
     * Installed on the video controller only when applyTagGroupNightMode starts a new playback.
     */
    private IVideoController.IPlayCompleteListener playCompleteListener = new PlayCompleteListener2(this);
    /**
     * Supplied by the constructor's caller and only read here. When it is set at bind time,
     * bindCellContent does not call loadMore and marks expanded true.
     */
    private AtomicBoolean imageReady;
    /**
     * May be supplied by the constructor; otherwise showDiggAnimation creates one on first use and
     * keeps it.
     */
    private ToastDialog diggAnimator;
    /**
     * Animation view handed to every digg layout by bindDiggAnimation.
     */
    public AnimationImageView2 diggAnimationView;
    /**
     * From appSettings.isNewLayout() at construction. It decides whether video cards of style 3 or
     * 6 get the digg bar (layout mode 1) or the tag bar (mode 2).
     */
    private boolean canRepin;
    /**
     * Horizontal item padding in pixels. It is reused as the left and right margins of the divider
     * image, the grid and the video container.
     */
    private int listPadding;

    /**
     * Keeps the image-ready flag, digg toast and animation view after the parent constructor has
     * set up context and appSettings. likeStyle goes only to the parent.
     */
    public FeedCellViewHolder(Context context, NetworkStateMonitor networkStateMonitor,
                              ItemCallback callback, DiggBuryController diggBuryController, ShareController shareController,
                              int discardSpacing, TimeFormatter timeFormatter, int imageWidth, int imageHeight,
                              int imageStyle, int cellWidth, AtomicBoolean imageReady, ToastDialog diggAnimator,
                              int likeStyle, AnimationImageView2 diggAnimationView) {
        super(context, networkStateMonitor, callback, diggBuryController, discardSpacing, timeFormatter, imageWidth, imageHeight, imageStyle, cellWidth, likeStyle);
        this.imageReady = imageReady;
        this.diggAnimator = diggAnimator;
        this.diggAnimationView = diggAnimationView;
        // Without appSettings, canRepin stays false, so style 3 and style 6 video cards get the
        // tag bar.
        if (this.appSettings != null) {
            canRepin = this.appSettings.isNewLayout();
        }
        // Read once here, so a later change to the resource does not reach an existing holder.
        this.listPadding = this.context.getResources().getDimensionPixelSize(DimenRes.item_padding_horizontal);
    }

    /**
     * Same as the full constructor, with likeStyle 0.
     */
    public FeedCellViewHolder(Context context, NetworkStateMonitor networkStateMonitor,
                              ItemCallback callback, DiggBuryController diggBuryController, ShareController shareController,
                              int discardSpacing, TimeFormatter timeFormatter, int imageWidth, int imageHeight,
                              int imageStyle, int cellWidth, AtomicBoolean imageReady, ToastDialog diggAnimator,
                              AnimationImageView2 diggAnimationView) {
        this(context, networkStateMonitor, callback, diggBuryController, shareController, discardSpacing, timeFormatter,
                imageWidth, imageHeight, imageStyle, cellWidth, imageReady, diggAnimator, 0, diggAnimationView);
    }

    // Decides which images may be loaded for the current network; returns the scaled large image height.
    private static int computeImageFlags(int cellWidth, int maxImageHeight, NetworkStateMonitor networkStateMonitor, CellRef item, boolean[] flags) {
        // If PatchProxy reports a replacement for this id and signature, its boxed result is
        // unboxed and returned, and the else branch never runs; every method below repeats this
        // test with its own id.
        if(PatchProxy.isSupport(new Object[]{new Integer(cellWidth), new Integer(maxImageHeight), networkStateMonitor, item, flags}, null, redirect, true, 9591, new Class[]{int.class, int.class, NetworkStateMonitor.class, CellRef.class, boolean[].class}, int.class)){
            return ((Integer)PatchProxy.accessDispatch(new Object[]{new Integer(cellWidth), new Integer(maxImageHeight), networkStateMonitor, item, flags}, null, redirect, true, 9591, new Class[]{int.class, int.class, NetworkStateMonitor.class, CellRef.class, boolean[].class}, int.class)).intValue();
        }else {
            // Invalid input leaves flags untouched and returns 0.
            if (item == null || item.article == null || flags == null || flags.length < 3) {
                return 0;
            }

            // Ads escape the restricted branch below unless flowMode is 2.
            boolean isAd = item.adId > 0L;

            Article article = item.article;
            int flowMode = AppData.getInstance().getFlowMode();
            boolean is4g = AppData.getInstance().getAbSettings().isLoadImage4G();
            NetworkUtils.NetworkType networkType = networkStateMonitor.getNetworkType();
            // Wi-Fi or the all-network setting skips the restricted branch, leaving only the
            // priority rule further down.
            boolean loadOnAnyNetwork = networkStateMonitor.isWifi() || AppData.getInstance().getAbSettings().isLoadImageAllNetwork();
            boolean isConnected = networkStateMonitor.isConnected();
            boolean loadLargeImage = true;
            boolean loadListImage = true;
            boolean loadGroupImage = true;

            // A height of 0 or less means there is no usable large image for this width; the
            // positive value is returned to the caller either way.
            int scaledHeight = ArticleImageUtils.getScaledHeight(article.largeImage, cellWidth, isAd, maxImageHeight);
            if (scaledHeight <= 0) {
                loadLargeImage = false;
            }
            if (article.imageList == null || article.imageList.isEmpty()) {
                loadListImage = false;
            }
            if (article.middleImage == null) {
                loadGroupImage = false;
            }

            // Direct-share articles in cells with videoStyle 0 never take the large image,
            // whatever the network.
            if (item != null && item.videoStyle == 0 && article.isDirectShare()) {
                loadLargeImage = false;
            }

            // Restricted branch. It is taken only when all of these hold: not on Wi-Fi and no
            // all-network setting; offline or flowMode other than 1; not an ad, or flowMode 2; the
            // 4G allowance does not apply; not a video channel.
            if (!loadOnAnyNetwork && (!isConnected || flowMode != 1) && (!isAd || flowMode == 2)
                    && (!is4g || networkType != NetworkUtils.NetworkType.MOBILE_4G)
                    && !item.isVideoChannel()) {
                // Offline: no large image, and an image list wins over the middle image. For
                // example, a non-ad article with both gives [false, true, false], which is type 1.
                if (!isConnected) {
                    loadLargeImage = false;
                    if (loadListImage) {
                        loadGroupImage = false;
                    }
                } else {
                    // Online but restricted: no large image, and the middle image wins. An article
                    // with a list but no middle image still reports the middle-image flag. That
                    // gives type 0, and bindCellContent then uses the first list image as its
                    // cover.
                    loadLargeImage = false;
                    if (loadGroupImage) {
                        loadListImage = false;
                    } else if (loadListImage) {
                        loadGroupImage = true;
                        loadListImage = false;
                    }
                }
            } else if (loadLargeImage) {
                // Unrestricted: a usable large image wins over everything. For example, on Wi-Fi
                // with a positive scaled height the result is [true, false, false], which is type
                // 2.
                loadListImage = false;
                loadGroupImage = false;
            } else if (loadListImage) {
                // Without a large image, a list still wins over the middle image here.
                loadGroupImage = false;
            }
            // The slot order is fixed as large, list, middle; getFeedLayoutType reads the flags in
            // this order.
            flags[0] = loadLargeImage;
            flags[1] = loadListImage;
            flags[2] = loadGroupImage;
            return scaledHeight;
        }
    }

    /**
     * Returns the value stored as cellType2, or -1 when this holder does not render the item. It
     * works through the static networkFlags buffer.
     */
    public static int getFeedLayoutType(CellRef item, int cellWidth, int maxImageHeight, NetworkStateMonitor networkStateMonitor) {
        if(PatchProxy.isSupport(new Object[]{item, new Integer(cellWidth), new Integer(maxImageHeight), networkStateMonitor}, null, redirect, true, 9590, new Class[]{CellRef.class, int.class, int.class, NetworkStateMonitor.class}, int.class)){
            return ((Integer)PatchProxy.accessDispatch(new Object[]{item, new Integer(cellWidth), new Integer(maxImageHeight), networkStateMonitor}, null, redirect, true, 9590, new Class[]{CellRef.class, int.class, int.class, NetworkStateMonitor.class}, int.class)).intValue();
        }else {
            // -1 keeps onRefresh from running any per-type reset for the cell.
            if (item == null || item.article == null) {
                return -1;
            }
            // Cells other than articles, and ads of a non-zero adType, are left to other
            // holders.
            if (item.cellType != 0 || (item.adId > 0L && item.adType != 0)) {
                return -1;
            }
            // Articles with a tag list always take the grid type, without any network check.
            if (item.hasTagList()) {
                return 4;
            }
            // Clearing matters because computeImageFlags can return without writing the flags.
            Arrays.fill(networkFlags, false);
            FeedCellViewHolder.computeImageFlags(cellWidth, maxImageHeight, networkStateMonitor, item, networkFlags);
            // Priority is large > list > middle: large gives 2, list gives 1, middle alone gives
            // 0, and none gives 3. Example: mobile data, connected, restricted, with a middle
            // image and a list gives [false, false, true], so the type is 0.
            return networkFlags[0] ? 2 : (networkFlags[1] ? 1 : (!networkFlags[2] ? 3 : 0));
        }
    }

    /**
     * Measures text the way the TextView would lay it out: same paint, normal alignment and
     * includePad true. On API 16 and later it also uses the view's own line spacing values; below
     * that, 1.0 and 0 are used.
     */
    private StaticLayout buildLayout(CharSequence charSequence, TextView textView, int layoutWidth) {
        if(PatchProxy.isSupport(new Object[]{charSequence, textView, new Integer(layoutWidth)}, this, redirect, false, 9586, new Class[]{CharSequence.class, TextView.class, int.class}, StaticLayout.class)){
            return (StaticLayout)PatchProxy.accessDispatch(new Object[]{charSequence, textView, new Integer(layoutWidth)}, this, redirect, false, 9586, new Class[]{CharSequence.class, TextView.class, int.class}, StaticLayout.class);
        }else {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? new StaticLayout(charSequence, textView.getPaint(), layoutWidth, Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), true) : new StaticLayout(charSequence, textView.getPaint(), layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        }
    }

    /**
     * Sets the bottom padding of the digg pair (type 1) or the tag-bar views (type 2) to the large
     * or the normal video-bar padding, keeping left, right and top. Callers pass layoutMode, so
     * only layout modes 1 and 2 change anything; null views in the array are skipped.
     */
    private void setPaddingForViews(int type, boolean enablePadding) {
        if(PatchProxy.isSupport(new Object[]{new Integer(type), new Byte(enablePadding ? (byte)1 : (byte)0)}, this, redirect, false, 9579, new Class[]{int.class, boolean.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{new Integer(type), new Byte(enablePadding ? (byte)1 : (byte)0)}, this, redirect, false, 9579, new Class[]{int.class, boolean.class}, void.class);
        }else {
            View[] viewHolderViewList = null;
            if (type == 1) {
                viewHolderViewList = new View[]{this.diggLeft, this.diggRight};
            } else if (type == 2) {
                viewHolderViewList = new View[]{this.tagLabel1, this.tagLabel2, this.tagLabel3, this.tagButton};
            }
            if (viewHolderViewList == null || viewHolderViewList.length == 0) {
                return;
            }
            int paddingBottom = enablePadding ? this.context.getResources().getDimensionPixelSize(DimenRes.video_bar_padding_bottom_large)
                    : this.context.getResources().getDimensionPixelSize(DimenRes.video_bar_padding_bottom);
            for (View view : viewHolderViewList) {
                if (view != null) {
                    int paddingLeft = view.getPaddingLeft();
                    int paddingRight = view.getPaddingRight();
                    view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
                }
            }
        }
    }

    /**
     * Called when a row shows its share bar. Every other child of the same ListView that holds a
     * FeedCellViewHolder with a visible share bar gets the bar hidden and its divider image
     * restored as a 2 dp thick divider. The calling row's bar is then the only one showing among
     * those children.
     */
    static void resetSiblingItems(View view) {
        if(PatchProxy.isSupport(new Object[]{view}, null, redirect, true, 9589, new Class[]{View.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{view}, null, redirect, true, 9589, new Class[]{View.class}, void.class);
        }else {
            // Rows outside a ListView, or a list with a single child, need nothing done.
            if (view == null || !(view.getParent() instanceof ListView)) {
                return;
            }
            ListView item = (ListView) view.getParent();
            if (item.getChildCount() <= 1) {
                return;
            }

            for (int i = 0, n = item.getChildCount(); i < n; i++) {
                View child = item.getChildAt(i);
                // Only rows tagged with a holder of this class are touched; other row types and
                // the caller itself are left alone.
                if (child != view && child != null && child.getTag() instanceof FeedCellViewHolder) {
                    FeedCellViewHolder other = (FeedCellViewHolder) child.getTag();
                    if (other.videoBar != null && other.videoBar.getVisibility() == View.VISIBLE) {
                        other.videoBar.setVisibility(View.GONE);
                        other.moreImage.setVisibility(View.VISIBLE);
                        ViewUtils.updateLayoutMargin(other.moreImage, 0, -3, 0, -3);
                        ViewUtils.updateLayout(other.moreImage, -3, (int) ViewUtils.dip2Px(other.context, 2.0F));
                        other.moreImage.setBackgroundResource(ThemeResources.getResId(ColorRes2.divider_thick_bg, other.nightMode));
                    }
                }
            }
        }
    }

    /**
     * Styles and fills a title view from item.title, hiding it when the title is empty. Unlike
     * bindTitleAndGetLines, it neither applies the font size nor measures lines.
     */
    private void applyTextStyle(TextView textView) {
        if(PatchProxy.isSupport(new Object[]{textView}, this, redirect, false, 9584, new Class[]{TextView.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{textView}, this, redirect, false, 9584, new Class[]{TextView.class}, void.class);
        }else {
            String title = item.title;
            if (StringUtils.isEmpty(title)) {
                ViewUtils.setViewVisibility(textView, View.GONE);
            } else {
                if (this.hasNewInfo) {
                    // In the new-info variant, every cell except a subStyle-0 grid gets an 18 sp
                    // title and a 10 dp top margin (0 for thumbnail cells), bold text when the A/B
                    // setting asks for it, and 2 dp extra line spacing.
                    if (!(cellType2 == 4 && subStyle == 0)) {
                        textView.setTextSize(18F);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        if (cellType2 != 0) {
                            params.setMargins(params.leftMargin, (int) ViewUtils.dip2Px(this.context, 10.0F), params.rightMargin, params.bottomMargin);
                        } else {
                            params.setMargins(params.leftMargin, (int) ViewUtils.dip2Px(this.context, 0.0F), params.rightMargin, params.bottomMargin);
                        }
                        TextPaint paint = textView.getPaint();
                        if (this.appSettings.getAbSettings().isTitleBold()) {
                            paint.setFakeBoldText(true);
                        } else {
                            paint.setFakeBoldText(false);
                        }

                        textView.setLineSpacing(ViewUtils.dip2Px(this.context, 2.0F), 1.0F);

                    }
                } else {
                    // Without the new info row, bold is cleared explicitly because a recycled view
                    // may still carry it from an earlier item.
                    textView.getPaint().setFakeBoldText(false);
                }
                // Ranges from feedItem.titleHighlights are colored by buildColoredText according
                // to night mode.
                textView.setText(buildColoredText(this.context, title, feedItem.titleHighlights, this.appSettings.isNightMode()));
                // The view is disabled once the article has a read timestamp above 0.
                textView.setEnabled(item.mReadTimestamp <= 0L);
                textView.requestLayout();
            }
        }

    }

    /**
     * Applies one digg (digged true) or one bury to the article locally, broadcasts the new counts
     * and then sends the action. It returns without change when cellDecorator, appSettings or the
     * article is null.
     */
    private void recordDigg(Article item, long adId, boolean digged) {
        if(PatchProxy.isSupport(new Object[]{item, new Long(adId), new Byte(digged ? (byte)1 : (byte)0)}, this, redirect, false, 9548, new Class[]{Article.class, long.class, boolean.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{item, new Long(adId), new Byte(digged ? (byte)1 : (byte)0)}, this, redirect, false, 9548, new Class[]{Article.class, long.class, boolean.class}, void.class);
        }else {
            if (this.cellDecorator == null || this.appSettings == null)
                return;
            if (item == null)
                return;

            int action;
            // Action 1 is a digg and 2 a bury. The flag and count change before the broadcast, so
            // listeners receive the new state.
            if (digged) {
                action = 1;
                item.mUserDigg = true;
                item.mDiggCount += 1;
            } else {
                action = 2;
                item.mUserBury = true;
                item.mBuryCount += 1;
            }

            // Flags travel as 1 or 0 next to both counts. For example, a first digg on 12 diggs
            // and 3 buries sends userDigg 1, diggCount 13, userBury 0, buryCount 3.
            BaseItem.StatsUpdate statsUpdate = new BaseItem.StatsUpdate();
            statsUpdate.userDigg = item.mUserDigg ? 1 : 0;
            statsUpdate.diggCount = item.mDiggCount;
            statsUpdate.userBury = item.mUserBury ? 1 : 0;
            statsUpdate.buryCount = item.mBuryCount;

            // Published under spipeItemStateChangedType and keyed by group id, the same type
            // diggEventListener listens to while a row is bound.
            AnalyticsLogger.notifyEvent(BaseAppData.spipeItemStateChangedType, BaseAppData.spipeItemStateChangedType, Long.valueOf(item.mGroupId), statsUpdate);

            this.cellDecorator.sendActionWithTime(action, item, adId);
        }
    }

    /**
     * Fills the source header with a name and either an avatar image or the name's first
     * character. It returns true only when the header is shown; callers then remove the top margin
     * of the view below. Any null view makes it return false without touching anything.
     */
    private boolean bindSourceInfo(ViewGroup sourceContainer, ForeGroundImageView avatarImg, TextView avatarText, TextView sourceTxt) {
        if(PatchProxy.isSupport(new Object[]{sourceContainer, avatarImg, avatarText, sourceTxt}, this, redirect, false, 9581, new Class[]{ViewGroup.class, ForeGroundImageView.class, TextView.class, TextView.class}, boolean.class)){
            return (Boolean)PatchProxy.accessDispatch(new Object[]{sourceContainer, avatarImg, avatarText, sourceTxt}, this, redirect, false, 9581, new Class[]{ViewGroup.class, ForeGroundImageView.class, TextView.class, TextView.class}, boolean.class);
        }else {
            boolean succ = false;
            if (avatarImg == null || avatarText == null || sourceTxt == null || sourceContainer == null) {
                return succ;
            }

            // The article's source wins, and the media account name is used only when that is
            // empty. The avatar comes from the media account first, then from
            // feedItem.sourceAvatar.
            String group = StringUtils.nullToEmpty(item.source);
            MediaAccount mediaAccount = item.mediaInfo;
            String avatar = null;
            if (mediaAccount != null) {
                avatar = StringUtils.nullToEmpty(mediaAccount.avatarUrl);
                if (StringUtils.isEmpty(group)) {
                    group = StringUtils.nullToEmpty(mediaAccount.name);
                }
            }

            // With no name at all, the header is hidden and the method returns false.
            if (StringUtils.isEmpty(group)) {
                sourceContainer.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(avatar)) {
                    avatar = StringUtils.nullToEmpty(feedItem.sourceAvatar);
                }
                sourceContainer.setVisibility(View.VISIBLE);
                // The header is clickable only when an open URL exists. Otherwise its listener is
                // removed, so a recycled view does not keep the previous item's handler.
                boolean clickable = !StringUtils.isEmpty(feedItem.sourceOpenUrl);
                sourceContainer.setOnClickListener(clickable ? sourceClickListener : null);
                sourceContainer.setClickable(clickable);

                if (!StringUtils.isEmpty(avatar)) {
                    avatarImg.setVisibility(View.VISIBLE);
                    avatarText.setVisibility(View.GONE);
                    avatarLoader.bindAvatar(avatarImg, avatar);
                } else {
                    avatarImg.setVisibility(View.GONE);
                    avatarText.setVisibility(View.VISIBLE);
                    // Text avatar, for example "D" for a source named "Daily". group is non-empty
                    // here, so substring(0, 1) is in range.
                    avatarText.setText(group.substring(0, 1));
                }

                sourceTxt.setText(group);
                succ = true;
            }

            return succ;
        }

    }

    /**
     * Gives diggAnimationView to each digg layout that exists: action holder, digg bar, bottom bar
     * and share bar. Every right-hand layout also gets the pressed and normal bury drawables for
     * the current night mode. It runs at the end of each per-type layout pass and after views are
     * copied from another holder.
     */
    private void bindDiggAnimation() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9567, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9567, new Class[0], void.class);
        }else {
            if (this.actionHolder != null && this.actionHolder.diggLeft != null) {
                this.actionHolder.diggLeft.setDiggAnimationView(diggAnimationView);
            }

            if (this.actionHolder != null && this.actionHolder.diggRight != null) {
                this.actionHolder.diggRight.setDiggAnimationView(diggAnimationView);
                this.actionHolder.diggRight.setBuryResource(DrawableRes2.bury_pressed, DrawableRes2.bury_normal, appSettings.isNightMode());
            }

            if (diggLeft != null) {
                diggLeft.setDiggAnimationView(diggAnimationView);
            }
            if (diggRight != null) {
                diggRight.setDiggAnimationView(diggAnimationView);
                diggRight.setBuryResource(DrawableRes2.bury_pressed, DrawableRes2.bury_normal, appSettings.isNightMode());
            }

            if (bottomBarDiggLeft != null) {
                bottomBarDiggLeft.setDiggAnimationView(diggAnimationView);
            }
            if (bottomBarDiggRight != null) {
                bottomBarDiggRight.setDiggAnimationView(diggAnimationView);
                bottomBarDiggRight.setBuryResource(DrawableRes2.bury_pressed, DrawableRes2.bury_normal, appSettings.isNightMode());
            }

            if (shareDiggLeft != null) {
                shareDiggLeft.setDiggAnimationView(diggAnimationView);
            }
            if (shareDiggRight != null) {
                shareDiggRight.setDiggAnimationView(diggAnimationView);
                shareDiggRight.setBuryResource(DrawableRes2.bury_pressed, DrawableRes2.bury_normal, appSettings.isNightMode());
            }
        }
    }

    /**
     * Runs last in bindVisibility. When the text container holds only the comment (abstract gone,
     * comment visible), the bottom margins of the large image container and of a visible
     * infoLayout are set to 0. updateBottomSpacing puts them back on reset.
     */
    private void resetBottomMargins() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9569, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9569, new Class[0], void.class);
        }else {
            if (textContainer == null) {
                return;
            }

            // Assumes primaryText and secondaryText exist whenever textContainer does.
            if (textContainer.getVisibility() != View.GONE
                    && primaryText.getVisibility() == View.GONE
                    && secondaryText.getVisibility() == View.VISIBLE) {
                if (largeImageContainer != null) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) largeImageContainer.getLayoutParams();
                    params.bottomMargin = 0;
                    largeImageContainer.setLayoutParams(params);
                }
                if (infoLayout.getVisibility() == View.VISIBLE) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams();
                    params.bottomMargin = 0;
                    infoLayout.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Reset counterpart of resetBottomMargins, run from onRefresh. In the comment-only case it
     * restores the margins: 8 or 10 dp for the image container and 6 or 7 dp for infoLayout when
     * the spacing options are on, the dimension resources otherwise. It then hides the text
     * container and bottom comment.
     */
    private void updateBottomSpacing() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9570, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9570, new Class[0], void.class);
        }else {
            if (textContainer != null && textContainer.getVisibility() != View.GONE) {
                if (primaryText.getVisibility() == View.GONE
                        && secondaryText.getVisibility() == View.VISIBLE) {
                    if (largeImageContainer != null) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) largeImageContainer.getLayoutParams();
                        if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                            if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                                params.bottomMargin = (int) ViewUtils.dip2Px(this.context, 8.0F);
                            } else {
                                params.bottomMargin = (int) ViewUtils.dip2Px(this.context, 10.0F);
                            }
                        } else {
                            params.bottomMargin = this.resources.getDimensionPixelSize(DimenRes.comment_layout_margin_bottom);
                        }
                        largeImageContainer.setLayoutParams(params);

                    }
                    if (infoLayout.getVisibility() == View.VISIBLE) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams();
                        if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                            if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                                params.bottomMargin = (int) ViewUtils.dip2Px(this.context, 6.0F);
                            } else {
                                params.bottomMargin = (int) ViewUtils.dip2Px(this.context, 7.0F);
                            }
                        } else {
                            params.bottomMargin = this.resources.getDimensionPixelSize(DimenRes.info_layout_margin_bottom);
                        }
                        infoLayout.setLayoutParams(params);
                    }
                }
                // Hidden only after the check above, because that check reads this container's
                // visibility.
                textContainer.setVisibility(View.GONE);
                secondaryText.setOnClickListener(null);
            }

            if (bottomText != null && bottomText.getVisibility() == View.VISIBLE) {
                bottomText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the like footer for like styles 1 and 2. Grid cells and video cells whose layoutMode
     * is not 0 never get it, and any other style returns before the footer is inflated.
     */
    private void bindLikeButton() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9571, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9571, new Class[0], void.class);
        }else {
            // && binds tighter than ||, so the last test reads (cellType2 == 2 && layoutMode !=
            // 0). For example, a video cell with layoutMode 0 and likeStyle 2 does get the footer.
            if (item.likeStyle <= 0 || item.likeStyle > 2 || cellType2 == 4 || cellType2 == 2 && layoutMode != 0) {
                return;
            }
            inflateFooter();
            footerContainer.setVisibility(View.VISIBLE);
            // Style 1 shows only the icon. Style 2 shows the divider and a like button whose
            // selected state and label follow mLikeCount > 0.
            switch (item.likeStyle) {
                case 1:
                    footerDivider.setVisibility(View.GONE);
                    footerAction.setVisibility(View.GONE);
                    footerIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    footerDivider.setVisibility(View.VISIBLE);
                    footerAction.setVisibility(View.VISIBLE);
                    footerIcon.setVisibility(View.GONE);
                    boolean liked = item.mLikeCount > 0;
                    footerAction.setSelected(liked);
                    footerAction.setText(liked ? StringIds.liked : StringIds.like);
                    footerAction.setOnClickListener(this.actionClickListener);
                    break;
                default:
                    break;
            }
            // The like list_show event is logged only when cellConfig.canUpdateItem(1, ...) is
            // false; the item is then updated with key 1 set to true.
            if (!cellConfig.canUpdateItem(1, this.feedItem)) {
                EventLogger2.onEvent(context, "like", "list_show", this.item.mGroupId, 0L, getEventJson());

                cellConfig.updateItem(1, feedItem, true);
            }

            // Footer text is item.likeText, with likeHighlights drawn in the comment-name color.
            CharSequence commentText = buildHighlightText(context, item.likeText, item.likeHighlights, ColorRes2.comment_name_text, this.appSettings.isNightMode());
            footerText.setText(commentText);
            footerContainer.setOnClickListener(this.likeLayoutClickListener);
        }
    }

    /**
     * Reset counterpart of applyImageGroupTheme. While the like footer is still visible, it
     * restores the bottom margin that method set to 0 on the first visible of: text container,
     * infoLayout, or large image container with its side info row. onRefresh calls it before
     * hideLikeButton, which hides the footer this method tests.
     */
    private void restoreLikeBarMargins() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9573, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9573, new Class[0], void.class);
        }else {
            if (footerContainer == null || footerContainer.getVisibility() == View.GONE) {
                return;
            }

            if (textContainer != null && textContainer.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(textContainer, -3, -3, -3,
                        context.getResources().getDimensionPixelSize(DimenRes.comment_layout_margin_bottom));
            } else if (infoLayout != null && infoLayout.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(infoLayout, -3, -3, -3,
                        context.getResources().getDimensionPixelOffset(DimenRes.info_layout_margin_bottom));
            } else if (largeImageContainer != null && largeImageContainer.getVisibility() == View.VISIBLE
                    && largeInfoLayout != null && largeInfoLayout.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(largeImageContainer, -3, -3, -3,
                        context.getResources().getDimensionPixelOffset(DimenRes.info_layout_margin_bottom));
            }
        }
    }

    /**
     * Hides the like footer and removes both of its listeners. A footer that is already gone, or
     * was never inflated, is left as it is.
     */
    private void hideLikeButton() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9574, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9574, new Class[0], void.class);
        }else {
            if (footerContainer == null || footerContainer.getVisibility() == View.GONE)
                return;

            footerContainer.setOnClickListener(null);
            footerAction.setOnClickListener(null);
            footerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the article abstract in the text container. The abstract appears only in debug mode,
     * when only the abstract has highlights, or when the feed item always shows it; otherwise, or
     * when it is empty, primaryText is hidden.
     */
    private void bindSubtitle() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9576, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9576, new Class[0], void.class);
        }else {
            // Cells failing isCellTypeOne(), grids, video cards and video style 5 never show the
            // abstract.
            if (item == null || !isCellTypeOne()
                    || cellType2 == 4
                    || feedItem.isVideoCard()
                    || feedItem.videoStyle == 5) {
                ViewUtils.setViewVisibility(primaryText, View.GONE);
                return;
            }

            // only the abstract carries highlight ranges
            boolean abstractHighlighted = (feedItem.titleHighlights == null || feedItem.titleHighlights.length == 0)
                    && feedItem.abstractHighlights != null && feedItem.abstractHighlights.length > 0;

            String subtitle;
            if (appSettings.isDebugFlagOn() || abstractHighlighted || feedItem.alwaysShowAbstract()) {
                subtitle = item.abstractText;
            } else {
                subtitle = null;
            }

            if (!StringUtils.isEmpty(subtitle)) {
                inflateStatContainer();
                textContainer.setVisibility(View.VISIBLE);
                primaryText.setText(buildColoredText(context, subtitle, feedItem.abstractHighlights, this.appSettings.isNightMode()));
                primaryText.setEnabled(item.mReadTimestamp <= 0L);

                // New-info non-thumbnail cells get a 14 dp top margin and no bottom margin; every
                // other case gets no top margin and a 14 dp bottom margin.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textContainer.getLayoutParams();
                if (this.hasNewInfo) {
                    if (cellType2 != 0) {
                        params.setMargins(params.leftMargin, (int) ViewUtils.dip2Px(this.context, 14.0F), params.rightMargin, 0);
                    } else {
                        params.setMargins(params.leftMargin, 0, params.rightMargin, (int) ViewUtils.dip2Px(this.context, 14.0F));
                    }
                } else {
                    params.setMargins(params.leftMargin, 0, params.rightMargin, (int) ViewUtils.dip2Px(this.context, 14.0F));
                }
                ViewUtils.setViewVisibility(primaryText, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(primaryText, View.GONE);
            }

        }

    }

    /**
     * Asks, at most once per holder while the flag stays set, whether to play over mobile data.
     * The flag is set before the dialog is built, so repeated taps do not stack dialogs. Both
     * buttons receive the context and both ids. The dialog is not cancelable, so back presses do
     * not close it.
     */
    private void showNetAlertDialog() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9593, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9593, new Class[0], void.class);
        }else {
            if (!this.isNetAlertShown) {
                this.isNetAlertShown = true;

                NightModeDialog.Builder builder = this.appSettings.createDialogBuilder(this.context);
                // Both ids default to -1 without a feed item or article. The value logged as adId
                // is the article's group id.
                long groupId = -1L;
                long adId = -1L;
                if (this.feedItem != null) {
                    groupId = this.feedItem.getGroupId();
                    Article article = this.feedItem.article;
                    if (article != null) {
                        adId = article.mGroupId;
                    }
                }
                Context context = this.context;
                builder.setMessage(StringIds.net_alert_message);
                builder.setPositiveButton(StringIds.net_alert_continue, new NetAlertConfirmListener2(this, context, adId, groupId));
                builder.setNegativeButton(StringIds.net_alert_cancel, new NetAlertCancelListener2(this, context, adId, groupId));
                builder.setOnDismissListener(new DialogDismissListener(this));

                EventLogger2.onEvent(context, "video", "net_alert_show",
                        adId, groupId);

                builder.setCancelable(false);
                builder.show();
            }
        }

    }

    /**
     * Judges from the video container's on-screen top edge whether the cell counts as off screen.
     * With no container it returns true. On a 1920 px screen: top 1400 leaves 520 px below, under
     * 600, so true; top 800 gives false; top -100 stays true; top -300 is below -250, so true.
     */
    private boolean isViewOffScreen() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9595, new Class[0], boolean.class)){
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9595, new Class[0], boolean.class);
        }else {
            boolean ret = true;
            if (videoContainer != null) {
                int[] contentLocation = new int[2];
                videoContainer.getLocationOnScreen(contentLocation);
                if (screenHeight == null) {
                    screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
                }
                if (screenHeight - contentLocation[1] < 600 || contentLocation[1] < -250) {
                    ret = true;
                } else if (contentLocation[1] > 0) {
                    ret = false;
                }
            }

            return ret;
        }

    }

    /**
     * Releases the media only when the controller holds this article's video in the stream tab.
     * Another cell's video is left alone.
     */
    private void releaseVideo() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9596, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9596, new Class[0], void.class);
        }else {
            if (videoContext != null) {
                IVideoController videoController = videoContext.getVideoController();
                if (videoController != null && item != null
                        && !StringUtils.isEmpty(item.videoId)
                        && videoContext.isStreamTab()
                        && item.videoId.equals(videoController.getVideoId())) {
                    videoController.releaseMedia();
                }
            }
        }

    }

    /**
     * Starts or resumes this cell's video without a tap. It needs a video context, a connected
     * network, auto-play on with play mode other than 2, a video id, the stream tab, a cover view,
     * and no playback already running.
     */
    private void autoPlayVideo() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9597, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9597, new Class[0], void.class);
        }else {
            if (videoContext == null || !this.cellCallback.isConnected() || this.appSettings.getVideoAutoPlayMode() == 2 || !this.appSettings.isVideoAutoPlay())
                return;

            IVideoController videoController = videoContext.getVideoController();
            if (videoController == null || item == null
                    || StringUtils.isEmpty(item.videoId)
                    || !videoContext.isStreamTab()
                    || videoController.isVideoPlaying()
                    || videoCover == null) {
                return;
            }

            // Wi-Fi is required unless play on the mobile network is allowed with play mode 0.
            if (!(this.appSettings.isAllowMobilePlay() && this.appSettings.getVideoAutoPlayMode() == 0)) {
                if (!NetworkUtils2.isWifi(this.context)) {
                    return;
                }
            }
            // The video view is set up before any play or resume call.
            videoContext.initVideoView();

            this.appSettings.setCurrentItem(item);
            int width = cellWidth;
            int height = videoCover.getHeight();
            // If the controller already holds this video, it resumes only when resume is enabled
            // and playback was paused from the list; with resume disabled it releases the video.
            // Any other video starts a new playback sized to the cell width and the cover's
            // current height.
            if (item.videoId.equals(videoController.getVideoId())) {
                if (this.appSettings.isVideoResumeEnabled()) {
                    if (videoController.isPauseFromList()) {
                        this.appSettings.setCurrentItem(item);
                        videoController.resumeMedia(videoCover, videoInfoContainer);
                        videoController.continuePlay(true);
                    }
                } else {
                    videoController.releaseMedia();
                }
            } else {
                videoController.play(feedItem, width, height, videoCover, videoInfoContainer, true);
            }
        }

    }

    /**
     * Reattaches playback of this article's video to this cell's cover and info container when the
     * controller already holds that video. Inline video cells are excluded. It returns true only
     * when it resumed.
     */
    private boolean resumeVideo() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9600, new Class[0], boolean.class)){
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9600, new Class[0], boolean.class);
        }else {
            if (videoContext == null || isInlineVideoCell())
                return false;
            IVideoController videoController = videoContext.getVideoController();
            if (videoController != null && item != null
                    && !StringUtils.isEmpty(item.videoId)
                    && item.videoId.equals(videoController.getVideoId())) {
                this.appSettings.setCurrentItem(item);
                videoController.resumeMedia(videoCover, videoInfoContainer);
                return true;
            }

            return false;
        }

    }

    /**
     * Sets the divider image's horizontal and top margins to 0 for every cell type.
     */
    private void resetCellMargins() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9602, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9602, new Class[0], void.class);
        }else {
            if (cellType2 == 4 && subStyle == 0) {
                ViewUtils.updateLayoutMargin(moreImage, 0, (int) ViewUtils.dip2Px(this.context, 0.0F), 0, -3);
            } else {
                ViewUtils.updateLayoutMargin(moreImage, 0, (int) ViewUtils.dip2Px(this.context, 0.0F), 0, -3);
            }
        }

    }

    /**
     * Styles and fills the title like applyTextStyle, applies the font size, then measures how
     * many lines the title needs beside the right image. An empty title is hidden and 1 is
     * returned.
     */
    private int bindTitleAndGetLines(TextView mTitleView) {
        if(PatchProxy.isSupport(new Object[]{mTitleView}, this, redirect, false, 9585, new Class[]{TextView.class}, int.class)){
            return (Integer)PatchProxy.accessDispatch(new Object[]{mTitleView}, this, redirect, false, 9585, new Class[]{TextView.class}, int.class);
        }else {
            int lines = 1;

            String title = item.title;

            if (StringUtils.isEmpty(title)) {
                ViewUtils.setViewVisibility(mTitleView, View.GONE);
            } else {
                if (this.hasNewInfo) {
                    if (!(cellType2 == 4 && subStyle == 0)) {
                        mTitleView.setTextSize(18F);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleView.getLayoutParams();
                        if (cellType2 != 0) {
                            params.setMargins(params.leftMargin, (int) ViewUtils.dip2Px(this.context, 10.0F), params.rightMargin, params.bottomMargin);
                        } else {
                            params.setMargins(params.leftMargin, (int) ViewUtils.dip2Px(this.context, 0.0F), params.rightMargin, params.bottomMargin);
                        }
                        TextPaint paint = mTitleView.getPaint();
                        if (this.appSettings.getAbSettings().isTitleBold()) {
                            paint.setFakeBoldText(true);
                        } else {
                            paint.setFakeBoldText(false);
                        }
                        mTitleView.setLineSpacing(ViewUtils.dip2Px(this.context, 2.0F), 1.0F);
                    }
                } else {
                    mTitleView.getPaint().setFakeBoldText(false);
                }
                applyFontSize();
                mTitleView.setText(buildColoredText(this.context, title, feedItem.titleHighlights, this.appSettings.isNightMode()));
                mTitleView.setEnabled(item.mReadTimestamp <= 0L);
                mTitleView.requestLayout();

                int rightImageWidth;
                if (com.ss.android.article.base.utils.ViewUtils.isPad(this.context)) {
                    rightImageWidth = FeedConstants.padImageWidth;
                } else {
                    rightImageWidth = this.imageWidth;
                }

                int imageSpacing;
                if (this.appSettings.getAppSettings().isSingleImageGravityChange()) {
                    imageSpacing = (int) ViewUtils.dip2Px(this.context, 10.0F);
                } else {
                    imageSpacing = (int) ViewUtils.dip2Px(this.context, 8.0F);
                }

                // Width left for the title: screen width, minus both side paddings, the right
                // image width and the gap. For example, 1080 px screen, 30 px paddings, 360 px
                // image and 24 px gap: 1080 - 60 - 360 - 24 = 636 px.
                int availableWidth = DeviceUtils.getScreenWidth(this.context)
                        - this.context.getResources().getDimensionPixelSize(DimenRes.item_padding_horizontal) * 2 - rightImageWidth - imageSpacing;
                // Measured on the plain title string, without the highlight spans set on the view.
                StaticLayout layout = buildLayout(title, mTitleView, availableWidth);
                lines = layout.getLineCount();
            }

            return lines;
        }

    }

    /**
     * Shows the already-dug or already-buried toast anchored at the given view. A null view or
     * context does nothing, and the toast is created on first use if none was supplied.
     */
    private void showDiggAnimation(View animationPosition, int headIcon, int textResourceId) {
        if(PatchProxy.isSupport(new Object[]{animationPosition, new Integer(headIcon), new Integer(textResourceId)}, this, redirect, false, 9545, new Class[]{View.class, int.class, int.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{animationPosition, new Integer(headIcon), new Integer(textResourceId)}, this, redirect, false, 9545, new Class[]{View.class, int.class, int.class}, void.class);
        }else {
            if (animationPosition == null)
                return;
            if (this.context == null) {
                return;
            }

            if (diggAnimator == null) {
                diggAnimator = new ToastDialog(this.context);
            }
            diggAnimator.show(animationPosition, headIcon, textResourceId);
        }

    }

    /**
     * Refreshes counts and selection after a local digg or bury. firstDigg is the bury view and
     * secondDigg the digg view, as the text assignments show; for a digg the tapped view is
     * secondDigg.
     */
    private void updateDiggCounts(boolean digg, DiggLayout firstDigg, DiggLayout secondDigg) {
        if(PatchProxy.isSupport(new Object[]{new Byte(digg ? (byte)1 : (byte)0), firstDigg, secondDigg}, this, redirect, false, 9547, new Class[]{boolean.class, DiggLayout.class, DiggLayout.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{new Byte(digg ? (byte)1 : (byte)0), firstDigg, secondDigg}, this, redirect, false, 9547, new Class[]{boolean.class, DiggLayout.class, DiggLayout.class}, void.class);
        }else {
            DiggLayout clickedView = digg ? secondDigg : firstDigg;
            if (item == null || firstDigg == null || secondDigg == null || clickedView == null) {
                return;
            }

            // Bottom-bar layouts carry no counts, so only the animation plays there.
            if (firstDigg == this.bottomBarDiggRight || secondDigg == this.bottomBarDiggLeft) {
                clickedView.playDiggAnimation();
            } else {
                secondDigg.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mDiggCount));

                firstDigg.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mBuryCount));

                clickedView.playDiggAnimation();
            }

            // Selection follows the article's flags in every layout, the bottom bar included.
            secondDigg.setSelected(item.mUserDigg);
            firstDigg.setSelected(item.mUserBury);
        }

    }

    /**
     * Adds flag 0x800 when magnetTag is 1, and flag 0x1000 with the group description when the
     * description is non-empty.
     */
    private void fillTagInfo(InfoLayout.FeedInfo feedInfo) {
        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9555, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9555, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            if (feedItem.magnetTag == 1) {
                feedInfo.flags |= 0x800;
            }

            String desc = feedItem.groupDescription;
            if (!StringUtils.isEmpty(desc)) {
                feedInfo.description = desc;
                feedInfo.flags |= 0x1000;
            }
        }

    }

    /**
     * Adds flag 0x2000 with the keywords as detail text when there are keywords.
     */
    private void fillKeyword(InfoLayout.FeedInfo feedInfo) {
        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9556, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9556, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            if (!StringUtils.isEmpty(item.keywords)) {
                feedInfo.flags |= 0x2000;
                feedInfo.detail = item.keywords;
            }
        }

    }

    /**
     * Adds flag 0x4000 with a count label when itemCount is positive. For example, 12 gives
     * formatCount(12) followed by the video unit for a direct-share article, or the item unit
     * otherwise.
     */
    private void fillRepinInfo(InfoLayout.FeedInfo feedInfo) {
        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9557, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9557, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            if (feedItem.itemCount > 0) {
                int number = feedItem.itemCount;
                String unit = item.isDirectShare() ? context.getString(StringIds.video_count_unit)
                        : context.getString(StringIds.item_count_unit);
                feedInfo.tagText = com.ss.android.article.base.utils.ViewUtils.formatCount(number)
                        + unit;
                feedInfo.flags |= 0x4000;
            }
        }

    }

    /**
     * Adds flag 0x10000 with the extra text when it is non-empty.
     */
    private void fillExtraText(InfoLayout.FeedInfo feedInfo) {
        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9587, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9587, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            if (!StringUtils.isEmpty(item.extraText)) {
                feedInfo.extraText = item.extraText;
                feedInfo.flags |= 0x10000;
            }
        }
    }

    /**
     * Adds the new-row fields to the same FeedInfo the caller already filled. When a NewInfoLayout
     * exists, it shows that layout in place of both older info layouts and binds it.
     */
    private void fillInfoLayout(InfoLayout.FeedInfo feedInfo) {
        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9601, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9601, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            fillRepinInfo(feedInfo);
            fillTagInfo(feedInfo);
            fillKeyword(feedInfo);
            fillExtraText(feedInfo);
            if (this.newInfoLayout != null) {
                newInfoLayout.setVisibility(View.VISIBLE);

                if (infoLayout != null) {
                    infoLayout.setVisibility(View.GONE);
                }
                if (largeInfoLayout != null) {
                    largeInfoLayout.setVisibility(View.GONE);
                }
                this.newInfoLayout.setDislikeOnClickListener(this.dislikeListener);
                this.newInfoLayout.setSourceOnClickListener(this.sourceClickListener);
                this.newInfoLayout.bindInfo(feedInfo);
            }
        }

    }

    /**
     * Per-type layout pass, run first in bindVisibility. It sets titles, the source header, the
     * info row and the divider image for grid (4), video (2), thumbnail (0), and image-row or
     * text-only cells (1 and 3). Each branch picks a title bottom margin (padding) and may change
     * the divider's top margin (margin); both are applied after the branches.
     */
    private void applyLargeNightMode() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9554, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9554, new Class[0], void.class);
        }else {
            // Default divider top margin. It survives only when infoLayout ends up visible but
            // empty, and that row is then hidden.
            int margin = this.context.getResources().getDimensionPixelSize(DimenRes.divider_margin_top);
            int padding;

            // Grid subStyle 0: two-line main title above the grid, classic info row, and an 11 dp
            // shadow divider with 0.5 dp vertical padding.
            if (cellType2 == 4) {
                if (subStyle == 0) {
                    ViewUtils.updateLayoutMargin(mainTitle, -3, (int) ViewUtils.dip2Px(this.context, 13.0F), -3, -3);
                    mainTitle.setMaxLines(2);
                    this.applyTextStyle(mainTitle);
                    // Each fill step adds its own fields and flag bits to this FeedInfo, which
                    // bindInfo then renders.
                    InfoLayout.FeedInfo feedInfo = InfoLayout.FeedInfo.obtain();
                    fillInfoLabel(feedInfo);
                    fillReason(feedInfo);
                    fillCommentInfo(feedInfo);
                    fillDiggCount(feedInfo);
                    infoLayout.setVisibility(View.VISIBLE);
                    infoLayout.setDislikeOnClickListener(this.dislikeListener);
                    infoLayout.setMoreActionClickListener(this.moreActionListener);
                    ((ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams()).topMargin = this.context.getResources().getDimensionPixelSize(DimenRes.info_layout_margin_top);

                    infoLayout.bindInfo(feedInfo);

                    ViewUtils.updateLayout(moreImage, -3, (int) ViewUtils.dip2Px(this.context, 11F));
                    ViewUtils.updateLayoutMargin(moreImage, 0, (int) ViewUtils.dip2Px(this.context, 14F), 0, -3);
                    moreImage.setBackgroundResource(ThemeResources.getResId(ColorRes2.divider_shadow_bg, nightMode));
                    moreImage.setImageResource(ThemeResources.getResId(ColorRes2.divider_shadow_image, nightMode));
                    int dividerPadding = (int) ViewUtils.dip2Px(this.context, 0.5F);
                    moreImage.setPadding(0, dividerPadding, 0, dividerPadding);
                    padding = -3;

                } else if (subStyle == 1) {
                    // Grid subStyle 1: the grid container's own title replaces the main title.
                    mainTitle.setVisibility(View.GONE);
                    inflateGroupContainer();
                    groupContainer.setVisibility(View.VISIBLE);
                    groupTitle.setVisibility(View.VISIBLE);

                    applyTextStyle(groupTitle);
                    if (showSourceHeader) {
                        inflateCommentBar();
                        // The title above the grid loses its top margin when the source header is
                        // shown.
                        if (bindSourceInfo(extraLayout, coverImage, boldText, subtitleView)) {
                            ViewUtils.updateLayoutMargin(groupTitle, -3, 0, -3, -3);
                        }
                    }
                    InfoLayout.FeedInfo feedInfo = InfoLayout.FeedInfo.obtain();
                    fillInfoLabel(feedInfo);
                    fillCommentInfo(feedInfo);
                    fillReason(feedInfo);
                    fillDiggCount(feedInfo);

                    // New-info grids also get time and source and use NewInfoLayout. Others bind
                    // the classic row and inset the divider by listPadding.
                    if (hasNewInfo) {
                        fillInfoTime(feedInfo);
                        fillInfoSource(feedInfo);
                        fillInfoLayout(feedInfo);
                        ViewUtils.updateLayoutMargin(moreImage, 0, (int) ViewUtils.dip2Px(this.context, 14F), 0, -3);
                    } else {
                        infoLayout.setVisibility(View.VISIBLE);
                        infoLayout.setDislikeOnClickListener(this.dislikeListener);
                        infoLayout.setMoreActionClickListener(this.moreActionListener);
                        infoLayout.bindInfo(feedInfo);
                        ViewUtils.updateLayoutMargin(moreImage, listPadding, (int) ViewUtils.dip2Px(this.context, 0F), listPadding, -3);
                    }
                    padding = -3;
                } else {
                    padding = -3;
                }

            } else if (cellType2 == 2) {

                // Video cards and action-holder cells (style 5) draw their own titles, so the main
                // title is hidden for them.
                if (!feedItem.isVideoCard() && itemSubType != 5) {
                    mainTitle.setVisibility(View.VISIBLE);
                    this.applyTextStyle(mainTitle);

                    if (showSourceHeader) {
                        inflateCommentBar();
                        if (bindSourceInfo(extraLayout, coverImage, boldText, subtitleView)) {
                            ViewUtils.updateLayoutMargin(mainTitle, -3, 0, -3, -3);
                        }
                    }
                } else {
                    mainTitle.setVisibility(View.GONE);
                }

                // bottom bar layout follows the video style of the cell
                this.layoutMode = 0;
                // Style 5 always uses the action holder. Examples: a style 6 card gets the digg
                // bar when canRepin is set and the tag bar otherwise; style 8 gets bottom-bar mode
                // 5; a style not listed stays at 0.
                if (itemSubType == 5) {
                    layoutMode = 3;
                } else if (feedItem.isVideoCard()) {
                    boolean isShareStyle = feedItem.videoStyle == 3 || feedItem.videoStyle == 6;
                    if (isShareStyle && canRepin) {
                        layoutMode = 1;
                    } else if (isShareStyle || feedItem.videoStyle == 4) {
                        layoutMode = 2;
                    } else if (feedItem.videoStyle == 7) {
                        layoutMode = 4;
                    } else if (feedItem.videoStyle == 8) {
                        layoutMode = 5;
                    } else if (feedItem.videoStyle == 9) {
                        layoutMode = 6;
                    }
                }
                // Must follow the layoutMode choice, which it reads; bindCellContent reads
                // layoutMode too, later in the bind.
                bindActionRow();

                // The divider is hidden for compact items, video cards and style 5, but
                // non-compact cells in modes 4 to 6 keep it. For example, a non-compact style 7
                // card lands in mode 4 and shows the divider that bindActionRow styled.
                boolean hideBg = feedItem.isCompact || feedItem.isVideoCard() || itemSubType == 5;
                if (!feedItem.isCompact
                        && (layoutMode == 4 || layoutMode == 5 || layoutMode == 6)) {
                    hideBg = false;
                }

                moreImage.setVisibility(hideBg ? View.GONE : View.VISIBLE);
                padding = 0;
            } else if (cellType2 == 0) {

                // Thumbnail cells show titleLabel inside the large image container instead of the
                // main title.
                mainTitle.setVisibility(View.GONE);
                inflateLargeImage();

                largeImageContainer.setVisibility(View.VISIBLE);
                if (showSourceHeader) {
                    inflateCommentBar();
                    if (bindSourceInfo(extraLayout, coverImage, boldText, subtitleView)) {
                        ViewUtils.updateLayoutMargin(largeImageContainer, -3, 0, -3, -3);
                    }
                }
                InfoLayout.FeedInfo feedInfo = InfoLayout.FeedInfo.obtain();
                fillInfoLabel(feedInfo);
                fillInfoCount(feedInfo);
                fillCommentInfo(feedInfo);
                fillDiggCount(feedInfo);
                fillReason(feedInfo);
                fillRecommendTag(feedInfo);

                // With the pre-draw option, the title is only styled and maxLines stays 0;
                // line-based layout is left to the pre-draw listener registered below. Without the
                // option, the title is measured now.
                int maxLines;
                if (appSettings.getAbSettings().isFeedPreDrawEnable()) {
                    this.applyTextStyle(titleLabel);
                    maxLines = 0;
                } else {
                    maxLines = this.bindTitleAndGetLines(titleLabel);
                }

                // Single-image-large cells: no divider, time in the info row, two title lines, and
                // 10 dp vertical margins. When cellStyle is 2, these widen to 20 dp at the top of
                // the first row and the bottom of the last. Example: position 0 of 5 gives 20 dp
                // top and 10 dp bottom.
                if (isSpecialCell) {
                    moreImage.setVisibility(View.GONE);
                    this.fillInfoTime(feedInfo);
                    titleLabel.setMaxLines(2);
                    boolean isCellStyleThree = this.cellStyle == 2;
                    boolean isFirstItem = this.boundPosition == 0;
                    boolean isLastItem = this.boundPosition == this.cellConfig.getCount() - 1;
                    if (isCellStyleThree && isFirstItem) {
                        ViewUtils.updateLayoutMargin(largeImageContainer, -3, (int) ViewUtils.dip2Px(this.context, 20.0F), -3, -3);
                    } else {
                        ViewUtils.updateLayoutMargin(largeImageContainer, -3, (int) ViewUtils.dip2Px(this.context, 10.0F), -3, -3);
                    }
                    if (isCellStyleThree && isLastItem) {
                        ViewUtils.updateLayoutMargin(largeImageContainer, -3, -3, -3, (int) ViewUtils.dip2Px(this.context, 20.0F));
                    } else {
                        ViewUtils.updateLayoutMargin(largeImageContainer, -3, -3, -3, (int) ViewUtils.dip2Px(this.context, 10.0F));
                    }

                } else if (isStyleTwo && !hasNewInfo) {
                    // addRule with 0 removes the vertical centring of both containers; the reset
                    // adds it back with RelativeLayout.TRUE.
                    RelativeLayout.LayoutParams rp2 = ((RelativeLayout.LayoutParams) rightContainer.getLayoutParams());
                    rp2.addRule(RelativeLayout.CENTER_VERTICAL, 0);

                    RelativeLayout.LayoutParams indicator = ((RelativeLayout.LayoutParams) leftContainer.getLayoutParams());
                    indicator.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                }
                // New info: right container aligned to the top, time added, and NewInfoLayout
                // shown.
                if (hasNewInfo) {
                    titleLabel.getViewTreeObserver().addOnPreDrawListener(preDrawListenerSecond);

                    this.fillInfoTime(feedInfo);
                    fillInfoLayout(feedInfo);
                    ViewUtils.updateLayoutMargin(moreImage, 0, (int) ViewUtils.dip2Px(this.context, 0F), 0, -3);
                    RelativeLayout.LayoutParams rp2 = (RelativeLayout.LayoutParams) rightContainer.getLayoutParams();
                    rp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    rightContainer.setLayoutParams(rp2);
                } else if (appSettings.getAbSettings().isFeedPreDrawEnable()) {
                    // Pre-draw option: the info row sits beside the image (largeInfoLayout) with
                    // the right container centred; line-dependent changes are left to
                    // preDrawListener3.
                    titleLabel.getViewTreeObserver().addOnPreDrawListener(preDrawListener3);
                    RelativeLayout.LayoutParams rp2 = (RelativeLayout.LayoutParams) rightContainer.getLayoutParams();
                    rp2.addRule(RelativeLayout.CENTER_VERTICAL);
                    rightContainer.setLayoutParams(rp2);

                    largeInfoLayout.setVisibility(View.VISIBLE);
                    largeInfoLayout.setDislikeOnClickListener(this.dislikeListener);
                    largeInfoLayout.setMoreActionClickListener(this.moreActionListener);
                    largeInfoLayout.bindInfo(feedInfo);
                    ViewUtils.updateLayoutMargin(moreImage, listPadding, (int) ViewUtils.dip2Px(this.context, 0F), listPadding, -3);
                } else if (maxLines > 2) {
                    // A title of more than two measured lines leaves no room beside the image, so
                    // the info row moves below it into infoLayout, with time added. For example, 3
                    // lines use infoLayout, while 2 lines keep largeInfoLayout.
                    largeInfoLayout.setVisibility(View.GONE);
                    largeInfoLayout.clearInfo();
                    infoLayout.setVisibility(View.VISIBLE);
                    infoLayout.setDislikeOnClickListener(this.dislikeListener);
                    infoLayout.setMoreActionClickListener(this.moreActionListener);
                    this.fillInfoTime(feedInfo);
                    infoLayout.bindInfo(feedInfo);
                    this.applyImageGroupTheme();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams();

                    if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                        if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                            params.topMargin = (int) ViewUtils.dip2Px(this.context, 5.0F);
                        } else {
                            params.topMargin = (int) ViewUtils.dip2Px(this.context, 6.0F);
                        }
                    } else {
                        params.topMargin = this.context.getResources().getDimensionPixelSize(DimenRes.info_layout_margin_top);
                    }

                    RelativeLayout.LayoutParams rp2 = (RelativeLayout.LayoutParams) rightContainer.getLayoutParams();
                    rp2.addRule(RelativeLayout.CENTER_VERTICAL);
                } else {
                    // Two lines or fewer: the info row sits beside the image and the row below is
                    // cleared.
                    infoLayout.setVisibility(View.GONE);
                    infoLayout.clearInfo();
                    RelativeLayout.LayoutParams rp2 = (RelativeLayout.LayoutParams) rightContainer.getLayoutParams();
                    rp2.addRule(RelativeLayout.CENTER_VERTICAL);
                    rightContainer.setLayoutParams(rp2);
                    largeInfoLayout.setVisibility(View.VISIBLE);
                    largeInfoLayout.setDislikeOnClickListener(this.dislikeListener);
                    largeInfoLayout.setMoreActionClickListener(this.moreActionListener);
                    largeInfoLayout.bindInfo(feedInfo);
                    ViewUtils.updateLayoutMargin(moreImage, listPadding, (int) ViewUtils.dip2Px(this.context, 0F), listPadding, -3);

                    // A one-line title under a visible source header gets at least two lines; the
                    // reset sets the minimum back to 0.
                    if (titleLabel.getLineCount() <= 1 && ViewUtils.isViewVisible(extraLayout)) {
                        titleLabel.setMinLines(2);
                    }
                }
                // With the spacing options, the info row's vertical margins are overridden in
                // every thumbnail branch.
                if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                    if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                        ViewUtils.updateLayoutMargin(infoLayout, -3, (int) ViewUtils.dip2Px(this.context, 5.0F), -3, (int) ViewUtils.dip2Px(this.context, 6.0F));
                    } else {
                        ViewUtils.updateLayoutMargin(infoLayout, -3, (int) ViewUtils.dip2Px(this.context, 6.0F), -3, (int) ViewUtils.dip2Px(this.context, 7.0F));
                    }
                }
                padding = -3;
                margin = 0;
            } else {

                // Image-row and text-only cells: main title, optional source header, and an info
                // row with every field.
                InfoLayout.FeedInfo feedInfo = InfoLayout.FeedInfo.obtain();
                this.applyTextStyle(mainTitle);
                if (showSourceHeader) {
                    inflateCommentBar();
                    if (bindSourceInfo(extraLayout, coverImage, boldText, subtitleView)) {
                        ViewUtils.updateLayoutMargin(mainTitle, -3, 0, -3, -3);
                    }
                }
                fillInfoLabel(feedInfo);
                fillInfoTime(feedInfo);
                fillInfoCount(feedInfo);
                fillCommentInfo(feedInfo);
                fillReason(feedInfo);
                fillRecommendTag(feedInfo);
                fillDiggCount(feedInfo);
                if (hasNewInfo) {
                    fillInfoLayout(feedInfo);
                    ViewUtils.updateLayoutMargin(moreImage, 0, (int) ViewUtils.dip2Px(this.context, 14F), 0, -3);
                } else {
                    infoLayout.setVisibility(View.VISIBLE);
                    infoLayout.setDislikeOnClickListener(this.dislikeListener);
                    infoLayout.setMoreActionClickListener(this.moreActionListener);
                    infoLayout.bindInfo(feedInfo);
                    ViewUtils.updateLayoutMargin(moreImage, listPadding, (int) ViewUtils.dip2Px(this.context, 0F), listPadding, -3);
                }

                // Text-only cells: two-line title, and a bottom margin of 16 dp without the
                // spacing options or 6 or 7 dp with them, the latter also with a 30 dp minimum row
                // height.
                if (cellType2 == 3) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams();
                    if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                        cellRoot.setMinimumHeight((int) ViewUtils.dip2Px(this.context, 30.0F));
                        if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                            params.bottomMargin = (int) ViewUtils.dip2Px(this.context, 6.0F);
                        } else {
                            params.bottomMargin = (int) ViewUtils.dip2Px(this.context, 7.0F);
                        }
                    } else {
                        params.bottomMargin = (int) ViewUtils.dip2Px(this.context, 16.0F);
                    }

                    mainTitle.setMaxLines(2);
                    padding = 0;

                } else if (cellType2 == 1) {
                    // Image-row cells: 4 dp title bottom margin, and title_margin_top as divider
                    // margin unless the info row check below resets it.
                    padding = (int) ViewUtils.dip2Px(this.context, 4.0F);
                    margin = this.context.getResources().getDimensionPixelSize(DimenRes.title_margin_top);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams();
                    if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                        if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                            params.topMargin = (int) ViewUtils.dip2Px(this.context, 5.0F);
                        } else {
                            params.topMargin = (int) ViewUtils.dip2Px(this.context, 6.0F);
                        }
                    } else {
                        params.topMargin = this.context.getResources().getDimensionPixelSize(DimenRes.info_layout_margin_top);
                    }
                } else {
                    padding = -3;
                }
            }

            // Applies the title bottom margin chosen by the branch.
            if (mainTitle != null && mainTitle.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(mainTitle, -3, this.context.getResources().getDimensionPixelSize(DimenRes.title_margin_top), -3, padding);
            }

            // A visible info row with nothing to show is hidden, and the divider keeps its margin.
            // In every other case the row gets the large bottom margin and the divider margin
            // becomes 0.
            if (infoLayout == null || infoLayout.getVisibility() != View.VISIBLE || infoLayout.hasContent()) {
                ViewUtils.updateLayoutMargin(infoLayout, -3, -3, -3, this.context.getResources().getDimensionPixelSize(DimenRes.info_layout_margin_bottom_large));
                margin = 0;
            } else {
                infoLayout.setVisibility(View.GONE);
            }

            // An empty side info row is hidden too.
            if (largeInfoLayout != null && largeInfoLayout.getVisibility() == View.VISIBLE && !largeInfoLayout.hasContent()) {
                largeInfoLayout.setVisibility(View.GONE);
            }

            if (moreImage != null && moreImage.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(moreImage, 0, margin, 0, -3);
            }
            // Digg layouts inflated by bindActionRow during this pass get the animation view here.
            bindDiggAnimation();
        }

    }

    /**
     * Per-type reset, run from onRefresh. It hides and clears what the bind showed, removes the
     * listeners the bind attached, and restores default margins, sizes and divider styles. Like
     * the bind, it branches on cellType2, subStyle and layoutMode, so those must still hold the
     * unbound item's values.
     */
    private void applyStatNightMode() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9561, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9561, new Class[0], void.class);
        }else {
            if (cellType2 == 4) {
                // Grid subStyle 0: title back to three lines, empty info row hidden, 0.5 dp plain
                // divider, grid images recycled.
                if (subStyle == 0) {

                    ViewUtils.updateLayoutMargin(mainTitle, -3, this.context.getResources().getDimensionPixelSize(DimenRes.title_default_margin_top), -3, -3);
                    mainTitle.setMaxLines(3);
                    infoLayout.clearInfo();
                    infoLayout.setVisibility(View.GONE);
                    ((ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams()).topMargin = this.context.getResources().getDimensionPixelSize(DimenRes.info_layout_default_margin_top);
                    ViewUtils.updateLayout(moreImage, -3, (int) ViewUtils.dip2Px(this.context, 0.5F));
                    moreImage.setPadding(0, 0, 0, 0);
                    moreImage.setImageDrawable(null);
                    moreImage.setBackgroundResource(ThemeResources.getResId(ColorRes2.divider_bg, nightMode));
                    this.resetCellMargins();
                    if (gridImage != null) {
                        gridImage.recycleImages();
                    }
                    groupContainer.setVisibility(View.GONE);
                } else if (subStyle == 1) {
                    // Removing the source header puts the title's top margin back: 10 or 12 dp
                    // with the spacing options, the default resource otherwise.
                    if (ViewUtils.isViewVisible(extraLayout)) {
                        ViewUtils.setViewVisibility(extraLayout, View.GONE);
                        extraLayout.setOnClickListener(null);
                        avatarLoader.unbind(coverImage);
                        if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                            if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                                ViewUtils.updateLayoutMargin(groupTitle, -3, (int) ViewUtils.dip2Px(this.context, 10.0F), -3, -3);
                            } else {
                                ViewUtils.updateLayoutMargin(groupTitle, -3, (int) ViewUtils.dip2Px(this.context, 12.0F), -3, -3);
                            }
                        } else {
                            ViewUtils.updateLayoutMargin(groupTitle, -3, this.context.getResources().getDimensionPixelSize(DimenRes.title_default_margin_top), -3, -3);
                        }
                    }
                    groupTitle.setVisibility(View.GONE);
                    infoLayout.clearInfo();
                    infoLayout.setVisibility(View.GONE);
                    ViewUtils.updateLayoutMargin(gridImage, 0, -3, 0, -3);
                    ViewUtils.updateLayoutMargin(moreImage, listPadding, -3, listPadding, -3);

                    this.resetCellMargins();
                    gridImage.recycleImages();
                    groupContainer.setVisibility(View.GONE);
                }
            } else if (cellType2 == 2) {
                if (ViewUtils.isViewVisible(extraLayout)) {
                    ViewUtils.setViewVisibility(extraLayout, View.GONE);
                    extraLayout.setOnClickListener(null);
                    avatarLoader.unbind(coverImage);
                    if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                        if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                            ViewUtils.updateLayoutMargin(mainTitle, -3, (int) ViewUtils.dip2Px(this.context, 10.0F), -3, -3);
                        } else {
                            ViewUtils.updateLayoutMargin(mainTitle, -3, (int) ViewUtils.dip2Px(this.context, 12.0F), -3, -3);
                        }
                    } else {
                        ViewUtils.updateLayoutMargin(mainTitle, -3, this.context.getResources().getDimensionPixelSize(DimenRes.title_default_margin_top), -3, -3);
                    }
                }

                // The bottom action container is hidden and its background restored to the cover
                // info color.
                if (bottomActionContainer != null && bottomActionContainer.getVisibility() == View.VISIBLE) {
                    bottomActionContainer.setVisibility(View.GONE);
                    bottomActionContainer.setBackgroundColor(ThemeResources.getColor(this.context, ColorRes2.cover_info_bg, nightMode));
                }
                if (bottomSubtitle != null) {
                    bottomSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // Style 5 cells hide the action holder and drop its listeners.
                if (itemSubType == 5) {
                    actionHolder.root.setVisibility(View.GONE);
                    bottomTitle.setVisibility(View.VISIBLE);
                    actionHolder.clearListeners();
                }

                // A video still on the controller is dismissed only when isViewOffScreen judges
                // this cell off screen.
                if (videoContext != null) {
                    IVideoController videoController = videoContext.getVideoController();
                    if (videoController != null && !StringUtils.isEmpty(item.videoId)
                            && item.videoId.equals(videoController.getVideoId()) && isViewOffScreen()) {
                        videoController.dismiss(true);
                    }
                }

                // Stream-tab and style 5 cells get the list-padding margins back, since
                // bindCellContent set them to 0.
                if (videoContainer != null) {
                    if (isStreamTab || itemSubType == 5) {
                        ViewGroup.MarginLayoutParams flayout = (ViewGroup.MarginLayoutParams) videoContainer.getLayoutParams();
                        flayout.leftMargin = listPadding;
                        flayout.rightMargin = listPadding;
                        flayout.topMargin = this.context.getResources().getDimensionPixelSize(DimenRes.video_container_margin_top);
                    }
                    videoContainer.setVisibility(View.GONE);
                    videoContainer.setOnClickListener(null);
                    videoContainer.setClickable(false);
                    videoInfoContainer.setVisibility(View.GONE);
                }

                // Tears down the bottom area chosen at bind time. Mode 3 is covered above through
                // itemSubType 5, and modes 4 and 5 share the last branch.
                if (layoutMode == 0) {
                    infoLayout.clearInfo();
                    infoLayout.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams();
                    if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                        if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                            params.topMargin = (int) ViewUtils.dip2Px(this.context, 5.0F);
                        } else {
                            params.topMargin = (int) ViewUtils.dip2Px(this.context, 6.0F);
                        }
                    } else {
                        params.topMargin = this.context.getResources().getDimensionPixelSize(DimenRes.info_layout_default_margin_top);
                    }
                } else if (layoutMode == 1) {
                    // Digg bar: hidden, and all four listeners removed.
                    if (diggBar != null) {
                        diggBar.setVisibility(View.GONE);
                        diggLeft.setOnClickListener(null);
                        diggRight.setOnClickListener(null);
                        diggText.setOnClickListener(null);
                        diggIcon.setOnClickListener(null);
                    }
                } else if (layoutMode == 2) {
                    tagBar.setVisibility(View.GONE);
                    tagLabel3.setOnClickListener(null);
                    tagButton.setOnClickListener(null);

                } else if (layoutMode != 5 && layoutMode != 4) {
                    // Mode 6: share bar hidden, avatar unbound, thin divider restored with list
                    // padding, title back to 17 sp with no extra spacing, ad icon removed.
                    if (layoutMode == 6) {
                        videoBar.setVisibility(View.GONE);
                        avatarLoader.unbind(shareIcon);
                        moreImage.setVisibility(View.VISIBLE);
                        ViewUtils.updateLayoutMargin(moreImage, listPadding, -3, listPadding, -3);
                        this.resetCellMargins();
                        ViewUtils.updateLayout(moreImage, -3, (int) ViewUtils.dip2Px(this.context, 0.5F));
                        moreImage.setBackgroundResource(ThemeResources.getResId(ColorRes2.divider_bg, nightMode));

                        tagContainer.setVisibility(View.GONE);
                        bottomTitle.setTextSize(17.0F);
                        bottomTitle.setLineSpacing(0.0F, 1.0F);
                        tagText3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    // Modes 4 and 5: bottom bar hidden, every listener removed, title size and
                    // color restored, thin plain divider back.
                    bottomBarContainer.setVisibility(View.GONE);
                    videoIcon.setOnClickListener(null);
                    bottomBarLabel.setOnClickListener(null);
                    bottomBarDiggRight.setOnClickListener(null);
                    bottomBarDiggLeft.setOnClickListener(null);
                    bottomBarInner.setOnClickListener(null);
                    bottomBarTitle.setOnClickListener(null);
                    bottomBarCount.setOnClickListener(null);

                    bottomTitle.setTextSize(17.0F);
                    bottomTitle.setTextColor(ThemeResources.getTextColor(this.context, ColorRes2.cover_title_text, nightMode));
                    ViewUtils.updateLayoutMargin(moreImage, listPadding, -3, listPadding, -3);
                    this.resetCellMargins();
                    ViewUtils.updateLayout(moreImage, -3, (int) ViewUtils.dip2Px(this.context, 0.5F));
                    moreImage.setPadding(0, 0, 0, 0);
                    moreImage.setImageDrawable(null);
                    moreImage.setBackgroundResource(ThemeResources.getResId(ColorRes2.divider_bg, nightMode));
                }
                this.resetCellMargins();

                ViewUtils.setViewVisibility(videoPlayIcon, View.GONE);
                // Pinnable style-2 cells reset the duration icon. Otherwise the default label
                // style is restored when the label is empty, and the button is hidden.
                if (isPinnable && itemSubType == 2) {
                    if (videoActionButton != null && videoActionButton.getVisibility() == View.VISIBLE) {
                        ViewUtils.setViewVisibility(videoActionButton, View.GONE);
                        videoActionButton.setIcon(ThemeResources.getDrawable(this.context, DrawableRes2.video_duration_bg, this.appSettings.isNightMode()), false);
                    }
                } else if (videoActionButton != null && videoActionButton.getVisibility() == View.VISIBLE) {
                    CharSequence text = videoActionButton.getText();
                    if (text == null || text.length() == 0) {
                        videoActionButton.setLabelStyle(FeedConstants.labelStyleDefault, false);
                    }
                    ViewUtils.setViewVisibility(videoActionButton, View.GONE);
                }

                if (videoAdButton != null && videoAdButton.getVisibility() == View.VISIBLE) {
                    videoAdButton.unbindAd();
                }

                if (bottomAdButton != null && bottomAdButton.getVisibility() == View.VISIBLE) {
                    bottomAdButton.unbindAd();
                }
                // Stream-tab cells put back normal bottom padding on the digg or tag views, plus
                // the comment margin, padding and background.
                if (isStreamTab) {
                    this.setPaddingForViews(layoutMode, false);
                    if (textContainer != null && textContainer.getVisibility() == View.VISIBLE) {
                        ((ViewGroup.MarginLayoutParams) textContainer.getLayoutParams()).bottomMargin = this.context.getResources().getDimensionPixelSize(DimenRes.comment_layout_margin_bottom);
                    }
                    if (secondaryText != null && secondaryText.getVisibility() == View.VISIBLE) {
                        int pL = this.context.getResources().getDimensionPixelSize(DimenRes.comment_padding);
                        int pR = this.context.getResources().getDimensionPixelSize(DimenRes.comment_padding_bottom);
                        secondaryText.setPadding(pL, pL, pL, pR);
                        secondaryText.setBackgroundResource(ThemeResources.getResId(DrawableRes2.video_comment_bg, this.appSettings.isNightMode()));
                    }
                }
            } else if (cellType2 == 0) {
                // Removing the source header restores the image container's top margin and clears
                // the two-line minimum set at bind time.
                if (ViewUtils.isViewVisible(extraLayout)) {
                    ViewUtils.setViewVisibility(extraLayout, View.GONE);
                    extraLayout.setOnClickListener(null);
                    avatarLoader.unbind(coverImage);
                    if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                        if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                            ViewUtils.updateLayoutMargin(largeImageContainer, -3, (int) ViewUtils.dip2Px(this.context, 8.0F), -3, -3);
                        } else {
                            ViewUtils.updateLayoutMargin(largeImageContainer, -3, (int) ViewUtils.dip2Px(this.context, 10.0F), -3, -3);
                        }
                    } else {
                        ViewUtils.updateLayoutMargin(largeImageContainer, -3, this.context.getResources().getDimensionPixelSize(DimenRes.comment_layout_margin_bottom), -3, -3);
                    }
                    if (titleLabel != null) {
                        titleLabel.setMinLines(0);
                    }
                }
                if (largeImageContainer != null) {
                    if (largeInfoLayout != null && largeInfoLayout.getVisibility() == View.VISIBLE) {
                        largeInfoLayout.clearInfo();
                        largeInfoLayout.setVisibility(View.GONE);
                    }
                    if (infoLayout != null) {
                        infoLayout.clearInfo();
                        infoLayout.setVisibility(View.GONE);
                    }
                    // An empty label goes back to the default style, so the next item does not
                    // inherit the duration style.
                    if (actionButton.getVisibility() == View.VISIBLE) {
                        CharSequence text = actionButton.getText();
                        if (text == null || text.length() == 0) {
                            actionButton.setLabelStyle(FeedConstants.labelStyleDefault, false);
                        }
                    }
                    // Single-image-large cells: title back to three lines and default vertical
                    // margins.
                    if (isSpecialCell) {
                        titleLabel.setMaxLines(3);
                        int topMargin = this.context.getResources().getDimensionPixelSize(DimenRes.info_layout_margin_bottom);
                        if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                            if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                                ViewUtils.updateLayoutMargin(largeImageContainer, -3, (int) ViewUtils.dip2Px(this.context, 10.0F), -3, -3);
                            } else {
                                ViewUtils.updateLayoutMargin(largeImageContainer, -3, (int) ViewUtils.dip2Px(this.context, 12.0F), -3, -3);
                            }
                        } else {
                            ViewUtils.updateLayoutMargin(largeImageContainer, -3, topMargin, -3, topMargin);
                        }
                    }
                    // Restores the centring removed at bind time; -1 is RelativeLayout.TRUE.
                    if (isStyleTwo && !hasNewInfo) {
                        RelativeLayout.LayoutParams rp2 = ((RelativeLayout.LayoutParams) rightContainer.getLayoutParams());
                        rp2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                        RelativeLayout.LayoutParams indicator = ((RelativeLayout.LayoutParams) leftContainer.getLayoutParams());
                        indicator.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    }
                    largeImageContainer.setVisibility(View.GONE);
                    titleLabel.setVisibility(View.VISIBLE);
                    // Removes the pre-draw listener added when the pre-draw option is on.
                    titleLabel.getViewTreeObserver().removeOnPreDrawListener(preDrawListener3);
                    this.resetCellMargins();
                    // When the title ran past two lines, the info row below the image is cleared
                    // and its margins reset.
                    if (titleLabel.getLineCount() > 2 && infoLayout != null) {
                        infoLayout.clearInfo();
                        infoLayout.setVisibility(View.GONE);
                        ViewGroup.MarginLayoutParams groupLayoutParams = (ViewGroup.MarginLayoutParams) largeImageContainer.getLayoutParams();
                        ViewGroup.MarginLayoutParams infoLayoutParams = (ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams();

                        if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                            if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                                groupLayoutParams.bottomMargin = (int) ViewUtils.dip2Px(this.context, 8.0F);
                                infoLayoutParams.topMargin = (int) ViewUtils.dip2Px(this.context, 5.0F);
                            } else {
                                groupLayoutParams.bottomMargin = (int) ViewUtils.dip2Px(this.context, 10.0F);
                                infoLayoutParams.topMargin = (int) ViewUtils.dip2Px(this.context, 6.0F);
                            }
                        } else {
                            groupLayoutParams.bottomMargin = this.context.getResources().getDimensionPixelSize(DimenRes.comment_layout_margin_bottom);
                            infoLayoutParams.topMargin = this.context.getResources().getDimensionPixelSize(DimenRes.info_layout_default_margin_top);
                        }
                    }
                    if (rightContainer != null) {
                        RelativeLayout.LayoutParams indicator = ((RelativeLayout.LayoutParams) rightContainer.getLayoutParams());
                        // removeRule exists only from API 17, and any failure while removing the
                        // rule is swallowed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            try {
                                indicator.removeRule(RelativeLayout.CENTER_VERTICAL);
                            } catch (Throwable t) {}
                        }
                        rightContainer.setLayoutParams(indicator);
                    }
                }
            } else {
                // Image-row and text-only cells: source header removed, info row cleared, per-type
                // margins restored.
                if (ViewUtils.isViewVisible(extraLayout)) {
                    ViewUtils.setViewVisibility(extraLayout, View.GONE);
                    extraLayout.setOnClickListener(null);
                    avatarLoader.unbind(coverImage);
                    if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                        if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                            ViewUtils.updateLayoutMargin(mainTitle, -3, (int) ViewUtils.dip2Px(this.context, 10.0F), -3, -3);
                        } else {
                            ViewUtils.updateLayoutMargin(mainTitle, -3, (int) ViewUtils.dip2Px(this.context, 12.0F), -3, -3);
                        }
                    } else {
                        ViewUtils.updateLayoutMargin(mainTitle, -3, this.context.getResources().getDimensionPixelSize(DimenRes.title_default_margin_top), -3, -3);
                    }
                }
                infoLayout.clearInfo();
                infoLayout.setVisibility(View.GONE);
                this.resetCellMargins();
                // Text-only cells also get their title back to three lines.
                if (cellType2 == 3) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams();
                    if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                        if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                            ViewUtils.updateLayoutMargin(infoLayout, -3, (int) ViewUtils.dip2Px(this.context, 5.0F), -3, (int) ViewUtils.dip2Px(this.context, 6.0F));
                        } else {
                            ViewUtils.updateLayoutMargin(infoLayout, -3, (int) ViewUtils.dip2Px(this.context, 6.0F), -3, (int) ViewUtils.dip2Px(this.context, 7.0F));
                        }
                    } else {
                        params.bottomMargin = this.context.getResources().getDimensionPixelSize(DimenRes.info_layout_margin_bottom);
                    }
                    if (mainTitle != null) {
                        mainTitle.setMaxLines(3);
                    }

                } else if (cellType2 == 1) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams();
                    if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                        if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                            ViewUtils.updateLayoutMargin(infoLayout, -3, (int) ViewUtils.dip2Px(this.context, 5.0F), -3, (int) ViewUtils.dip2Px(this.context, 6.0F));
                        } else {
                            ViewUtils.updateLayoutMargin(infoLayout, -3, (int) ViewUtils.dip2Px(this.context, 6.0F), -3, (int) ViewUtils.dip2Px(this.context, 7.0F));
                        }
                    } else {
                        params.topMargin = this.context.getResources().getDimensionPixelSize(DimenRes.info_layout_default_margin_top);
                    }
                }
            }
        }

    }

    /**
     * True for inline video cells: a video list in a video channel with video style 2. resumeVideo
     * skips these.
     */
    private boolean isInlineVideoCell() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 9562, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9562, new Class[0], boolean.class);
        } else {
            return feedItem != null && feedItem.isVideoList()
                    && feedItem.isVideoChannel()
                    && feedItem.videoStyle == 2;
        }
    }

    /**
     * Second bind step: binds images or the video cover for the cell type and decides whether
     * images load now. Each branch ends alike: with imageReady clear, loadMore runs and expanded
     * becomes false; with it set, nothing loads here and expanded becomes true. Text-only cells
     * bind nothing.
     */
    private void bindCellContent() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9563, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9563, new Class[0], void.class);
        }else {

            // Cleared first so that only the video-channel branch of this bind can set it.
            isVideoBound = false;
            if (cellType2 == 4) {
                inflateGroupContainer();
                groupContainer.setVisibility(View.VISIBLE);
                // The grid count is the larger of the gallery count and the list size. For
                // example, count 12 with 3 listed images gives 12; count 3 with 9 listed gives 9.
                int groupSize = item.gallaryImageCount;
                if (groupSize < item.imageList.size()) {
                    groupSize = item.imageList.size();
                }
                // With gallery style 1, the second call sets the grid's horizontal margins to 0,
                // and that value is what remains.
                if (feedItem.gallaryStyle == 1) {
                    ViewUtils.updateLayoutMargin(gridImage, listPadding, -3, listPadding, -3);
                    ViewUtils.updateLayoutMargin(gridImage, 0, -3, 0, -3);
                }
                gridImage.setImages(item.imageList, groupSize, item.gallaryFlag, subStyle);
                if (!this.imageReady.get()) {
                    this.loadMore();
                    this.expanded = false;
                } else {
                    this.expanded = true;
                }
            } else if (cellType2 == 1) {
                // No images: the row is hidden and the load decision is skipped.
                if (item.imageList == null || item.imageList.isEmpty()) {
                    ViewUtils.setViewVisibility(imageGroup, View.GONE);
                } else {
                    inflateImageGroupLight();
                    ViewUtils.setViewVisibility(imageGroup, View.VISIBLE);
                    int size = item.imageList.size();
                    ImageInfo info0 = item.imageList.get(0);
                    // A later slot is filled only when the slot before it is. For example, two
                    // images bind left and middle, and the right slot gets null.
                    ImageInfo info1 = info0 != null && size > 1 ? item
                            .imageList.get(1) : null;
                    ImageInfo info2 = info1 != null && size > 2 ? item
                            .imageList.get(2) : null;

                    ArticleImageUtils.bindImage(imageLeft, info0);
                    ArticleImageUtils.bindImage(imageMiddle, info1);
                    ArticleImageUtils.bindImage(imageRight, info2);
                    if (!this.imageReady.get()) {
                        this.loadMore();
                        this.expanded = false;
                    } else {
                        this.expanded = true;
                    }
                }
            } else if (cellType2 == 0) {
                // Two of the inputs for the image-count label below: the 4G allowance and the
                // current network type.
                boolean isCached = this.imageReady.get();
                ViewGroup.LayoutParams imgParams = largeImage.getLayoutParams();
                boolean isLoadImage4G = AppData.getInstance().getAbSettings().isLoadImage4G();
                NetworkUtils.NetworkType networkType = this.cellCallback.getNetworkType();
                boolean isNetworkLoaded = isLoadImage4G && networkType == NetworkUtils.NetworkType.MOBILE_4G;
                // The thumbnail uses the holder's fixed image width and height.
                imgParams.width = this.imageWidth;
                imgParams.height = this.imageHeight;
                FeedCellStyleConfig.applyImage(this.context, largeImage);
                largeImage.setLayoutParams(imgParams);
                ImageInfo coverImg = item.middleImage;

                // Falls back to the first list image. This covers the case where computeImageFlags
                // set the middle-image flag for an article that has only a list.
                if (coverImg == null && item.imageList != null && !item.imageList.isEmpty()) {
                    coverImg = item.imageList.get(0);
                }
                // Label choice: video duration or live marker for direct-share articles; otherwise
                // an image count for galleries of more than one image off Wi-Fi and without the 4G
                // allowance; otherwise no label. Example: 5 images on 3G show the count string for
                // 5.
                if (item.isDirectShare()) {
                    ViewUtils.setViewVisibility(actionButton, View.VISIBLE);
                    if (!item.isLiveVideo()) {
                        actionButton.setIcon(this.resources.getDrawable(DrawableRes2.video_label_icon),
                                false);
                        actionButton.setBackgroundResource(DrawableRes2.video_label_bg);
                        if (item.videoDuration > 0) {
                            actionButton.setLabelText(
                                    ArticleImageUtils
                                            .formatDuration(item.videoDuration),
                                    true);
                        } else {
                            actionButton.setLabelText("", false);
                            actionButton.setLabelStyle(
                                    FeedConstants.labelStyleDuration,
                                    true);
                        }

                    } else {
                        actionButton.setIcon(
                                ThemeResources.getDrawable(
                                        this.context,
                                        DrawableRes2.live_icon, nightMode),
                                true);
                        actionButton.setLabelText(this.context
                                .getString(StringIds.live_label), true);

                    }
                } else if (item.gallaryImageCount > 1 && cellCallback != null
                        && !cellCallback.isWifi() && !isNetworkLoaded) {
                    ViewUtils.setViewVisibility(actionButton, View.VISIBLE);
                    actionButton.setIcon(
                            (Drawable) null,
                            false);
                    String text = this.resources.getString(StringIds.image_count_format,
                            Integer.valueOf(item.gallaryImageCount));
                    actionButton.setLabelText(text, true);

                } else {
                    ViewUtils.setViewVisibility(actionButton, View.GONE);
                }
                if (coverImg != null) {
                    ArticleImageUtils.bindImage(largeImage,
                            coverImg);
                    ViewUtils.setViewVisibility(largeImage, View.VISIBLE);
                } else {
                    ViewUtils.setViewVisibility(largeImage, View.GONE);
                }

                if (isCached) {
                    this.expanded = true;
                } else {
                    this.loadMore();
                    this.expanded = false;
                }

            } else if (cellType2 == 2) {

                // Video cover cell. isAd changes how getScaledHeight sizes the cover.
                boolean isCached = this.imageReady.get();
                boolean isAd = feedItem.adId > 0L;

                inflateVideoContainer();
                ViewUtils.setViewVisibility(videoPlayIcon, View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                videoContainer.setClickable(false);

                // -1 means not decided yet; the check after the branches then scales the cover to
                // the cell width.
                int coverHeight;
                // In a video channel the layout follows videoStyle. Outside one, direct-share
                // articles get the duration label, and any other article only gets its cover.
                if (feedItem.isVideoChannel()) {
                    if (!this.feedItem.disableClick) {
                        videoContainer.setOnClickListener(this.imageClickListener);
                    }
                    switch (feedItem.videoStyle) {
                        case 2:
                            ViewUtils.setViewVisibility(videoPlayIcon, View.VISIBLE);

                            // FormActionData ads with uiType 0 bind the ad button. Other ui types
                            // show the gray area instead and remove the gap above a visible info
                            // row.
                            if (feedItem.article != null && feedItem.article.baseAd != null
                                    && feedItem.article.baseAd instanceof FormActionData) {
                                if (((FormActionData) feedItem.article.baseAd).uiType == 0) {
                                    videoAdButton.bindModel(this.feedItem);
                                } else {
                                    ViewUtils.setViewVisibility(videoGrayArea, View.VISIBLE);
                                    ViewUtils.setViewVisibility(videoAdButton, View.GONE);
                                    if (infoLayout != null && infoLayout.getVisibility() == View.VISIBLE) {
                                        ViewUtils.updateLayoutMargin(infoLayout, -3, 0, -3, -3);
                                    }
                                }
                            }

                            videoGrayArea.bindFeedItem(feedItem);

                            if (!this.feedItem.disableClick) {
                                videoPlayIcon.setOnClickListener(this.imageClickListener);
                            }

                            // The duration label appears only when a duration is known; live
                            // videos then get the live icon and label, and the live play icon.
                            if (this.item.videoDuration > 0) {
                                ViewUtils.setViewVisibility(videoActionButton, View.VISIBLE);
                                videoActionButton.setLabelText(ArticleImageUtils.formatDuration(this.item.videoDuration), false);
                                videoActionButton.setIcon((Drawable) null, true);
                            }
                            if (item.isLiveVideo()) {
                                videoActionButton.setIcon(ThemeResources.getDrawable(this.context, DrawableRes2.live_icon, nightMode), true);
                                videoActionButton.setLabelText(
                                        this.context
                                                .getString(StringIds.live_label), true);
                                videoPlayIcon.setImageResource(ThemeResources.getResId(DrawableRes2.live_play_icon, nightMode));
                            } else {
                                if (ViewUtils.isViewVisible(videoActionButton)) {
                                    videoActionButton.setIcon((Drawable) null, true);
                                }
                                videoPlayIcon.setImageResource(ThemeResources.getResId(DrawableRes2.video_play_icon, nightMode));
                            }
                            coverHeight = -1;
                            break;
                        case 3:
                        case 4:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            // Styles 3, 4, 6, 7, 8 and 9 draw the title and buttons over the cover
                            // in the bottom action container, later sized to the cover height.
                            inflateBottomAction();
                            ViewUtils.setViewVisibility(bottomActionContainer, View.VISIBLE);

                            ViewUtils.setTextAndVisibility(bottomTitle, item.title);
                            // Title size by layout mode: 16 sp in the large cover color for modes
                            // 4 and 5, and 15 sp with 6 dp extra spacing for mode 6.
                            if (layoutMode != 5 && layoutMode != 4) {
                                if (layoutMode == 6) {
                                    bottomTitle.setTextSize(15.0F);
                                    bottomTitle.setLineSpacing(ViewUtils.dip2Px(context, 6.0F), 1.0F);
                                }
                            } else {
                                bottomTitle.setTextSize(16.0F);
                                bottomTitle.setTextColor(ThemeResources.getTextColor(context, ColorRes2.cover_title_text_large, nightMode));
                            }
                            // The duration and ad buttons appear only in modes 1, 4 and 5, and a
                            // zero duration hides the duration button.
                            if (layoutMode != 1 && layoutMode != 4 && layoutMode != 5) {
                                ViewUtils.setViewVisibility(bottomSubtitle, View.GONE);
                                ViewUtils.setViewVisibility(bottomActionButton, View.GONE);
                            } else {
                                String durationStr = ArticleImageUtils.formatDuration(item.videoDuration);
                                if (item.videoDuration == 0) {
                                    bottomActionButton.setVisibility(View.GONE);
                                } else {
                                    bottomActionButton.setVisibility(View.VISIBLE);
                                    bottomActionButton.setLabelText(durationStr, true);
                                }

                                bottomAdButton.bindModel(feedItem);
                            }
                            // Mode 6 tag row: duration (hidden at 0), then watch count plus
                            // suffix, two spaces, and comment count plus suffix, then the source.
                            if (layoutMode == 6) {
                                inflateShareBar();
                                tagContainer.setVisibility(View.VISIBLE);

                                String durationStr = ArticleImageUtils.formatDuration(item.videoDuration);
                                if (item.videoDuration == 0) {
                                    tagText1.setVisibility(View.GONE);
                                } else {
                                    tagText1.setVisibility(View.VISIBLE);
                                    tagText1.setText(durationStr);
                                }

                                String watchStr = com.ss.android.article.base.utils.ViewUtils.formatCount(item.videoWatchCount);
                                String watchSuffix = context.getString(StringIds.play_count_suffix);
                                String commentStr = com.ss.android.article.base.utils.ViewUtils.formatCount(item.mCommentCount);
                                String commentSuffix = context.getString(StringIds.comment_count_suffix);
                                tagText2.setText(watchStr + watchSuffix + "  " + commentStr + commentSuffix);

                                ViewUtils.setTextAndVisibility(tagText3, item.source);
                            }

                            // The background becomes transparent unless cellConfig's display mode
                            // is 1.
                            if (this.cellConfig.getDisplayMode() != 1) {
                                bottomActionContainer.setBackgroundColor(0);
                            }
                            if (item.isLiveVideo()) {
                                ViewUtils.setViewVisibility(bottomActionButton, View.VISIBLE);
                                bottomActionButton.setIcon(ThemeResources.getDrawable(this.context, DrawableRes2.live_icon, nightMode), true);
                                bottomActionButton.setLabelText(
                                        this.context
                                                .getString(StringIds.live_label), true);
                                bottomIcon.setImageResource(ThemeResources.getResId(DrawableRes2.live_play_icon, nightMode));
                            } else {
                                if (ViewUtils.isViewVisible(bottomActionButton)) {
                                    bottomActionButton.setIcon((Drawable) null, true);
                                }
                                bottomIcon.setImageResource(ThemeResources.getResId(DrawableRes2.video_play_icon, nightMode));
                            }
                            if (!this.feedItem.disableClick) {
                                bottomIcon.setOnClickListener(this.imageClickListener);
                            }

                            // These styles scale the cover to the full screen width rather than
                            // the cell width.
                            coverHeight = ArticleImageUtils.getScaledHeight(this.item.largeImage,
                                    ViewUtils.getScreenWidth(this.context), isAd, this.cellSpacing);

                            // Ads (isRepin) show the ad label icon. A hidden text view is made
                            // visible with empty text so it can carry the icon.
                            if (isRepin) {
                                if (layoutMode == 6) {
                                    if (tagText3.getVisibility() == View.GONE) {
                                        tagText3.setVisibility(View.VISIBLE);
                                        tagText3.setText("");
                                    }
                                    tagText3.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.getResId(DrawableRes2.ad_label_icon, nightMode), 0, 0, 0);
                                } else {
                                    if (bottomSubtitle.getVisibility() == View.GONE) {
                                        bottomSubtitle.setVisibility(View.VISIBLE);
                                        bottomSubtitle.setText("");
                                    }
                                    bottomSubtitle.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.getResId(DrawableRes2.ad_label_icon, nightMode), 0, 0, 0);
                                }
                            }
                            break;
                        // Style 5: no title over the cover, only the duration, the ad button and,
                        // for ads, the ad icon.
                        case 5:
                            inflateBottomAction();
                            ViewUtils.setViewVisibility(bottomActionContainer, View.VISIBLE);

                            if (this.cellConfig.getDisplayMode() != 1) {
                                bottomActionContainer.setBackgroundColor(0);
                            }

                            bottomTitle.setVisibility(View.GONE);
                            String durationStr = ArticleImageUtils.formatDuration(item.videoDuration);
                            if (item.videoDuration == 0) {
                                bottomActionButton.setVisibility(View.GONE);
                            } else {
                                bottomActionButton.setVisibility(View.VISIBLE);
                                bottomActionButton.setLabelText(durationStr, true);
                            }
                            bottomAdButton.bindModel(feedItem);

                            if (item.isLiveVideo()) {
                                ViewUtils.setViewVisibility(bottomActionButton, View.VISIBLE);
                                bottomActionButton.setIcon(ThemeResources.getDrawable(this.context, DrawableRes2.live_icon, nightMode), true);
                                bottomActionButton.setLabelText(
                                        this.context
                                                .getString(StringIds.live_label), true);
                                bottomIcon.setImageResource(ThemeResources.getResId(DrawableRes2.live_play_icon, nightMode));
                            } else {
                                if (ViewUtils.isViewVisible(bottomActionButton)) {
                                    bottomActionButton.setIcon((Drawable) null, true);
                                }
                                bottomIcon.setImageResource(ThemeResources.getResId(DrawableRes2.video_play_icon, nightMode));
                            }

                            coverHeight = ArticleImageUtils.getScaledHeight(
                                    this.item.largeImage,
                                    ViewUtils.getScreenWidth(this.context), isAd, this.cellSpacing);
                            if (isRepin) {
                                bottomSubtitle.setVisibility(View.VISIBLE);
                                bottomSubtitle.setText("");
                                bottomSubtitle.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.getResId(DrawableRes2.ad_label_icon, nightMode), 0, 0, 0);
                            } else {
                                bottomSubtitle.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            coverHeight = -1;
                            break;
                    }
                    isVideoBound = true;

                } else if (this.item.isDirectShare()) {
                    // Direct-share video outside a video channel: duration or live label, ad
                    // button, and the play icon chosen for live or normal video.
                    ViewUtils.setViewVisibility(videoActionButton, View.VISIBLE);
                    if (item.videoDuration > 0) {
                        videoActionButton.setLabelText(
                                ArticleImageUtils.formatDuration(item.videoDuration),
                                true);
                    } else {
                        videoActionButton.setLabelText("", false);
                        videoActionButton.setLabelStyle(FeedConstants.labelStyleDuration, true);
                    }
                    videoAdButton.bindModel(this.feedItem);
                    if (item.isLiveVideo()) {
                        videoActionButton.setIcon(ThemeResources.getDrawable(this.context, DrawableRes2.live_icon, nightMode), true);
                        videoActionButton.setLabelText(this.context.getString(StringIds.live_label), true);
                        videoPlayIcon.setImageResource(ThemeResources.getResId(DrawableRes2.live_play_icon, nightMode));
                    } else {
                        if (ViewUtils.isViewVisible(videoActionButton)) {
                            videoActionButton.setIcon((Drawable) null, true);
                        }
                        videoPlayIcon.setImageResource(ThemeResources.getResId(DrawableRes2.video_play_icon, nightMode));
                    }
                    coverHeight = -1;
                } else {
                    coverHeight = -1;
                }

                // Example: style 2 leaves -1, so the cover is scaled to the cell width, while
                // style 5 already has a screen-width height.
                if (coverHeight < 0) {
                    coverHeight = ArticleImageUtils.getScaledHeight(this.item.largeImage,
                            cellWidth, isAd, this.cellSpacing);
                }

                // The cover, its info overlay and a visible bottom action container all take the
                // same height.
                ViewUtils.updateLayout(videoCover, -3, coverHeight);
                ViewUtils.updateLayout(videoInfoContainer, -3, coverHeight);
                if (bottomActionContainer != null && bottomActionContainer.getVisibility() == View.VISIBLE) {
                    ViewUtils.updateLayout(bottomActionContainer, -3, coverHeight);
                }

                // Only channel video cells try to resume a running playback of the same video.
                if (isVideoBound) {
                    this.resumeVideo();

                    // When the app's extra param stored under feedItem.extraKey equals extraValue
                    // and the style is 9, the share bar is shown. The comment is then evaluated
                    // again, because it depends on that bar being visible, and other rows' share
                    // bars are hidden.
                    if (StringUtils.equal(this.appSettings.getExtraParam(feedItem.extraKey), feedItem.extraValue) && itemSubType == 9) {
                        ViewUtils.setViewVisibility(videoBar, View.VISIBLE);
                        applyImageGroupNightMode();
                        moreImage.setVisibility(View.GONE);
                        resetSiblingItems(rootLayout);
                    }
                }
                ImageInfo coverImage = item.largeImage;
                ArticleImageUtils.bindImage(videoCover,
                        coverImage);
                // Video cards and style 5 use full-bleed containers; the reset gives them the list
                // padding back.
                if (feedItem.isVideoCard() || itemSubType == 5) {
                    ViewGroup.MarginLayoutParams flayout = (ViewGroup.MarginLayoutParams) videoContainer.getLayoutParams();
                    flayout.leftMargin = 0;
                    flayout.rightMargin = 0;
                    flayout.topMargin = 0;
                }
                if (isCached) {
                    this.expanded = true;
                } else {
                    this.loadMore();
                    this.expanded = false;
                }
            }
        }

    }

    /**
     * Unbinds the images bound for the cell type and hides the image row or gray area. It is
     * called from onRefresh after the per-type reset.
     */
    private void releaseImages() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9565, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9565, new Class[0], void.class);
        }else {
            if (cellType2 == 1) {
                if (imageGroup != null && imageGroup.getVisibility() == View.VISIBLE && imageViews != null) {
                    // Loops over three slots, matching the three image views of the row.
                    for (int i = 0; i < 3; i++) {
                        ArticleImageUtils.unbindImage(imageViews[i]);
                    }
                }
                ViewUtils.setViewVisibility(imageGroup, View.GONE);
            } else if (cellType2 == 0) {
                ArticleImageUtils.unbindImage(largeImage);
            } else if (cellType2 == 2) {
                if (isStreamTab) {
                    ViewUtils.setViewVisibility(bottomLeftDivider, View.GONE);
                    ViewUtils.setViewVisibility(bottomRightDivider, View.GONE);
                }
                ArticleImageUtils.unbindImage(videoCover);
                ViewUtils.setViewVisibility(videoGrayArea, View.GONE);
            }
        }

    }

    /**
     * Binds the bottom area of a video cell for the layoutMode picked in applyLargeNightMode. Each
     * mode inflates its views on demand and attaches listeners that applyStatNightMode removes
     * again.
     */
    private void bindActionRow() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9566, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9566, new Class[0], void.class);
        }else {
            // Mode 0: info row below the cover, or NewInfoLayout in the new-info variant. The top
            // margin is 5 or 6 dp with the spacing options, the resource value otherwise.
            if (layoutMode == 0) {

                InfoLayout.FeedInfo feedInfo = InfoLayout.FeedInfo.obtain();
                fillInfoLabel(feedInfo);
                fillInfoTime(feedInfo);
                fillInfoCount(feedInfo);
                fillCommentInfo(feedInfo);
                fillReason(feedInfo);
                fillRecommendTag(feedInfo);
                fillDiggCount(feedInfo);

                if (hasNewInfo) {
                    fillInfoLayout(feedInfo);
                    ViewUtils.updateLayoutMargin(moreImage, 0, (int) ViewUtils.dip2Px(this.context, 14F), 0, -3);
                } else {
                    infoLayout.setVisibility(View.VISIBLE);

                    infoLayout.bindInfo(feedInfo);
                    infoLayout.setDislikeOnClickListener(this.dislikeListener);
                    infoLayout.setMoreActionClickListener(this.moreActionListener);
                    ViewUtils.updateLayoutMargin(moreImage, listPadding, -3, listPadding, -3);
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams();

                if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                    if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                        params.topMargin = (int) ViewUtils.dip2Px(this.context, 5.0F);
                    } else {
                        params.topMargin = (int) ViewUtils.dip2Px(this.context, 6.0F);
                    }
                } else {
                    params.topMargin = this.context.getResources().getDimensionPixelSize(DimenRes.info_layout_margin_top);
                }

            } else if (layoutMode == 1) {
                // Mode 1: digg and bury counts and selection, plus the comment count. Every
                // control goes through diggClickListener.
                inflateDiggBar();
                diggBar.setVisibility(View.VISIBLE);
                diggLeft.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mDiggCount));
                diggRight.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mBuryCount));
                FeedUtils.setLabelText(this.diggText, item.mCommentCount);

                diggLeft.setSelected(item.mUserDigg);
                diggRight.setSelected(item.mUserBury);
                diggLeft.setOnClickListener(diggClickListener);
                diggRight.setOnClickListener(diggClickListener);
                diggText.setOnClickListener(diggClickListener);
                diggIcon.setOnClickListener(diggClickListener);
            } else if (layoutMode == 4) {
                // Mode 4: source name without an avatar, digg buttons with selection only, and a
                // large share icon padded on both sides by getScreenWidthPercent(0.0375).
                inflateBottomBar();
                bottomBarContainer.setVisibility(View.VISIBLE);
                MediaAccount account = item.mediaInfo;

                if (account != null) {
                    ViewUtils.setViewVisibility(bottomBarIcon, View.GONE);
                    ViewUtils.setTextAndVisibility(bottomBarTitle, account.name);
                    if (bottomBarTitle.getVisibility() == View.VISIBLE) {
                        bottomBarTitle.setTextColor(ThemeResources.getTextColor(context, ColorRes2.bottom_source_text, nightMode));
                    }
                } else {
                    ViewUtils.setViewVisibility(bottomBarIcon, View.GONE);
                    ViewUtils.setTextAndVisibility(bottomBarTitle, item.source);
                }

                ViewUtils.setViewVisibility(bottomBarDiggLeft, View.VISIBLE);
                ViewUtils.setViewVisibility(bottomBarDiggRight, View.VISIBLE);
                ViewUtils.setViewVisibility(bottomBarCount, View.GONE);

                bottomBarDiggLeft.setSelected(item.mUserDigg);
                bottomBarDiggRight.setSelected(item.mUserBury);

                FeedUtils.setLabelText(bottomBarLabel, item.mCommentCount);
                ViewUtils.setViewVisibility(this.videoDivider, View.VISIBLE);
                videoIcon.setImageResource(ThemeResources.getResId(DrawableRes2.share_icon_large, nightMode));
                int paddingHorizontal = ViewUtils.getScreenWidthPercent(context, 0.0375f);
                videoIcon.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
                ViewUtils.updateLayoutMargin(videoIcon, 0, -3, -3, -3);

                bottomBarDiggLeft.setOnClickListener(diggClickListener);
                bottomBarDiggRight.setOnClickListener(diggClickListener);
                bottomBarLabel.setOnClickListener(diggClickListener);
                videoIcon.setOnClickListener(diggClickListener);

                bottomBarInner.setOnClickListener(authorClickListener);
                bottomBarTitle.setOnClickListener(authorClickListener);
                ViewUtils.updateLayoutMargin(moreImage, 0, -3, 0, -3);
                ViewUtils.updateLayout(moreImage, -3, (int) ViewUtils.dip2Px(this.context, 11F));
                moreImage.setBackgroundResource(ThemeResources.getResId(ColorRes2.divider_shadow_bg, nightMode));
                moreImage.setImageResource(ThemeResources.getResId(ColorRes2.divider_shadow_image, nightMode));
                int padding = (int) ViewUtils.dip2Px(this.context, 0.5F);
                moreImage.setPadding(0, padding, 0, padding);
            } else if (layoutMode == 5) {
                // Mode 5: avatar and author name, an optional watch count, no digg buttons, and a
                // small share icon padded by getScreenWidthPercent(0.015625) on the left and
                // (0.046875) on the right.
                inflateBottomBar();
                bottomBarContainer.setVisibility(View.VISIBLE);

                MediaAccount account = item.mediaInfo;

                if (account != null) {
                    String avatarUrl = account.avatarUrl;
                    if (!StringUtils.isEmpty(avatarUrl)) {
                        ViewUtils.setViewVisibility(bottomBarIcon, View.VISIBLE);
                        avatarLoader.bindAvatar(bottomBarIcon, avatarUrl);
                    } else {
                        ViewUtils.setViewVisibility(bottomBarIcon, View.GONE);
                    }
                    ViewUtils.setTextAndVisibility(bottomBarTitle, account.name);
                    if (bottomBarTitle.getVisibility() == View.VISIBLE) {
                        bottomBarTitle.setTextColor(ThemeResources.getTextColor(context, ColorRes2.bottom_author_text, nightMode));
                    }
                } else {
                    ViewUtils.setViewVisibility(bottomBarIcon, View.GONE);
                    ViewUtils.setTextAndVisibility(bottomBarTitle, item.source);
                }

                // The watch count is shown only when it is not negative and the preload option is
                // on.
                if (item.videoWatchCount >= 0 && this.appSettings.isPreloadEnabled()) {
                    ViewUtils.setViewVisibility(bottomBarCount, View.VISIBLE);

                    // Counts above 9999 use the large-number string with the count divided by
                    // 10000 and truncated, so 123456 shows 12; 9999 is shown as it is.
                    boolean isLargeNumber = item.videoWatchCount > 9999;
                    String trendStr = context.getString(isLargeNumber ?
                            (item.isLiveVideo() ? StringIds.live_watch_count_large : StringIds.video_watch_count_large)
                            : (item.isLiveVideo() ? StringIds.live_watch_count : StringIds.video_watch_count),
                            Integer.valueOf(isLargeNumber ? (item.videoWatchCount / 10000) : item.videoWatchCount));
                    ViewUtils.setTextAndVisibility(bottomBarCount, trendStr);
                } else {
                    ViewUtils.setViewVisibility(bottomBarCount, View.GONE);
                }

                ViewUtils.setViewVisibility(bottomBarDiggLeft, View.GONE);
                ViewUtils.setViewVisibility(bottomBarDiggRight, View.GONE);

                FeedUtils.setLabelText(bottomBarLabel, this.item.mCommentCount);

                ViewUtils.setViewVisibility(videoDivider, View.GONE);
                videoIcon.setImageResource(ThemeResources.getResId(DrawableRes2.share_icon_small, nightMode));

                int paddingLeft = ViewUtils.getScreenWidthPercent(this.context, 0.015625f);
                int paddingRight = ViewUtils.getScreenWidthPercent(this.context, 0.046875f);
                videoIcon.setPadding(paddingLeft, 0, paddingRight, 0);
                ViewUtils.updateLayoutMargin(videoIcon, (int) ViewUtils.dip2Px(this.context, 3.0F), -3, -3, -3);

                bottomBarLabel.setOnClickListener(this.diggClickListener);
                videoIcon.setOnClickListener(this.diggClickListener);
                bottomBarInner.setOnClickListener(this.authorClickListener);
                bottomBarTitle.setOnClickListener(this.authorClickListener);
                bottomBarCount.setOnClickListener(this.itemClickListener);
                ViewUtils.updateLayoutMargin(this.moreImage, 0, -3, 0, -3);
                ViewUtils.updateLayout(this.moreImage, -3, (int) ViewUtils.dip2Px(this.context, 11F));
                this.moreImage.setBackgroundResource(ThemeResources.getResId(ColorRes2.divider_shadow_bg, nightMode));
                this.moreImage.setImageResource(ThemeResources.getResId(ColorRes2.divider_shadow_image, nightMode));
                int paddingTop = (int) ViewUtils.dip2Px(this.context, 0.5F);
                this.moreImage.setPadding(0, paddingTop, 0, paddingTop);
            } else if (layoutMode == 2) {
                // Mode 2: source, duration and comment count.
                inflateTagBar();
                tagBar.setVisibility(View.VISIBLE);
                tagLabel1.setText(item.source);
                tagLabel2.setText(ArticleImageUtils.formatDuration(item.videoDuration));
                ViewUtils.setViewVisibility(this.bottomSubtitle, View.GONE);
                ViewUtils.setViewVisibility(this.bottomActionButton, View.GONE);
                FeedUtils.setLabelText(this.tagLabel3, item.mCommentCount);
                tagLabel3.setOnClickListener(diggClickListener);
                tagButton.setOnClickListener(diggClickListener);
            } else if (layoutMode == 3) {
                // Mode 3: the action holder gets title, counts and selection, plus one text view
                // for each comment with non-empty text, prefixed by "name:  " in the comment-name
                // color.
                inflateActionHolder();
                actionHolder.root.setVisibility(View.VISIBLE);
                ViewUtils.setTextAndVisibility(actionHolder.title, item.title);
                actionHolder.title.setEnabled(item.mReadTimestamp <= 0L);

                actionHolder.diggLeft.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mDiggCount));
                actionHolder.diggRight.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mBuryCount));
                FeedUtils.setLabelText(actionHolder.countText, item.mCommentCount);
                actionHolder.diggLeft.setSelected(item.mUserDigg);
                actionHolder.diggRight.setSelected(item.mUserBury);

                actionHolder.diggLeft.setOnClickListener(diggClickListener);
                actionHolder.diggRight.setOnClickListener(diggClickListener);
                actionHolder.sideContainer.setOnClickListener(diggClickListener);
                actionHolder.iconView.setOnClickListener(diggClickListener);

                if (item.comments != null && item.comments.size() > 0) {
                    actionHolder.listLayout.setVisibility(View.VISIBLE);
                    actionHolder.listLayout.setOnClickListener(diggClickListener);

                    for (CommentItem comment : item.comments) {
                        if (comment != null && !StringUtils.isEmpty(comment.text)) {
                            TextView tv = ArticleCellHolder.ActionBarViews.obtainTextView(this.context);
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            if (!StringUtils.isEmpty(comment.userName)) {
                                String name = comment.userName
                                        + ":  ";
                                ssb.append(name);
                                // The name span is created once per holder and reused for every
                                // later comment. Its color is fixed at creation, for the night
                                // mode in force then.
                                if (titleColorSpan == null) {
                                    titleColorSpan = new ForegroundColorSpan(
                                            ThemeResources.getColor(this.context, ColorRes2.comment_name_text, nightMode));
                                }
                                ssb.setSpan(titleColorSpan, 0, name.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            ssb.append(comment.text);
                            tv.setText(ssb);
                            actionHolder.listLayout.addView(tv);
                            actionHolder.textViews.add(tv);
                        }
                    }
                } else {
                    actionHolder.listLayout.setVisibility(View.GONE);
                }

                // Compact items drop both action-holder dividers.
                if (feedItem.isCompact) {
                    actionHolder.dividerTop.setVisibility(View.GONE);
                    actionHolder.dividerBottom.setVisibility(View.GONE);
                }
            } else if (layoutMode == 6) {
                // Mode 6: the share bar is filled but left hidden; bindCellContent shows it when
                // the extra-param condition matches.
                inflateVideoBar();

                MediaAccount account = item.mediaInfo;
                if (account != null) {
                    String avatarUrl = account.avatarUrl;

                    if (!StringUtils.isEmpty(avatarUrl)) {
                        ViewUtils.setViewVisibility(shareIcon, View.VISIBLE);
                        avatarLoader.bindAvatar(shareIcon, avatarUrl);
                    } else {
                        ViewUtils.setViewVisibility(shareIcon, View.GONE);
                    }

                    ViewUtils.setTextAndVisibility(shareText, account.name);
                    videoIconContainer.setOnClickListener(authorClickListener);
                } else {
                    ViewUtils.setViewVisibility(shareIcon, View.GONE);
                    ViewUtils.setTextAndVisibility(shareText, item.source);
                    videoIconContainer.setOnClickListener(null);
                }

                shareDiggLeft.setSelected(item.mUserDigg);
                shareDiggRight.setSelected(item.mUserBury);

                shareDiggLeft.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mDiggCount));
                shareDiggRight.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mBuryCount));
                shareButtonLeft.setLabelText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mCommentCount), true);

                shareDiggLeft.setOnClickListener(diggClickListener);
                shareDiggRight.setOnClickListener(diggClickListener);
                shareButtonLeft.setOnClickListener(diggClickListener);
                shareButtonRight.setOnClickListener(diggClickListener);

                videoBar.setVisibility(View.GONE);
                ViewUtils.updateLayoutMargin(moreImage, 0, -3, 0, -3);
                ViewUtils.updateLayout(moreImage, -3, (int) ViewUtils.dip2Px(this.context, 2F));
                moreImage.setBackgroundResource(ThemeResources.getResId(ColorRes2.divider_thick_bg, nightMode));
            }

        }

    }

    @Override
    public CellRef getFeedItem() {
        return feedItem;
    }

    /**
     * The video container is reported as this cell's item view.
     */
    @Override
    public View getItemView() {
        return videoContainer;
    }

    /**
     * Whether a listener is present when bindVisibility runs decides if pageEventListener gets
     * subscribed.
     */
    public void setRepinListener(ArticleShareHelper repinListener) {
        this.repinListener = repinListener;
    }

    /**
     * Adds a label to the source in the info row: "favorited" (type 12) for repinned articles, or
     * for cells passing isCellTypeOneThird a group label (11) or detail label (10). Nothing is
     * added when the context is a FeedMarker, or when the parent's fillInfoSource already set flag
     * 0x20.
     */
    @Override
    public void fillInfoSource(InfoLayout.FeedInfo feedInfo) {
        if (PatchProxy.isSupport(new Object[] { feedInfo }, this, redirect, false, 9575,
                new Class[] { InfoLayout.FeedInfo.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { feedInfo }, this, redirect, false, 9575, new Class[] {
                    InfoLayout.FeedInfo.class }, void.class);
        } else if (context instanceof FeedMarker) {
            return;
        } else {
            String sourceAppend = null;
            int sourceType = 0;
            if (item != null && item.mUserRepin) {
                sourceAppend = context.getResources().getString(StringIds.favorited);
                sourceType = 12;
            } else {
                super.fillInfoSource(feedInfo);
                if ((feedInfo.flags & 0x20) > 0) {
                    return;
                }

                if (!isCellTypeOneThird()) {
                    return;
                }

                if (feedItem.isFlagGroup()) {
                    sourceAppend = context.getResources().getString(StringIds.group_label);
                    sourceType = 11;
                } else if (feedItem.isFlagOne()) {
                    sourceAppend = context.getResources().getString(StringIds.detail_label);
                    sourceType = 10;
                }
            }
            // Only a non-empty label sets flag 0x20, the title and the type code.
            if (!StringUtils.isEmpty(sourceAppend)) {
                feedInfo.flags |= 0x20;
                feedInfo.title = sourceAppend;
                feedInfo.typeCode = sourceType;
            }
        }
    }

    /**
     * After the parent copies the views from another holder, the digg layouts are pointed at this
     * holder's animation view.
     */
    @Override
    public void copyViewsFrom(ArticleCellHolder sourceHolder) {
        if(PatchProxy.isSupport(new Object[]{sourceHolder}, this, redirect, false, 9568, new Class[]{ArticleCellHolder.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{sourceHolder}, this, redirect, false, 9568, new Class[]{ArticleCellHolder.class}, void.class);
        }else {
            super.copyViewsFrom(sourceHolder);
            bindDiggAnimation();
        }

    }

    /**
     * Writes the digg count and state to first, the bury count and state to second, and the
     * comment count to third. Any null view is skipped. The order is the reverse of
     * updateDiggCounts' parameters.
     */
    public void bindDiggRow(DiggLayout first, DiggLayout second, TextView third) {
        if(PatchProxy.isSupport(new Object[]{first, second, third}, this, redirect, false, 9553, new Class[]{DiggLayout.class, DiggLayout.class, TextView.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{first, second, third}, this, redirect, false, 9553, new Class[]{DiggLayout.class, DiggLayout.class, TextView.class}, void.class);
        }else {
            if (first != null) {
                first.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mDiggCount));
                first.setSelected(item.mUserDigg);
            }

            if (second != null) {
                second.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mBuryCount));
                second.setSelected(item.mUserBury);
            }

            if (third != null) {
                FeedUtils.setLabelText(third,
                        this.item.mCommentCount);
            }
        }

    }

    /**
     * Must be set before any bind that shows an avatar.
     */
    public void setAvatarLoader(AvatarLoader loader) {
        this.avatarLoader = loader;
    }

    /**
     * Refreshes the digg row of a video cell for the bottom-area mode currently shown, using the
     * article's own fields. Modes 0, 2 and 5 have no digg row here, and comment counts are left as
     * they are.
     */
    public void recordDiggStats(BaseItem.StatsUpdate stats) {
        if(PatchProxy.isSupport(new Object[]{stats}, this, redirect, false, 9552, new Class[]{BaseItem.StatsUpdate.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{stats}, this, redirect, false, 9552, new Class[]{BaseItem.StatsUpdate.class}, void.class);
        }else {
            if (cellType2 == 2) {
                switch (layoutMode) {
                    case 1:
                        if (this.diggBar != null && this.diggBar.getVisibility() != View.GONE) {
                            bindDiggRow(this.diggLeft, this.diggRight, null);
                        }
                        break;
                    case 3:
                        if (this.actionHolder.root != null && this.actionHolder.root.getVisibility() != View.GONE) {
                            bindDiggRow(this.actionHolder.diggLeft, this.actionHolder.diggRight, null);
                        }
                        break;
                    case 4:
                        if (this.bottomBarContainer != null && this.bottomBarContainer.getVisibility() != View.GONE) {
                            this.bottomBarDiggLeft.setSelected(item.mUserDigg);
                            this.bottomBarDiggRight.setSelected(item.mUserBury);
                        }
                        break;
                    case 6:
                        if (this.videoBar != null) {
                            bindDiggRow(this.shareDiggLeft, this.shareDiggRight, null);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void setItemSelected(boolean isSelected) {
        if (PatchProxy.isSupport(new Object[] { new Byte(isSelected ? (byte) 1 : (byte) 0) }, this, redirect, false,
                9594, new Class[] { boolean.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { new Byte(isSelected ? (byte) 1 : (byte) 0) }, this, redirect,
                    false, 9594, new Class[] { boolean.class }, void.class);
        } else {
            // Selecting the item releases this cell's video; deselecting it attempts auto-play.
            isPaused = !isSelected;
            if (isSelected) {
                releaseVideo();
            } else {
                autoPlayVideo();
            }
        }
    }

    /**
     * Handles a tap on a digg or bury layout; layout1 is the bury view and layout2 the digg view.
     * If the user already dug or buried, only a toast appears at the tapped view. Otherwise the
     * event is logged, the article updated and broadcast, and the views refreshed.
     */
    void handleDigg(boolean diggFlag, DiggLayout layout1, DiggLayout layout2) {
        if(PatchProxy.isSupport(new Object[]{new Byte(diggFlag ? (byte)1 : (byte)0), layout1, layout2}, this, redirect, false, 9544, new Class[]{boolean.class, DiggLayout.class, DiggLayout.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{new Byte(diggFlag ? (byte)1 : (byte)0), layout1, layout2}, this, redirect, false, 9544, new Class[]{boolean.class, DiggLayout.class, DiggLayout.class}, void.class);
        }else {
            DiggLayout clickedView = diggFlag ? layout2 : layout1;
            if (this.item.mUserDigg) {
                this.showDiggAnimation(clickedView, DrawableRes2.toast_icon, StringIds.already_digg);
            } else if (this.item.mUserBury) {
                this.showDiggAnimation(clickedView, DrawableRes2.toast_icon, StringIds.already_bury);
            } else {
                this.reportEvent(diggFlag ? "video_list_digg" : "video_list_bury");
                // The ad id is passed only when the feed item's article is this very article;
                // otherwise 0 is passed.
                long adId = this.feedItem != null && this.feedItem.article == this.item ? this.feedItem.adId : 0L;
                this.recordDigg(this.item, adId, diggFlag);
                this.updateDiggCounts(diggFlag, layout1, layout2);
            }
        }

    }

    /**
     * Sponsored items get flag 4 and the ad label as category.
     */
    void fillRecommendTag(InfoLayout.FeedInfo feedInfo) {
        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9558, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9558, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            if (feedItem.isSponsored()) {
                feedInfo.flags |= 4;
                feedInfo.category = this.item.adExtra.label;
            }
        }
    }

    /**
     * Must be set before the info layouts are first assigned a loader, since an existing loader is
     * kept.
     */
    public void setCoverLoader(AvatarLoader loader) {
        coverLoader = loader;
    }

    /**
     * Sets the value hasMoreData reports.
     */
    @Override
    public void onRefreshResult(boolean success) {
        expanded = success;
    }

    /**
     * Only non-special cells with cellStyle 0 get a count. Sponsored items use flag 0x10 with the
     * cover image; all others use the parent's count.
     */
    @Override
    public void fillInfoCount(InfoLayout.FeedInfo feedInfo) {
        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9560, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9560, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            if (!isSpecialCell && cellStyle == 0) {
                if (feedItem.isSponsored()) {
                    feedInfo.flags |= 0x10;
                    feedInfo.coverImage = this.feedItem.coverImage;
                } else {
                    super.fillInfoCount(feedInfo);
                }
            }
        }
    }

    /**
     * Logs the given value under a fixed event label; a null context or empty value logs nothing.
     */
    void reportEvent(String value) {
        if(PatchProxy.isSupport(new Object[]{value}, this, redirect, false, 9546, new Class[]{String.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{value}, this, redirect, false, 9546, new Class[]{String.class}, void.class);
        }else {
            if (this.context == null || StringUtils.isEmpty(value)) {
                return;
            }
            EventLogger2.onEvent(this.context, "xiangping", value);
        }

    }

    /**
     * Shares the article through the repin listener with its ad id, only when needsCheck is false
     * and both listener and article exist.
     */
    void notifyRepin(boolean needsCheck) {
        if(PatchProxy.isSupport(new Object[]{new Byte(needsCheck ? (byte)1 : (byte)0)}, this, redirect, false, 9599, new Class[]{boolean.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{new Byte(needsCheck ? (byte)1 : (byte)0)}, this, redirect, false, 9599, new Class[]{boolean.class}, void.class);
        }else {
            Article article = this.item;
            if (repinListener != null && article != null && !needsCheck) {
                long adId = feedItem.adId;
                repinListener.shareArticle(article, adId, true);
            }
        }
    }

    /**
     * Fills the source and avatar fields of the info row. It runs only for video-type styles that
     * are not video cards, and not while the source header is visible, so the source is not shown
     * twice.
     */
    void fillReason(InfoLayout.FeedInfo feedInfo) {

        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9580, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9580, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            if (feedItem.isVideoCard()) {
                return;
            }

            if (!feedItem.isVideoTypeStyle()) {
                return;
            }

            if (ViewUtils.isViewVisible(extraLayout)) {
                return;
            }

            String group = "";
            // With a source avatar, non-ads use the media account's avatar and otherwise fall back
            // to feedItem.sourceAvatar. Flag 0x80 and the badge color are set even when neither
            // URL exists.
            if (feedItem.showSourceAvatar()) {
                MediaAccount media = this.item.mediaInfo;

                if (media != null && !StringUtils.isEmpty(media.avatarUrl) && feedItem.adId <= 0L) {
                    feedInfo.iconUrl = StringUtils.nullToEmpty(media.avatarUrl);
                } else if (!StringUtils.isEmpty(feedItem.sourceAvatar)) {
                    feedInfo.iconUrl = StringUtils.nullToEmpty(feedItem.sourceAvatar);
                }

                feedInfo.flags |= 0x80;
                feedInfo.badgeColor = this.feedItem.badgeColor;

                if (media != null) {
                    group = media.name;
                }
            }

            // Non-ads with a media account name use it as the source; everything else falls back
            // to the article's source.
            if (!StringUtils.isEmpty(group) && feedItem.adId <= 0L) {
                feedInfo.flags |= 1;
                feedInfo.source = group;
            } else {
                group = StringUtils.nullToEmpty(this.item.source);
                // FormActionData ads with a uiType other than 0, without the new info row and
                // without an ad label, show no source.
                if (feedItem.article != null && feedItem.article.baseAd != null
                        && feedItem.article.baseAd instanceof FormActionData
                        && ((FormActionData) feedItem.article.baseAd).uiType != 0 && !hasNewInfo
                        && TextUtils.isEmpty(feedItem.adLabel)) {
                    group = "";
                }

                // When the parent's cellType (not cellType2) is 4, the source becomes the
                // item-count unit followed by adExtraLong, for example the unit then "7".
                if (cellType == 4) {
                    group = this.context
                            .getString(StringIds.item_count_unit) + String.valueOf(feedItem.adExtraLong);
                }

                // A blank or whitespace-only source sets nothing.
                if (group != null && !StringUtils.isEmpty(group.trim())) {
                    feedInfo.flags |= 1;
                    feedInfo.source = group;
                }
            }
        }
    }

    /**
     * Only with the digg display flag, a positive count and a cellType other than 4 is anything
     * added. For example, 1234 diggs give formatCount(1234) plus the digg suffix, under flag
     * 0x200.
     */
    void fillDiggCount(InfoLayout.FeedInfo feedInfo) {
        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9582, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9582, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            if (feedItem.hasFlag16()) {
                int diggCount = this.item.mDiggCount;
                if (diggCount > 0 && cellType != 4) {
                    String text = this.context.getString(StringIds.digg_count_suffix);
                    feedInfo.labelText = com.ss.android.article.base.utils.ViewUtils.formatCount(diggCount) + text;
                    feedInfo.flags |= 0x200;
                }
            }
        }

    }

    /**
     * Fills the comment text of the info row under flag 2, only when the comment display flag is
     * set. feedItem.commentInfo wins when non-empty; otherwise a positive comment count yields one
     * of three texts.
     */
    void fillCommentInfo(InfoLayout.FeedInfo feedInfo) {
        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9583, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9583, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            if (feedItem.hasFlag1()) {
                String comment = feedItem.commentInfo;
                if (!StringUtils.isEmpty(comment)) {
                    feedInfo.commentText = comment;
                    feedInfo.flags |= 2;
                } else {
                    int commentCount = this.item.mCommentCount;
                    if (commentCount > 0) {
                        // cellType 4 shows the repin count after its prefix, live videos show the
                        // watch count, and every other cell shows the comment count with its
                        // suffix.
                        if (cellType == 4) {
                            int repinCount = this.item.mRepinCount;
                            feedInfo.commentText = this.context.getString(StringIds.repin_count_prefix) + com.ss.android.article.base.utils.ViewUtils.formatCount(repinCount);
                            feedInfo.flags |= 2;
                        } else if (item.isLiveVideo()) {
                            feedInfo.commentText = String.format(this.context.getString(StringIds.live_watch_count), com.ss.android.article.base.utils.ViewUtils.formatCount(this.item.videoWatchCount));
                            feedInfo.flags |= 2;
                        } else {
                            String text = this.context.getString(StringIds.comment_count_suffix);
                            feedInfo.commentText = com.ss.android.article.base.utils.ViewUtils.formatCount(commentCount) + text;
                            feedInfo.flags |= 2;
                        }

                    }
                }
            }
        }

    }

    /**
     * Main bind entry point. It resolves the article, layout type and per-item flags, subscribes
     * event listeners, prepares the new info row, then runs the bind steps in a fixed order.
     */
    @Override
    public void bindVisibility() {

        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9551, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9551, new Class[0], void.class);
        }else {

            // The parent binds first, so feedItem and the shared views refer to the new item
            // before anything here reads them.
            super.bindVisibility();

            item = feedItem.article;
            // Starts at -1, so a cell without an article skips every per-type step here and in
            // onRefresh.
            cellType2 = -1;
            if (item != null) {
                if (this.repinListener != null) {
                    AnalyticsLogger.registerListener(BaseAppData.feedArticleUmengType, pageEventListener);
                }

                AnalyticsLogger.registerListener(BaseAppData.spipeItemStateChangedType, diggEventListener);

                // cellSpacing is passed where getFeedLayoutType expects the maximum image height,
                // and the cell callback serves as network monitor.
                this.cellType2 = getFeedLayoutType(this.feedItem, this.cellWidth,
                        this.cellSpacing, this.cellCallback);

                this.dividerView.setOnClickListener(this.shareClickListener);
                this.rootLayout.setOnClickListener(this.itemClickListener);

                this.isStreamTab = this.feedItem.isVideoCard();
                this.itemSubType = this.feedItem.videoStyle;
                this.subStyle = this.feedItem.gallaryStyle;
                this.isPinnable = this.item.hasVideo();
                this.isRepin = this.feedItem.adId > 0L;
                // The source header is used only for blocked cells that are not ads.
                this.showSourceHeader = this.isCellBlocked() && !this.isRepin;
                this.isTopCell = this.cellType2 == 4
                        && this.subStyle == 0;
                // Single-image-large applies only to thumbnail cells.
                this.isSpecialCell = this.feedItem.isSingleImageLarge() && cellType2 == 0;

                this.isStyleTwo = this.cellType2 == 0 && this.cellStyle == 3;
                if (this.cellStyle == 3) {
                    ViewUtils.updateLayoutMargin(moreImage, 0, -3, 0, -3);
                }

                // infoLayout gets coverLoader only when it has none.
                if (infoLayout.imageLoader == null) {
                    infoLayout.imageLoader = coverLoader;
                }

                // Bit 512 of cell_flag, the one display bit nothing else reads, selects the new info row.
                if (feedItem.hasFlag512()) {
                    this.hasNewInfo = true;
                    infoStub = (ViewStub) rootLayout.findViewById(IdRes2.new_info_stub);
                    // The stub is inflated once per holder, and the spacing-option margin is
                    // applied only at that time.
                    if (newInfoLayout == null) {
                        infoStub.inflate();
                        newInfoLayout = (NewInfoLayout) rootLayout.findViewById(IdRes2.new_info_layout);
                        if (appSettings.getAppSettings().isFeedCellSpacingChange()) {
                            if (appSettings.getAppSettings().isMaxCellSpacingChange()) {
                                ViewUtils.updateLayoutMargin(newInfoLayout, -3, (int) ViewUtils.dip2Px(this.context, 5.0F), -3, -3);
                            } else {
                                ViewUtils.updateLayoutMargin(newInfoLayout, -3, (int) ViewUtils.dip2Px(this.context, 6.0F), -3, -3);
                            }
                        }
                    }
                } else {
                    this.hasNewInfo = false;
                }

                this.showInlineComment = false;

                // Order matters. applyLargeNightMode picks layoutMode, which bindCellContent and
                // bindLikeButton read. bindLikeButton sets the footer visibility that
                // applyImageGroupTheme and applyImageGroupNightMode test. resetBottomMargins runs
                // last because it reads the visibilities set by bindSubtitle and
                // applyImageGroupNightMode.
                this.applyLargeNightMode();
                this.bindCellContent();
                this.bindSubtitle();
                this.bindLikeButton();
                this.applyImageGroupTheme();
                this.applyImageGroupNightMode();
                this.resetBottomMargins();

            }
        }

    }

    /**
     * Undoes a repin of the bound article locally, sends action 5 with the ad id, and removes the
     * feed item from cellConfig. Nothing happens without a feed item or article.
     */
    void applyNightMode() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9550, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9550, new Class[0], void.class);
        }else {
            if (this.feedItem != null && this.item != null) {
                item.mUserRepin = false;
                // The count drops by one but not below 0; for example, 0 becomes -1 and is then
                // set back to 0.
                item.mRepinCount--;
                if (item.mRepinCount < 0) {
                    item.mRepinCount = 0;
                }
                cellDecorator.sendActionWithTime(5, item, feedItem.adId);
                cellConfig.removeItem(feedItem);
            }
        }

    }

    /**
     * After the parent inflates the large image views, the side info row gets coverLoader if it
     * has no loader yet.
     */
    @Override
    public void inflateLargeImage() {

        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9559, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9559, new Class[0], void.class);
        }else {
            super.inflateLargeImage();
            if (this.largeInfoLayout != null && largeInfoLayout.imageLoader == null) {
                largeInfoLayout.imageLoader = coverLoader;
            }
        }

    }

    /**
     * While the like footer is visible, sets to 0 the bottom margin of the first visible of: text
     * container, infoLayout, or large image container with its side info row.
     * restoreLikeBarMargins undoes this on reset.
     */
    void applyImageGroupTheme() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9572, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9572, new Class[0], void.class);
        }else {
            if (footerContainer == null || footerContainer.getVisibility() == View.GONE) {
                return;
            }

            if (this.textContainer != null && this.textContainer.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(this.textContainer, -3, -3, -3, 0);
            } else if (infoLayout != null && infoLayout.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(this.infoLayout, -3, -3, -3, 0);
            } else if (this.largeImageContainer != null && this.largeImageContainer.getVisibility() == View.VISIBLE && largeInfoLayout != null
                    && largeInfoLayout.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(largeImageContainer, -3, -3, -3, 0);
            }
        }

    }

    /**
     * Unbind entry point: drops listeners, clears per-item state, and resets the views shown for
     * the unbound item so the holder can take the next one.
     */
    @Override
    public void onRefresh() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9588, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9588, new Class[0], void.class);
        }else {
            // The parent resets first.
            super.onRefresh();
            rootLayout.setOnClickListener(null);
            if (this.repinListener != null) {
                AnalyticsLogger.unregisterListener(BaseAppData.feedArticleUmengType, pageEventListener);
            }
            AnalyticsLogger.unregisterListener(BaseAppData.spipeItemStateChangedType, diggEventListener);

            // Reloads the article through likeTask only when it needs refreshing, the network is
            // connected and a task exists.
            if (item != null && item.needsRefresh() && cellCallback.isConnected() && likeTask != null) {
                likeTask.load(Long.valueOf(item.mGroupId), null);
            }

            this.expanded = false;

            // Clears the strike-through paint flag on the title this cell type uses when the
            // article is marked disliked.
            if (item != null && item.mUserDislike) {
                TextView titleView = cellType2 == 0 ? titleLabel : mainTitle;
                titleView.setPaintFlags(titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (this.cellStyle == 3) {
                int padding = this.context.getResources().getDimensionPixelSize(DimenRes.item_padding_horizontal);
                ViewUtils.updateLayoutMargin(moreImage, padding, -3, padding, -3);
            }
            ViewUtils.setViewVisibility(mainTitle, View.VISIBLE);

            // Per-type resets run only when a layout type was chosen. restoreLikeBarMargins must
            // precede hideLikeButton because it tests the footer that method hides.
            if (cellType2 != -1) {
                this.restoreLikeBarMargins();
                this.updateBottomSpacing();
                this.applyStatNightMode();
                this.hideLikeButton();
                this.releaseImages();
                this.resetCellMargins();
            }
        }

    }

    /**
     * Shows the first listed comment, or else the article's single comment, under the cell. It is
     * hidden for cells failing isCellTypeOneSecond, style 5, grids, style-9 cells without a
     * visible share bar, and cells showing the like footer.
     */
    void applyImageGroupNightMode() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9577, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9577, new Class[0], void.class);
        }else {
            if (!isCellTypeOneSecond() || itemSubType == 5 || cellType2 == 4
                    || (itemSubType == 9 && (videoBar == null || videoBar.getVisibility() == View.GONE))
                    || (footerContainer != null && footerContainer.getVisibility() == View.VISIBLE)) {
                ViewUtils.setViewVisibility(secondaryText, View.GONE);
                return;
            }
            // isDebugMode holds the night-mode flag and only picks the verified icon resource.
            boolean isDebugMode = appSettings.isNightMode();
            boolean hasCommentList = item.comments != null && !item.comments.isEmpty();
            boolean hasHotComment = item.comment != null;
            if (!hasCommentList && !hasHotComment) {
                ViewUtils.setViewVisibility(secondaryText, View.GONE);
            } else {
                // Inline mode puts the comment in bottomText; otherwise the text container is
                // inflated and secondaryText shown.
                if (showInlineComment) {
                    bottomText.setVisibility(View.VISIBLE);
                    bottomText.setOnClickListener(commentClickListener);
                    if (secondaryText.getVisibility() == View.VISIBLE) {
                        ViewUtils.setViewVisibility(secondaryText, View.GONE);
                    }
                } else {
                    inflateStatContainer();
                    ViewUtils.setViewVisibility(bottomText, View.GONE);
                    secondaryText.setOnClickListener(commentClickListener);
                    textContainer.setVisibility(View.VISIBLE);
                    ViewUtils.setViewVisibility(secondaryText, View.VISIBLE);
                }
                // Margins match bindSubtitle, except that new-info non-thumbnail cells keep their
                // current top margin.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textContainer.getLayoutParams();
                if (this.hasNewInfo) {
                    if (cellType2 != 0) {
                        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
                    } else {
                        params.setMargins(params.leftMargin, 0, params.rightMargin, (int) ViewUtils.dip2Px(this.context, 14.0F));
                    }
                } else {
                    params.setMargins(params.leftMargin, 0, params.rightMargin, (int) ViewUtils.dip2Px(this.context, 14.0F));
                }

                CommentItem comment;
                // A comment list takes precedence over the single comment.
                if (hasCommentList) {
                    comment = item.comments.get(0);
                } else {
                    if (!hasHotComment)
                        return;
                    comment = item.comment;
                }
                SpannableString display;
                StringBuilder ssb = new StringBuilder();

                int start;
                int end;
                // Builds prefix, optional "v", then the action suffix for list comments with an
                // action prefix; otherwise name, optional "v" and ": "; then the text. Example:
                // user "Ann", verified, text "Nice" gives "Annv: Nice" with start 3 and end 6.
                if (hasCommentList && !TextUtils.isEmpty(comment.actionPrefix)) {
                    ssb.append(comment.actionPrefix);
                    start = ssb.length();
                    if (comment.userVerified) {
                        ssb.append("v");
                    }
                    ssb.append(this.context
                            .getString(StringIds.comment_action_suffix));
                    end = ssb.length();
                } else if (!StringUtils.isEmpty(comment.userName)) {
                    ssb.append(comment.userName);
                    start = ssb.length();
                    if (comment.userVerified) {
                        ssb.append("v");
                    }
                    ssb.append(": ");
                    end = ssb.length();
                } else {
                    end = 0;
                    start = 0;
                }
                if (comment.text != null) {
                    ssb.append(comment.text);
                }
                // start > 0 only when a name or prefix was written. In the new-info variant the
                // part before end gets the user color and the rest the content color.
                if (start > 0) {
                    display = new SpannableString(ssb.toString());
                    if (hasNewInfo) {
                        display.setSpan(new ForegroundColorSpan(this.resources.getColor(ThemeResources.getResId(ColorRes2.comment_user_text, nightMode))),
                                0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        display.setSpan(new ForegroundColorSpan(this.resources.getColor(ThemeResources.getResId(ColorRes2.comment_content_text, nightMode))),
                                end, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else {
                        secondaryText.setTextColor(this.resources.getColor(ColorRes2.comment_default_text));
                    }
                    // The "v" at [start, start + 1) is drawn as the centred verified icon.
                    if (comment.userVerified) {
                        display.setSpan(new CenteredDrawableSpan(
                                        this.context,
                                        ThemeResources.getResId(DrawableRes2.verified_icon, isDebugMode),
                                        1), start, start + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // New-info thumbnail cells with a one-line title put the comment into
                    // bottomText instead of secondaryText.
                    if (hasNewInfo && cellType2 == 0 && titleLabel != null && titleLabel.getLineCount() == 1) {
                        if (bottomText != null) {
                            bottomText.setText(display);
                        }
                    } else {
                        secondaryText.setText(display);
                    }
                } else {
                    // Without a name or prefix the plain text is shown in the default comment
                    // color.
                    if (hasNewInfo && cellType2 == 0 && titleLabel != null && titleLabel.getLineCount() == 1) {
                        if (bottomText != null) {
                            bottomText.setTextColor(this.resources.getColor(ColorRes2.comment_default_text));
                            bottomText.setText(ssb.toString());
                        }
                    } else {
                        secondaryText.setTextColor(this.resources.getColor(ColorRes2.comment_default_text));
                        secondaryText.setText(ssb.toString());
                    }
                }

                // Video cards get large bottom padding on the digg or tag views, a comment with no
                // background and no container bottom margin.
                if (cellType2 == 2 && feedItem.isVideoCard()) {
                    this.setPaddingForViews(layoutMode, true);
                    int paddingBottom = this.context.getResources().getDimensionPixelSize(DimenRes.video_comment_padding_bottom);
                    secondaryText.setPadding(0, 0, 0, paddingBottom);
                    secondaryText.setBackgroundResource(0);
                    ((ViewGroup.MarginLayoutParams) textContainer.getLayoutParams()).bottomMargin = 0;
                }
            }
        }

    }

    /**
     * Extras for the like list_show event. A JSONException is logged, and the object built so far
     * is returned.
     */
    JSONObject getEventJson() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9578, new Class[0], JSONObject.class)){
            return (JSONObject)PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9578, new Class[0], JSONObject.class);
        }else {
            JSONObject value = new JSONObject();
            try {
                value.put("source", cellConfig.getTitle());
                value.put("like", item.likeStyle == 2 ? 1 : 0);
                value.put("item_id", item.mItemId);
                value.put("keyword", item.keywords);
            } catch (JSONException e) {
                Logger.logThrowable(e);
            }
            return value;
        }
    }

    /**
     * Playback on tap: no network shows a toast, and mobile data asks first until play on the
     * mobile network is allowed. Otherwise playback starts.
     */
    public void applyTagBarNightMode() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9592, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9592, new Class[0], void.class);
        }else {
            // Without a video context, controller or article the tap does nothing.
            if (videoContext != null && videoContext.getVideoController() != null && item != null) {
                if (!NetworkUtils2.isNetworkAvailable(this.context)) {
                    ViewUtils.displayToast(this.context, DrawableRes2.toast_icon,
                            StringIds.network_unavailable);
                } else if (!NetworkUtils2.isWifi(this.context) && !this.appSettings.isAllowMobilePlay()) {
                    showNetAlertDialog();
                } else {
                    this.applyTagGroupNightMode();
                }
            }
        }

    }

    /**
     * Plays this cell's video after a tap, in the stream tab and with a video id. The same video
     * resumes through resumeVideo; a different one starts with play(..., false) and gets
     * playCompleteListener.
     */
    void applyTagGroupNightMode() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9598, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9598, new Class[0], void.class);
        }else {
            if (videoContext != null) {
                IVideoController videoController = videoContext.getVideoController();
                if (videoController != null && item != null && !StringUtils.isEmpty(item.videoId) && videoContext.isStreamTab()) {
                    videoContext.initVideoView();

                    this.appSettings.setCurrentItem(item);
                    int width = this.cellWidth;
                    int height = videoCover.getHeight();
                    if (item.videoId.equals(videoController.getVideoId())) {
                        resumeVideo();
                    } else {
                        videoController.play(this.feedItem, width, height, videoCover, videoInfoContainer, false);
                        videoController.setPlayCompleteListener(this.playCompleteListener);
                    }
                }

            }
        }

    }

    /**
     * Reports the value kept in expanded.
     */
    @Override
    public boolean hasMoreData() {
        return this.expanded;
    }

    /**
     * Starts loading the images bound for the cell type: grid images, the three row slots, the
     * thumbnail, or the video cover. After each load starts, the view's image_info_tag is cleared.
     * It then posts PreloadVideoRunnable to the root view.
     */
    @Override
    public void loadMore() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9564, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9564, new Class[0], void.class);
        }else {
            if (cellType2 == 4) {
                gridImage.loadImages();
            } else if (cellType2 == 1) {
                // Only a visible image row with its slot array present is loaded, and empty slots
                // are skipped.
                if (imageGroup != null && imageGroup.getVisibility() == View.VISIBLE && imageViews != null) {
                    for (int i = 0; i < 3; i++) {
                        ImageInfo info = ArticleImageUtils.getBoundImage(imageViews[i]);
                        if (info != null) {
                            AsyncImageUtils.loadImage(imageViews[i], info);
                            imageViews[i].setTag(IdRes2.image_info_tag, null);
                        }
                    }
                }
            } else if (cellType2 == 0) {
                ImageInfo info = ArticleImageUtils
                        .getBoundImage(largeImage);
                if (info != null) {
                    AsyncImageUtils.loadImage(largeImage, info);
                    largeImage.setTag(IdRes2.image_info_tag, null);
                }
            } else if (cellType2 == 2) {
                ImageInfo info = ArticleImageUtils.getBoundImage(videoCover);
                if (info != null) {
                    // Video cards show the left bottom divider when the cover load starts;
                    // releaseImages hides it in the stream tab.
                    if (feedItem.isVideoCard()) {
                        bottomLeftDivider.setVisibility(View.VISIBLE);
                    }
                    AsyncImageUtils.loadImage(videoCover, info);
                    videoCover.setTag(IdRes2.image_info_tag, null);
                }
            }
            // Posted to the root view even when no image was bound.
            if (this.rootLayout != null) {
                this.rootLayout.post(new PreloadVideoRunnable(this));
            }
        }

    }
}
