/*
 * Binds one article feed item into a recycled cell view and picks one of three layouts: text only,
 * a large image, or a wide video cover. bindVisibility reads the item and lets
 * applyImageGroupTheme choose layoutMode and bind the image; applyNightMode then fills the info
 * bar for that mode. onRefresh undoes the bind through applyVideoNightMode and
 * applyImageGroupNightMode, which both key on the same layoutMode, so that value must not change
 * between a bind and its refresh. When the caller-supplied isImageLoading flag is set, image
 * display waits for a later loadMore call, and hasMoreData reports true in the meantime.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.app.api.DimenConfig;
import com.ss.android.article.base.feature.feed.FeedAdCallback;
import com.ss.android.article.base.feature.feed.activity.InfoLayout.FeedInfo;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.FeedItemData;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.base.utils.AsyncImageUtils;

import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.resource.base.DimenRes;
import com.ss.android.resource.base.IdRes;

import java.util.concurrent.atomic.AtomicBoolean;

public class ArticleFeedCell extends ArticleCellHolder implements FeedAdCallback {

    public static ChangeQuickRedirect changeRedirect;
    /**
     * Taken from feedItem.itemRef on each bind. When it is null, binding stops early and none of
     * the layout methods below run.
     */
    private FeedItemData article;
    /**
     * Returned by hasMoreData. It is set true when image display was deferred at bind time and
     * false when display ran at once or the cell was refreshed. onRefreshResult overwrites it.
     */
    private boolean imageLoaded;
    /**
     * Mode 0 means no image. Mode 1 is set when the large image container is inflated and mode 2
     * when the video container is inflated. Every later step reads this value to choose which
     * views to fill or reset.
     */
    private int layoutMode;
    /**
     * Supplied by the constructor's caller. While it is set, binding attaches image info to the
     * view but leaves the actual display to a later loadMore call.
     */
    private AtomicBoolean isImageLoading;

    public ArticleFeedCell(Context context,
                           NetworkStateMonitor networkStateMonitor,
                           ItemCallback infoCallback,
                           DiggBuryController actionController,
                           int layout,
                           TimeFormatter timeFormatter,
                           int cellWidth,
                           int imageWidth,
                           int imageHeight,
                           int viewType,
                           int subType,
                           AtomicBoolean imageLoading) {
        super(context,
                networkStateMonitor,
                infoCallback,
                actionController,
                layout,
                timeFormatter,
                cellWidth,
                imageWidth,
                imageHeight,
                viewType,
                subType);
        isImageLoading = imageLoading;
    }

    /**
     * Convenience constructor that passes 0 as subType.
     */
    public ArticleFeedCell(Context context,
                           NetworkStateMonitor networkStateMonitor,
                           ItemCallback infoCallback,
                           DiggBuryController actionController,
                           int layout,
                           TimeFormatter timeFormatter,
                           int cellWidth,
                           int imageWidth,
                           int imageHeight,
                           int viewType,
                           AtomicBoolean imageLoading) {
        this(context, networkStateMonitor, infoCallback, actionController, layout,
                timeFormatter, cellWidth, imageWidth, imageHeight, viewType, 0, imageLoading);
    }

    /**
     * Puts article.source into the given view, or hides the view when the source is empty. The
     * text is enabled only while feedItem.readTimeStamp is 0 or negative: a timestamp of 0 keeps
     * it enabled, and any positive value disables it.
     */
    private void applyTextStyle(TextView text) {
        // When a Robust patch is registered for this method, PatchProxy runs the patch and the
        // body below is skipped. The same guard opens each patched method in these files.
        if (PatchProxy.isSupport(new Object[]{text}, this, changeRedirect, false, 9538, new Class[]{TextView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeRedirect, false, 9538, new Class[]{TextView.class}, void.class);
            return;
        }
        final String name = article.source;
        if (StringUtils.isEmpty(name)) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(name);
            text.setEnabled(feedItem.readTimeStamp <= 0);
        }
    }

    /**
     * Uses the author name as the info title only when article is set and authorName is non-empty.
     * In that case it ORs 0x20 into flags and copies feedItem.labelStyle into typeCode; otherwise
     * feedInfo is left unchanged.
     */
    @Override
    public void fillInfoSource(FeedInfo feedInfo) {
        if (PatchProxy.isSupport(new Object[]{feedInfo}, this, changeRedirect, false, 9532, new Class[]{FeedInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, changeRedirect, false, 9532, new Class[]{FeedInfo.class}, void.class);
            return;
        }
        if (article != null) {
            if (!StringUtils.isEmpty(article.authorName)) {
                feedInfo.flags |= 0x20;
                feedInfo.title = article.authorName;
                feedInfo.typeCode = feedItem.labelStyle;
            }
        }
    }

    /**
     * Uses feedItem.label as the info source only when labels are enabled and the label is not
     * blank. The trimmed text is stored, so "  Hot " becomes "Hot", and flag bit 1 is set.
     */
    void fillTag(FeedInfo feedInfo) {
        if (PatchProxy.isSupport(new Object[]{feedInfo}, this, changeRedirect, false, 9539, new Class[]{FeedInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, changeRedirect, false, 9539, new Class[]{FeedInfo.class}, void.class);
            return;
        }
        if (feedItem.isLabelEnabled()) {
            String label = feedItem.label;
            if (!StringUtils.isEmpty(label) && !StringUtils.isEmpty(label.trim())) {
                feedInfo.flags |= 1;
                feedInfo.source = label.trim();
            }
        }
    }

    /**
     * Fills the info bar for the current layoutMode, so it must run after applyImageGroupTheme has
     * set that mode. Mode 1 moves the source onto titleLabel and binds largeInfoLayout without the
     * time field. The other modes use mainTitle and infoLayout with the label, time, count and tag
     * fields.
     */
    private void applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9531, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9531, new Class[0], void.class);
            return;
        }
        if (layoutMode == 1) {
            mainTitle.setVisibility(View.GONE);
            applyTextStyle(titleLabel);
            largeInfoLayout.setVisibility(View.VISIBLE);
            largeInfoLayout.setDislikeOnClickListener(dislikeClickListener);
            largeInfoLayout.setMoreActionClickListener(moreActionClickListener);
            FeedInfo feedInfo = FeedInfo.obtain();
            fillInfoLabel(feedInfo);
            fillInfoCount(feedInfo);
            fillTag(feedInfo);
            largeInfoLayout.bindInfo(feedInfo);
            // Removing before adding leaves exactly one registration of this same listener
            // instance when the cell is bound again. Before the next draw, the listener checks the
            // title's line count and may switch the cell to infoLayout.
            titleLabel.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener2);
            titleLabel.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener2);
        } else {
            applyTextStyle(mainTitle);
            infoLayout.setVisibility(View.VISIBLE);
            infoLayout.setDislikeOnClickListener(dislikeClickListener);
            infoLayout.setMoreActionClickListener(moreActionClickListener);
            FeedInfo feedInfo = FeedInfo.obtain();
            fillInfoLabel(feedInfo);
            fillInfoTime(feedInfo);
            fillInfoCount(feedInfo);
            fillTag(feedInfo);
            // Mode 0 gets a 16dp bottom margin and a title of at most two lines; mode 2 gets an
            // 8dp top margin. Both edit the existing layout params in place.
            if (layoutMode == 0) {
                ((ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams()).bottomMargin = (int) ViewUtils.dip2Px(context, 16);
                mainTitle.setMaxLines(2);
            } else if (layoutMode == 2) {
                ((ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams()).topMargin = (int) ViewUtils.dip2Px(context, 8);
            }
            infoLayout.bindInfo(feedInfo);
        }
    }


    /**
     * Resets the views that a bind made visible for the current layoutMode, hiding and clearing
     * the info layouts and restoring their spacing. When the spacing-change setting is on, the max
     * variant takes the smaller dp value (6 instead of 7 in mode 0). When the setting is off, a
     * dimension resource is used.
     */
    private void applyVideoNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9534, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9534, new Class[0], void.class);
            return;
        }
        ViewUtils.setViewVisibility(mainTitle, View.VISIBLE);
        if (layoutMode == 0) {
            infoLayout.clearInfo();
            infoLayout.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams();
            if (appSettings.getAppSettings().isFeedCellSpacingChange()) {
                if (appSettings.getAppSettings().isMaxCellSpacingChange()) {
                    params.bottomMargin = (int) ViewUtils.dip2Px(context, 6);
                } else {
                    params.bottomMargin = (int) ViewUtils.dip2Px(context, 7);
                }
            } else {
                params.bottomMargin = context.getResources().getDimensionPixelSize(DimenRes.infoBottomMargin);
            }
            if (mainTitle != null) {
                // The bind limited the mode 0 title to two lines; the reset allows three again.
                mainTitle.setMaxLines(3);
            }
        } else if (layoutMode == 1) {
            titleLabel.setVisibility(View.VISIBLE);
            largeImageContainer.setVisibility(View.GONE);
            largeInfoLayout.clearInfo();
            largeInfoLayout.setVisibility(View.GONE);
            titleLabel.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener2);
            // When the title wraps past two lines, infoLayout is cleared as well, and the image's
            // bottom margin and the info bar's top margin are restored. With spacing change and
            // the max variant on, that is 8dp below the image and 5dp above the info bar.
            if (titleLabel.getLineCount() > 2 && infoLayout != null) {
                infoLayout.clearInfo();
                infoLayout.setVisibility(View.GONE);

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) largeImageContainer.getLayoutParams();
                ViewGroup.MarginLayoutParams infoParams = (ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams();
                if (appSettings.getAppSettings().isFeedCellSpacingChange()) {
                    if (appSettings.getAppSettings().isMaxCellSpacingChange()) {
                        params.bottomMargin = (int) ViewUtils.dip2Px(context, 8);
                        infoParams.topMargin = (int) ViewUtils.dip2Px(context, 5);
                    } else {
                        params.bottomMargin = (int) ViewUtils.dip2Px(context, 10);
                        infoParams.topMargin = (int) ViewUtils.dip2Px(context, 6);
                    }
                } else {
                    params.bottomMargin = context.getResources().getDimensionPixelSize(DimenRes.largeImageBottomMargin);
                    infoParams.topMargin = context.getResources().getDimensionPixelSize(DimenRes.infoTopMargin);
                }
            }
        } else if (layoutMode == 2) {
            videoContainer.setVisibility(View.GONE);
            infoLayout.clearInfo();
            infoLayout.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams infoParams = (ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams();
            if (appSettings.getAppSettings().isFeedCellSpacingChange()) {
                if (appSettings.getAppSettings().isMaxCellSpacingChange()) {
                    infoParams.topMargin = (int) ViewUtils.dip2Px(context, 5);
                } else {
                    infoParams.topMargin = (int) ViewUtils.dip2Px(context, 6);
                }
            } else {
                infoParams.topMargin = context.getResources().getDimensionPixelSize(DimenRes.infoTopMargin);
            }
        }
    }

    /**
     * Clears the image info tag on the image view of the current mode, so a recycled view holds no
     * earlier ImageInfo. Mode 0 has no image and is left alone.
     */
    private void applyImageGroupNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9535, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9535, new Class[0], void.class);
            return;
        }
        if (layoutMode == 1) {
            if (largeImage != null) {
                largeImage.setTag(IdRes.imageInfoTag, null);
            }
        } else if (layoutMode == 2) {
            videoCover.setTag(IdRes.imageInfoTag, null);
        }
    }

    /**
     * Chooses layoutMode from the network flags and the article fields, then binds the image for
     * that mode. Mode 1 needs the large-image flag, a diggCount equal to FeedItemData.TYPE_VIDEO
     * and a non-empty category, which is passed to ImageInfo. Mode 2 needs the image flag, a
     * diggCount equal to TYPE_AD, and must pass the wide check.
     */
    private void applyImageGroupTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9537, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9537, new Class[0], void.class);
            return;
        }
        // Resetting first means a recycled cell that qualifies for neither image falls back to
        // mode 0.
        layoutMode = 0;
        boolean[] flags = new boolean[2];
        // fillNetworkFlags writes into the two-element array. Index 0 is read as showImage and
        // index 1 as showLargeImage.
        appSettings.fillNetworkFlags(cellCallback, flags);
        boolean showImage = flags[0];
        boolean showLargeImage = flags[1];
        if (showLargeImage && article.diggCount == FeedItemData.TYPE_VIDEO && !StringUtils.isEmpty(article.category)) {
            layoutMode = 1;
            inflateLargeImage();
            largeImageContainer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = largeImage.getLayoutParams();
            // Wide screens use the DimenConfig sizes instead of the imageWidth and imageHeight
            // given to the constructor.
            if (com.ss.android.article.base.utils.ViewUtils.isWideScreen(context)) {
                layoutParams.width = DimenConfig.footerHeight;
                layoutParams.height = DimenConfig.headerHeight;
            } else {
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
            }
            largeImage.setLayoutParams(layoutParams);

            ImageInfo imageInfo = new ImageInfo(article.category, null);
            ArticleImageUtils.bindImage(largeImage, imageInfo);
            // When isImageLoading is clear, the image is displayed now through loadMore. loadMore
            // reads layoutMode, so the mode has to be set first. When the flag is set, imageLoaded
            // becomes true and hasMoreData reports the pending display.
            if (!isImageLoading.get()) {
                loadMore();
                imageLoaded = false;
            } else {
                imageLoaded = true;
            }
        } else if (showImage && article.diggCount == FeedItemData.TYPE_AD) {
            // The wide layout needs a positive cellWidth, a category, and positive commentCount
            // and readCount. The positive commentCount also keeps the division below from dividing
            // by zero.
            boolean canWide = cellWidth > 0 && !StringUtils.isEmpty(article.category)
                    && article.commentCount > 0 && article.readCount > 0;
            int height = 0;
            if (canWide) {
                // The height keeps the readCount-to-commentCount ratio at the cell width. For
                // example, cellWidth 720, readCount 405 and commentCount 720 give 720 × 405 / 720
                // = 405. Any result above 3000 is capped at 3000.
                height = cellWidth * article.readCount / article.commentCount;
                if (height > 3000) {
                    height = 3000;
                }
            }
            // Widths under 40 are refused only after the height has been computed. For example,
            // cellWidth 30 still computes a height, but the cell stays in mode 0.
            if (cellWidth < 40) canWide = false;

            if (canWide) {
                layoutMode = 2;
                inflateVideoContainer();
                videoContainer.setVisibility(View.VISIBLE);
                ViewUtils.updateLayout(videoCover, -3, height);

                ImageInfo imageInfo = new ImageInfo(article.category, null);
                ArticleImageUtils.bindImage(videoCover, imageInfo);
                if (!isImageLoading.get()) {
                    loadMore();
                    imageLoaded = false;
                } else {
                    imageLoaded = true;
                }
            }
        }
    }

    /**
     * One instance per cell, so the code that registers it and the code that removes it refer to
     * the same object.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener2 = new LineCountPreDrawListener(this);

    /**
     * Attached to rootLayout on bind and detached on refresh.
     */
    final View.OnClickListener actionClickListener = new ActionClickListener2(this);

    /**
     * Both listeners are handed to the info layouts, as the dislike listener and the more-action
     * listener.
     */
    final View.OnClickListener dislikeClickListener = new NumberedActionClickListener(this);
    final View.OnClickListener moreActionClickListener = new CellClickListener2(this);

    /**
     * Lets the image loader overwrite the value that hasMoreData reports.
     */
    @Override
    public void onRefreshResult(boolean loaded) {
        imageLoaded = loaded;
    }

    /**
     * Runs super.bindVisibility first. If itemRef is null, it returns there with no click listener
     * and no layout choice. Otherwise applyImageGroupTheme sets layoutMode, and applyNightMode
     * reads it afterward.
     */
    @Override
    public void bindVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9530, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9530, new Class[0], void.class);
            return;
        }
        super.bindVisibility();
        article = feedItem.itemRef;
        if (article == null) {
            return;
        }
        rootLayout.setOnClickListener(actionClickListener);
        applyImageGroupTheme();
        applyNightMode();
    }

    /**
     * Undoes a bind: detaches the root click listener, clears imageLoaded, then resets the views
     * and image tags for the layoutMode that the last bind chose.
     */
    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9533, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9533, new Class[0], void.class);
            return;
        }
        super.onRefresh();
        rootLayout.setOnClickListener(null);
        imageLoaded = false;
        applyVideoNightMode();
        applyImageGroupNightMode();
    }

    @Override
    public boolean hasMoreData() {
        return imageLoaded;
    }

    /**
     * Displays the ImageInfo attached to the current mode's image view, then clears that tag.
     * Nothing happens in mode 0 or when no ImageInfo is found.
     */
    @Override
    public void loadMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9536, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9536, new Class[0], void.class);
            return;
        }
        if (layoutMode == 1) {
            ImageInfo imageInfo = ArticleImageUtils.getImageInfo(largeImage);
            if (imageInfo != null) {
                AsyncImageUtils.displayImage(largeImage, imageInfo);
                largeImage.setTag(IdRes.imageInfoTag, null);
            }
        } else if (layoutMode == 2) {
            ImageInfo imageInfo = ArticleImageUtils.getImageInfo(videoCover);
            if (imageInfo != null) {
                AsyncImageUtils.displayImage(videoCover, imageInfo);
                videoCover.setTag(IdRes.imageInfoTag, null);
            }
        }
    }
}
