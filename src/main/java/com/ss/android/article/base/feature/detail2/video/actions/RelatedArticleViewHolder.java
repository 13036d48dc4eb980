/*
 * Binds one related-article row of the video detail page. bindViews looks up the row's child views
 * and sizes the cover, then bind fills in the title, meta line, cover, text size, padding and
 * theme from an ArticleInfo.RelatedNews. The bound item is kept in mInfo, and every bind step and
 * the click handler read it, so bind must run after bindViews. Cover loading gives
 * ImageHideListener this holder so the play icon can be hidden later. Row clicks reach onItemClick
 * through ItemClickListener, which logs a click event and recolors the title as read.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.DimenConfig;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.StringProvider;
import com.ss.android.article.base.feature.detail2.config.DetailStyleApplier;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.resources.detail.DetailStringIds;
import com.ss.android.resources.detail.DetailTextIds;
import com.ss.android.resources.detail.ResColor;
import com.ss.android.resources.detail.ResDimen;
import com.ss.android.resources.detail.ResId;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

public class RelatedArticleViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-visible so ImageHideListener can hide it; it may be absent from the layout, which is
     * why bindViews checks it for null.
     */
    ImageView playIcon;
    /**
     * Indexed by the app font-size setting 0..3, and bindTextSize maps any other value to index 0.
     * All four entries are equal, so the title size is 16 whatever the setting.
     */
    public static final int[] TEXT_SIZES = {16, 16, 16, 16};
    public static int SIZE_MEDIUM = 1;
    public static int SIZE_LARGE = 2;
    public static int SIZE_SMALL = 0;
    private View contentContainer;
    private long mGroupId;
    /**
     * Set to the wall-clock time of the last accepted click in onItemClick.
     */
    private long mClickTimestamp;
    public TextView mTitleView;
    public NightModeAsyncImageView mCoverImage;
    public DrawableButton mActionButton;
    public TextView mSourceView;
    public TextView mCommentCountView;
    public TextView mTimeView;
    public ImageView mPlayIndicator;
    public RelativeLayout mLoadMoreLayout;
    protected RelativeLayout mRootLayout;
    public Context mContext;
    public SpipeData mAccountManager;
    public AppData mAppConfig;
    public ArticleInfo.RelatedNews mInfo;
    public final NetworkStateMonitor mNetworkHelper;
    public final Resources mResources;
    /**
     * Cover size in pixels, applied by bindViews; a value of 0 or less leaves the layout's own
     * size for that side.
     */
    public final int mCoverWidth;
    public int mCoverHeight;
    /**
     * The theme the row was last styled for; applyNightMode compares the app setting against it.
     */
    public boolean mNightMode = false;
    protected boolean mHasCover = false;
    public TimeFormatter mTimeFormatter;
    public ImageLoader mImageLoader;
    /**
     * A single listener is created with the holder and reused by every call to bindClickListener.
     */
    private final View.OnClickListener mItemClickListener = new ItemClickListener(this);

    public RelatedArticleViewHolder(Context context, NetworkStateMonitor networkStateMonitor, ImageLoader imageLoader, int coverWidth, int coverHeight) {
        this.mContext = context;
        this.mNetworkHelper = networkStateMonitor;
        this.mTimeFormatter = new TimeFormatter(context);
        this.mAccountManager = SpipeData.getLayoutId();
        this.mAppConfig = AppData.getInstance4();
        // The theme flag is taken from the app setting at construction, so the first
        // applyNightMode afterwards does nothing unless the theme has changed since.
        this.mNightMode = this.mAppConfig.isNightMode();
        this.mResources = context.getResources();
        this.mCoverWidth = coverWidth;
        this.mCoverHeight = coverHeight;
        this.mImageLoader = imageLoader;
    }

    private void setViewSize(ImageView imageView, int width, int height) {
        // When PatchProxy reports a patch for this method, the call is dispatched to that patch
        // and the body below is skipped; every method of this class starts with the same check.
        if (PatchProxy.isSupport(new Object[]{imageView, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 8503, new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 8503, new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only positive sizes overwrite the existing layout params, and a view without params is
        // left unchanged. For example, width 200 and height 0 set just the width.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams != null) {
            if (width > 0) {
                layoutParams.width = width;
            }
            if (height > 0) {
                layoutParams.height = height;
            }
            imageView.setLayoutParams(layoutParams);
        }
    }

    private void loadCover(NightModeAsyncImageView nightModeAsyncImageView, ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{nightModeAsyncImageView, imageInfo}, this, changeQuickRedirect, false, 8504, new Class[]{NightModeAsyncImageView.class, ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nightModeAsyncImageView, imageInfo}, this, changeQuickRedirect, false, 8504, new Class[]{NightModeAsyncImageView.class, ImageInfo.class}, Void.TYPE);
            return;
        }
        // The image request is issued before the key check below, with a new ImageHideListener
        // bound to this holder.
        AsyncImageUtils.displayImageWithListener(nightModeAsyncImageView, imageInfo, new ImageHideListener(this));
        // Without an image or key, the view keeps its space but stays blank (INVISIBLE, not GONE),
        // and its plain tag is cleared.
        if (imageInfo == null || imageInfo.mKey == null) {
            nightModeAsyncImageView.setTag(null);
            ViewUtils.setViewVisibility(nightModeAsyncImageView, View.INVISIBLE);
            return;
        }
        ViewUtils.setViewVisibility(nightModeAsyncImageView, View.VISIBLE);
        nightModeAsyncImageView.setEnabled(true);
        // The ImageInfo is stored under a keyed tag, separate from the plain tag that is cleared
        // above.
        nightModeAsyncImageView.setTag(ResId.imageInfoTag, imageInfo);
        Drawable background = nightModeAsyncImageView.getBackground();
        if (background != null) {
            // The background drawable is reset to level 0 for each cover that is shown.
            background.setLevel(0);
        }
    }

    private boolean canShowCover(boolean flag) {
        if (PatchProxy.isSupport(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8508, new Class[]{Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8508, new Class[]{Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Whatever the flow mode, the result depends only on the network and the feed item. A
        // cover is allowed when the network is Wi-Fi or connected and the item has a cover image
        // or a detail video image. For example, a connected non-Wi-Fi network with only a cover
        // image gives true, and no connection gives false.
        switch (this.mAppConfig.getFlowMode()) {
            case 0:
            default:
                boolean isWifi = this.mNetworkHelper.isWifi();
                boolean isConnected = this.mNetworkHelper.isConnected();
                boolean hasImage = (this.mInfo.feedItem == null || this.mInfo.feedItem.getCoverImage() == null) ? false : true;
                boolean hasAnyImage;
                if (this.mInfo.feedItem != null && this.mInfo.feedItem.detailVideoImage != null) {
                    hasAnyImage = true;
                } else {
                    hasAnyImage = hasImage;
                }
                if (isWifi || isConnected) {
                    return hasAnyImage;
                }
                return false;
        }
    }

    /**
     * A null mInfo or typeName gives false; the match against the type label
     * ignores case.
     */
    private boolean isVideoType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8500, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8500, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mInfo == null || this.mInfo.typeName == null || !this.mInfo.typeName.equalsIgnoreCase("视频")) {
            return false;
        } else {
            return true;
        }
    }

    private void bindClickListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8505, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8505, new Class[0], Void.TYPE);
        } else {
            // bindViews must have found the root layout first; after that, clicks on the row's
            // root reach onItemClick.
            this.mRootLayout.setOnClickListener(this.mItemClickListener);
        }
    }

    public void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8495, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 8495, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Each view is looked up once here and reused by every later bind; a view missing from the
        // layout stays null.
        this.mTitleView = (TextView) view.findViewById(ResId.title);
        this.mRootLayout = (RelativeLayout) view.findViewById(ResId.rootLayout);
        this.contentContainer = view.findViewById(ResId.contentContainer);
        this.mCoverImage = (NightModeAsyncImageView) view.findViewById(ResId.coverImage);
        this.playIcon = (ImageView) view.findViewById(ResId.playIcon);
        this.mActionButton = (DrawableButton) view.findViewById(ResId.actionButton);
        this.mSourceView = (TextView) view.findViewById(ResId.sourceText);
        this.mCommentCountView = (TextView) view.findViewById(ResId.commentCountText);
        this.mTimeView = (TextView) view.findViewById(ResId.timeText);
        this.mPlayIndicator = (ImageView) view.findViewById(ResId.playIndicator);
        this.mLoadMoreLayout = (RelativeLayout) view.findViewById(ResId.loadMoreLayout);
        // The cover is sized without a null check, so the layout must contain it; the play icon is
        // optional.
        setViewSize(this.mCoverImage, this.mCoverWidth, this.mCoverHeight);
        if (this.playIcon != null) {
            setViewSize(this.playIcon, this.mCoverWidth, this.mCoverHeight);
        }
        // The click listener is attached last, after mRootLayout has been found.
        bindClickListener();
    }

    public void bind(ArticleInfo.RelatedNews relatedNews, long groupId) {
        if (!PatchProxy.isSupport(new Object[]{relatedNews, new Long(groupId)}, this, changeQuickRedirect, false, 8496, new Class[]{ArticleInfo.RelatedNews.class, Long.TYPE}, Void.TYPE)) {
            // An item that is null or has no positive group id is skipped entirely, and the row
            // keeps whatever it was bound to before.
            if (relatedNews != null && relatedNews.groupId > 0) {
                this.mInfo = relatedNews;
                this.mGroupId = groupId;
                bindTitle();
                bindMeta();
                // bindCover sets mHasCover, which applyPadding reads two steps later, so the order
                // of these calls matters.
                bindCover();
                bindTextSize();
                applyPadding();
                // Theme is applied last, and only takes effect when the app's night-mode setting
                // differs from mNightMode.
                applyNightMode();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{relatedNews, new Long(groupId)}, this, changeQuickRedirect, false, 8496, new Class[]{ArticleInfo.RelatedNews.class, Long.TYPE}, Void.TYPE);
        }
    }

    public void bindTitle() {
        // Used as a boolean flag: it becomes 1 once a type prefix has been added.
        int hasTypeName = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8497, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8497, new Class[0], Void.TYPE);
        } else if (this.mInfo.title != null) {
            StringBuilder sb = new StringBuilder();
            if (!(this.mInfo.typeName == null || TextUtils.isEmpty(this.mInfo.typeName))) {
                hasTypeName = 1;
                sb.append(this.mInfo.typeName).append(" | ");
            }
            sb.append(this.mInfo.title);
            if (hasTypeName != 0) {
                // Example: type name "abc" and title "Hi" give "abc | Hi"; the span below runs
                // from index 3 to 5, covering the space and the bar, while the type name and title
                // keep the view's own color.
                SpannableString spannableString = new SpannableString(sb.toString());
                // Colors the separator that follows the type name
                spannableString.setSpan(new ForegroundColorSpan(this.mContext.getResources().getColor(ResColor.secondaryText)), this.mInfo.typeName.length(), this.mInfo.typeName.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                this.mTitleView.setText(spannableString);
                return;
            }
            // Without a type name, the title is set as plain text with no span.
            this.mTitleView.setText(sb.toString());
        }
    }

    public void bindCover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8498, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8498, new Class[0], Void.TYPE);
            return;
        }
        // The cover, play icon and duration button all start hidden, so a row rebound without a
        // cover shows none of them from an earlier item.
        ViewUtils.setViewVisibility(this.mCoverImage, View.GONE);
        ViewUtils.setViewVisibility(this.playIcon, View.GONE);
        ViewUtils.setViewVisibility(this.mActionButton, View.GONE);
        this.mHasCover = false;
        // An A/B setting can turn covers off for related rows. In that case, or when the item has
        // no feed item, the row stays text-only and the content layout is left as it was.
        if (!AppData.getInstance4().getAbSettings().isRelatedNoPic() && this.mInfo.feedItem != null) {
            boolean canShowCover = canShowCover(false);
            // With a cover, the text block is centered vertically; without one, the centering rule
            // is removed so the text returns to its default position.
            if (canShowCover) {
                ViewGroup.LayoutParams layoutParams = this.contentContainer.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_VERTICAL);
                    this.contentContainer.setLayoutParams(layoutParams);
                }
            } else {
                ViewGroup.LayoutParams layoutParams2 = this.contentContainer.getLayoutParams();
                if (layoutParams2 instanceof RelativeLayout.LayoutParams) {
                    // removeRule exists only from API 17, so older versions clear the rule by
                    // adding it with the value 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((RelativeLayout.LayoutParams) layoutParams2).removeRule(15);
                    } else {
                        ((RelativeLayout.LayoutParams) layoutParams2).addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    }
                    this.contentContainer.setLayoutParams(layoutParams2);
                }
            }
            // A video item with a video id uses the detail video image; every other item uses the
            // feed cover image.
            ImageInfo imageInfo = (!isVideoType() || StringUtils.isEmpty(this.mInfo.feedItem.videoId)) ? this.mInfo.feedItem.getCoverImage() : this.mInfo.feedItem.detailVideoImage;
            if (imageInfo != null && canShowCover) {
                ViewUtils.setViewVisibility(this.mCoverImage, View.VISIBLE);
                ViewUtils.setViewVisibility(this.playIcon, View.VISIBLE);
                loadCover(this.mCoverImage, imageInfo);
                // Only video items show the action button, holding either the formatted duration
                // or, when the duration is 0 or less, empty text with a small minimum width.
                if (isVideoType()) {
                    ViewUtils.setViewVisibility(this.mActionButton, View.VISIBLE);
                    if (this.mInfo.feedItem.videoDuration > 0) {
                        this.mActionButton.setText(ArticleImageUtils.formatDuration(this.mInfo.feedItem.videoDuration), true);
                    } else {
                        this.mActionButton.setText("", false);
                        this.mActionButton.setMinWidth(DimenConfig.marginSmallDp, true);
                    }
                }
                // mHasCover is cleared at the start of each bindCover call and set here only when
                // a cover is shown.
                this.mHasCover = true;
            }
        }
    }

    public void onItemClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8506, new Class[]{View.class}, Void.TYPE)) {
            if (view != null) {
                try {
                    // The row data comes from the holder stored in the clicked view's tag. A view
                    // without a holder tag, or whose item has no positive group id, is ignored.
                    Object tag = view.getTag();
                    RelatedArticleViewHolder relatedArticleViewHolder = tag instanceof RelatedArticleViewHolder ? (RelatedArticleViewHolder) tag : null;
                    if (relatedArticleViewHolder != null && relatedArticleViewHolder.mInfo != null && relatedArticleViewHolder.mInfo.groupId > 0) {
                        this.mClickTimestamp = System.currentTimeMillis();
                        // The title is deselected and recolored with the read-title color for the
                        // current theme.
                        relatedArticleViewHolder.mTitleView.setSelected(false);
                        if (this.mClickTimestamp > 0) {
                            relatedArticleViewHolder.mTitleView.setTextColor(this.mResources.getColor(ThemeResources.resolveColorId(ResColor.titleRead, this.mNightMode)));
                        }
                        // The event label comes from the context when it is a StringProvider, and
                        // is "detail" otherwise; the logged id is this holder's mGroupId, the
                        // group passed to bind.
                        EventLogger2.onEvent(this.mContext, this.mContext instanceof StringProvider ? ((StringProvider) this.mContext).getText() : "detail", "click_related", this.mGroupId, 0L);
                        if (!StringUtils.isEmpty(this.mInfo.openPageUrl)) {
                            String url = this.mInfo.openPageUrl;
                            AppUtil.isSchemeSupported(this.mContext, url);
                        }
                    }
                } catch (Throwable e) {
                    // Any failure in the click path is caught and printed here, so no exception
                    // leaves the click handler.
                    e.printStackTrace();
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 8506, new Class[]{View.class}, Void.TYPE);
        }
    }

    public void bindMeta() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8499, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8499, new Class[0], Void.TYPE);
        } else if (!AppData.getInstance4().getAbSettings().isRelatedLoadmoreEnable()) {
            ViewUtils.setViewVisibility(this.mLoadMoreLayout, View.GONE);
        } else {
            // mBehotTime is multiplied by 1000 before formatting; when it is 0 or less, the time
            // view keeps its previous visibility and text.
            if (this.mInfo.feedItem.mBehotTime > 0) {
                ViewUtils.setViewVisibility(this.mTimeView, View.VISIBLE);
                this.mTimeView.setText(this.mTimeFormatter.format(this.mInfo.feedItem.mBehotTime * 1000));
            }
            if (!TextUtils.isEmpty(this.mInfo.feedItem.source)) {
                ViewUtils.setViewVisibility(this.mSourceView, View.VISIBLE);
                this.mSourceView.setText(this.mInfo.feedItem.source);
            } else {
                ViewUtils.setViewVisibility(this.mSourceView, View.GONE);
            }
            // The count view is reset to hidden, then shown only when the relevant count is
            // positive: the comment count for articles, or the watch count for videos.
            ViewUtils.setViewVisibility(this.mCommentCountView, View.GONE);
            if (!isVideoType()) {
                if (this.mInfo.feedItem.getCommentCount() > 0) {
                    ViewUtils.setViewVisibility(this.mCommentCountView, View.VISIBLE);
                    this.mCommentCountView.setText(ViewUtils.getDisplayCount(this.mInfo.feedItem.getCommentCount()) + this.mContext.getString(DetailTextIds.commentCountSuffix));
                }
            } else if (this.mInfo.feedItem.videoWatchCount > 0) {
                ViewUtils.setViewVisibility(this.mCommentCountView, View.VISIBLE);
                this.mCommentCountView.setText(ViewUtils.getDisplayCount(this.mInfo.feedItem.videoWatchCount) + this.mContext.getString(DetailTextIds.videoWatchCountSuffix));
            }
        }
    }

    public void bindTextSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8502, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8502, new Class[0], Void.TYPE);
            return;
        }
        int fontSize = this.mAppConfig.getFontSize();
        // Example: a setting of 5 or -1 is out of range and uses index 0, while 2 uses index 2.
        if (fontSize < 0 || fontSize > 3) {
            fontSize = 0;
        }
        this.mTitleView.setTextSize(TEXT_SIZES[fontSize]);
    }

    public void applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8507, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8507, new Class[0], Void.TYPE);
        } else if (this.mNightMode != this.mAppConfig.isNightMode()) {
            this.mNightMode = this.mAppConfig.isNightMode();
            boolean nightMode = this.mNightMode;
            ThemeDrawables.applyThemedBackground(this.mRootLayout, nightMode);
            // Items with a read timestamp get the read title color; all others get the normal one.
            if (this.mInfo.feedItem.mReadTimestamp > 0) {
                DetailStyleApplier.updateTextColorWithFallback(3, this.mTitleView, this.mContext.getResources().getColor(ResColor.titleRead));
            } else {
                DetailStyleApplier.updateTextColorWithFallback(3, this.mTitleView, this.mContext.getResources().getColor(ResColor.titleNormal));
            }
            this.mSourceView.setTextColor(this.mContext.getResources().getColorStateList(ResColor.secondaryText));
            this.mCommentCountView.setTextColor(this.mContext.getResources().getColorStateList(ResColor.secondaryText));
            ViewUtils.setViewBackgroundColor(this.mCoverImage, this.mContext.getResources(), ResColor.imagePlaceholder);
            if (this.mCoverImage != null) {
                this.mCoverImage.applyNightMode(this.mNightMode);
            }
            this.mActionButton.setTextColor(this.mContext.getResources().getColorStateList(ResColor.buttonText), false);
            this.mActionButton.setIcon(this.mContext.getResources().getDrawable(DetailStringIds.buttonIcon), true);
            this.mActionButton.setBackgroundDrawable(this.mContext.getResources().getDrawable(DetailStringIds.buttonBackground));
            // In night mode the cover gets a gray color filter; in day mode the filter is cleared
            // by setting null.
            ColorFilter colorFilter = null;
            if (nightMode) {
                colorFilter = CommonUtils.getGrayFilter();
            }
            this.mCoverImage.setColorFilter(colorFilter);
        }
    }

    public void applyPadding() {
        int paddingRight;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8509, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8509, new Class[0], Void.TYPE);
            return;
        }
        // Right padding reserves room beside the title only when bindCover showed a cover;
        // otherwise the padding is 0.
        if (this.mHasCover) {
            paddingRight = (int) this.mResources.getDimension(ResDimen.titleCoverPadding);
        } else {
            paddingRight = 0;
        }
        this.mTitleView.setPadding(0, 0, paddingRight, 0);
    }

    public void showPlayIndicator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8510, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8510, new Class[0], Void.TYPE);
        } else if (this.mPlayIndicator != null && this.mPlayIndicator.getVisibility() != View.VISIBLE) {
            this.mPlayIndicator.setVisibility(View.VISIBLE);
        }
    }
}
