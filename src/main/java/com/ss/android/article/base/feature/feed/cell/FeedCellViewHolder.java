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
 * Feed list cell holder. It picks one of several layouts per cell (cellType2), binds text, images,
 * video and the digg/bury bars into the views inherited from ArticleCellHolder, and undoes that
 * binding in onRefresh so the views can be reused for another cell.
 */
public class FeedCellViewHolder extends ArticleCellHolder implements FeedItemHolder,
        FeedAdCallback {
    public static ChangeQuickRedirect redirect;
    /**
     * Shared scratch buffer for getFeedLayoutType: slot 0 is the large image, slot 1 the image
     * list, slot 2 the group image. It is cleared and refilled on every call, so its contents hold
     * only until the next call.
     */
    private static boolean[] networkFlags = new boolean[3];
    private int subStyle;
    private boolean isPinnable;
    private boolean isRepin;
    private boolean isVideoBound;
    private Integer screenHeight;
    private AvatarLoader avatarLoader;
    private AvatarLoader coverLoader;
    private ItemLoader<Long, Article, Void, Void, Boolean> likeTask;
    private int cellType2;
    private boolean isSpecialCell;
    private boolean isTopCell;
    private boolean isStyleTwo;
    private boolean hasNewInfo;
    private boolean showSourceHeader;
    private boolean isStreamTab;
    public Article item;
    int layoutMode;
    ArticleShareHelper repinListener;
    int itemSubType;
    private boolean expanded = false;
    private boolean isPaused = false;
    boolean showInlineComment = false;
    private View.OnClickListener sourceClickListener = new SourceClickListener(this);
    private View.OnClickListener authorClickListener = new PgcEnterClickListener2(this);
    private EventListener diggEventListener = new ItemUpdateCallback(this);
    private EventListener pageEventListener = new FavoriteCallback(this);
    private final View.OnClickListener commentClickListener = new CommentClickListener(this);
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    final View.OnClickListener dislikeListener = new DislikeClickListener(this);
    final View.OnClickListener moreActionListener = new MoreActionClickListener(this);
    private final View.OnClickListener shareClickListener = new ShareClickListener(this);
    private final View.OnClickListener actionClickListener = new LikeClickListener(this);
    private final View.OnClickListener likeLayoutClickListener = new LikeToggleClickListener(this);
    private View.OnClickListener diggClickListener = new DiggClickListener(this);
    private final View.OnClickListener imageClickListener = new ImageClickListener(this);
    private ViewTreeObserver.OnPreDrawListener preDrawListener3 = new SingleLinePreDrawListener(this);
    private ViewTreeObserver.OnPreDrawListener preDrawListenerSecond = new TitleLinesPreDrawListener(this);
    boolean isNetAlertShown = false;
    private IVideoController.IPlayCompleteListener playCompleteListener = new PlayCompleteListener(this);
    private AtomicBoolean imageReady;
    private ToastDialog diggAnimator;
    public AnimationImageView2 diggAnimationView;
    private boolean canRepin;
    private int listPadding;

    /**
     * imageReady is shared with the caller. Its value decides whether images are loaded at bind
     * time or left for a later loadMore.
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
        // canRepin stays false when there is no app data. Video cells then never get layoutMode 1.
        if (this.mAppData != null) {
            canRepin = this.mAppData.isNewLayout();
        }
        this.listPadding = this.mContext.getResources().getDimensionPixelSize(DimenRes.item_padding_horizontal);
    }

    public FeedCellViewHolder(Context context, NetworkStateMonitor networkStateMonitor,
                              ItemCallback callback, DiggBuryController diggBuryController, ShareController shareController,
                              int discardSpacing, TimeFormatter timeFormatter, int imageWidth, int imageHeight,
                              int imageStyle, int cellWidth, AtomicBoolean imageReady, ToastDialog diggAnimator,
                              AnimationImageView2 diggAnimationView) {
        // Same as the main constructor with likeStyle fixed to 0.
        this(context, networkStateMonitor, callback, diggBuryController, shareController, discardSpacing, timeFormatter,
                imageWidth, imageHeight, imageStyle, cellWidth, imageReady, diggAnimator, 0, diggAnimationView);
    }

    // Decides which images may be loaded for the current network; returns the scaled large image height.
    private static int computeImageFlags(int cellWidth, int maxImageHeight, NetworkStateMonitor networkStateMonitor, CellRef item, boolean[] flags) {
        // When Robust has a replacement registered for this method id, the call goes to it and the
        // body below is skipped. Every method in this class with a PatchProxy check works the same
        // way.
        if(PatchProxy.isSupport(new Object[]{new Integer(cellWidth), new Integer(maxImageHeight), networkStateMonitor, item, flags}, null, redirect, true, 9591, new Class[]{int.class, int.class, NetworkStateMonitor.class, CellRef.class, boolean[].class}, int.class)){
            return ((Integer)PatchProxy.accessDispatch(new Object[]{new Integer(cellWidth), new Integer(maxImageHeight), networkStateMonitor, item, flags}, null, redirect, true, 9591, new Class[]{int.class, int.class, NetworkStateMonitor.class, CellRef.class, boolean[].class}, int.class)).intValue();
        }else {
            // Returns 0 and leaves the flags untouched when there is nothing to inspect. The
            // caller must clear the flags itself.
            if (item == null || item.article == null || flags == null || flags.length < 3) {
                return 0;
            }

            // Any positive ad id counts as an ad. Ads may pass the network gate below depending on
            // flowMode.
            boolean isAd = item.adId > 0L;

            Article article = item.article;
            int flowMode = AppData.getInstance().getFlowMode();
            boolean is4g = AppData.getInstance().getAbSettings().isLoadImage4G();
            NetworkUtils.NetworkType networkType = networkStateMonitor.getNetworkType();
            boolean loadOnAnyNetwork = networkStateMonitor.isWifi() || AppData.getInstance().getAbSettings().isLoadImageAllNetwork();
            boolean isConnected = networkStateMonitor.isConnected();
            boolean loadLargeImage = true;
            boolean loadListImage = true;
            boolean loadGroupImage = true;

            // A height of zero or less means the large image cannot be shown at this width, so it
            // is never chosen.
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

            // Direct-share articles without a video style never use the large image, even on
            // Wi-Fi.
            if (item != null && item.videoStyle == 0 && article.isDirectShare()) {
                loadLargeImage = false;
            }

            // Restricted path. It applies when images may not load freely: not on Wi-Fi and not
            // allowed on every network; not connected, or flowMode is not 1; not an ad, or
            // flowMode is 2; not an allowed 4G connection; not the video channel. On this path the
            // large image is always dropped.
            if (!loadOnAnyNetwork && (!isConnected || flowMode != 1) && (!isAd || flowMode == 2)
                    && (!is4g || networkType != NetworkUtils.NetworkType.MOBILE_4G)
                    && !item.isVideoChannel()) {
                // When offline, the group image is dropped whenever a list exists, so a cell with
                // both falls back to the list.
                if (!isConnected) {
                    loadLargeImage = false;
                    if (loadListImage) {
                        loadGroupImage = false;
                    }
                } else {
                    // When connected but restricted, the group image is preferred. If only a list
                    // exists, the group slot is set anyway and the list slot cleared, so the cell
                    // is laid out as a group cell even though middleImage is null.
                    loadLargeImage = false;
                    if (loadGroupImage) {
                        loadListImage = false;
                    } else if (loadListImage) {
                        loadGroupImage = true;
                        loadListImage = false;
                    }
                }
            } else if (loadLargeImage) {
                loadListImage = false;
                loadGroupImage = false;
            } else if (loadListImage) {
                loadGroupImage = false;
            }
            // The flags are written only here, after every decision is made. An early return
            // leaves the caller's array as it was.
            flags[0] = loadLargeImage;
            flags[1] = loadListImage;
            flags[2] = loadGroupImage;
            return scaledHeight;
        }
    }

    /**
     * Maps a cell to a layout type. -1 means not handled here, 4 means tag list (gallery), 2 large
     * image, 1 image list, 0 group/right image and 3 text only. For example, a cell whose only
     * image is a list on a restricted connection gets flags {false,false,true} and returns 0.
     */
    public static int getFeedLayoutType(CellRef item, int cellWidth, int maxImageHeight, NetworkStateMonitor networkStateMonitor) {
        if(PatchProxy.isSupport(new Object[]{item, new Integer(cellWidth), new Integer(maxImageHeight), networkStateMonitor}, null, redirect, true, 9590, new Class[]{CellRef.class, int.class, int.class, NetworkStateMonitor.class}, int.class)){
            return ((Integer)PatchProxy.accessDispatch(new Object[]{item, new Integer(cellWidth), new Integer(maxImageHeight), networkStateMonitor}, null, redirect, true, 9590, new Class[]{CellRef.class, int.class, int.class, NetworkStateMonitor.class}, int.class)).intValue();
        }else {
            if (item == null || item.article == null) {
                return -1;
            }
            // Cells carrying any cellFlag, and ads of a non-zero adType, are left to other
            // holders.
            if (item.cellFlag != 0 || (item.adId > 0L && item.adType != 0)) {
                return -1;
            }
            if (item.hasTagList()) {
                return 4;
            }
            // The buffer is cleared first because computeImageFlags returns without writing when
            // its input is unusable. Stale flags from the previous cell would otherwise decide
            // this one.
            Arrays.fill(networkFlags, false);
            FeedCellViewHolder.computeImageFlags(cellWidth, maxImageHeight, networkStateMonitor, item, networkFlags);
            // Priority matches computeImageFlags: large (2) over list (1) over group (0). When no
            // flag is set the result is 3.
            return networkFlags[0] ? 2 : (networkFlags[1] ? 1 : (!networkFlags[2] ? 3 : 0));
        }
    }

    /**
     * Measures text the way the TextView will draw it. The layout width must already exclude
     * padding and any side image.
     */
    private StaticLayout buildLayout(CharSequence charSequence, TextView textView, int layoutWidth) {
        if(PatchProxy.isSupport(new Object[]{charSequence, textView, new Integer(layoutWidth)}, this, redirect, false, 9586, new Class[]{CharSequence.class, TextView.class, int.class}, StaticLayout.class)){
            return (StaticLayout)PatchProxy.accessDispatch(new Object[]{charSequence, textView, new Integer(layoutWidth)}, this, redirect, false, 9586, new Class[]{CharSequence.class, TextView.class, int.class}, StaticLayout.class);
        }else {
            // Line spacing getters exist only from API 16. Older devices measure with the default
            // spacing of 1.0 and 0, so their line counts may differ slightly from what is drawn.
            return Build.VERSION.SDK_INT >= 16 ? new StaticLayout(charSequence, textView.getPaint(), layoutWidth, Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), true) : new StaticLayout(charSequence, textView.getPaint(), layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        }
    }

    /**
     * type follows layoutMode: 1 is the digg bar and 2 is the tag bar. Any other value does
     * nothing.
     */
    private void setPaddingForViews(int type, boolean enablePadding) {
        if(PatchProxy.isSupport(new Object[]{new Integer(type), new Byte(enablePadding ? (byte)1 : (byte)0)}, this, redirect, false, 9579, new Class[]{int.class, boolean.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{new Integer(type), new Byte(enablePadding ? (byte)1 : (byte)0)}, this, redirect, false, 9579, new Class[]{int.class, boolean.class}, void.class);
        }else {
            View[] viewHolderViewList = null;
            if (type == 1) {
                viewHolderViewList = new View[]{this.mDiggView, this.mBuryView};
            } else if (type == 2) {
                viewHolderViewList = new View[]{this.mTagSource, this.mTagDuration, this.mTagComment, this.mTagShare};
            }
            // Guards the types that have no view list.
            if (viewHolderViewList == null || viewHolderViewList.length == 0) {
                return;
            }
            int paddingBottom = enablePadding ? this.mContext.getResources().getDimensionPixelSize(DimenRes.video_bar_padding_bottom_large)
                    : this.mContext.getResources().getDimensionPixelSize(DimenRes.video_bar_padding_bottom);
            for (View view : viewHolderViewList) {
                if (view != null) {
                    int paddingLeft = view.getPaddingLeft();
                    int paddingRight = view.getPaddingRight();
                    // Only the bottom padding changes. Left, right and top keep their current
                    // values.
                    view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
                }
            }
        }
    }

    /**
     * Collapses the subject bar of every other visible sibling cell in the list, so at most one
     * subject bar stays open at a time. This cell's own view is skipped.
     */
    static void resetSiblingItems(View view) {
        if(PatchProxy.isSupport(new Object[]{view}, null, redirect, true, 9589, new Class[]{View.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{view}, null, redirect, true, 9589, new Class[]{View.class}, void.class);
        }else {
            if (view == null || !(view.getParent() instanceof ListView)) {
                return;
            }
            ListView item = (ListView) view.getParent();
            // A list with a single child has no siblings to reset.
            if (item.getChildCount() <= 1) {
                return;
            }

            for (int i = 0, n = item.getChildCount(); i < n; i++) {
                View child = item.getChildAt(i);
                if (child != view && child != null && child.getTag() instanceof FeedCellViewHolder) {
                    FeedCellViewHolder other = (FeedCellViewHolder) child.getTag();
                    if (other.mSubjectBar != null && other.mSubjectBar.getVisibility() == View.VISIBLE) {
                        other.mSubjectBar.setVisibility(View.GONE);
                        other.mDivider.setVisibility(View.VISIBLE);
                        ViewUtils.updateLayoutMargin(other.mDivider, 0, -3, 0, -3);
                        // The restored divider is 2dp thick with no vertical margin change,
                        // matching the divider bindActionRow sets for layoutMode 6.
                        ViewUtils.updateLayout(other.mDivider, -3, (int) ViewUtils.dip2Px(other.mContext, 2.0F));
                        other.mDivider.setBackgroundResource(ThemeResources.getResId(ColorRes2.divider_thick_bg, other.mIsNightMode));
                    }
                }
            }
        }
    }

    /**
     * Binds the article title into textView. An empty title hides the view instead.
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
                    // The top gallery style (cellType2 4 with subStyle 0) keeps its own text size
                    // and margins under the new info layout.
                    if (!(cellType2 == 4 && subStyle == 0)) {
                        textView.setTextSize(18F);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        // Only the group-image layout (0) gets no top margin. Every other layout
                        // gets 10dp above the title.
                        if (cellType2 != 0) {
                            params.setMargins(params.leftMargin, (int) ViewUtils.dip2Px(this.mContext, 10.0F), params.rightMargin, params.bottomMargin);
                        } else {
                            params.setMargins(params.leftMargin, (int) ViewUtils.dip2Px(this.mContext, 0.0F), params.rightMargin, params.bottomMargin);
                        }
                        TextPaint paint = textView.getPaint();
                        if (this.mAppData.getAbSettings().isTitleBold()) {
                            paint.setFakeBoldText(true);
                        } else {
                            paint.setFakeBoldText(false);
                        }

                        // Adds 2dp of extra spacing per line with the multiplier left at 1.
                        textView.setLineSpacing(ViewUtils.dip2Px(this.mContext, 2.0F), 1.0F);

                    }
                } else {
                    textView.getPaint().setFakeBoldText(false);
                }
                // adIntsA holds the title highlight ranges handed to buildColoredText.
                textView.setText(buildColoredText(this.mContext, title, mCellRef.adIntsA, this.mAppData.isDebugMode()));
                // The title is drawn enabled only while the item is unread. Any positive read
                // timestamp shows the disabled (read) style.
                textView.setEnabled(item.mReadTimestamp <= 0L);
                textView.requestLayout();
            }
        }

    }

    /**
     * Applies a digg or bury locally, broadcasts the new counts, then sends the action. The counts
     * change before the request is made, so the UI does not wait for the network.
     */
    private void recordDigg(Article item, long adId, boolean digged) {
        if(PatchProxy.isSupport(new Object[]{item, new Long(adId), new Byte(digged ? (byte)1 : (byte)0)}, this, redirect, false, 9548, new Class[]{Article.class, long.class, boolean.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{item, new Long(adId), new Byte(digged ? (byte)1 : (byte)0)}, this, redirect, false, 9548, new Class[]{Article.class, long.class, boolean.class}, void.class);
        }else {
            // Without a helper or app data nothing is recorded, including the local count change.
            if (this.mActionHelper == null || this.mAppData == null)
                return;
            if (item == null)
                return;

            int action;
            if (digged) {
                // Action code 1 is a digg and 2 is a bury. The same codes go to handleItemAction.
                action = 1;
                item.mUserDigg = true;
                // Counts only go up here. Callers must check mUserDigg and mUserBury first, as
                // handleDigg does, or a second tap counts twice.
                item.mDiggCount += 1;
            } else {
                action = 2;
                item.mUserBury = true;
                item.mBuryCount += 1;
            }

            BaseItem.StatsUpdate statsUpdate = new BaseItem.StatsUpdate();
            statsUpdate.userDigg = item.mUserDigg ? 1 : 0;
            statsUpdate.diggCount = item.mDiggCount;
            statsUpdate.userBury = item.mUserBury ? 1 : 0;
            statsUpdate.buryCount = item.mBuryCount;

            // Other holders showing the same group id receive this update through their own
            // listener and refresh their counts.
            AnalyticsLogger.notifyEvent(BaseAppData.spipeItemStateChangedType, BaseAppData.spipeItemStateChangedType, Long.valueOf(item.mGroupId), statsUpdate);

            this.mActionHelper.handleItemAction(action, item, adId);
        }
    }

    /**
     * Fills the source header. Returns true only when a source name exists and the header is
     * shown. Callers then drop the top margin of the view below it.
     */
    private boolean bindSourceInfo(ViewGroup sourceContainer, ForeGroundImageView avatarImg, TextView avatarText, TextView sourceTxt) {
        if(PatchProxy.isSupport(new Object[]{sourceContainer, avatarImg, avatarText, sourceTxt}, this, redirect, false, 9581, new Class[]{ViewGroup.class, ForeGroundImageView.class, TextView.class, TextView.class}, boolean.class)){
            return (Boolean)PatchProxy.accessDispatch(new Object[]{sourceContainer, avatarImg, avatarText, sourceTxt}, this, redirect, false, 9581, new Class[]{ViewGroup.class, ForeGroundImageView.class, TextView.class, TextView.class}, boolean.class);
        }else {
            boolean succ = false;
            if (avatarImg == null || avatarText == null || sourceTxt == null || sourceContainer == null) {
                return succ;
            }

            // Name order: the article source first, then the media account name.
            String group = StringUtils.nullToEmpty(item.source);
            MediaAccount mediaAccount = item.mediaAccount;
            String avatar = null;
            if (mediaAccount != null) {
                avatar = StringUtils.nullToEmpty(mediaAccount.avatarUrl);
                if (StringUtils.isEmpty(group)) {
                    group = StringUtils.nullToEmpty(mediaAccount.name);
                }
            }

            if (StringUtils.isEmpty(group)) {
                sourceContainer.setVisibility(View.GONE);
            } else {
                // Avatar order: the media account avatar, then the cell's source avatar. With
                // neither, the first character of the name is shown.
                if (StringUtils.isEmpty(avatar)) {
                    avatar = StringUtils.nullToEmpty(mCellRef.sourceAvatarUrl);
                }
                sourceContainer.setVisibility(View.VISIBLE);
                // The header is clickable only when the cell has an open URL. The listener is
                // cleared otherwise, so a reused view keeps no stale click target.
                boolean clickable = !StringUtils.isEmpty(mCellRef.sourceOpenUrl);
                sourceContainer.setOnClickListener(clickable ? sourceClickListener : null);
                sourceContainer.setClickable(clickable);

                if (!StringUtils.isEmpty(avatar)) {
                    avatarImg.setVisibility(View.VISIBLE);
                    avatarText.setVisibility(View.GONE);
                    avatarLoader.bindAvatar(avatarImg, avatar);
                } else {
                    avatarImg.setVisibility(View.GONE);
                    avatarText.setVisibility(View.VISIBLE);
                    // Safe to take one character: this branch is reached only when group is not
                    // empty.
                    avatarText.setText(group.substring(0, 1));
                }

                sourceTxt.setText(group);
                succ = true;
            }

            return succ;
        }

    }

    /**
     * Points every digg and bury view this cell may show at the shared animation view. Views not
     * yet inflated are skipped, so this runs again after copyViewsFrom.
     */
    private void bindDiggAnimation() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9567, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9567, new Class[0], void.class);
        }else {
            if (this.mCommentHolder != null && this.mCommentHolder.diggView != null) {
                this.mCommentHolder.diggView.setDiggAnimationView(diggAnimationView);
            }

            if (this.mCommentHolder != null && this.mCommentHolder.buryView != null) {
                this.mCommentHolder.buryView.setDiggAnimationView(diggAnimationView);
                this.mCommentHolder.buryView.setBuryResource(DrawableRes2.bury_pressed, DrawableRes2.bury_normal, mAppData.isDebugMode());
            }

            if (mDiggView != null) {
                mDiggView.setDiggAnimationView(diggAnimationView);
            }
            if (mBuryView != null) {
                mBuryView.setDiggAnimationView(diggAnimationView);
                mBuryView.setBuryResource(DrawableRes2.bury_pressed, DrawableRes2.bury_normal, mAppData.isDebugMode());
            }

            if (mBottomDigg != null) {
                mBottomDigg.setDiggAnimationView(diggAnimationView);
            }
            if (mBottomBury != null) {
                mBottomBury.setDiggAnimationView(diggAnimationView);
                mBottomBury.setBuryResource(DrawableRes2.bury_pressed, DrawableRes2.bury_normal, mAppData.isDebugMode());
            }

            if (mSubjectDigg != null) {
                mSubjectDigg.setDiggAnimationView(diggAnimationView);
            }
            if (mSubjectBury != null) {
                mSubjectBury.setDiggAnimationView(diggAnimationView);
                mSubjectBury.setBuryResource(DrawableRes2.bury_pressed, DrawableRes2.bury_normal, mAppData.isDebugMode());
            }
        }
    }

    /**
     * When the comment preview is the last block shown (no abstract, comment visible), the right
     * image and info layout lose their bottom margin so the spacing is not doubled.
     */
    private void resetBottomMargins() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9569, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9569, new Class[0], void.class);
        }else {
            if (mCommentLayout == null) {
                return;
            }

            // Assumes mAbstractView and mCommentView exist whenever mCommentLayout does.
            if (mCommentLayout.getVisibility() != View.GONE
                    && mAbstractView.getVisibility() == View.GONE
                    && mCommentView.getVisibility() == View.VISIBLE) {
                if (mRightImageLayout != null) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRightImageLayout.getLayoutParams();
                    params.bottomMargin = 0;
                    mRightImageLayout.setLayoutParams(params);
                }
                if (mInfoLayout.getVisibility() == View.VISIBLE) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mInfoLayout.getLayoutParams();
                    params.bottomMargin = 0;
                    mInfoLayout.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Restores the bottom margins that resetBottomMargins zeroed, then hides the comment block.
     * The margin values depend on the cell spacing settings.
     */
    private void updateBottomSpacing() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9570, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9570, new Class[0], void.class);
        }else {
            if (mCommentLayout != null && mCommentLayout.getVisibility() != View.GONE) {
                if (mAbstractView.getVisibility() == View.GONE
                        && mCommentView.getVisibility() == View.VISIBLE) {
                    if (mRightImageLayout != null) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRightImageLayout.getLayoutParams();
                        // Spacing changes enabled: 8 or 10dp under the image and 6 or 7dp under
                        // the info row, with the smaller values when the max variant is on.
                        // Otherwise the dimension resources are used.
                        if (this.mAppData.getAppSettings().isFeedCellSpacingChange()) {
                            if (this.mAppData.getAppSettings().isMaxCellSpacingChange()) {
                                params.bottomMargin = (int) ViewUtils.dip2Px(this.mContext, 8.0F);
                            } else {
                                params.bottomMargin = (int) ViewUtils.dip2Px(this.mContext, 10.0F);
                            }
                        } else {
                            params.bottomMargin = this.mRes.getDimensionPixelSize(DimenRes.comment_layout_margin_bottom);
                        }
                        mRightImageLayout.setLayoutParams(params);

                    }
                    if (mInfoLayout.getVisibility() == View.VISIBLE) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mInfoLayout.getLayoutParams();
                        if (this.mAppData.getAppSettings().isFeedCellSpacingChange()) {
                            if (this.mAppData.getAppSettings().isMaxCellSpacingChange()) {
                                params.bottomMargin = (int) ViewUtils.dip2Px(this.mContext, 6.0F);
                            } else {
                                params.bottomMargin = (int) ViewUtils.dip2Px(this.mContext, 7.0F);
                            }
                        } else {
                            params.bottomMargin = this.mRes.getDimensionPixelSize(DimenRes.info_layout_margin_bottom);
                        }
                        mInfoLayout.setLayoutParams(params);
                    }
                }
                // The comment view's click listener is cleared so a reused cell does not open the
                // previous item's comments.
                mCommentLayout.setVisibility(View.GONE);
                mCommentView.setOnClickListener(null);
            }

            if (mInlineCommentView != null && mInlineCommentView.getVisibility() == View.VISIBLE) {
                mInlineCommentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the like row only for likeStyle 1 or 2. It is skipped for gallery cells, and for
     * large-image cells using any bar other than the default info row.
     */
    private void bindLikeButton() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9571, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9571, new Class[0], void.class);
        }else {
            if (item.likeStyle <= 0 || item.likeStyle > 2 || cellType2 == 4 || cellType2 == 2 && layoutMode != 0) {
                return;
            }
            // Marks the row as read when the like bar is shown.
            setReadRowTimeStamp();
            mLikeLayout.setVisibility(View.VISIBLE);
            switch (item.likeStyle) {
                case 1:
                    // Style 1 shows only the liked icon. Style 2 shows the toggle button, which is
                    // selected once likeCount is positive.
                    mLikeDivider.setVisibility(View.GONE);
                    mLikeButton.setVisibility(View.GONE);
                    mLikedIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mLikeDivider.setVisibility(View.VISIBLE);
                    mLikeButton.setVisibility(View.VISIBLE);
                    mLikedIcon.setVisibility(View.GONE);
                    boolean liked = item.likeCount > 0;
                    mLikeButton.setSelected(liked);
                    mLikeButton.setText(liked ? StringIds.liked : StringIds.like);
                    mLikeButton.setOnClickListener(this.actionClickListener);
                    break;
                default:
                    break;
            }
            // The list_show event is logged once per cell. updateItem records that it was sent, so
            // rebinding the same cell does not log it again.
            if (!mFeedCallback.canUpdateItem(1, this.mCellRef)) {
                EventLogger2.onEvent(mContext, "like", "list_show", this.item.mGroupId, 0L, getEventJson());

                mFeedCallback.updateItem(1, mCellRef, true);
            }

            // likeHighlights colours parts of likeText with the comment name colour.
            CharSequence commentText = buildColoredText(mContext, item.likeText, item.likeHighlights, ColorRes2.comment_name_text, this.mAppData.isDebugMode());
            mLikeText.setText(commentText);
            mLikeLayout.setOnClickListener(this.likeLayoutClickListener);
        }
    }

    /**
     * Undoes applyImageGroupTheme: whichever block sat above the like row gets its normal bottom
     * margin back. Only the first visible block in the order comment, info, right image is
     * changed.
     */
    private void restoreLikeBarMargins() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9573, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9573, new Class[0], void.class);
        }else {
            if (mLikeLayout == null || mLikeLayout.getVisibility() == View.GONE) {
                return;
            }

            if (mCommentLayout != null && mCommentLayout.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(mCommentLayout, -3, -3, -3,
                        mContext.getResources().getDimensionPixelSize(DimenRes.comment_layout_margin_bottom));
            } else if (mInfoLayout != null && mInfoLayout.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(mInfoLayout, -3, -3, -3,
                        mContext.getResources().getDimensionPixelOffset(DimenRes.info_layout_margin_bottom));
            } else if (mRightImageLayout != null && mRightImageLayout.getVisibility() == View.VISIBLE
                    && mRightInfoLayout != null && mRightInfoLayout.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(mRightImageLayout, -3, -3, -3,
                        mContext.getResources().getDimensionPixelOffset(DimenRes.info_layout_margin_bottom));
            }
        }
    }

    /**
     * Unbinds and hides the like row. The row is left alone when it is already gone.
     */
    private void hideLikeButton() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9574, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9574, new Class[0], void.class);
        }else {
            if (mLikeLayout == null || mLikeLayout.getVisibility() == View.GONE)
                return;

            mLikeLayout.setOnClickListener(null);
            mLikeButton.setOnClickListener(null);
            mLikeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the abstract only for cell types accepted by isCellTypeOne. Gallery cells, video cards
     * and video style 5 never show it.
     */
    private void bindSubtitle() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9576, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9576, new Class[0], void.class);
        }else {
            if (item == null || !isCellTypeOne()
                    || cellType2 == 4
                    || mCellRef.isVideoCard()
                    || mCellRef.videoStyle == 5) {
                ViewUtils.setViewVisibility(mAbstractView, View.GONE);
                return;
            }

            // only the abstract carries highlight ranges
            boolean abstractHighlighted = (mCellRef.adIntsA == null || mCellRef.adIntsA.length == 0)
                    && mCellRef.adIntsB != null && mCellRef.adIntsB.length > 0;

            String subtitle;
            // The debug flag forces the abstract on, even when the cell does not ask for it.
            if (mAppData.isDebugFlagOn() || abstractHighlighted || mCellRef.showAbstract()) {
                subtitle = item.abstractText;
            } else {
                subtitle = null;
            }

            // The stat container is inflated only when there is text to show, so cells without an
            // abstract never create it.
            if (!StringUtils.isEmpty(subtitle)) {
                inflateStatContainer();
                mCommentLayout.setVisibility(View.VISIBLE);
                mAbstractView.setText(buildColoredText(mContext, subtitle, mCellRef.adIntsB, this.mAppData.isDebugMode()));
                // The abstract uses the same read/unread style as the title.
                mAbstractView.setEnabled(item.mReadTimestamp <= 0L);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCommentLayout.getLayoutParams();
                // Under the new info layout, non-group layouts put 14dp above the abstract and
                // none below. The group layout and the old info layout put 14dp below.
                if (this.hasNewInfo) {
                    if (cellType2 != 0) {
                        params.setMargins(params.leftMargin, (int) ViewUtils.dip2Px(this.mContext, 14.0F), params.rightMargin, 0);
                    } else {
                        params.setMargins(params.leftMargin, 0, params.rightMargin, (int) ViewUtils.dip2Px(this.mContext, 14.0F));
                    }
                } else {
                    params.setMargins(params.leftMargin, 0, params.rightMargin, (int) ViewUtils.dip2Px(this.mContext, 14.0F));
                }
                ViewUtils.setViewVisibility(mAbstractView, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(mAbstractView, View.GONE);
            }

        }

    }

    /**
     * Asks before playing video on a mobile connection. It is shown at most once while
     * isNetAlertShown stays set.
     */
    private void showNetAlertDialog() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9593, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9593, new Class[0], void.class);
        }else {
            if (!this.isNetAlertShown) {
                // The flag is set before the dialog is built, so a second tap while it is open
                // does not stack another dialog.
                this.isNetAlertShown = true;

                NightModeDialog.Builder builder = this.mAppData.createDialogHelper(this.mContext);
                long groupId = -1L;
                long adId = -1L;
                if (this.mCellRef != null) {
                    groupId = this.mCellRef.getGroupId();
                    Article article = this.mCellRef.article;
                    if (article != null) {
                        adId = article.mGroupId;
                    }
                }
                Context context = this.mContext;
                builder.setMessage(StringIds.net_alert_message);
                builder.setPositiveButton(StringIds.net_alert_continue, new NetAlertConfirmListener2(this, context, adId, groupId));
                builder.setNegativeButton(StringIds.net_alert_cancel, new NetAlertCancelListener2(this, context, adId, groupId));
                builder.setOnDismissListener(new DialogDismissListener(this));

                EventLogger2.onEvent(context, "video", "net_alert_show",
                        adId, groupId);

                // Not cancelable: the user must choose continue or cancel, so one of the two
                // listeners always runs.
                builder.setCancelable(false);
                builder.show();
            }
        }

    }

    /**
     * Treats the video container as off screen when its top is less than 600px above the screen
     * bottom, or more than 250px above the screen top. For example, on a 1920px screen a top at
     * 1400px leaves 520px and counts as off screen, while a top at 800px counts as on screen.
     */
    private boolean isViewOffScreen() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9595, new Class[0], boolean.class)){
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9595, new Class[0], boolean.class);
        }else {
            // Defaults to off screen. A top between -250 and 0 therefore also stays off screen,
            // and so does a missing container.
            boolean ret = true;
            if (mVideoContainer != null) {
                int[] contentLocation = new int[2];
                mVideoContainer.getLocationOnScreen(contentLocation);
                if (screenHeight == null) {
                    // The screen height is read once and cached for the life of the holder.
                    screenHeight = this.mContext.getResources().getDisplayMetrics().heightPixels;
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
     * Releases the player only when it is playing this cell's video in the stream tab. Another
     * cell's playback is left running.
     */
    private void releaseVideo() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9596, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9596, new Class[0], void.class);
        }else {
            if (mVideoContext != null) {
                IVideoController videoController = mVideoContext.getVideoController();
                if (videoController != null && item != null
                        && !StringUtils.isEmpty(item.videoId)
                        && mVideoContext.isStreamTab()
                        && item.videoId.equals(videoController.getVideoId())) {
                    videoController.releaseMedia();
                }
            }
        }

    }

    /**
     * Autoplay needs a connection, a play mode other than 2 and autoplay turned on in settings.
     */
    private void autoPlayVideo() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9597, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9597, new Class[0], void.class);
        }else {
            if (mVideoContext == null || !this.mNetworkMonitor.isConnected() || this.mAppData.getVideoPlayMode() == 2 || !this.mAppData.isVideoAutoPlay())
                return;

            IVideoController videoController = mVideoContext.getVideoController();
            // Does nothing while any video is already playing, or before the large image view
            // exists. Its height sizes the player.
            if (videoController == null || item == null
                    || StringUtils.isEmpty(item.videoId)
                    || !mVideoContext.isStreamTab()
                    || videoController.isVideoPlaying()
                    || mLargeImage == null) {
                return;
            }

            // Wi-Fi is required unless night mode is on with play mode 0.
            if (!(this.mAppData.isNightMode() && this.mAppData.getVideoPlayMode() == 0)) {
                if (!NetworkUtils2.isWifi(this.mContext)) {
                    return;
                }
            }
            mVideoContext.initVideoView();

            this.mAppData.setCurrentItem(item);
            int width = cellWidth;
            int height = mLargeImage.getHeight();
            // When the controller already holds this video, it resumes only if it was paused from
            // the list and continuing is allowed. Otherwise the old media is released and nothing
            // new starts.
            if (item.videoId.equals(videoController.getVideoId())) {
                if (this.mAppData.canContinuePlay()) {
                    if (videoController.isPauseFromList()) {
                        this.mAppData.setCurrentItem(item);
                        videoController.resumeMedia(mLargeImage, mVideoMediaLayout);
                        videoController.continuePlay(true);
                    }
                } else {
                    videoController.releaseMedia();
                }
            } else {
                videoController.play(mCellRef, width, height, mLargeImage, mVideoMediaLayout, true);
            }
        }

    }

    /**
     * Returns true when the controller already holds this cell's video and was reattached to this
     * cell's views. Inline video cells never resume here.
     */
    private boolean resumeVideo() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9600, new Class[0], boolean.class)){
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9600, new Class[0], boolean.class);
        }else {
            if (mVideoContext == null || isInlineVideoCell())
                return false;
            IVideoController videoController = mVideoContext.getVideoController();
            if (videoController != null && item != null
                    && !StringUtils.isEmpty(item.videoId)
                    && item.videoId.equals(videoController.getVideoId())) {
                this.mAppData.setCurrentItem(item);
                videoController.resumeMedia(mLargeImage, mVideoMediaLayout);
                return true;
            }

            return false;
        }

    }

    private void resetCellMargins() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9602, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9602, new Class[0], void.class);
        }else {
            if (cellType2 == 4 && subStyle == 0) {
                ViewUtils.updateLayoutMargin(mDivider, 0, (int) ViewUtils.dip2Px(this.mContext, 0.0F), 0, -3);
            } else {
                ViewUtils.updateLayoutMargin(mDivider, 0, (int) ViewUtils.dip2Px(this.mContext, 0.0F), 0, -3);
            }
        }

    }

    /**
     * Binds the title like applyTextStyle and also returns how many lines it will take beside the
     * right image. Returns 1 when the title is empty.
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
                            params.setMargins(params.leftMargin, (int) ViewUtils.dip2Px(this.mContext, 10.0F), params.rightMargin, params.bottomMargin);
                        } else {
                            params.setMargins(params.leftMargin, (int) ViewUtils.dip2Px(this.mContext, 0.0F), params.rightMargin, params.bottomMargin);
                        }
                        TextPaint paint = mTitleView.getPaint();
                        if (this.mAppData.getAbSettings().isTitleBold()) {
                            paint.setFakeBoldText(true);
                        } else {
                            paint.setFakeBoldText(false);
                        }
                        mTitleView.setLineSpacing(ViewUtils.dip2Px(this.mContext, 2.0F), 1.0F);
                    }
                } else {
                    mTitleView.getPaint().setFakeBoldText(false);
                }
                // Font size is applied before measuring, so the line count matches the final text
                // size.
                applyFontSize();
                mTitleView.setText(buildColoredText(this.mContext, title, mCellRef.adIntsA, this.mAppData.isDebugMode()));
                mTitleView.setEnabled(item.mReadTimestamp <= 0L);
                mTitleView.requestLayout();

                int rightImageWidth;
                // Tablets reserve a fixed image width. Phones reserve the width passed to the
                // constructor.
                if (com.ss.android.article.base.utils.ViewUtils.isPad(this.mContext)) {
                    rightImageWidth = FeedConstants.padImageWidth;
                } else {
                    rightImageWidth = this.imageWidth;
                }

                int imageSpacing;
                if (this.mAppData.getAppSettings().isSingleImageGravityChange()) {
                    imageSpacing = (int) ViewUtils.dip2Px(this.mContext, 10.0F);
                } else {
                    imageSpacing = (int) ViewUtils.dip2Px(this.mContext, 8.0F);
                }

                // Width left for the title: the screen minus both horizontal paddings, the image
                // and the gap. For example, 1080 - 2×30 - 300 - 24 = 696px.
                int availableWidth = DeviceUtils.getScreenWidth(this.mContext)
                        - this.mContext.getResources().getDimensionPixelSize(DimenRes.item_padding_horizontal) * 2 - rightImageWidth - imageSpacing;
                StaticLayout layout = buildLayout(title, mTitleView, availableWidth);
                // Measured offscreen, so the count is known before the view is laid out.
                lines = layout.getLineCount();
            }

            return lines;
        }

    }

    private void showDiggAnimation(View animationPosition, int headIcon, int textResourceId) {
        if(PatchProxy.isSupport(new Object[]{animationPosition, new Integer(headIcon), new Integer(textResourceId)}, this, redirect, false, 9545, new Class[]{View.class, int.class, int.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{animationPosition, new Integer(headIcon), new Integer(textResourceId)}, this, redirect, false, 9545, new Class[]{View.class, int.class, int.class}, void.class);
        }else {
            // The toast view is created lazily and then reused by later calls.
            if (animationPosition == null)
                return;
            if (this.mContext == null) {
                return;
            }

            if (diggAnimator == null) {
                diggAnimator = new ToastDialog(this.mContext);
            }
            diggAnimator.show(animationPosition, headIcon, textResourceId);
        }

    }

    /**
     * Updates the counts after a digg (second view) or bury (first view) and plays the animation
     * on the tapped view.
     */
    private void updateDiggCounts(boolean digg, DiggLayout firstDigg, DiggLayout secondDigg) {
        if(PatchProxy.isSupport(new Object[]{new Byte(digg ? (byte)1 : (byte)0), firstDigg, secondDigg}, this, redirect, false, 9547, new Class[]{boolean.class, DiggLayout.class, DiggLayout.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{new Byte(digg ? (byte)1 : (byte)0), firstDigg, secondDigg}, this, redirect, false, 9547, new Class[]{boolean.class, DiggLayout.class, DiggLayout.class}, void.class);
        }else {
            DiggLayout clickedView = digg ? secondDigg : firstDigg;
            if (item == null || firstDigg == null || secondDigg == null || clickedView == null) {
                return;
            }

            // In the bottom bar the counts are not written; only the animation plays. Selection
            // state is still updated below.
            if (firstDigg == this.mBottomBury || secondDigg == this.mBottomDigg) {
                clickedView.playDiggAnimation();
            } else {
                secondDigg.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mDiggCount));

                firstDigg.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mBuryCount));

                clickedView.playDiggAnimation();
            }

            secondDigg.setSelected(item.mUserDigg);
            firstDigg.setSelected(item.mUserBury);
        }

    }

    /**
     * Flag bits are ORed in, so earlier fill* calls on the same info are kept.
     */
    private void fillTagInfo(InfoLayout.FeedInfo feedInfo) {
        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9555, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9555, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            if (mCellRef.magnetTag == 1) {
                feedInfo.flags |= 0x800;
            }

            String desc = mCellRef.groupDescription;
            if (!StringUtils.isEmpty(desc)) {
                feedInfo.description = desc;
                feedInfo.flags |= 0x1000;
            }
        }

    }

    private void fillKeyword(InfoLayout.FeedInfo feedInfo) {
        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9556, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9556, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            if (!StringUtils.isEmpty(item.keyword)) {
                feedInfo.flags |= 0x2000;
                feedInfo.detail = item.keyword;
            }
        }

    }

    private void fillRepinInfo(InfoLayout.FeedInfo feedInfo) {
        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9557, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9557, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            // The item count unit depends on whether the article is a direct share. For example,
            // 12 items read as "12" followed by the item unit.
            if (mCellRef.itemCount > 0) {
                int number = mCellRef.itemCount;
                String unit = item.isDirectShare() ? mContext.getString(StringIds.video_count_unit)
                        : mContext.getString(StringIds.item_count_unit);
                feedInfo.tagText = com.ss.android.article.base.utils.ViewUtils.formatCount(number)
                        + unit;
                feedInfo.flags |= 0x4000;
            }
        }

    }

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
     * Fills the extra fields, then shows the new info layout in place of both old info rows.
     * Without a new info layout the fields are filled but nothing is shown.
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

                if (mInfoLayout != null) {
                    mInfoLayout.setVisibility(View.GONE);
                }
                if (mRightInfoLayout != null) {
                    mRightInfoLayout.setVisibility(View.GONE);
                }
                this.newInfoLayout.setDislikeOnClickListener(this.dislikeListener);
                this.newInfoLayout.setSourceOnClickListener(this.sourceClickListener);
                this.newInfoLayout.bindInfo(feedInfo);
            }
        }

    }

    /**
     * Binds the layout chosen for cellType2 and sets the margins around the title, info row and
     * divider. It must run before bindCellContent, which reads layoutMode set here.
     */
    private void applyLargeNightMode() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9554, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9554, new Class[0], void.class);
        }else {
            // margin is the divider's top margin. Branches may zero it, and it is zeroed again
            // whenever the info row ends up with content.
            int margin = this.mContext.getResources().getDimensionPixelSize(DimenRes.divider_margin_top);
            // padding becomes the title's bottom margin at the end.
            int padding;

            if (cellType2 == 4) {
                // Top gallery style: two-line title, old info row, and a thick 11dp shadow
                // divider.
                if (subStyle == 0) {
                    ViewUtils.updateLayoutMargin(mTitleView, -3, (int) ViewUtils.dip2Px(this.mContext, 13.0F), -3, -3);
                    mTitleView.setMaxLines(2);
                    this.applyTextStyle(mTitleView);
                    InfoLayout.FeedInfo feedInfo = InfoLayout.FeedInfo.obtain();
                    fillBaseInfo(feedInfo);
                    fillReason(feedInfo);
                    fillCommentInfo(feedInfo);
                    fillDiggCount(feedInfo);
                    mInfoLayout.setVisibility(View.VISIBLE);
                    mInfoLayout.setDislikeOnClickListener(this.dislikeListener);
                    mInfoLayout.setMoreActionClickListener(this.moreActionListener);
                    ((ViewGroup.MarginLayoutParams) mInfoLayout.getLayoutParams()).topMargin = this.mContext.getResources().getDimensionPixelSize(DimenRes.info_layout_margin_top);

                    mInfoLayout.bindInfo(feedInfo);

                    ViewUtils.updateLayout(mDivider, -3, (int) ViewUtils.dip2Px(this.mContext, 11F));
                    ViewUtils.updateLayoutMargin(mDivider, 0, (int) ViewUtils.dip2Px(this.mContext, 14F), 0, -3);
                    mDivider.setBackgroundResource(ThemeResources.getResId(ColorRes2.divider_shadow_bg, mIsNightMode));
                    mDivider.setImageResource(ThemeResources.getResId(ColorRes2.divider_shadow_image, mIsNightMode));
                    int dividerPadding = (int) ViewUtils.dip2Px(this.mContext, 0.5F);
                    mDivider.setPadding(0, dividerPadding, 0, dividerPadding);
                    padding = -3;

                } else if (subStyle == 1) {
                    mTitleView.setVisibility(View.GONE);
                    inflateGroupContainer();
                    mGroupContainer.setVisibility(View.VISIBLE);
                    mGroupTitle.setVisibility(View.VISIBLE);

                    applyTextStyle(mGroupTitle);
                    if (showSourceHeader) {
                        inflateCommentBar();
                        if (bindSourceInfo(mSourceHeader, mSourceAvatar, mSourceAvatarText, mSourceName)) {
                            ViewUtils.updateLayoutMargin(mGroupTitle, -3, 0, -3, -3);
                        }
                    }
                    InfoLayout.FeedInfo feedInfo = InfoLayout.FeedInfo.obtain();
                    fillBaseInfo(feedInfo);
                    fillCommentInfo(feedInfo);
                    fillReason(feedInfo);
                    fillDiggCount(feedInfo);

                    if (hasNewInfo) {
                        fillInfoTime(feedInfo);
                        fillInfoSource(feedInfo);
                        fillInfoLayout(feedInfo);
                        // The new info layout replaces the old one, so the divider loses its side
                        // padding and sits 14dp lower.
                        ViewUtils.updateLayoutMargin(mDivider, 0, (int) ViewUtils.dip2Px(this.mContext, 14F), 0, -3);
                    } else {
                        mInfoLayout.setVisibility(View.VISIBLE);
                        mInfoLayout.setDislikeOnClickListener(this.dislikeListener);
                        mInfoLayout.setMoreActionClickListener(this.moreActionListener);
                        mInfoLayout.bindInfo(feedInfo);
                        // The old info layout keeps the divider inset by the list padding on both
                        // sides.
                        ViewUtils.updateLayoutMargin(mDivider, listPadding, (int) ViewUtils.dip2Px(this.mContext, 0F), listPadding, -3);
                    }
                    padding = -3;
                } else {
                    padding = -3;
                }

            } else if (cellType2 == 2) {

                if (!mCellRef.isVideoCard() && itemSubType != 5) {
                    mTitleView.setVisibility(View.VISIBLE);
                    this.applyTextStyle(mTitleView);

                    if (showSourceHeader) {
                        inflateCommentBar();
                        if (bindSourceInfo(mSourceHeader, mSourceAvatar, mSourceAvatarText, mSourceName)) {
                            ViewUtils.updateLayoutMargin(mTitleView, -3, 0, -3, -3);
                        }
                    }
                } else {
                    mTitleView.setVisibility(View.GONE);
                }

                // bottom bar layout follows the video style of the cell
                this.layoutMode = 0;
                // Mapping: video style 5 gives 3. Video cards give 1 for styles 3 or 6 when repin
                // is possible, 2 for those styles otherwise or for style 4, and 4, 5 and 6 for
                // styles 7, 8 and 9. Everything else stays 0.
                if (itemSubType == 5) {
                    layoutMode = 3;
                } else if (mCellRef.isVideoCard()) {
                    boolean isShareStyle = mCellRef.videoStyle == 3 || mCellRef.videoStyle == 6;
                    if (isShareStyle && canRepin) {
                        layoutMode = 1;
                    } else if (isShareStyle || mCellRef.videoStyle == 4) {
                        layoutMode = 2;
                    } else if (mCellRef.videoStyle == 7) {
                        layoutMode = 4;
                    } else if (mCellRef.videoStyle == 8) {
                        layoutMode = 5;
                    } else if (mCellRef.videoStyle == 9) {
                        layoutMode = 6;
                    }
                }
                bindActionRow();

                // The divider is hidden for compact cells, video cards and style 5. Non-compact
                // cells using the bottom bar or subject bar (layoutMode 4–6) keep it.
                boolean hideBg = mCellRef.isCompact || mCellRef.isVideoCard() || itemSubType == 5;
                if (!mCellRef.isCompact
                        && (layoutMode == 4 || layoutMode == 5 || layoutMode == 6)) {
                    hideBg = false;
                }

                mDivider.setVisibility(hideBg ? View.GONE : View.VISIBLE);
                padding = 0;
            } else if (cellType2 == 0) {

                mTitleView.setVisibility(View.GONE);
                // The group-image layout draws its title beside the image, so the main title view
                // is hidden.
                inflateLargeImage();

                mRightImageLayout.setVisibility(View.VISIBLE);
                if (showSourceHeader) {
                    inflateCommentBar();
                    if (bindSourceInfo(mSourceHeader, mSourceAvatar, mSourceAvatarText, mSourceName)) {
                        ViewUtils.updateLayoutMargin(mRightImageLayout, -3, 0, -3, -3);
                    }
                }
                InfoLayout.FeedInfo feedInfo = InfoLayout.FeedInfo.obtain();
                fillBaseInfo(feedInfo);
                fillInfoCount(feedInfo);
                fillCommentInfo(feedInfo);
                fillDiggCount(feedInfo);
                fillReason(feedInfo);
                fillRecommendTag(feedInfo);

                int maxLines;
                // With pre-draw measuring on, the title is bound without measuring and the line
                // count is settled later in the pre-draw listener. maxLines 0 then skips the
                // long-title branch below.
                if (mAppData.getAbSettings().isFeedPreDrawEnable()) {
                    this.applyTextStyle(mRightTitleView);
                    maxLines = 0;
                } else {
                    maxLines = this.bindTitleAndGetLines(mRightTitleView);
                }

                if (isSpecialCell) {
                    mDivider.setVisibility(View.GONE);
                    this.fillInfoTime(feedInfo);
                    mRightTitleView.setMaxLines(2);
                    // In list style 2, the first and last cells of the block get 20dp at the outer
                    // edge instead of 10dp.
                    boolean isCellStyleThree = this.listStyle == 2;
                    boolean isFirstItem = this.cellIndex == 0;
                    boolean isLastItem = this.cellIndex == this.cellCount - 1;
                    if (isCellStyleThree && isFirstItem) {
                        ViewUtils.updateLayoutMargin(mRightImageLayout, -3, (int) ViewUtils.dip2Px(this.mContext, 20.0F), -3, -3);
                    } else {
                        ViewUtils.updateLayoutMargin(mRightImageLayout, -3, (int) ViewUtils.dip2Px(this.mContext, 10.0F), -3, -3);
                    }
                    if (isCellStyleThree && isLastItem) {
                        ViewUtils.updateLayoutMargin(mRightImageLayout, -3, -3, -3, (int) ViewUtils.dip2Px(this.mContext, 20.0F));
                    } else {
                        ViewUtils.updateLayoutMargin(mRightImageLayout, -3, -3, -3, (int) ViewUtils.dip2Px(this.mContext, 10.0F));
                    }

                } else if (isStyleTwo && !hasNewInfo) {
                    RelativeLayout.LayoutParams rp2 = ((RelativeLayout.LayoutParams) mRightImageContainer.getLayoutParams());
                    // Style two without the new info layout drops vertical centring, so the image
                    // and indicator align as laid out.
                    rp2.addRule(RelativeLayout.CENTER_VERTICAL, 0);

                    RelativeLayout.LayoutParams indicator = ((RelativeLayout.LayoutParams) mRightImageIndicator.getLayoutParams());
                    indicator.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                }
                if (hasNewInfo) {
                    // The pre-draw listener moves the comment inline once the title's line count
                    // is known.
                    mRightTitleView.getViewTreeObserver().addOnPreDrawListener(preDrawListenerSecond);

                    this.fillInfoTime(feedInfo);
                    fillInfoLayout(feedInfo);
                    ViewUtils.updateLayoutMargin(mDivider, 0, (int) ViewUtils.dip2Px(this.mContext, 0F), 0, -3);
                    RelativeLayout.LayoutParams rp2 = (RelativeLayout.LayoutParams) mRightImageContainer.getLayoutParams();
                    rp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    mRightImageContainer.setLayoutParams(rp2);
                } else if (mAppData.getAbSettings().isFeedPreDrawEnable()) {
                    mRightTitleView.getViewTreeObserver().addOnPreDrawListener(preDrawListener3);
                    RelativeLayout.LayoutParams rp2 = (RelativeLayout.LayoutParams) mRightImageContainer.getLayoutParams();
                    rp2.addRule(RelativeLayout.CENTER_VERTICAL);
                    mRightImageContainer.setLayoutParams(rp2);

                    mRightInfoLayout.setVisibility(View.VISIBLE);
                    mRightInfoLayout.setDislikeOnClickListener(this.dislikeListener);
                    mRightInfoLayout.setMoreActionClickListener(this.moreActionListener);
                    mRightInfoLayout.bindInfo(feedInfo);
                    ViewUtils.updateLayoutMargin(mDivider, listPadding, (int) ViewUtils.dip2Px(this.mContext, 0F), listPadding, -3);
                } else if (maxLines > 2) {
                    mRightInfoLayout.setVisibility(View.GONE);
                    mRightInfoLayout.reset();
                    mInfoLayout.setVisibility(View.VISIBLE);
                    mInfoLayout.setDislikeOnClickListener(this.dislikeListener);
                    mInfoLayout.setMoreActionClickListener(this.moreActionListener);
                    this.fillInfoTime(feedInfo);
                    mInfoLayout.bindInfo(feedInfo);
                    this.applyImageGroupTheme();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mInfoLayout.getLayoutParams();

                    if (this.mAppData.getAppSettings().isFeedCellSpacingChange()) {
                        if (this.mAppData.getAppSettings().isMaxCellSpacingChange()) {
                            params.topMargin = (int) ViewUtils.dip2Px(this.mContext, 5.0F);
                        } else {
                            params.topMargin = (int) ViewUtils.dip2Px(this.mContext, 6.0F);
                        }
                    } else {
                        params.topMargin = this.mContext.getResources().getDimensionPixelSize(DimenRes.info_layout_margin_top);
                    }

                    RelativeLayout.LayoutParams rp2 = (RelativeLayout.LayoutParams) mRightImageContainer.getLayoutParams();
                    rp2.addRule(RelativeLayout.CENTER_VERTICAL);
                } else {
                    mInfoLayout.setVisibility(View.GONE);
                    mInfoLayout.reset();
                    RelativeLayout.LayoutParams rp2 = (RelativeLayout.LayoutParams) mRightImageContainer.getLayoutParams();
                    rp2.addRule(RelativeLayout.CENTER_VERTICAL);
                    mRightImageContainer.setLayoutParams(rp2);
                    mRightInfoLayout.setVisibility(View.VISIBLE);
                    mRightInfoLayout.setDislikeOnClickListener(this.dislikeListener);
                    mRightInfoLayout.setMoreActionClickListener(this.moreActionListener);
                    mRightInfoLayout.bindInfo(feedInfo);
                    ViewUtils.updateLayoutMargin(mDivider, listPadding, (int) ViewUtils.dip2Px(this.mContext, 0F), listPadding, -3);

                    // With a source header above, a one-line title is kept at two lines so the
                    // info row does not ride up against the image.
                    if (mRightTitleView.getLineCount() <= 1 && ViewUtils.isViewVisible(mSourceHeader)) {
                        mRightTitleView.setMinLines(2);
                    }
                }
                if (this.mAppData.getAppSettings().isFeedCellSpacingChange()) {
                    if (this.mAppData.getAppSettings().isMaxCellSpacingChange()) {
                        ViewUtils.updateLayoutMargin(mInfoLayout, -3, (int) ViewUtils.dip2Px(this.mContext, 5.0F), -3, (int) ViewUtils.dip2Px(this.mContext, 6.0F));
                    } else {
                        ViewUtils.updateLayoutMargin(mInfoLayout, -3, (int) ViewUtils.dip2Px(this.mContext, 6.0F), -3, (int) ViewUtils.dip2Px(this.mContext, 7.0F));
                    }
                }
                padding = -3;
                margin = 0;
            } else {

                InfoLayout.FeedInfo feedInfo = InfoLayout.FeedInfo.obtain();
                this.applyTextStyle(mTitleView);
                if (showSourceHeader) {
                    inflateCommentBar();
                    if (bindSourceInfo(mSourceHeader, mSourceAvatar, mSourceAvatarText, mSourceName)) {
                        ViewUtils.updateLayoutMargin(mTitleView, -3, 0, -3, -3);
                    }
                }
                fillBaseInfo(feedInfo);
                fillInfoTime(feedInfo);
                fillInfoCount(feedInfo);
                fillCommentInfo(feedInfo);
                fillReason(feedInfo);
                fillRecommendTag(feedInfo);
                fillDiggCount(feedInfo);
                if (hasNewInfo) {
                    fillInfoLayout(feedInfo);
                    ViewUtils.updateLayoutMargin(mDivider, 0, (int) ViewUtils.dip2Px(this.mContext, 14F), 0, -3);
                } else {
                    mInfoLayout.setVisibility(View.VISIBLE);
                    mInfoLayout.setDislikeOnClickListener(this.dislikeListener);
                    mInfoLayout.setMoreActionClickListener(this.moreActionListener);
                    mInfoLayout.bindInfo(feedInfo);
                    ViewUtils.updateLayoutMargin(mDivider, listPadding, (int) ViewUtils.dip2Px(this.mContext, 0F), listPadding, -3);
                }

                // Text-only cells (3): two-line title, and a 30dp minimum content height when
                // spacing changes are on.
                if (cellType2 == 3) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mInfoLayout.getLayoutParams();
                    if (this.mAppData.getAppSettings().isFeedCellSpacingChange()) {
                        mContentLayout.setMinimumHeight((int) ViewUtils.dip2Px(this.mContext, 30.0F));
                        if (this.mAppData.getAppSettings().isMaxCellSpacingChange()) {
                            params.bottomMargin = (int) ViewUtils.dip2Px(this.mContext, 6.0F);
                        } else {
                            params.bottomMargin = (int) ViewUtils.dip2Px(this.mContext, 7.0F);
                        }
                    } else {
                        params.bottomMargin = (int) ViewUtils.dip2Px(this.mContext, 16.0F);
                    }

                    mTitleView.setMaxLines(2);
                    padding = 0;

                } else if (cellType2 == 1) {
                    padding = (int) ViewUtils.dip2Px(this.mContext, 4.0F);
                    margin = this.mContext.getResources().getDimensionPixelSize(DimenRes.title_margin_top);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mInfoLayout.getLayoutParams();
                    if (this.mAppData.getAppSettings().isFeedCellSpacingChange()) {
                        if (this.mAppData.getAppSettings().isMaxCellSpacingChange()) {
                            params.topMargin = (int) ViewUtils.dip2Px(this.mContext, 5.0F);
                        } else {
                            params.topMargin = (int) ViewUtils.dip2Px(this.mContext, 6.0F);
                        }
                    } else {
                        params.topMargin = this.mContext.getResources().getDimensionPixelSize(DimenRes.info_layout_margin_top);
                    }
                } else {
                    padding = -3;
                }
            }

            if (mTitleView != null && mTitleView.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(mTitleView, -3, this.mContext.getResources().getDimensionPixelSize(DimenRes.title_margin_top), -3, padding);
            }

            // A visible info row with no content is hidden rather than leaving an empty gap. Any
            // other case gets the large bottom margin and drops the divider's top margin.
            if (mInfoLayout == null || mInfoLayout.getVisibility() != View.VISIBLE || mInfoLayout.hasContent()) {
                ViewUtils.updateLayoutMargin(mInfoLayout, -3, -3, -3, this.mContext.getResources().getDimensionPixelSize(DimenRes.info_layout_margin_bottom_large));
                margin = 0;
            } else {
                mInfoLayout.setVisibility(View.GONE);
            }

            // An empty right info row is hidden too.
            if (mRightInfoLayout != null && mRightInfoLayout.getVisibility() == View.VISIBLE && !mRightInfoLayout.hasContent()) {
                mRightInfoLayout.setVisibility(View.GONE);
            }

            if (mDivider != null && mDivider.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(mDivider, 0, margin, 0, -3);
            }
            // Runs last because the branches above may inflate new digg views.
            bindDiggAnimation();
        }

    }

    /**
     * Undoes applyLargeNightMode and bindCellContent for the current cellType2 and layoutMode,
     * restoring default margins, sizes and listeners. It must run before those fields change for
     * the next cell.
     */
    private void applyStatNightMode() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9561, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9561, new Class[0], void.class);
        }else {
            if (cellType2 == 4) {
                if (subStyle == 0) {

                    ViewUtils.updateLayoutMargin(mTitleView, -3, this.mContext.getResources().getDimensionPixelSize(DimenRes.title_default_margin_top), -3, -3);
                    mTitleView.setMaxLines(3);
                    mInfoLayout.reset();
                    mInfoLayout.setVisibility(View.GONE);
                    ((ViewGroup.MarginLayoutParams) mInfoLayout.getLayoutParams()).topMargin = this.mContext.getResources().getDimensionPixelSize(DimenRes.info_layout_default_margin_top);
                    ViewUtils.updateLayout(mDivider, -3, (int) ViewUtils.dip2Px(this.mContext, 0.5F));
                    mDivider.setPadding(0, 0, 0, 0);
                    mDivider.setImageDrawable(null);
                    mDivider.setBackgroundResource(ThemeResources.getResId(ColorRes2.divider_bg, mIsNightMode));
                    // Gallery views are unbound here because loadMore may have started loading
                    // them.
                    this.resetCellMargins();
                    if (mGroupImagesView != null) {
                        mGroupImagesView.unbind();
                    }
                    mGroupContainer.setVisibility(View.GONE);
                } else if (subStyle == 1) {
                    if (ViewUtils.isViewVisible(mSourceHeader)) {
                        ViewUtils.setViewVisibility(mSourceHeader, View.GONE);
                        mSourceHeader.setOnClickListener(null);
                        avatarLoader.unbind(mSourceAvatar);
                        if (this.mAppData.getAppSettings().isFeedCellSpacingChange()) {
                            if (this.mAppData.getAppSettings().isMaxCellSpacingChange()) {
                                ViewUtils.updateLayoutMargin(mGroupTitle, -3, (int) ViewUtils.dip2Px(this.mContext, 10.0F), -3, -3);
                            } else {
                                ViewUtils.updateLayoutMargin(mGroupTitle, -3, (int) ViewUtils.dip2Px(this.mContext, 12.0F), -3, -3);
                            }
                        } else {
                            ViewUtils.updateLayoutMargin(mGroupTitle, -3, this.mContext.getResources().getDimensionPixelSize(DimenRes.title_default_margin_top), -3, -3);
                        }
                    }
                    mGroupTitle.setVisibility(View.GONE);
                    mInfoLayout.reset();
                    mInfoLayout.setVisibility(View.GONE);
                    ViewUtils.updateLayoutMargin(mGroupImagesView, 0, -3, 0, -3);
                    ViewUtils.updateLayoutMargin(mDivider, listPadding, -3, listPadding, -3);

                    this.resetCellMargins();
                    mGroupImagesView.unbind();
                    mGroupContainer.setVisibility(View.GONE);
                }
            } else if (cellType2 == 2) {
                if (ViewUtils.isViewVisible(mSourceHeader)) {
                    ViewUtils.setViewVisibility(mSourceHeader, View.GONE);
                    mSourceHeader.setOnClickListener(null);
                    avatarLoader.unbind(mSourceAvatar);
                    if (this.mAppData.getAppSettings().isFeedCellSpacingChange()) {
                        if (this.mAppData.getAppSettings().isMaxCellSpacingChange()) {
                            ViewUtils.updateLayoutMargin(mTitleView, -3, (int) ViewUtils.dip2Px(this.mContext, 10.0F), -3, -3);
                        } else {
                            ViewUtils.updateLayoutMargin(mTitleView, -3, (int) ViewUtils.dip2Px(this.mContext, 12.0F), -3, -3);
                        }
                    } else {
                        ViewUtils.updateLayoutMargin(mTitleView, -3, this.mContext.getResources().getDimensionPixelSize(DimenRes.title_default_margin_top), -3, -3);
                    }
                }

                if (mCoverInfoLayout != null && mCoverInfoLayout.getVisibility() == View.VISIBLE) {
                    mCoverInfoLayout.setVisibility(View.GONE);
                    mCoverInfoLayout.setBackgroundColor(ThemeResources.getColor(this.mContext, ColorRes2.cover_info_bg, mIsNightMode));
                }
                if (mCoverAdLabel != null) {
                    mCoverAdLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                if (itemSubType == 5) {
                    mCommentHolder.root.setVisibility(View.GONE);
                    mCoverTitle.setVisibility(View.VISIBLE);
                    mCommentHolder.reset();
                }

                if (mVideoContext != null) {
                    IVideoController videoController = mVideoContext.getVideoController();
                    // A playing video is dismissed only if this cell holds it and the cell has
                    // scrolled off screen. A video still on screen keeps playing.
                    if (videoController != null && !StringUtils.isEmpty(item.videoId)
                            && item.videoId.equals(videoController.getVideoId()) && isViewOffScreen()) {
                        videoController.dismiss(true);
                    }
                }

                if (mVideoContainer != null) {
                    if (isStreamTab || itemSubType == 5) {
                        // Stream-tab and style 5 cells get the inset container back, because
                        // bindCellContent set those margins to zero.
                        ViewGroup.MarginLayoutParams flayout = (ViewGroup.MarginLayoutParams) mVideoContainer.getLayoutParams();
                        flayout.leftMargin = listPadding;
                        flayout.rightMargin = listPadding;
                        flayout.topMargin = this.mContext.getResources().getDimensionPixelSize(DimenRes.video_container_margin_top);
                    }
                    mVideoContainer.setVisibility(View.GONE);
                    mVideoContainer.setOnClickListener(null);
                    mVideoContainer.setClickable(false);
                    mVideoMediaLayout.setVisibility(View.GONE);
                }

                if (layoutMode == 0) {
                    mInfoLayout.reset();
                    mInfoLayout.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mInfoLayout.getLayoutParams();
                    if (this.mAppData.getAppSettings().isFeedCellSpacingChange()) {
                        if (this.mAppData.getAppSettings().isMaxCellSpacingChange()) {
                            params.topMargin = (int) ViewUtils.dip2Px(this.mContext, 5.0F);
                        } else {
                            params.topMargin = (int) ViewUtils.dip2Px(this.mContext, 6.0F);
                        }
                    } else {
                        params.topMargin = this.mContext.getResources().getDimensionPixelSize(DimenRes.info_layout_default_margin_top);
                    }
                } else if (layoutMode == 1) {
                    if (mDiggBar != null) {
                        mDiggBar.setVisibility(View.GONE);
                        mDiggView.setOnClickListener(null);
                        mBuryView.setOnClickListener(null);
                        mCommentCountView.setOnClickListener(null);
                        mShareIconView.setOnClickListener(null);
                    }
                } else if (layoutMode == 2) {
                    mTagBar.setVisibility(View.GONE);
                    mTagComment.setOnClickListener(null);
                    mTagShare.setOnClickListener(null);

                } else if (layoutMode != 5 && layoutMode != 4) {
                    if (layoutMode == 6) {
                        mSubjectBar.setVisibility(View.GONE);
                        avatarLoader.unbind(mSubjectAvatar);
                        mDivider.setVisibility(View.VISIBLE);
                        ViewUtils.updateLayoutMargin(mDivider, listPadding, -3, listPadding, -3);
                        this.resetCellMargins();
                        ViewUtils.updateLayout(mDivider, -3, (int) ViewUtils.dip2Px(this.mContext, 0.5F));
                        mDivider.setBackgroundResource(ThemeResources.getResId(ColorRes2.divider_bg, mIsNightMode));

                        mDocInfoLayout.setVisibility(View.GONE);
                        mCoverTitle.setTextSize(17.0F);
                        mCoverTitle.setLineSpacing(0.0F, 1.0F);
                        mDocSource.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    mBottomBar.setVisibility(View.GONE);
                    mBottomShare.setOnClickListener(null);
                    mBottomComment.setOnClickListener(null);
                    mBottomBury.setOnClickListener(null);
                    mBottomDigg.setOnClickListener(null);
                    mAuthorLayout.setOnClickListener(null);
                    mAuthorName.setOnClickListener(null);
                    mWatchCount.setOnClickListener(null);

                    mCoverTitle.setTextSize(17.0F);
                    mCoverTitle.setTextColor(ThemeResources.getTextColor(this.mContext, ColorRes2.cover_title_text, mIsNightMode));
                    ViewUtils.updateLayoutMargin(mDivider, listPadding, -3, listPadding, -3);
                    this.resetCellMargins();
                    ViewUtils.updateLayout(mDivider, -3, (int) ViewUtils.dip2Px(this.mContext, 0.5F));
                    mDivider.setPadding(0, 0, 0, 0);
                    mDivider.setImageDrawable(null);
                    mDivider.setBackgroundResource(ThemeResources.getResId(ColorRes2.divider_bg, mIsNightMode));
                }
                this.resetCellMargins();

                ViewUtils.setViewVisibility(mPlayIcon, View.GONE);
                if (isPinnable && itemSubType == 2) {
                    if (mVideoDurationLabel != null && mVideoDurationLabel.getVisibility() == View.VISIBLE) {
                        ViewUtils.setViewVisibility(mVideoDurationLabel, View.GONE);
                        // A pinnable subtype 2 cell gets its duration background icon back when
                        // hidden.
                        mVideoDurationLabel.setIcon(ThemeResources.getDrawable(this.mContext, DrawableRes2.video_duration_bg, this.mAppData.isDebugMode()), false);
                    }
                } else if (mVideoDurationLabel != null && mVideoDurationLabel.getVisibility() == View.VISIBLE) {
                    CharSequence text = mVideoDurationLabel.getText();
                    // A label left without text had the duration style applied, so the default
                    // style is restored for reuse.
                    if (text == null || text.length() == 0) {
                        mVideoDurationLabel.setLabelStyle(FeedConstants.labelStyleDefault, false);
                    }
                    ViewUtils.setViewVisibility(mVideoDurationLabel, View.GONE);
                }

                if (mAdButton != null && mAdButton.getVisibility() == View.VISIBLE) {
                    mAdButton.unbindAd();
                }

                if (mCoverAdButton != null && mCoverAdButton.getVisibility() == View.VISIBLE) {
                    mCoverAdButton.unbindAd();
                }
                // Stream-tab cells restore the normal bar padding and the comment block's video
                // styling.
                if (isStreamTab) {
                    this.setPaddingForViews(layoutMode, false);
                    if (mCommentLayout != null && mCommentLayout.getVisibility() == View.VISIBLE) {
                        ((ViewGroup.MarginLayoutParams) mCommentLayout.getLayoutParams()).bottomMargin = this.mContext.getResources().getDimensionPixelSize(DimenRes.comment_layout_margin_bottom);
                    }
                    if (mCommentView != null && mCommentView.getVisibility() == View.VISIBLE) {
                        int pL = this.mContext.getResources().getDimensionPixelSize(DimenRes.comment_padding);
                        int pR = this.mContext.getResources().getDimensionPixelSize(DimenRes.comment_padding_bottom);
                        mCommentView.setPadding(pL, pL, pL, pR);
                        mCommentView.setBackgroundResource(ThemeResources.getResId(DrawableRes2.video_comment_bg, this.mAppData.isDebugMode()));
                    }
                }
            } else if (cellType2 == 0) {
                if (ViewUtils.isViewVisible(mSourceHeader)) {
                    ViewUtils.setViewVisibility(mSourceHeader, View.GONE);
                    mSourceHeader.setOnClickListener(null);
                    avatarLoader.unbind(mSourceAvatar);
                    if (this.mAppData.getAppSettings().isFeedCellSpacingChange()) {
                        if (this.mAppData.getAppSettings().isMaxCellSpacingChange()) {
                            ViewUtils.updateLayoutMargin(mRightImageLayout, -3, (int) ViewUtils.dip2Px(this.mContext, 8.0F), -3, -3);
                        } else {
                            ViewUtils.updateLayoutMargin(mRightImageLayout, -3, (int) ViewUtils.dip2Px(this.mContext, 10.0F), -3, -3);
                        }
                    } else {
                        ViewUtils.updateLayoutMargin(mRightImageLayout, -3, this.mContext.getResources().getDimensionPixelSize(DimenRes.comment_layout_margin_bottom), -3, -3);
                    }
                    if (mRightTitleView != null) {
                        mRightTitleView.setMinLines(0);
                    }
                }
                if (mRightImageLayout != null) {
                    if (mRightInfoLayout != null && mRightInfoLayout.getVisibility() == View.VISIBLE) {
                        mRightInfoLayout.reset();
                        mRightInfoLayout.setVisibility(View.GONE);
                    }
                    if (mInfoLayout != null) {
                        mInfoLayout.reset();
                        mInfoLayout.setVisibility(View.GONE);
                    }
                    if (mImageLabel.getVisibility() == View.VISIBLE) {
                        CharSequence text = mImageLabel.getText();
                        if (text == null || text.length() == 0) {
                            mImageLabel.setLabelStyle(FeedConstants.labelStyleDefault, false);
                        }
                    }
                    if (isSpecialCell) {
                        mRightTitleView.setMaxLines(3);
                        int topMargin = this.mContext.getResources().getDimensionPixelSize(DimenRes.info_layout_margin_bottom);
                        if (this.mAppData.getAppSettings().isFeedCellSpacingChange()) {
                            if (this.mAppData.getAppSettings().isMaxCellSpacingChange()) {
                                ViewUtils.updateLayoutMargin(mRightImageLayout, -3, (int) ViewUtils.dip2Px(this.mContext, 10.0F), -3, -3);
                            } else {
                                ViewUtils.updateLayoutMargin(mRightImageLayout, -3, (int) ViewUtils.dip2Px(this.mContext, 12.0F), -3, -3);
                            }
                        } else {
                            ViewUtils.updateLayoutMargin(mRightImageLayout, -3, topMargin, -3, topMargin);
                        }
                    }
                    if (isStyleTwo && !hasNewInfo) {
                        RelativeLayout.LayoutParams rp2 = ((RelativeLayout.LayoutParams) mRightImageContainer.getLayoutParams());
                        // Passing -1 adds the centring rule back, undoing the 0 set during binding
                        // for style two.
                        rp2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                        RelativeLayout.LayoutParams indicator = ((RelativeLayout.LayoutParams) mRightImageIndicator.getLayoutParams());
                        indicator.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    }
                    mRightImageLayout.setVisibility(View.GONE);
                    mRightTitleView.setVisibility(View.VISIBLE);
                    mRightTitleView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener3);
                    this.resetCellMargins();
                    // A title longer than two lines had its info row moved below, so those margins
                    // are restored.
                    if (mRightTitleView.getLineCount() > 2 && mInfoLayout != null) {
                        mInfoLayout.reset();
                        mInfoLayout.setVisibility(View.GONE);
                        ViewGroup.MarginLayoutParams groupLayoutParams = (ViewGroup.MarginLayoutParams) mRightImageLayout.getLayoutParams();
                        ViewGroup.MarginLayoutParams infoLayoutParams = (ViewGroup.MarginLayoutParams) mInfoLayout.getLayoutParams();

                        if (this.mAppData.getAppSettings().isFeedCellSpacingChange()) {
                            if (this.mAppData.getAppSettings().isMaxCellSpacingChange()) {
                                groupLayoutParams.bottomMargin = (int) ViewUtils.dip2Px(this.mContext, 8.0F);
                                infoLayoutParams.topMargin = (int) ViewUtils.dip2Px(this.mContext, 5.0F);
                            } else {
                                groupLayoutParams.bottomMargin = (int) ViewUtils.dip2Px(this.mContext, 10.0F);
                                infoLayoutParams.topMargin = (int) ViewUtils.dip2Px(this.mContext, 6.0F);
                            }
                        } else {
                            groupLayoutParams.bottomMargin = this.mContext.getResources().getDimensionPixelSize(DimenRes.comment_layout_margin_bottom);
                            infoLayoutParams.topMargin = this.mContext.getResources().getDimensionPixelSize(DimenRes.info_layout_default_margin_top);
                        }
                    }
                    if (mRightImageContainer != null) {
                        RelativeLayout.LayoutParams indicator = ((RelativeLayout.LayoutParams) mRightImageContainer.getLayoutParams());
                        // removeRule exists only from API 17. Any failure is ignored and the old
                        // params are reapplied unchanged.
                        if (Build.VERSION.SDK_INT >= 17) {
                            try {
                                indicator.removeRule(RelativeLayout.CENTER_VERTICAL);
                            } catch (Throwable t) {}
                        }
                        mRightImageContainer.setLayoutParams(indicator);
                    }
                }
            } else {
                if (ViewUtils.isViewVisible(mSourceHeader)) {
                    ViewUtils.setViewVisibility(mSourceHeader, View.GONE);
                    mSourceHeader.setOnClickListener(null);
                    avatarLoader.unbind(mSourceAvatar);
                    if (this.mAppData.getAppSettings().isFeedCellSpacingChange()) {
                        if (this.mAppData.getAppSettings().isMaxCellSpacingChange()) {
                            ViewUtils.updateLayoutMargin(mTitleView, -3, (int) ViewUtils.dip2Px(this.mContext, 10.0F), -3, -3);
                        } else {
                            ViewUtils.updateLayoutMargin(mTitleView, -3, (int) ViewUtils.dip2Px(this.mContext, 12.0F), -3, -3);
                        }
                    } else {
                        ViewUtils.updateLayoutMargin(mTitleView, -3, this.mContext.getResources().getDimensionPixelSize(DimenRes.title_default_margin_top), -3, -3);
                    }
                }
                mInfoLayout.reset();
                mInfoLayout.setVisibility(View.GONE);
                this.resetCellMargins();
                if (cellType2 == 3) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mInfoLayout.getLayoutParams();
                    if (this.mAppData.getAppSettings().isFeedCellSpacingChange()) {
                        if (this.mAppData.getAppSettings().isMaxCellSpacingChange()) {
                            ViewUtils.updateLayoutMargin(mInfoLayout, -3, (int) ViewUtils.dip2Px(this.mContext, 5.0F), -3, (int) ViewUtils.dip2Px(this.mContext, 6.0F));
                        } else {
                            ViewUtils.updateLayoutMargin(mInfoLayout, -3, (int) ViewUtils.dip2Px(this.mContext, 6.0F), -3, (int) ViewUtils.dip2Px(this.mContext, 7.0F));
                        }
                    } else {
                        params.bottomMargin = this.mContext.getResources().getDimensionPixelSize(DimenRes.info_layout_margin_bottom);
                    }
                    if (mTitleView != null) {
                        mTitleView.setMaxLines(3);
                    }

                } else if (cellType2 == 1) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mInfoLayout.getLayoutParams();
                    if (this.mAppData.getAppSettings().isFeedCellSpacingChange()) {
                        if (this.mAppData.getAppSettings().isMaxCellSpacingChange()) {
                            ViewUtils.updateLayoutMargin(mInfoLayout, -3, (int) ViewUtils.dip2Px(this.mContext, 5.0F), -3, (int) ViewUtils.dip2Px(this.mContext, 6.0F));
                        } else {
                            ViewUtils.updateLayoutMargin(mInfoLayout, -3, (int) ViewUtils.dip2Px(this.mContext, 6.0F), -3, (int) ViewUtils.dip2Px(this.mContext, 7.0F));
                        }
                    } else {
                        params.topMargin = this.mContext.getResources().getDimensionPixelSize(DimenRes.info_layout_default_margin_top);
                    }
                }
            }
        }

    }

    /**
     * Inline video cells play inside the list and are not resumed by resumeVideo.
     */
    private boolean isInlineVideoCell() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 9562, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9562, new Class[0], boolean.class);
        } else {
            return mCellRef != null && mCellRef.isVideoList()
                    && mCellRef.isVideoChannel()
                    && mCellRef.videoStyle == 2;
        }
    }

    private void bindCellContent() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9563, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9563, new Class[0], void.class);
        }else {

            // Set true only when a video-channel cell is bound, and it gates the resume below.
            isVideoBound = false;
            if (cellType2 == 4) {
                inflateGroupContainer();
                mGroupContainer.setVisibility(View.VISIBLE);
                int groupSize = item.galleryImageCount;
                // The gallery count shown is the larger of the declared count and the images
                // actually present.
                if (groupSize < item.imageList.size()) {
                    groupSize = item.imageList.size();
                }
                if (mCellRef.galleryStyle == 1) {
                    ViewUtils.updateLayoutMargin(mGroupImagesView, listPadding, -3, listPadding, -3);
                    ViewUtils.updateLayoutMargin(mGroupImagesView, 0, -3, 0, -3);
                }
                mGroupImagesView.bindImages(item.imageList, groupSize, item.galleryFlag, subStyle);
                // Images load now only when imageReady is false. Otherwise loading waits for
                // loadMore, and expanded records that it is pending.
                if (!this.imageReady.get()) {
                    this.loadMore();
                    this.expanded = false;
                } else {
                    this.expanded = true;
                }
            } else if (cellType2 == 1) {
                if (item.imageList == null || item.imageList.isEmpty()) {
                    ViewUtils.setViewVisibility(mImageGroupLayout, View.GONE);
                } else {
                    inflateImageGroupLight();
                    ViewUtils.setViewVisibility(mImageGroupLayout, View.VISIBLE);
                    int size = item.imageList.size();
                    ImageInfo info0 = item.imageList.get(0);
                    // Each later image is used only if the one before it exists, so the slots fill
                    // without gaps. An empty first slot leaves all three unbound.
                    ImageInfo info1 = info0 != null && size > 1 ? item
                            .imageList.get(1) : null;
                    ImageInfo info2 = info1 != null && size > 2 ? item
                            .imageList.get(2) : null;

                    ArticleImageUtils.bindImage(mGroupImage1, info0);
                    ArticleImageUtils.bindImage(mGroupImage2, info1);
                    ArticleImageUtils.bindImage(mGroupImage3, info2);
                    if (!this.imageReady.get()) {
                        this.loadMore();
                        this.expanded = false;
                    } else {
                        this.expanded = true;
                    }
                }
            } else if (cellType2 == 0) {
                boolean isCached = this.imageReady.get();
                ViewGroup.LayoutParams imgParams = mRightImage.getLayoutParams();
                boolean isLoadImage4G = AppData.getInstance().getAbSettings().isLoadImage4G();
                NetworkUtils.NetworkType networkType = this.mNetworkMonitor.getNetworkType();
                boolean isNetworkLoaded = isLoadImage4G && networkType == NetworkUtils.NetworkType.MOBILE_4G;
                imgParams.width = this.imageWidth;
                imgParams.height = this.imageHeight;
                FeedCellStyleConfig.applyImage(this.mContext, mRightImage);
                mRightImage.setLayoutParams(imgParams);
                ImageInfo coverImg = item.middleImage;

                // The middle image is used as the cover first, then the first list image.
                if (coverImg == null && item.imageList != null && !item.imageList.isEmpty()) {
                    coverImg = item.imageList.get(0);
                }
                if (item.isDirectShare()) {
                    ViewUtils.setViewVisibility(mImageLabel, View.VISIBLE);
                    if (!item.isLiveVideo()) {
                        mImageLabel.setIcon(this.mRes.getDrawable(DrawableRes2.video_label_icon),
                                false);
                        mImageLabel.setBackgroundResource(DrawableRes2.video_label_bg);
                        if (item.videoDuration > 0) {
                            mImageLabel.setLabelText(
                                    ArticleImageUtils
                                            .formatDuration(item.videoDuration),
                                    true);
                        } else {
                            // With no known duration the label keeps its style but shows no text.
                            mImageLabel.setLabelText("", false);
                            mImageLabel.setLabelStyle(
                                    FeedConstants.labelStyleDuration,
                                    true);
                        }

                    } else {
                        mImageLabel.setIcon(
                                ThemeResources.getDrawable(
                                        this.mContext,
                                        DrawableRes2.live_icon, mIsNightMode),
                                true);
                        mImageLabel.setLabelText(this.mContext
                                .getString(StringIds.live_label), true);

                    }
                } else if (item.galleryImageCount > 1 && mNetworkMonitor != null
                        && !mNetworkMonitor.isWifi() && !isNetworkLoaded) {
                    ViewUtils.setViewVisibility(mImageLabel, View.VISIBLE);
                    mImageLabel.setIcon(
                            (Drawable) null,
                            false);
                    String text = this.mRes.getString(StringIds.image_count_format,
                            Integer.valueOf(item.galleryImageCount));
                    mImageLabel.setLabelText(text, true);

                } else {
                    ViewUtils.setViewVisibility(mImageLabel, View.GONE);
                }
                if (coverImg != null) {
                    ArticleImageUtils.bindImage(mRightImage,
                            coverImg);
                    ViewUtils.setViewVisibility(mRightImage, View.VISIBLE);
                } else {
                    ViewUtils.setViewVisibility(mRightImage, View.GONE);
                }

                if (isCached) {
                    this.expanded = true;
                } else {
                    this.loadMore();
                    this.expanded = false;
                }

            } else if (cellType2 == 2) {

                boolean isCached = this.imageReady.get();
                boolean isAd = mCellRef.adId > 0L;

                inflateVideoContainer();
                mVideoContainer.setVisibility(View.VISIBLE);
                mVideoContainer.setClickable(false);

                int coverHeight;
                if (mCellRef.isVideoChannel()) {
                    if (!this.mCellRef.disableClick) {
                        mVideoContainer.setOnClickListener(this.imageClickListener);
                    }
                    switch (mCellRef.videoStyle) {
                        case 2:
                            ViewUtils.setViewVisibility(mPlayIcon, View.VISIBLE);

                            if (mCellRef.article != null && mCellRef.article.baseAd != null
                                    && mCellRef.article.baseAd instanceof FormActionData) {
                                if (((FormActionData) mCellRef.article.baseAd).uiType == 0) {
                                    mAdButton.bindAd(this.mCellRef);
                                } else {
                                    ViewUtils.setViewVisibility(mAdActionLayout, View.VISIBLE);
                                    ViewUtils.setViewVisibility(mAdButton, View.GONE);
                                    if (mInfoLayout != null && mInfoLayout.getVisibility() == View.VISIBLE) {
                                        ViewUtils.updateLayoutMargin(mInfoLayout, -3, 0, -3, -3);
                                    }
                                }
                            }

                            mAdActionLayout.bindAd(mCellRef);

                            if (!this.mCellRef.disableClick) {
                                mPlayIcon.setOnClickListener(this.imageClickListener);
                            }

                            if (this.item.videoDuration > 0) {
                                ViewUtils.setViewVisibility(mVideoDurationLabel, View.VISIBLE);
                                mVideoDurationLabel.setLabelText(ArticleImageUtils.formatDuration(this.item.videoDuration), false);
                                mVideoDurationLabel.setIcon((Drawable) null, true);
                            }
                            if (item.isLiveVideo()) {
                                mVideoDurationLabel.setIcon(ThemeResources.getDrawable(this.mContext, DrawableRes2.live_icon, mIsNightMode), true);
                                mVideoDurationLabel.setLabelText(
                                        this.mContext
                                                .getString(StringIds.live_label), true);
                                mPlayIcon.setImageResource(ThemeResources.getResId(DrawableRes2.live_play_icon, mIsNightMode));
                            } else {
                                if (ViewUtils.isViewVisible(mVideoDurationLabel)) {
                                    mVideoDurationLabel.setIcon((Drawable) null, true);
                                }
                                mPlayIcon.setImageResource(ThemeResources.getResId(DrawableRes2.video_play_icon, mIsNightMode));
                            }
                            // -1 means no height was computed yet. The shared fallback below
                            // scales to the cell width.
                            coverHeight = -1;
                            break;
                        case 3:
                        case 4:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            inflateBottomAction();
                            ViewUtils.setViewVisibility(mCoverInfoLayout, View.VISIBLE);

                            ViewUtils.setTextAndVisibility(mCoverTitle, item.title);
                            if (layoutMode != 5 && layoutMode != 4) {
                                if (layoutMode == 6) {
                                    mCoverTitle.setTextSize(15.0F);
                                    mCoverTitle.setLineSpacing(ViewUtils.dip2Px(mContext, 6.0F), 1.0F);
                                }
                            } else {
                                mCoverTitle.setTextSize(16.0F);
                                mCoverTitle.setTextColor(ThemeResources.getTextColor(mContext, ColorRes2.cover_title_text_large, mIsNightMode));
                            }
                            if (layoutMode != 1 && layoutMode != 4 && layoutMode != 5) {
                                ViewUtils.setViewVisibility(mCoverAdLabel, View.GONE);
                                ViewUtils.setViewVisibility(mCoverDuration, View.GONE);
                            } else {
                                String durationStr = ArticleImageUtils.formatDuration(item.videoDuration);
                                // A zero duration hides the label instead of showing a formatted
                                // zero.
                                if (item.videoDuration == 0) {
                                    mCoverDuration.setVisibility(View.GONE);
                                } else {
                                    mCoverDuration.setVisibility(View.VISIBLE);
                                    mCoverDuration.setLabelText(durationStr, true);
                                }

                                mCoverAdButton.bindAd(mCellRef);
                            }
                            if (layoutMode == 6) {
                                inflateShareBar();
                                mDocInfoLayout.setVisibility(View.VISIBLE);

                                String durationStr = ArticleImageUtils.formatDuration(item.videoDuration);
                                if (item.videoDuration == 0) {
                                    mDocDuration.setVisibility(View.GONE);
                                } else {
                                    mDocDuration.setVisibility(View.VISIBLE);
                                    mDocDuration.setText(durationStr);
                                }

                                String watchStr = com.ss.android.article.base.utils.ViewUtils.formatCount(item.watchCount);
                                String watchSuffix = mContext.getString(StringIds.play_count_suffix);
                                String commentStr = com.ss.android.article.base.utils.ViewUtils.formatCount(item.mCommentCount);
                                String commentSuffix = mContext.getString(StringIds.comment_count_suffix);
                                mDocStats.setText(watchStr + watchSuffix + "  " + commentStr + commentSuffix);

                                ViewUtils.setTextAndVisibility(mDocSource, item.source);
                            }

                            // Display mode 1 keeps the cover info background. Other modes make it
                            // transparent.
                            if (this.mFeedCallback.getDisplayMode() != 1) {
                                mCoverInfoLayout.setBackgroundColor(0);
                            }
                            if (item.isLiveVideo()) {
                                ViewUtils.setViewVisibility(mCoverDuration, View.VISIBLE);
                                mCoverDuration.setIcon(ThemeResources.getDrawable(this.mContext, DrawableRes2.live_icon, mIsNightMode), true);
                                mCoverDuration.setLabelText(
                                        this.mContext
                                                .getString(StringIds.live_label), true);
                                mCoverPlayIcon.setImageResource(ThemeResources.getResId(DrawableRes2.live_play_icon, mIsNightMode));
                            } else {
                                if (ViewUtils.isViewVisible(mCoverDuration)) {
                                    mCoverDuration.setIcon((Drawable) null, true);
                                }
                                mCoverPlayIcon.setImageResource(ThemeResources.getResId(DrawableRes2.video_play_icon, mIsNightMode));
                            }
                            if (!this.mCellRef.disableClick) {
                                mCoverPlayIcon.setOnClickListener(this.imageClickListener);
                            }

                            // Cover styles scale to the full screen width, not the cell width,
                            // because these cards run edge to edge.
                            coverHeight = ArticleImageUtils.getScaledHeight(this.item.largeImage,
                                    ViewUtils.getScreenWidth(this.mContext), isAd, this.maxImageHeight);

                            // Ads show the ad icon beside the source in layoutMode 6, otherwise on
                            // the cover label. An empty label is made visible so the icon still
                            // shows.
                            if (isRepin) {
                                if (layoutMode == 6) {
                                    if (mDocSource.getVisibility() == View.GONE) {
                                        mDocSource.setVisibility(View.VISIBLE);
                                        mDocSource.setText("");
                                    }
                                    mDocSource.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.getResId(DrawableRes2.ad_label_icon, mIsNightMode), 0, 0, 0);
                                } else {
                                    if (mCoverAdLabel.getVisibility() == View.GONE) {
                                        mCoverAdLabel.setVisibility(View.VISIBLE);
                                        mCoverAdLabel.setText("");
                                    }
                                    mCoverAdLabel.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.getResId(DrawableRes2.ad_label_icon, mIsNightMode), 0, 0, 0);
                                }
                            }
                            break;
                        case 5:
                            inflateBottomAction();
                            ViewUtils.setViewVisibility(mCoverInfoLayout, View.VISIBLE);

                            if (this.mFeedCallback.getDisplayMode() != 1) {
                                mCoverInfoLayout.setBackgroundColor(0);
                            }

                            mCoverTitle.setVisibility(View.GONE);
                            String durationStr = ArticleImageUtils.formatDuration(item.videoDuration);
                            if (item.videoDuration == 0) {
                                mCoverDuration.setVisibility(View.GONE);
                            } else {
                                mCoverDuration.setVisibility(View.VISIBLE);
                                mCoverDuration.setLabelText(durationStr, true);
                            }
                            mCoverAdButton.bindAd(mCellRef);

                            if (item.isLiveVideo()) {
                                ViewUtils.setViewVisibility(mCoverDuration, View.VISIBLE);
                                mCoverDuration.setIcon(ThemeResources.getDrawable(this.mContext, DrawableRes2.live_icon, mIsNightMode), true);
                                mCoverDuration.setLabelText(
                                        this.mContext
                                                .getString(StringIds.live_label), true);
                                mCoverPlayIcon.setImageResource(ThemeResources.getResId(DrawableRes2.live_play_icon, mIsNightMode));
                            } else {
                                if (ViewUtils.isViewVisible(mCoverDuration)) {
                                    mCoverDuration.setIcon((Drawable) null, true);
                                }
                                mCoverPlayIcon.setImageResource(ThemeResources.getResId(DrawableRes2.video_play_icon, mIsNightMode));
                            }

                            coverHeight = ArticleImageUtils.getScaledHeight(
                                    this.item.largeImage,
                                    ViewUtils.getScreenWidth(this.mContext), isAd, this.maxImageHeight);
                            if (isRepin) {
                                mCoverAdLabel.setVisibility(View.VISIBLE);
                                mCoverAdLabel.setText("");
                                mCoverAdLabel.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.getResId(DrawableRes2.ad_label_icon, mIsNightMode), 0, 0, 0);
                            } else {
                                mCoverAdLabel.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            coverHeight = -1;
                            break;
                    }
                    isVideoBound = true;

                } else if (this.item.isDirectShare()) {
                    ViewUtils.setViewVisibility(mVideoDurationLabel, View.VISIBLE);
                    if (item.videoDuration > 0) {
                        mVideoDurationLabel.setLabelText(
                                ArticleImageUtils.formatDuration(item.videoDuration),
                                true);
                    } else {
                        mVideoDurationLabel.setLabelText("", false);
                        mVideoDurationLabel.setLabelStyle(FeedConstants.labelStyleDuration, true);
                    }
                    mAdButton.bindAd(this.mCellRef);
                    if (item.isLiveVideo()) {
                        mVideoDurationLabel.setIcon(ThemeResources.getDrawable(this.mContext, DrawableRes2.live_icon, mIsNightMode), true);
                        mVideoDurationLabel.setLabelText(this.mContext.getString(StringIds.live_label), true);
                        mPlayIcon.setImageResource(ThemeResources.getResId(DrawableRes2.live_play_icon, mIsNightMode));
                    } else {
                        if (ViewUtils.isViewVisible(mVideoDurationLabel)) {
                            mVideoDurationLabel.setIcon((Drawable) null, true);
                        }
                        mPlayIcon.setImageResource(ThemeResources.getResId(DrawableRes2.video_play_icon, mIsNightMode));
                    }
                    coverHeight = -1;
                } else {
                    coverHeight = -1;
                }

                // Shared fallback, used whenever no branch computed a cover height.
                if (coverHeight < 0) {
                    coverHeight = ArticleImageUtils.getScaledHeight(this.item.largeImage,
                            cellWidth, isAd, this.maxImageHeight);
                }

                // The player layout and the cover get the same height so the video replaces the
                // image exactly.
                ViewUtils.updateLayout(mLargeImage, -3, coverHeight);
                ViewUtils.updateLayout(mVideoMediaLayout, -3, coverHeight);
                if (mCoverInfoLayout != null && mCoverInfoLayout.getVisibility() == View.VISIBLE) {
                    ViewUtils.updateLayout(mCoverInfoLayout, -3, coverHeight);
                }

                if (isVideoBound) {
                    this.resumeVideo();

                    // The subject bar shows only for subtype 9 cells whose extra key matches the
                    // stored value. Sibling bars are collapsed so only this one stays open.
                    if (StringUtils.equal(this.mAppData.getExtraParam(mCellRef.extraKey), mCellRef.extraValue) && itemSubType == 9) {
                        ViewUtils.setViewVisibility(mSubjectBar, View.VISIBLE);
                        applyImageGroupNightMode();
                        mDivider.setVisibility(View.GONE);
                        resetSiblingItems(mRootView);
                    }
                }
                ImageInfo coverImage = item.largeImage;
                ArticleImageUtils.bindImage(mLargeImage,
                        coverImage);
                // Video cards run edge to edge. applyStatNightMode puts the insets back for
                // stream-tab cells.
                if (mCellRef.isVideoCard() || itemSubType == 5) {
                    ViewGroup.MarginLayoutParams flayout = (ViewGroup.MarginLayoutParams) mVideoContainer.getLayoutParams();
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
                ViewUtils.setViewVisibility(mPlayIcon, View.GONE);
            }
        }

    }

    private void releaseImages() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9565, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9565, new Class[0], void.class);
        }else {
            if (cellType2 == 1) {
                ViewUtils.setViewVisibility(mImageGroupLayout, View.GONE);
                if (mImageGroupLayout != null && mImageGroupLayout.getVisibility() == View.VISIBLE && mGroupImages != null) {
                    for (int i = 0; i < 3; i++) {
                        ArticleImageUtils.unbindImage(mGroupImages[i]);
                    }
                }
            } else if (cellType2 == 0) {
                ArticleImageUtils.unbindImage(mRightImage);
            } else if (cellType2 == 2) {
                if (isStreamTab) {
                    ViewUtils.setViewVisibility(mCoverTopShadow, View.GONE);
                    ViewUtils.setViewVisibility(mCoverBottomShadow, View.GONE);
                }
                ArticleImageUtils.unbindImage(mLargeImage);
                ViewUtils.setViewVisibility(mAdActionLayout, View.GONE);
            }
        }

    }

    /**
     * Binds the action row for the layoutMode chosen in applyLargeNightMode. Each mode inflates
     * its own bar and routes taps to diggClickListener.
     */
    private void bindActionRow() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9566, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9566, new Class[0], void.class);
        }else {
            if (layoutMode == 0) {

                InfoLayout.FeedInfo feedInfo = InfoLayout.FeedInfo.obtain();
                fillBaseInfo(feedInfo);
                fillInfoTime(feedInfo);
                fillInfoCount(feedInfo);
                fillCommentInfo(feedInfo);
                fillReason(feedInfo);
                fillRecommendTag(feedInfo);
                fillDiggCount(feedInfo);

                if (hasNewInfo) {
                    fillInfoLayout(feedInfo);
                    ViewUtils.updateLayoutMargin(mDivider, 0, (int) ViewUtils.dip2Px(this.mContext, 14F), 0, -3);
                } else {
                    mInfoLayout.setVisibility(View.VISIBLE);

                    mInfoLayout.bindInfo(feedInfo);
                    mInfoLayout.setDislikeOnClickListener(this.dislikeListener);
                    mInfoLayout.setMoreActionClickListener(this.moreActionListener);
                    ViewUtils.updateLayoutMargin(mDivider, listPadding, -3, listPadding, -3);
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mInfoLayout.getLayoutParams();

                if (this.mAppData.getAppSettings().isFeedCellSpacingChange()) {
                    if (this.mAppData.getAppSettings().isMaxCellSpacingChange()) {
                        params.topMargin = (int) ViewUtils.dip2Px(this.mContext, 5.0F);
                    } else {
                        params.topMargin = (int) ViewUtils.dip2Px(this.mContext, 6.0F);
                    }
                } else {
                    params.topMargin = this.mContext.getResources().getDimensionPixelSize(DimenRes.info_layout_margin_top);
                }

            } else if (layoutMode == 1) {
                inflateDiggBar();
                mDiggBar.setVisibility(View.VISIBLE);
                mDiggView.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mDiggCount));
                mBuryView.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mBuryCount));
                FeedUtils.setLabelText(this.mCommentCountView, item.mCommentCount);

                mDiggView.setSelected(item.mUserDigg);
                mBuryView.setSelected(item.mUserBury);
                mDiggView.setOnClickListener(diggClickListener);
                mBuryView.setOnClickListener(diggClickListener);
                mCommentCountView.setOnClickListener(diggClickListener);
                mShareIconView.setOnClickListener(diggClickListener);
            } else if (layoutMode == 4) {
                inflateBottomBar();
                mBottomBar.setVisibility(View.VISIBLE);
                MediaAccount account = item.mediaAccount;

                if (account != null) {
                    ViewUtils.setViewVisibility(mAuthorAvatar, View.GONE);
                    ViewUtils.setTextAndVisibility(mAuthorName, account.name);
                    if (mAuthorName.getVisibility() == View.VISIBLE) {
                        mAuthorName.setTextColor(ThemeResources.getTextColor(mContext, ColorRes2.bottom_source_text, mIsNightMode));
                    }
                } else {
                    ViewUtils.setViewVisibility(mAuthorAvatar, View.GONE);
                    ViewUtils.setTextAndVisibility(mAuthorName, item.source);
                }

                ViewUtils.setViewVisibility(mBottomDigg, View.VISIBLE);
                ViewUtils.setViewVisibility(mBottomBury, View.VISIBLE);
                ViewUtils.setViewVisibility(mWatchCount, View.GONE);

                mBottomDigg.setSelected(item.mUserDigg);
                mBottomBury.setSelected(item.mUserBury);

                FeedUtils.setLabelText(mBottomComment, item.mCommentCount);
                ViewUtils.setViewVisibility(this.mBottomDiggDivider, View.VISIBLE);
                mBottomShare.setImageResource(ThemeResources.getResId(DrawableRes2.share_icon_large, mIsNightMode));
                // Share button padding is 3.75% of the screen width on each side. For example, on
                // a 1080px screen that is 40px.
                int paddingHorizontal = ViewUtils.getScreenWidthPercent(mContext, 0.0375f);
                mBottomShare.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
                ViewUtils.updateLayoutMargin(mBottomShare, 0, -3, -3, -3);

                mBottomDigg.setOnClickListener(diggClickListener);
                mBottomBury.setOnClickListener(diggClickListener);
                mBottomComment.setOnClickListener(diggClickListener);
                mBottomShare.setOnClickListener(diggClickListener);

                mAuthorLayout.setOnClickListener(authorClickListener);
                mAuthorName.setOnClickListener(authorClickListener);
                ViewUtils.updateLayoutMargin(mDivider, 0, -3, 0, -3);
                ViewUtils.updateLayout(mDivider, -3, (int) ViewUtils.dip2Px(this.mContext, 11F));
                mDivider.setBackgroundResource(ThemeResources.getResId(ColorRes2.divider_shadow_bg, mIsNightMode));
                mDivider.setImageResource(ThemeResources.getResId(ColorRes2.divider_shadow_image, mIsNightMode));
                int padding = (int) ViewUtils.dip2Px(this.mContext, 0.5F);
                mDivider.setPadding(0, padding, 0, padding);
            } else if (layoutMode == 5) {
                inflateBottomBar();
                mBottomBar.setVisibility(View.VISIBLE);

                MediaAccount account = item.mediaAccount;

                if (account != null) {
                    String avatarUrl = account.avatarUrl;
                    if (!StringUtils.isEmpty(avatarUrl)) {
                        ViewUtils.setViewVisibility(mAuthorAvatar, View.VISIBLE);
                        avatarLoader.bindAvatar(mAuthorAvatar, avatarUrl);
                    } else {
                        ViewUtils.setViewVisibility(mAuthorAvatar, View.GONE);
                    }
                    ViewUtils.setTextAndVisibility(mAuthorName, account.name);
                    if (mAuthorName.getVisibility() == View.VISIBLE) {
                        mAuthorName.setTextColor(ThemeResources.getTextColor(mContext, ColorRes2.bottom_author_text, mIsNightMode));
                    }
                } else {
                    ViewUtils.setViewVisibility(mAuthorAvatar, View.GONE);
                    ViewUtils.setTextAndVisibility(mAuthorName, item.source);
                }

                // A negative watch count hides the label.
                if (item.watchCount >= 0 && this.mAppData.isPreloadEnabled()) {
                    ViewUtils.setViewVisibility(mWatchCount, View.VISIBLE);

                    // Counts above 9999 are shown in units of ten thousand, rounded down. For
                    // example, 123456 is passed as 12 to the large-count string.
                    boolean isLargeNumber = item.watchCount > 9999;
                    String trendStr = mContext.getString(isLargeNumber ?
                            (item.isLiveVideo() ? StringIds.live_watch_count_large : StringIds.video_watch_count_large)
                            : (item.isLiveVideo() ? StringIds.live_watch_count : StringIds.video_watch_count),
                            Integer.valueOf(isLargeNumber ? (item.watchCount / 10000) : item.watchCount));
                    ViewUtils.setTextAndVisibility(mWatchCount, trendStr);
                } else {
                    ViewUtils.setViewVisibility(mWatchCount, View.GONE);
                }

                // This mode has no digg or bury buttons; the watch count takes their place.
                ViewUtils.setViewVisibility(mBottomDigg, View.GONE);
                ViewUtils.setViewVisibility(mBottomBury, View.GONE);

                FeedUtils.setLabelText(mBottomComment, this.item.mCommentCount);

                ViewUtils.setViewVisibility(mBottomDiggDivider, View.GONE);
                mBottomShare.setImageResource(ThemeResources.getResId(DrawableRes2.share_icon_small, mIsNightMode));

                int paddingLeft = ViewUtils.getScreenWidthPercent(this.mContext, 0.015625f);
                int paddingRight = ViewUtils.getScreenWidthPercent(this.mContext, 0.046875f);
                mBottomShare.setPadding(paddingLeft, 0, paddingRight, 0);
                ViewUtils.updateLayoutMargin(mBottomShare, (int) ViewUtils.dip2Px(this.mContext, 3.0F), -3, -3, -3);

                mBottomComment.setOnClickListener(this.diggClickListener);
                mBottomShare.setOnClickListener(this.diggClickListener);
                mAuthorLayout.setOnClickListener(this.authorClickListener);
                mAuthorName.setOnClickListener(this.authorClickListener);
                mWatchCount.setOnClickListener(this.itemClickListener);
                ViewUtils.updateLayoutMargin(this.mDivider, 0, -3, 0, -3);
                ViewUtils.updateLayout(this.mDivider, -3, (int) ViewUtils.dip2Px(this.mContext, 11F));
                this.mDivider.setBackgroundResource(ThemeResources.getResId(ColorRes2.divider_shadow_bg, mIsNightMode));
                this.mDivider.setImageResource(ThemeResources.getResId(ColorRes2.divider_shadow_image, mIsNightMode));
                int paddingTop = (int) ViewUtils.dip2Px(this.mContext, 0.5F);
                this.mDivider.setPadding(0, paddingTop, 0, paddingTop);
            } else if (layoutMode == 2) {
                inflateTagBar();
                mTagBar.setVisibility(View.VISIBLE);
                mTagSource.setText(item.source);
                mTagDuration.setText(ArticleImageUtils.formatDuration(item.videoDuration));
                ViewUtils.setViewVisibility(this.mCoverAdLabel, View.GONE);
                ViewUtils.setViewVisibility(this.mCoverDuration, View.GONE);
                FeedUtils.setLabelText(this.mTagComment, item.mCommentCount);
                mTagComment.setOnClickListener(diggClickListener);
                mTagShare.setOnClickListener(diggClickListener);
            } else if (layoutMode == 3) {
                inflateActionHolder();
                mCommentHolder.root.setVisibility(View.VISIBLE);
                ViewUtils.setTextAndVisibility(mCommentHolder.titleView, item.title);
                mCommentHolder.titleView.setEnabled(item.mReadTimestamp <= 0L);

                mCommentHolder.diggView.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mDiggCount));
                mCommentHolder.buryView.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mBuryCount));
                FeedUtils.setLabelText(mCommentHolder.commentCountView, item.mCommentCount);
                mCommentHolder.diggView.setSelected(item.mUserDigg);
                mCommentHolder.buryView.setSelected(item.mUserBury);

                mCommentHolder.diggView.setOnClickListener(diggClickListener);
                mCommentHolder.buryView.setOnClickListener(diggClickListener);
                mCommentHolder.commentButton.setOnClickListener(diggClickListener);
                mCommentHolder.shareButton.setOnClickListener(diggClickListener);

                // Comment rows are added to the container. Clearing them is left to the holder's
                // reset in applyStatNightMode.
                if (item.comments != null && item.comments.size() > 0) {
                    mCommentHolder.commentContainer.setVisibility(View.VISIBLE);
                    mCommentHolder.commentContainer.setOnClickListener(diggClickListener);

                    for (CommentItem comment : item.comments) {
                        if (comment != null && !StringUtils.isEmpty(comment.content)) {
                            TextView tv = ArticleCellHolder.TextViewCache.obtain(this.mContext);
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            if (!StringUtils.isEmpty(comment.userName)) {
                                String name = comment.userName
                                        + ":  ";
                                ssb.append(name);
                                // The name colour span is created once and reused for every
                                // comment row.
                                if (titleColorSpan == null) {
                                    titleColorSpan = new ForegroundColorSpan(
                                            ThemeResources.getColor(this.mContext, ColorRes2.comment_name_text, mIsNightMode));
                                }
                                ssb.setSpan(titleColorSpan, 0, name.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            ssb.append(comment.content);
                            tv.setText(ssb);
                            mCommentHolder.commentContainer.addView(tv);
                            mCommentHolder.commentViews.add(tv);
                        }
                    }
                } else {
                    mCommentHolder.commentContainer.setVisibility(View.GONE);
                }

                if (mCellRef.isCompact) {
                    mCommentHolder.imageContainer.setVisibility(View.GONE);
                    mCommentHolder.imageView.setVisibility(View.GONE);
                }
            } else if (layoutMode == 6) {
                inflateSubjectBar();

                MediaAccount account = item.mediaAccount;
                if (account != null) {
                    String avatarUrl = account.avatarUrl;

                    if (!StringUtils.isEmpty(avatarUrl)) {
                        ViewUtils.setViewVisibility(mSubjectAvatar, View.VISIBLE);
                        avatarLoader.bindAvatar(mSubjectAvatar, avatarUrl);
                    } else {
                        ViewUtils.setViewVisibility(mSubjectAvatar, View.GONE);
                    }

                    ViewUtils.setTextAndVisibility(mSubjectAuthorName, account.name);
                    mSubjectAuthorLayout.setOnClickListener(authorClickListener);
                } else {
                    ViewUtils.setViewVisibility(mSubjectAvatar, View.GONE);
                    ViewUtils.setTextAndVisibility(mSubjectAuthorName, item.source);
                    mSubjectAuthorLayout.setOnClickListener(null);
                }

                mSubjectDigg.setSelected(item.mUserDigg);
                mSubjectBury.setSelected(item.mUserBury);

                mSubjectDigg.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mDiggCount));
                mSubjectBury.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mBuryCount));
                mSubjectComment.setLabelText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.mCommentCount), true);

                mSubjectDigg.setOnClickListener(diggClickListener);
                mSubjectBury.setOnClickListener(diggClickListener);
                mSubjectComment.setOnClickListener(diggClickListener);
                mSubjectShare.setOnClickListener(diggClickListener);

                // Created hidden. bindCellContent opens it only when the extra parameter matches.
                mSubjectBar.setVisibility(View.GONE);
                ViewUtils.updateLayoutMargin(mDivider, 0, -3, 0, -3);
                ViewUtils.updateLayout(mDivider, -3, (int) ViewUtils.dip2Px(this.mContext, 2F));
                mDivider.setBackgroundResource(ThemeResources.getResId(ColorRes2.divider_thick_bg, mIsNightMode));
            }

        }

    }

    @Override
    public CellRef getFeedItem() {
        return mCellRef;
    }

    @Override
    public View getItemView() {
        return mVideoContainer;
    }

    public void setRepinListener(ArticleShareHelper repinListener) {
        this.repinListener = repinListener;
    }

    /**
     * Adds a source tag: favorited for repinned items, otherwise a group or detail label on main
     * feed cells. Nothing is added inside a FeedMarker context, or when the parent already set
     * flag 0x20.
     */
    @Override
    public void fillInfoSource(InfoLayout.FeedInfo feedInfo) {
        if (PatchProxy.isSupport(new Object[] { feedInfo }, this, redirect, false, 9575,
                new Class[] { InfoLayout.FeedInfo.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { feedInfo }, this, redirect, false, 9575, new Class[] {
                    InfoLayout.FeedInfo.class }, void.class);
        } else if (mContext instanceof FeedMarker) {
            return;
        } else {
            String sourceAppend = null;
            int sourceType = 0;
            if (item != null && item.mUserRepin) {
                sourceAppend = mContext.getResources().getString(StringIds.favorited);
                sourceType = 12;
            } else {
                super.fillInfoSource(feedInfo);
                // The parent's tag wins. An item that already has one keeps it.
                if ((feedInfo.flags & 0x20) > 0) {
                    return;
                }

                if (!isMainFeedType()) {
                    return;
                }

                if (mCellRef.isFlagGroup()) {
                    sourceAppend = mContext.getResources().getString(StringIds.group_label);
                    sourceType = 11;
                } else if (mCellRef.isFlagOne()) {
                    sourceAppend = mContext.getResources().getString(StringIds.detail_label);
                    sourceType = 10;
                }
            }
            // Type codes 10, 11 and 12 go to the info layout together with the label text.
            if (!StringUtils.isEmpty(sourceAppend)) {
                feedInfo.flags |= 0x20;
                feedInfo.title = sourceAppend;
                feedInfo.typeCode = sourceType;
            }
        }
    }

    @Override
    public void copyViewsFrom(ArticleCellHolder sourceHolder) {
        if(PatchProxy.isSupport(new Object[]{sourceHolder}, this, redirect, false, 9568, new Class[]{ArticleCellHolder.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{sourceHolder}, this, redirect, false, 9568, new Class[]{ArticleCellHolder.class}, void.class);
        }else {
            // The copied views replace the digg views, so the animation view is attached again.
            super.copyViewsFrom(sourceHolder);
            bindDiggAnimation();
        }

    }

    /**
     * Writes the digg count, bury count and selection state into whichever views are given. Any
     * view may be null.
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

    public void setAvatarLoader(AvatarLoader loader) {
        this.avatarLoader = loader;
    }

    /**
     * Refreshes the visible video bar after a digg state broadcast. The stats argument is not
     * read; the counts come from item.
     */
    public void recordDiggStats(BaseItem.StatsUpdate stats) {
        if(PatchProxy.isSupport(new Object[]{stats}, this, redirect, false, 9552, new Class[]{BaseItem.StatsUpdate.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{stats}, this, redirect, false, 9552, new Class[]{BaseItem.StatsUpdate.class}, void.class);
        }else {
            if (cellType2 == 2) {
                switch (layoutMode) {
                    case 1:
                        if (this.mDiggBar != null && this.mDiggBar.getVisibility() != View.GONE) {
                            bindDiggRow(this.mDiggView, this.mBuryView, null);
                        }
                        break;
                    case 3:
                        if (this.mCommentHolder.root != null && this.mCommentHolder.root.getVisibility() != View.GONE) {
                            bindDiggRow(this.mCommentHolder.diggView, this.mCommentHolder.buryView, null);
                        }
                        break;
                    case 4:
                        if (this.mBottomBar != null && this.mBottomBar.getVisibility() != View.GONE) {
                            this.mBottomDigg.setSelected(item.mUserDigg);
                            this.mBottomBury.setSelected(item.mUserBury);
                        }
                        break;
                    case 6:
                        if (this.mSubjectBar != null) {
                            bindDiggRow(this.mSubjectDigg, this.mSubjectBury, null);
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
        // isPaused is the inverse of isSelected.
        if (PatchProxy.isSupport(new Object[] { new Byte(isSelected ? (byte) 1 : (byte) 0) }, this, redirect, false,
                9594, new Class[] { boolean.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { new Byte(isSelected ? (byte) 1 : (byte) 0) }, this, redirect,
                    false, 9594, new Class[] { boolean.class }, void.class);
        } else {
            isPaused = !isSelected;
            // Selecting the cell releases its inline playback. Deselecting it tries autoplay.
            if (isSelected) {
                releaseVideo();
            } else {
                autoPlayVideo();
            }
        }
    }

    /**
     * A user who already dugg or buried only sees a toast, so each item counts at most one action
     * per user.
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
                // The ad id is sent only when the cell's article is the item being dugg.
                long adId = this.mCellRef != null && this.mCellRef.article == this.item ? this.mCellRef.adId : 0L;
                this.recordDigg(this.item, adId, diggFlag);
                this.updateDiggCounts(diggFlag, layout1, layout2);
            }
        }

    }

    void fillRecommendTag(InfoLayout.FeedInfo feedInfo) {
        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9558, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9558, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            if (mCellRef.isSponsored()) {
                feedInfo.flags |= 4;
                feedInfo.category = this.item.label;
            }
        }
    }

    public void setCoverLoader(AvatarLoader loader) {
        coverLoader = loader;
    }

    @Override
    public void onRefreshResult(boolean success) {
        expanded = success;
    }

    @Override
    public void fillInfoCount(InfoLayout.FeedInfo feedInfo) {
        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9560, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9560, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            // Counts are shown only for normal cells in list style 0. Sponsored cells show their
            // cover image instead.
            if (!isSpecialCell && listStyle == 0) {
                if (mCellRef.isSponsored()) {
                    feedInfo.flags |= 0x10;
                    feedInfo.coverImage = this.mCellRef.coverImage;
                } else {
                    super.fillInfoCount(feedInfo);
                }
            }
        }
    }

    void reportEvent(String value) {
        if(PatchProxy.isSupport(new Object[]{value}, this, redirect, false, 9546, new Class[]{String.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{value}, this, redirect, false, 9546, new Class[]{String.class}, void.class);
        }else {
            if (this.mContext == null || StringUtils.isEmpty(value)) {
                return;
            }
            EventLogger2.onEvent(this.mContext, "xiangping", value);
        }

    }

    /**
     * The share runs only when needsCheck is false.
     */
    void notifyRepin(boolean needsCheck) {
        if(PatchProxy.isSupport(new Object[]{new Byte(needsCheck ? (byte)1 : (byte)0)}, this, redirect, false, 9599, new Class[]{boolean.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{new Byte(needsCheck ? (byte)1 : (byte)0)}, this, redirect, false, 9599, new Class[]{boolean.class}, void.class);
        }else {
            Article article = this.item;
            if (repinListener != null && article != null && !needsCheck) {
                long adId = mCellRef.adId;
                repinListener.shareArticle(article, adId, true);
            }
        }
    }

    /**
     * Sets the source line. The media account is used for cells that show media info, unless the
     * cell is an ad. Otherwise the article source is used.
     */
    void fillReason(InfoLayout.FeedInfo feedInfo) {

        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9580, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9580, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            if (mCellRef.isVideoCard()) {
                return;
            }

            if (!mCellRef.isVideoTypeStyle()) {
                return;
            }

            // A visible source header already names the source, so the info row does not repeat
            // it.
            if (ViewUtils.isViewVisible(mSourceHeader)) {
                return;
            }

            String group = "";
            if (mCellRef.showMediaInfo()) {
                MediaAccount media = this.item.mediaAccount;

                if (media != null && !StringUtils.isEmpty(media.avatarUrl) && mCellRef.adId <= 0L) {
                    feedInfo.iconUrl = StringUtils.nullToEmpty(media.avatarUrl);
                } else if (!StringUtils.isEmpty(mCellRef.sourceAvatarUrl)) {
                    feedInfo.iconUrl = StringUtils.nullToEmpty(mCellRef.sourceAvatarUrl);
                }

                feedInfo.flags |= 0x80;
                feedInfo.badgeColor = this.mCellRef.badgeColor;

                if (media != null) {
                    group = media.name;
                }
            }

            if (!StringUtils.isEmpty(group) && mCellRef.adId <= 0L) {
                feedInfo.flags |= 1;
                feedInfo.source = group;
            } else {
                group = StringUtils.nullToEmpty(this.item.source);
                if (mCellRef.article != null && mCellRef.article.baseAd != null
                        && mCellRef.article.baseAd instanceof FormActionData
                        && ((FormActionData) mCellRef.article.baseAd).uiType != 0 && !hasNewInfo
                        && TextUtils.isEmpty(mCellRef.adLabel)) {
                    group = "";
                }

                // For cellType 4 the source is replaced by the item count text.
                if (cellType == 4) {
                    group = this.mContext
                            .getString(StringIds.item_count_unit) + String.valueOf(mCellRef.adExtraLong);
                }

                // A source made only of whitespace is not shown.
                if (group != null && !StringUtils.isEmpty(group.trim())) {
                    feedInfo.flags |= 1;
                    feedInfo.source = group;
                }
            }
        }
    }

    void fillDiggCount(InfoLayout.FeedInfo feedInfo) {
        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9582, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9582, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            if (mCellRef.isFlag16()) {
                int diggCount = this.item.mDiggCount;
                // Digg counts are shown for flagged cells with at least one digg, and never for
                // cellType 4.
                if (diggCount > 0 && cellType != 4) {
                    String text = this.mContext.getString(StringIds.digg_count_suffix);
                    feedInfo.labelText = com.ss.android.article.base.utils.ViewUtils.formatCount(diggCount) + text;
                    feedInfo.flags |= 0x200;
                }
            }
        }

    }

    void fillCommentInfo(InfoLayout.FeedInfo feedInfo) {
        if(PatchProxy.isSupport(new Object[]{feedInfo}, this, redirect, false, 9583, new Class[]{InfoLayout.FeedInfo.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, redirect, false, 9583, new Class[]{InfoLayout.FeedInfo.class}, void.class);
        }else {
            // An explicit comment label wins. Otherwise the count is shown when positive: as a
            // repin count for cellType 4, a watch count for live video, or a comment count
            // otherwise.
            if (mCellRef.hasFlag1()) {
                String comment = mCellRef.commentLabel;
                if (!StringUtils.isEmpty(comment)) {
                    feedInfo.commentText = comment;
                    feedInfo.flags |= 2;
                } else {
                    int commentCount = this.item.mCommentCount;
                    if (commentCount > 0) {
                        if (cellType == 4) {
                            int repinCount = this.item.mRepinCount;
                            feedInfo.commentText = this.mContext.getString(StringIds.repin_count_prefix) + com.ss.android.article.base.utils.ViewUtils.formatCount(repinCount);
                            feedInfo.flags |= 2;
                        } else if (item.isLiveVideo()) {
                            feedInfo.commentText = String.format(this.mContext.getString(StringIds.live_watch_count), com.ss.android.article.base.utils.ViewUtils.formatCount(this.item.watchCount));
                            feedInfo.flags |= 2;
                        } else {
                            String text = this.mContext.getString(StringIds.comment_count_suffix);
                            feedInfo.commentText = com.ss.android.article.base.utils.ViewUtils.formatCount(commentCount) + text;
                            feedInfo.flags |= 2;
                        }

                    }
                }
            }
        }

    }

    @Override
    public void bindVisibility() {

        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9551, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9551, new Class[0], void.class);
        }else {

            super.bindVisibility();

            item = mCellRef.article;
            // -1 marks the holder as unbound. onRefresh then skips the layout-specific resets.
            cellType2 = -1;
            if (item != null) {
                // Listeners registered here are removed in onRefresh, and the same condition is
                // checked there.
                if (this.repinListener != null) {
                    AnalyticsLogger.registerListener(BaseAppData.feedArticleUmengType, pageEventListener);
                }

                AnalyticsLogger.registerListener(BaseAppData.spipeItemStateChangedType, diggEventListener);

                this.cellType2 = getFeedLayoutType(this.mCellRef, this.cellWidth,
                        this.maxImageHeight, this.mNetworkMonitor);

                this.mShareView.setOnClickListener(this.shareClickListener);
                this.mRootView.setOnClickListener(this.itemClickListener);

                this.isStreamTab = this.mCellRef.isVideoCard();
                this.itemSubType = this.mCellRef.videoStyle;
                this.subStyle = this.mCellRef.galleryStyle;
                this.isPinnable = this.item.hasVideo();
                this.isRepin = this.mCellRef.adId > 0L;
                // The source header is shown only for blocked cells that are not ads.
                this.showSourceHeader = this.isCellBlocked() && !this.isRepin;
                this.isTopCell = this.cellType2 == 4
                        && this.subStyle == 0;
                this.isSpecialCell = this.mCellRef.isSingleImageLarge() && cellType2 == 0;

                this.isStyleTwo = this.cellType2 == 0 && this.listStyle == 3;
                if (this.listStyle == 3) {
                    ViewUtils.updateLayoutMargin(mDivider, 0, -3, 0, -3);
                }

                // The cover loader is handed over only once, since later binds find it already
                // set.
                if (mInfoLayout.imageLoader == null) {
                    mInfoLayout.imageLoader = coverLoader;
                }

                if (mCellRef.hasNewInfoLayout()) {
                    this.hasNewInfo = true;
                    infoStub = (ViewStub) mRootView.findViewById(IdRes2.new_info_stub);
                    // The new info stub is inflated once and then reused across binds.
                    if (newInfoLayout == null) {
                        infoStub.inflate();
                        newInfoLayout = (NewInfoLayout) mRootView.findViewById(IdRes2.new_info_layout);
                        if (mAppData.getAppSettings().isFeedCellSpacingChange()) {
                            if (mAppData.getAppSettings().isMaxCellSpacingChange()) {
                                ViewUtils.updateLayoutMargin(newInfoLayout, -3, (int) ViewUtils.dip2Px(this.mContext, 5.0F), -3, -3);
                            } else {
                                ViewUtils.updateLayoutMargin(newInfoLayout, -3, (int) ViewUtils.dip2Px(this.mContext, 6.0F), -3, -3);
                            }
                        }
                    }
                } else {
                    this.hasNewInfo = false;
                }

                this.showInlineComment = false;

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
     * Removes the repin mark, decrements the repin count (never below zero), sends action 5 and
     * drops the cell from the feed.
     */
    void applyNightMode() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9550, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9550, new Class[0], void.class);
        }else {
            if (this.mCellRef != null && this.item != null) {
                item.mUserRepin = false;
                item.mRepinCount--;
                if (item.mRepinCount < 0) {
                    item.mRepinCount = 0;
                }
                mActionHelper.handleItemAction(5, item, mCellRef.adId);
                mFeedCallback.removeItem(mCellRef);
            }
        }

    }

    @Override
    public void inflateLargeImage() {

        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9559, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9559, new Class[0], void.class);
        }else {
            super.inflateLargeImage();
            if (this.mRightInfoLayout != null && mRightInfoLayout.imageLoader == null) {
                mRightInfoLayout.imageLoader = coverLoader;
            }
        }

    }

    /**
     * When the like row is shown, the block just above it loses its bottom margin so the two sit
     * together. restoreLikeBarMargins reverses this.
     */
    void applyImageGroupTheme() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9572, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9572, new Class[0], void.class);
        }else {
            if (mLikeLayout == null || mLikeLayout.getVisibility() == View.GONE) {
                return;
            }

            if (this.mCommentLayout != null && this.mCommentLayout.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(this.mCommentLayout, -3, -3, -3, 0);
            } else if (mInfoLayout != null && mInfoLayout.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(this.mInfoLayout, -3, -3, -3, 0);
            } else if (this.mRightImageLayout != null && this.mRightImageLayout.getVisibility() == View.VISIBLE && mRightInfoLayout != null
                    && mRightInfoLayout.getVisibility() == View.VISIBLE) {
                ViewUtils.updateLayoutMargin(mRightImageLayout, -3, -3, -3, 0);
            }
        }

    }

    @Override
    public void onRefresh() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9588, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9588, new Class[0], void.class);
        }else {
            super.onRefresh();
            mRootView.setOnClickListener(null);
            if (this.repinListener != null) {
                AnalyticsLogger.unregisterListener(BaseAppData.feedArticleUmengType, pageEventListener);
            }
            AnalyticsLogger.unregisterListener(BaseAppData.spipeItemStateChangedType, diggEventListener);

            // Stale stats are reloaded only when online and a loader is set.
            if (item != null && item.needRefreshStats() && mNetworkMonitor.isConnected() && likeTask != null) {
                likeTask.load(Long.valueOf(item.mGroupId), null);
            }

            this.expanded = false;

            if (item != null && item.mUserDislike) {
                TextView titleView = cellType2 == 0 ? mRightTitleView : mTitleView;
                // The strike-through from a dislike is removed so the next cell is not shown
                // crossed out.
                titleView.setPaintFlags(titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (this.listStyle == 3) {
                int padding = this.mContext.getResources().getDimensionPixelSize(DimenRes.item_padding_horizontal);
                ViewUtils.updateLayoutMargin(mDivider, padding, -3, padding, -3);
            }
            ViewUtils.setViewVisibility(mTitleView, View.VISIBLE);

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
     * Shows the top comment, or else the hot comment, under the cell. It is hidden for gallery
     * cells, style 5, a subject cell with its bar closed, or when the like row is shown.
     */
    void applyImageGroupNightMode() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9577, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9577, new Class[0], void.class);
        }else {
            if (!isCellTypeOneSecond() || itemSubType == 5 || cellType2 == 4
                    || (itemSubType == 9 && (mSubjectBar == null || mSubjectBar.getVisibility() == View.GONE))
                    || (mLikeLayout != null && mLikeLayout.getVisibility() == View.VISIBLE)) {
                ViewUtils.setViewVisibility(mCommentView, View.GONE);
                return;
            }
            boolean isDebugMode = mAppData.isDebugMode();
            boolean hasCommentList = item.topComments != null && !item.topComments.isEmpty();
            boolean hasHotComment = item.hotComment != null;
            if (!hasCommentList && !hasHotComment) {
                ViewUtils.setViewVisibility(mCommentView, View.GONE);
            } else {
                // When showInlineComment is set, the comment goes in the inline view beside the
                // title and the block view is hidden.
                if (showInlineComment) {
                    mInlineCommentView.setVisibility(View.VISIBLE);
                    mInlineCommentView.setOnClickListener(commentClickListener);
                    if (mCommentView.getVisibility() == View.VISIBLE) {
                        ViewUtils.setViewVisibility(mCommentView, View.GONE);
                    }
                } else {
                    inflateStatContainer();
                    ViewUtils.setViewVisibility(mInlineCommentView, View.GONE);
                    mCommentView.setOnClickListener(commentClickListener);
                    mCommentLayout.setVisibility(View.VISIBLE);
                    ViewUtils.setViewVisibility(mCommentView, View.VISIBLE);
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCommentLayout.getLayoutParams();
                if (this.hasNewInfo) {
                    if (cellType2 != 0) {
                        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
                    } else {
                        params.setMargins(params.leftMargin, 0, params.rightMargin, (int) ViewUtils.dip2Px(this.mContext, 14.0F));
                    }
                } else {
                    params.setMargins(params.leftMargin, 0, params.rightMargin, (int) ViewUtils.dip2Px(this.mContext, 14.0F));
                }

                CommentItem comment;
                if (hasCommentList) {
                    comment = item.topComments.get(0);
                } else {
                    if (!hasHotComment)
                        return;
                    comment = item.hotComment;
                }
                SpannableString display;
                StringBuilder ssb = new StringBuilder();

                int start;
                int end;
                // start marks where the "v" placeholder goes, right after the prefix or user name.
                // end is where the comment body begins. With neither a prefix nor a name both stay
                // 0, and the plain text branch is used.
                if (hasCommentList && !TextUtils.isEmpty(comment.actionPrefix)) {
                    ssb.append(comment.actionPrefix);
                    start = ssb.length();
                    if (comment.isVerified) {
                        ssb.append("v");
                    }
                    ssb.append(this.mContext
                            .getString(StringIds.comment_action_suffix));
                    end = ssb.length();
                } else if (!StringUtils.isEmpty(comment.userName)) {
                    ssb.append(comment.userName);
                    start = ssb.length();
                    if (comment.isVerified) {
                        ssb.append("v");
                    }
                    ssb.append(": ");
                    end = ssb.length();
                } else {
                    end = 0;
                    start = 0;
                }
                if (comment.content != null) {
                    ssb.append(comment.content);
                }
                // start > 0 needs a non-empty prefix or name. Only then are the name and content
                // coloured separately.
                if (start > 0) {
                    display = new SpannableString(ssb.toString());
                    if (hasNewInfo) {
                        display.setSpan(new ForegroundColorSpan(this.mRes.getColor(ThemeResources.getResId(ColorRes2.comment_user_text, mIsNightMode))),
                                0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        display.setSpan(new ForegroundColorSpan(this.mRes.getColor(ThemeResources.getResId(ColorRes2.comment_content_text, mIsNightMode))),
                                end, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else {
                        mCommentView.setTextColor(this.mRes.getColor(ColorRes2.comment_default_text));
                    }
                    // The one-character placeholder at start is drawn as the verified icon.
                    if (comment.isVerified) {
                        display.setSpan(new CenteredDrawableSpan(
                                        this.mContext,
                                        ThemeResources.getResId(DrawableRes2.verified_icon, isDebugMode),
                                        1), start, start + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Under the new info layout, a group-image cell with a one-line title puts the
                    // comment in the inline view.
                    if (hasNewInfo && cellType2 == 0 && mRightTitleView != null && mRightTitleView.getLineCount() == 1) {
                        if (mInlineCommentView != null) {
                            mInlineCommentView.setText(display);
                        }
                    } else {
                        mCommentView.setText(display);
                    }
                } else {
                    if (hasNewInfo && cellType2 == 0 && mRightTitleView != null && mRightTitleView.getLineCount() == 1) {
                        if (mInlineCommentView != null) {
                            mInlineCommentView.setTextColor(this.mRes.getColor(ColorRes2.comment_default_text));
                            mInlineCommentView.setText(ssb.toString());
                        }
                    } else {
                        mCommentView.setTextColor(this.mRes.getColor(ColorRes2.comment_default_text));
                        mCommentView.setText(ssb.toString());
                    }
                }

                // Video cards draw the comment flat, with no background and no bottom margin, and
                // enlarge the bar padding. applyStatNightMode reverses this.
                if (cellType2 == 2 && mCellRef.isVideoCard()) {
                    this.setPaddingForViews(layoutMode, true);
                    int paddingBottom = this.mContext.getResources().getDimensionPixelSize(DimenRes.video_comment_padding_bottom);
                    mCommentView.setPadding(0, 0, 0, paddingBottom);
                    mCommentView.setBackgroundResource(0);
                    ((ViewGroup.MarginLayoutParams) mCommentLayout.getLayoutParams()).bottomMargin = 0;
                }
            }
        }

    }

    /**
     * Event payload for the like list_show event. A JSON failure is logged, and the fields set up
     * to that point are still returned.
     */
    JSONObject getEventJson() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9578, new Class[0], JSONObject.class)){
            return (JSONObject)PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9578, new Class[0], JSONObject.class);
        }else {
            JSONObject value = new JSONObject();
            try {
                value.put("source", mFeedCallback.getTitle());
                value.put("like", item.likeStyle == 2 ? 1 : 0);
                value.put("item_id", item.mItemId);
                value.put("keyword", item.keyword);
            } catch (JSONException e) {
                Logger.logThrowable(e);
            }
            return value;
        }
    }

    /**
     * Playback on tap: no network shows a toast, and mobile data outside night mode asks first.
     * Otherwise playback starts.
     */
    public void applyTagBarNightMode() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9592, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9592, new Class[0], void.class);
        }else {
            if (mVideoContext != null && mVideoContext.getVideoController() != null && item != null) {
                if (!NetworkUtils2.isNetworkAvailable(this.mContext)) {
                    ViewUtils.displayToast(this.mContext, DrawableRes2.toast_icon,
                            StringIds.network_unavailable);
                } else if (!NetworkUtils2.isWifi(this.mContext) && !this.mAppData.isNightMode()) {
                    showNetAlertDialog();
                } else {
                    this.applyTagGroupNightMode();
                }
            }
        }

    }

    /**
     * Plays this cell's video in the stream tab, or resumes it if the controller already holds it.
     * The completion listener is set only for a fresh start.
     */
    void applyTagGroupNightMode() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9598, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9598, new Class[0], void.class);
        }else {
            if (mVideoContext != null) {
                IVideoController videoController = mVideoContext.getVideoController();
                if (videoController != null && item != null && !StringUtils.isEmpty(item.videoId) && mVideoContext.isStreamTab()) {
                    mVideoContext.initVideoView();

                    this.mAppData.setCurrentItem(item);
                    int width = this.cellWidth;
                    int height = mLargeImage.getHeight();
                    if (item.videoId.equals(videoController.getVideoId())) {
                        resumeVideo();
                    } else {
                        videoController.play(this.mCellRef, width, height, mLargeImage, mVideoMediaLayout, false);
                        videoController.setPlayCompleteListener(this.playCompleteListener);
                    }
                }

            }
        }

    }

    @Override
    public boolean hasMoreData() {
        return this.expanded;
    }

    /**
     * Starts loading the images bound in bindCellContent for the current layout, then posts
     * follow-up work to the root view.
     */
    @Override
    public void loadMore() {
        if(PatchProxy.isSupport(new Object[0], this, redirect, false, 9564, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9564, new Class[0], void.class);
        }else {
            if (cellType2 == 4) {
                mGroupImagesView.loadImages();
            } else if (cellType2 == 1) {
                if (mImageGroupLayout != null && mImageGroupLayout.getVisibility() == View.VISIBLE && mGroupImages != null) {
                    for (int i = 0; i < 3; i++) {
                        ImageInfo info = ArticleImageUtils.getBoundImage(mGroupImages[i]);
                        if (info != null) {
                            AsyncImageUtils.loadImage(mGroupImages[i], info);
                            mGroupImages[i].setTag(IdRes2.image_info_tag, null);
                        }
                    }
                }
            } else if (cellType2 == 0) {
                ImageInfo info = ArticleImageUtils
                        .getBoundImage(mRightImage);
                if (info != null) {
                    AsyncImageUtils.loadImage(mRightImage, info);
                    mRightImage.setTag(IdRes2.image_info_tag, null);
                }
            } else if (cellType2 == 2) {
                ImageInfo info = ArticleImageUtils.getBoundImage(mLargeImage);
                if (info != null) {
                    // The top shadow on video cards appears only once the cover image starts
                    // loading.
                    if (mCellRef.isVideoCard()) {
                        mCoverTopShadow.setVisibility(View.VISIBLE);
                    }
                    AsyncImageUtils.loadImage(mLargeImage, info);
                    mLargeImage.setTag(IdRes2.image_info_tag, null);
                }
            }
            if (this.mRootView != null) {
                // Posted so it runs after the current layout pass.
                this.mRootView.post(new PostImageLoadRunnable(this));
            }
        }

    }
}
