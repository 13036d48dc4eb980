/*
 * Base holder for feed cells that can take one of four layouts, each with its own visible
 * containers, info bar placement and image views. The int from the abstract applyTagBarNightMode
 * (1 to 4) picks the branch in updateVisibilityByType, layoutInfoView, showImages, resetImageViews
 * and loadMore, so a subclass must return a value that matches the views it inflates. When the
 * shared pendingFlag is set, showImages only binds image info and sets imageLoaded, which
 * hasMoreData reports so that loadMore can display the images later. onRefresh clears bindings and
 * hides every container so the holder can be reused. Most methods first hand the call to a
 * replacement registered in quickRedirect and return if one handles it.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.os.Build;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.feed.FeedAdCallback;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.resources.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractFeedCell extends ArticleCellHolder implements FeedAdCallback {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * True after showImages bound images without displaying them (pendingFlag set), false after it
     * displayed them; hasMoreData returns it and onRefreshResult overwrites it.
     */
    boolean imageLoaded;
    /**
     * Created once per holder and holding this cell; layoutInfoView installs it as the info bar's
     * dislike listener.
     */
    final View.OnClickListener dislikeListener = new CellClickListener(this);
    /**
     * Forwards clicks to cellConfig.bindViewAction with this cell's bound position.
     */
    final View.OnClickListener actionListener = new CellActionListener(this);
    /**
     * Installed on rootLayout by applyImageGroupTheme; a click marks the item read and then calls
     * bindTargetView.
     */
    final View.OnClickListener closeListener = new CellButtonClickListener(this);
    protected int styleType;
    /**
     * Shared flag, possibly null, read on each showImages call; null counts as false, so images
     * are displayed at once.
     */
    AtomicBoolean pendingFlag;

    public abstract void applyImageGroupNightMode();

    public abstract int applyLargeNightMode();

    public abstract int applyTagBarNightMode();

    public abstract String applyTagGroupNightMode();

    public abstract void applyVideoNightMode();

    public abstract void bindTargetView(View view);

    /**
     * Delegates with the superclass style set to 0.
     */
    public AbstractFeedCell(Context context, NetworkStateMonitor networkStateMonitor, ItemCallback itemCallback, DiggBuryController diggBuryController, int pos, TimeFormatter timeFormatter, int homeWidth, int splitWidth, int singleWidth, int currentWidth, int styleType, AtomicBoolean pendingFlag) {
        this(context, networkStateMonitor, itemCallback, diggBuryController, pos, timeFormatter, homeWidth, splitWidth, singleWidth, currentWidth, styleType, pendingFlag, 0);
    }

    /**
     * styleType and pendingFlag stay in this class, while style goes to the superclass
     * constructor.
     */
    public AbstractFeedCell(Context context, NetworkStateMonitor networkStateMonitor, ItemCallback itemCallback, DiggBuryController diggBuryController, int pos, TimeFormatter timeFormatter, int homeWidth, int splitWidth, int singleWidth, int currentWidth, int styleType, AtomicBoolean pendingFlag, int style) {
        super(context, networkStateMonitor, itemCallback, diggBuryController, pos, timeFormatter, homeWidth, splitWidth, singleWidth, currentWidth, style);
        this.styleType = styleType;
        this.pendingFlag = pendingFlag;
    }

    /**
     * cellType 1 picks sectionOne, 2 picks sectionTwo, and 3 or 4 pick sectionThree; any other
     * value, or a null section, leaves the nineteen view fields as they were.
     */
    public void applyStyleConfig(int cellType) {
        SectionViews section = null;
        switch (cellType) {
            case 1:
                section = this.sectionOne;
                break;
            case 2:
                section = this.sectionTwo;
                break;
            case 3:
            case 4:
                section = this.sectionThree;
                break;
        }
        if (section != null) {
            this.progressLayout = section.layout;
            this.thumbImage = section.iconView;
            this.playImage = section.playIcon;
            this.adLabel = section.titleText;
            this.downloadProgress = section.progressBar;
            this.extraText = section.extraText;
            this.adContainer = section.adContainer;
            this.adTitleText = section.adTitle;
            this.adDescText = section.adDesc;
            this.actionDivider = section.divider;
            this.progressContainer = section.progressContainer;
            this.progressTitle = section.progressTitle;
            this.progressDesc = section.progressDesc;
            this.progressBar = section.downloadBar;
            this.statContainer = section.statContainer;
            this.statText1 = section.statText1;
            this.statText2 = section.statText2;
            this.statText3 = section.statText3;
            this.statText4 = section.statText4;
        }
    }

    public void setTitleText(String text, int tagBar) {
        // When quickRedirect holds a replacement for this method, the call goes there and the body
        // is skipped; the same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[]{text, new Integer(tagBar)}, this, quickRedirect, false, 9630, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Integer(tagBar)}, this, quickRedirect, false, 9630, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        TextView v = null;
        // tagBar 1 or 4 writes to cellTitle and hides mainTitle; 2 or 3 writes to mainTitle; any
        // other value changes nothing.
        switch (tagBar) {
            case 1:
            case 4:
                v = this.cellTitle;
                ViewUtils.setViewVisibility(this.mainTitle, View.GONE);
                break;
            case 2:
                v = this.mainTitle;
                break;
            case 3:
                v = this.mainTitle;
                break;
        }
        if (v != null) {
            // An empty title hides the target view and returns before setText, so the old text
            // stays until onRefresh clears it.
            if (StringUtils.isEmpty(text)) {
                ViewUtils.setViewVisibility(v, View.GONE);
                return;
            }
            if (this.feedItem.isLargeTitle()) {
                // Large titles use 18sp, and fake bold plus 2dp extra line spacing when the AB
                // setting asks for bold titles.
                v.setTextSize(18.0f);
                TextPaint paint = v.getPaint();
                if (this.appSettings.getAbSettings().isTitleBold()) {
                    paint.setFakeBoldText(true);
                    v.setLineSpacing(ViewUtils.dip2Px(this.context, 2.0f), 1.0f);
                } else {
                    paint.setFakeBoldText(false);
                }
            } else {
                v.getPaint().setFakeBoldText(false);
            }
            ViewUtils.setViewVisibility(v, View.VISIBLE);
            v.setText(text);
            if (this.feedItem != null) {
                // The title shows as disabled while disabledTime is positive.
                v.setEnabled(this.feedItem.disabledTime <= 0L);
            }
        }
    }

    public void fillAllInfo(InfoLayout.FeedInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 9635, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 9635, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE);
            return;
        }
        // Fills run in a fixed order (count, extra, source, time, label), so a later fill can
        // overwrite a field an earlier one set.
        fillInfoCount(info);
        fillExtraInfo(info);
        fillSourceInfo(info);
        fillInfoTime(info);
        fillInfoLabel(info);
    }

    /**
     * Empty hook; subclasses override it to add source data to the info before it is bound.
     */
    public void fillSourceInfo(InfoLayout.FeedInfo info) {
    }

    /**
     * Empty hook; subclasses override it to add extra data to the info before it is bound.
     */
    public void fillExtraInfo(InfoLayout.FeedInfo feedInfo) {
    }

    public void layoutInfoView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9627, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9627, new Class[0], Void.TYPE);
            return;
        }
        InfoLayout infoView = null;
        // A fresh params object per call keeps margins from a previous layout type from carrying
        // over.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Types 1 and 2 use infoLayout with a bottom margin of 6dp, 7dp or
        // info_layout_margin_bottom, depending on the two spacing settings; type 3 uses infoLayout
        // with no bottom margin; type 4 uses smallInfoLayout with a 10dp left margin or a right
        // margin; any other value uses infoLayout with its current params.
        switch (applyTagBarNightMode()) {
            case 1:
            case 2:
                infoView = this.infoLayout;
                if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                    if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                        params.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_left), this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_top), this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_right), (int) ViewUtils.dip2Px(this.context, 6.0f));
                    } else {
                        params.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_left), this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_top), this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_right), (int) ViewUtils.dip2Px(this.context, 7.0f));
                    }
                } else {
                    params.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_left), this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_top), this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_right), this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_bottom));
                }
                infoView.setLayoutParams(params);
                break;
            case 3:
                infoView = this.infoLayout;
                params.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_left), this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_top), this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_right), 0);
                infoView.setLayoutParams(params);
                break;
            case 4:
                infoView = this.smallInfoLayout;
                if (this.appSettings.getAppSettings().isSingleImageGravityChange()) {
                    params.setMargins((int) ViewUtils.dip2Px(this.context, 10.0f), this.context.getResources().getDimensionPixelOffset(R.dimen.small_info_layout_margin_top), 0, 0);
                } else {
                    params.setMargins(0, this.context.getResources().getDimensionPixelOffset(R.dimen.small_info_layout_margin_top), this.context.getResources().getDimensionPixelOffset(R.dimen.small_info_layout_margin_right), 0);
                }
                infoView.setLayoutParams(params);
                break;
            default:
                infoView = this.infoLayout;
                break;
        }
        if (infoView != null) {
            infoView.setVisibility(View.VISIBLE);
            // The FeedInfo is filled by fillAllInfo before bindInfo, so every fill hook has run by
            // the time the view shows it.
            InfoLayout.FeedInfo info = InfoLayout.FeedInfo.obtain();
            fillAllInfo(info);
            infoView.setDislikeOnClickListener(this.dislikeListener);
            infoView.bindInfo(info);
            // The top margin is set last and replaces the top value chosen in the switch with 5dp,
            // 6dp or info_layout_top_spacing, for every layout type, including the default.
            ViewGroup.MarginLayoutParams infoParams = (ViewGroup.MarginLayoutParams) infoView.getLayoutParams();
            if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                    infoParams.topMargin = (int) ViewUtils.dip2Px(this.context, 5.0f);
                } else {
                    infoParams.topMargin = (int) ViewUtils.dip2Px(this.context, 6.0f);
                }
            } else {
                infoParams.topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.info_layout_top_spacing);
            }
        }
    }

    public void updateVisibilityByType() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9625, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9625, new Class[0], Void.TYPE);
            return;
        }
        // Each branch sets all ten containers, so the result does not depend on earlier state:
        // type 1 shows infoLayout, cellContainer and contentContainer; type 2 shows infoLayout,
        // top, video and header; type 3 shows infoLayout, imageGroupContainer and thirdContainer;
        // type 4 shows smallInfoLayout, spacingContainer and thirdContainer. Any other value
        // changes nothing.
        switch (applyTagBarNightMode()) {
            case 1:
                ViewUtils.setViewVisibility(this.infoLayout, View.VISIBLE);
                ViewUtils.setViewVisibility(this.cellContainer, View.VISIBLE);
                ViewUtils.setViewVisibility(this.contentContainer, View.VISIBLE);
                ViewUtils.setViewVisibility(this.topContainer, View.GONE);
                ViewUtils.setViewVisibility(this.videoContainer, View.GONE);
                ViewUtils.setViewVisibility(this.headerContainer, View.GONE);
                ViewUtils.setViewVisibility(this.smallInfoLayout, View.GONE);
                ViewUtils.setViewVisibility(this.spacingContainer, View.GONE);
                ViewUtils.setViewVisibility(this.thirdContainer, View.GONE);
                ViewUtils.setViewVisibility(this.imageGroupContainer, View.GONE);
                return;
            case 2:
                ViewUtils.setViewVisibility(this.cellContainer, View.GONE);
                ViewUtils.setViewVisibility(this.contentContainer, View.GONE);
                ViewUtils.setViewVisibility(this.infoLayout, View.VISIBLE);
                ViewUtils.setViewVisibility(this.topContainer, View.VISIBLE);
                ViewUtils.setViewVisibility(this.videoContainer, View.VISIBLE);
                ViewUtils.setViewVisibility(this.headerContainer, View.VISIBLE);
                ViewUtils.setViewVisibility(this.smallInfoLayout, View.GONE);
                ViewUtils.setViewVisibility(this.spacingContainer, View.GONE);
                ViewUtils.setViewVisibility(this.thirdContainer, View.GONE);
                ViewUtils.setViewVisibility(this.imageGroupContainer, View.GONE);
                return;
            case 3:
                ViewUtils.setViewVisibility(this.cellContainer, View.GONE);
                ViewUtils.setViewVisibility(this.contentContainer, View.GONE);
                ViewUtils.setViewVisibility(this.topContainer, View.GONE);
                ViewUtils.setViewVisibility(this.videoContainer, View.GONE);
                ViewUtils.setViewVisibility(this.headerContainer, View.GONE);
                ViewUtils.setViewVisibility(this.smallInfoLayout, View.GONE);
                ViewUtils.setViewVisibility(this.spacingContainer, View.GONE);
                ViewUtils.setViewVisibility(this.infoLayout, View.VISIBLE);
                ViewUtils.setViewVisibility(this.imageGroupContainer, View.VISIBLE);
                ViewUtils.setViewVisibility(this.thirdContainer, View.VISIBLE);
                return;
            case 4:
                ViewUtils.setViewVisibility(this.infoLayout, View.GONE);
                ViewUtils.setViewVisibility(this.cellContainer, View.GONE);
                ViewUtils.setViewVisibility(this.contentContainer, View.GONE);
                ViewUtils.setViewVisibility(this.topContainer, View.GONE);
                ViewUtils.setViewVisibility(this.videoContainer, View.GONE);
                ViewUtils.setViewVisibility(this.headerContainer, View.GONE);
                ViewUtils.setViewVisibility(this.smallInfoLayout, View.VISIBLE);
                ViewUtils.setViewVisibility(this.spacingContainer, View.VISIBLE);
                ViewUtils.setViewVisibility(this.thirdContainer, View.VISIBLE);
                ViewUtils.setViewVisibility(this.imageGroupContainer, View.GONE);
                return;
            default:
                return;
        }
    }

    public void setFooterVisible(boolean visible) {
        // cellVisibility starts as VISIBLE and becomes GONE when visible is true, so cellContainer
        // always takes the opposite state to topContainer and videoContainer.
        int cellVisibility = View.VISIBLE;
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9624, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9624, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(this.topContainer, visible ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(this.videoContainer, visible ? View.VISIBLE : View.GONE);
        View view = this.cellContainer;
        if (visible) {
            cellVisibility = View.GONE;
        }
        ViewUtils.setViewVisibility(view, cellVisibility);
        // Content and header are shown whatever the flag is.
        ViewUtils.setViewVisibility(this.contentContainer, View.VISIBLE);
        ViewUtils.setViewVisibility(this.headerContainer, View.VISIBLE);
    }

    /**
     * A null imageInfo does nothing. Types 1 and 4 use avatarView and type 2 uses videoCover, each
     * after its abstract styling call. Type 3 ignores the argument and reads up to three images
     * from the feed item's ad data.
     */
    public void showImages(ImageInfo imageInfo) {
        ImageInfo info = null;
        if (PatchProxy.isSupport(new Object[]{imageInfo}, this, quickRedirect, false, 9626, new Class[]{ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageInfo}, this, quickRedirect, false, 9626, new Class[]{ImageInfo.class}, Void.TYPE);
        } else if (imageInfo != null) {
            List<ImageInfo> imageList;
            // The flag is read once here, so a change made during the call has no effect until the
            // next showImages.
            boolean pending = this.pendingFlag != null ? this.pendingFlag.get() : false;
            switch (applyTagBarNightMode()) {
                case 1:
                case 4:
                    if (this.avatarView != null) {
                        applyVideoNightMode();
                        // While pending, the info is only bound to the view and imageLoaded
                        // becomes true, so a later loadMore can read the info back and display it.
                        if (pending) {
                            this.imageLoaded = true;
                            ArticleImageUtils.bindImage(this.avatarView, imageInfo);
                            return;
                        }
                        this.imageLoaded = false;
                        showLeftImage(imageInfo);
                        return;
                    }
                    return;
                case 2:
                    if (this.videoCover != null) {
                        applyImageGroupNightMode();
                        if (pending) {
                            this.imageLoaded = true;
                            ArticleImageUtils.bindImage(this.videoCover, imageInfo);
                            return;
                        }
                        this.imageLoaded = false;
                        loadSingleImage(imageInfo);
                        return;
                    }
                    return;
                case 3:
                    // Without imageViews the group is hidden and nothing is bound.
                    if (this.imageViews == null) {
                        ViewUtils.setViewVisibility(this.imageGroup, View.GONE);
                        return;
                    }
                    int i;
                    // Only cellType 10, and cellType 0 with adType 3 or 5, carry a
                    // multi-image list. Other items hide the group.
                    if (this.feedItem.cellType == 10) {
                        if (this.feedItem.adCell == null || this.feedItem.adCell.imageList == null) {
                            imageList = null;
                        } else {
                            imageList = this.feedItem.adCell.imageList;
                        }
                    } else if (this.feedItem.cellType == 0 && (this.feedItem.adType == 3 || this.feedItem.adType == 5)) {
                        if (this.feedItem.actionAd == null || this.feedItem.actionAd.imageList == null) {
                            imageList = null;
                        } else {
                            imageList = this.feedItem.actionAd.imageList;
                        }
                    } else {
                        imageList = null;
                    }
                    if (imageList == null || imageList.isEmpty()) {
                        ViewUtils.setViewVisibility(this.imageGroup, View.GONE);
                        return;
                    }
                    ViewUtils.setViewVisibility(this.imageGroup, View.VISIBLE);
                    int size = imageList.size();
                    ImageInfo first = imageList.get(0);
                    // Slots fill in order and stop at the first null: with three items and a
                    // non-null first, all three are bound; with two, the right slot gets null
                    // because size is not above 2; with a null first, middle and right also get
                    // null.
                    if (first == null || size <= 1) {
                        i = 0;
                    } else {
                        i = 1;
                    }
                    ImageInfo middle = null;
                    if (i != 0) {
                        middle = imageList.get(1);
                    }
                    i = 0;
                    if (!(middle == null || size <= 2)) {
                        i = 1;
                    }
                    if (i != 0) {
                        info = imageList.get(2);
                    }
                    // Null entries are bound too, so a slot left over from a previous item gets
                    // cleared.
                    ArticleImageUtils.bindImage(this.imageLeft, first);
                    ArticleImageUtils.bindImage(this.imageMiddle, middle);
                    ArticleImageUtils.bindImage(this.imageRight, info);
                    if (pending) {
                        this.imageLoaded = true;
                        return;
                    } else {
                        // When not pending, loadMore displays the three images at once from the
                        // info now bound to the views, and imageLoaded then records that nothing
                        // is left waiting.
                        loadMore();
                        this.imageLoaded = false;
                        return;
                    }
                default:
                    return;
            }
        }
    }

    public void loadSingleImage(ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageInfo}, this, quickRedirect, false, 9628, new Class[]{ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageInfo}, this, quickRedirect, false, 9628, new Class[]{ImageInfo.class}, Void.TYPE);
        } else if (imageInfo != null && imageInfo.isValid() && this.videoCover != null) {
            AsyncImageUtils.displayImage(this.videoCover, imageInfo);
            this.videoCover.setTag(R.id.image_load_tag, null);
        }
    }

    public void showLeftImage(ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageInfo}, this, quickRedirect, false, 9629, new Class[]{ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageInfo}, this, quickRedirect, false, 9629, new Class[]{ImageInfo.class}, Void.TYPE);
        } else if (imageInfo != null && imageInfo.isValid() && this.avatarView != null) {
            ViewUtils.setViewVisibility(this.cellSubtitle, View.GONE);
            AsyncImageUtils.displayImage(this.avatarView, imageInfo);
            this.avatarView.setTag(R.id.image_load_tag, null);
        }
    }

    public void applyImageGroupTheme() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9634, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9634, new Class[0], Void.TYPE);
        } else {
            // After this, a click on the root marks the item read and calls bindTargetView.
            bindClick(this.rootLayout, this.closeListener);
        }
    }

    public void setViewRightMargin(View view, int styleType) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(styleType)}, this, quickRedirect, false, 9632, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(styleType)}, this, quickRedirect, false, 9632, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else if (view != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.rightMargin = this.resources.getDimensionPixelOffset(R.dimen.cell_right_margin);
            if (styleType == 2) {
                params.rightMargin = this.resources.getDimensionPixelOffset(R.dimen.video_cell_right_margin);
            }
        }
    }

    boolean shouldHideTitle(int styleType, String title) {
        if (PatchProxy.isSupport(new Object[]{new Integer(styleType), title}, this, quickRedirect, false, 9633, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(styleType), title}, this, quickRedirect, false, 9633, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE)).booleanValue();
        }
        // True only for styleType 2, 3 or 4 with a null, empty or whitespace-only title:
        // shouldHideTitle(3, "  ") is true, and shouldHideTitle(1, "") is false.
        return (styleType == 3 || styleType == 4 || styleType == 2) && (StringUtils.isEmpty(title) || StringUtils.isEmpty(title.trim()));
    }

    @Override
    public void fillInfoSource(InfoLayout.FeedInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 9631, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 9631, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE);
            return;
        }
        // Nothing is written when the text from applyTagGroupNightMode is empty; otherwise flag
        // bit 32 is set, the title is filled, and typeCode comes from the feed item, or is 3 when
        // there is none.
        String text = applyTagGroupNightMode();
        if (!StringUtils.isEmpty(text)) {
            info.flags |= 32;
            info.title = text;
            info.typeCode = this.feedItem == null ? 3 : this.feedItem.typeCode;
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9637, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9637, new Class[0], Void.TYPE);
            return;
        }
        super.onRefresh();
        // Click handlers are removed so a recycled holder does not fire for its previous item.
        bindClick(this.rootLayout, null);
        bindClick(this.videoContainer, null);
        // This must run before imageGroup is hidden below, because resetImageViews clears the
        // three image views only while imageGroup is visible.
        resetImageViews();
        if (this.infoLayout != null) {
            this.infoLayout.clearInfo();
            this.infoLayout.setVisibility(View.GONE);
        }
        if (this.smallInfoLayout != null) {
            this.smallInfoLayout.clearInfo();
            this.smallInfoLayout.setVisibility(View.GONE);
        }
        if (this.newInfoLayout != null) {
            this.newInfoLayout.unbind();
            this.newInfoLayout.setVisibility(View.GONE);
        }
        if (this.leftLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.leftLayout.getLayoutParams();
            // RelativeLayout.LayoutParams.removeRule exists only from API 17. On older versions,
            // vertical centering stays on leftLayout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
            }
            this.leftLayout.setLayoutParams(params);
        }
        if (this.mainTitle != null) {
            this.mainTitle.setText("");
        }
        if (this.cellTitle != null) {
            this.cellTitle.setText("");
        }
        // Titles go back to their default state: cellTitle hidden and mainTitle visible, both with
        // empty text, matching what setTitleText expects before it picks one.
        ViewUtils.setViewVisibility(this.cellTitle, View.GONE);
        ViewUtils.setViewVisibility(this.mainTitle, View.VISIBLE);
        ViewUtils.setViewVisibility(this.videoContainer, View.GONE);
        ViewUtils.setViewVisibility(this.topContainer, View.GONE);
        ViewUtils.setViewVisibility(this.cellContainer, View.GONE);
        ViewUtils.setViewVisibility(this.spacingContainer, View.GONE);
        ViewUtils.setViewVisibility(this.imageGroupContainer, View.GONE);
        ViewUtils.setViewVisibility(this.imageGroup, View.GONE);
        ViewUtils.setViewVisibility(this.headerContainer, View.GONE);
        ViewUtils.setViewVisibility(this.contentContainer, View.GONE);
        ViewUtils.setViewVisibility(this.thirdContainer, View.GONE);
    }

    public void resetImageViews() {
        int i = 0;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9636, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9636, new Class[0], Void.TYPE);
            return;
        }
        // Types 1 and 2 clear only the image_load_tag of avatarView or videoCover; any other value
        // does nothing.
        switch (applyTagBarNightMode()) {
            case 1:
            case 4:
                if (this.avatarView != null) {
                    this.avatarView.setTag(R.id.image_load_tag, null);
                    return;
                }
                return;
            case 2:
                if (this.videoCover != null) {
                    this.videoCover.setTag(R.id.image_load_tag, null);
                    return;
                }
                return;
            case 3:
                // The per-image clearing runs only while the group is visible, and the group is
                // hidden afterwards.
                if (this.imageGroup == null || this.imageGroup.getVisibility() != View.VISIBLE || this.imageViews == null) {
                    ViewUtils.setViewVisibility(this.imageGroup, View.GONE);
                    return;
                }
                // Assumes imageViews has at least three entries; each gets its image info tag
                // cleared, and each non-null entry also loses its drawable.
                while (i < 3) {
                    com.ss.android.article.base.utils.ViewUtils.setImageInfoTag(this.imageViews[i], null);
                    if (this.imageViews[i] != null) {
                        this.imageViews[i].setImageDrawable(null);
                    }
                    i++;
                }
                ViewUtils.setViewVisibility(this.imageGroup, View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onRefreshResult(boolean imgLoaded) {
        // Lets the caller record whether images still wait to be displayed; hasMoreData then
        // reports the value.
        this.imageLoaded = imgLoaded;
    }

    @Override
    public boolean hasMoreData() {
        // True means showImages only bound the images, so loadMore still has to display them.
        return this.imageLoaded;
    }

    @Override
    public void loadMore() {
        ImageInfo imageInfo = null;
        int i = 0;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9638, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9638, new Class[0], Void.TYPE);
            return;
        }
        // Reads back the info that showImages bound to each view and displays it. Types 1 and 4 go
        // through showLeftImage and type 2 through loadSingleImage, so both skip invalid info.
        switch (applyTagBarNightMode()) {
            case 1:
            case 4:
                showLeftImage(ArticleImageUtils.getImageInfo(this.avatarView));
                return;
            case 2:
                loadSingleImage(ArticleImageUtils.getImageInfo(this.videoCover));
                return;
            case 3:
                // Type 3 does nothing unless the image group is visible and imageViews exists.
                if (this.imageGroup == null || this.imageGroup.getVisibility() != View.VISIBLE || this.imageViews == null) {
                    return;
                }
                while (i < 3) {
                    imageInfo = ArticleImageUtils.getImageInfo(this.imageViews[i]);
                    // Slots with no bound info are skipped; the others are displayed and have
                    // their image_load_tag cleared.
                    if (imageInfo != null) {
                        AsyncImageUtils.displayImage(this.imageViews[i], imageInfo);
                        this.imageViews[i].setTag(R.id.image_load_tag, null);
                    }
                    i++;
                }
                return;
            default:
                return;
        }
    }
}
