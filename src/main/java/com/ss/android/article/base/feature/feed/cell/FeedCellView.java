/*
 * Renders a feed cell for an item that carries a call-to-action ad, on top of AbstractFeedCell.
 * bindVisibility copies the ad from the feed item into callActionAd and inflates the container for
 * its display type. It then runs, in order, the title, image, info row, theming and action-button
 * setup. Most other methods override base hooks, read callActionAd, and do nothing or fall back
 * when it is null. Display types 3 and 4 count as the wide style, which changes the action
 * button's background, text size, icon and cover sizing. The action area's clicks go to
 * cellClickListener; other targets go to the cell config with the bound position.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.app.api.DimenConfig;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.CallActionAd;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.resources.ids.ColorIds;
import com.ss.android.resources.ids.DimenRes;
import com.ss.android.resources.ids.DrawableIds;
import com.ss.android.resources.ids.StringIds;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.theme.ThemeResources;

import java.util.concurrent.atomic.AtomicBoolean;

public class FeedCellView extends AbstractFeedCell {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set on each bindVisibility from the feed item's actionAd. A null value means the item has no
     * ad, so the ad-specific steps in this class are skipped.
     */
    public CallActionAd callActionAd;
    /**
     * Attached to progressLayout in applyImageGroupTheme.
     */
    final View.OnClickListener cellClickListener = new AdClickListener(this);

    @Override
    public void bindVisibility() {
        // When a patch is registered for this method, the call is redirected to it and the body is
        // skipped; every overridden method here starts with such a guard.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9488, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9488, new Class[0], Void.TYPE);
            return;
        }
        // The base binding runs first, so the visibility settings below take precedence over any
        // it made on the same views.
        super.bindVisibility();
        if (this.feedItem != null) {
            this.callActionAd = this.feedItem.actionAd;
            if (this.callActionAd != null) {
                // Display types 1 to 4 each inflate one container. Any other value inflates
                // nothing, but the rest of the binding still runs.
                switch (this.callActionAd.displayType) {
                    case 1:
                        inflateCellContainer();
                        break;
                    case 2:
                        inflateTopContainer();
                        break;
                    case 3:
                        inflateImageGroup();
                        break;
                    case 4:
                        inflateSpacingContainer();
                        break;
                }
                updateVisibilityByType();
                showImages(this.callActionAd.image);
                setTitleText(this.callActionAd.title, this.callActionAd.displayType);
                showSectionText(this.callActionAd.displayType);
                bindSectionViews(this.callActionAd.displayType);
                layoutInfoView();
                setTitleText(this.callActionAd.title, this.callActionAd.displayType);
                applyImageGroupTheme();
                applyNightMode();
                applyBottomActionNightMode();
                setViewRightMargin(this.extraText, this.callActionAd.displayType);
                // Whatever the display type, the ad and stat containers are hidden and the extra
                // text and action area are shown.
                ViewUtils.setViewVisibility(this.adContainer, View.GONE);
                ViewUtils.setViewVisibility(this.statContainer, View.GONE);
                ViewUtils.setViewVisibility(this.extraText, View.VISIBLE);
                ViewUtils.setViewVisibility(this.progressLayout, View.VISIBLE);
                applyStatNightMode();
            }
        }
    }

    /**
     * Sets extraText to the item's source, or to the ad's source when the item's source is empty
     * or only whitespace; a source of " " therefore shows the ad's source.
     */
    public void applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9491, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9491, new Class[0], Void.TYPE);
        } else if (this.feedItem != null && this.callActionAd != null && this.extraText != null) {
            String name = this.feedItem.source;
            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(name.trim())) {
                this.extraText.setText(this.callActionAd.source);
            } else {
                this.extraText.setText(name);
            }
        }
    }

    /**
     * The wide style shows the divider and play image and hides the thumbnail, and other styles do
     * the reverse. Nothing changes unless both actionDivider and thumbImage exist.
     */
    private void applyStatNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9489, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9489, new Class[0], Void.TYPE);
        } else if (this.actionDivider != null && this.thumbImage != null) {
            if (isWideStyle()) {
                this.actionDivider.setVisibility(View.VISIBLE);
                this.thumbImage.setVisibility(View.GONE);
                ViewUtils.setViewVisibility(this.playImage, View.VISIBLE);
                return;
            }
            this.actionDivider.setVisibility(View.GONE);
            this.thumbImage.setVisibility(View.VISIBLE);
            ViewUtils.setViewVisibility(this.playImage, View.GONE);
        }
    }

    /**
     * Shows the thumbnail and sets the action label to the ad's button text when it is non-empty,
     * or to the default action text for action type 1. With neither, the label keeps whatever text
     * it had.
     */
    private void applyBottomActionNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9490, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9490, new Class[0], Void.TYPE);
        } else if (this.progressLayout != null && this.callActionAd != null && this.adLabel != null) {
            ViewUtils.setViewVisibility(this.thumbImage, View.VISIBLE);
            if (!StringUtils.isEmpty(this.callActionAd.buttonText)) {
                this.adLabel.setText(this.callActionAd.buttonText);
            } else if (this.callActionAd.actionType == 1) {
                this.adLabel.setText(this.resources.getString(StringIds.defaultActionText));
            }
        }
    }

    @Override
    public void applyAvatarNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9492, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9492, new Class[0], Void.TYPE);
            return;
        }
        // After the base theming, this tints extraText with the themed source colour and gives the
        // progress bar the themed progress drawable.
        super.applyAvatarNightMode();
        if (this.extraText != null) {
            int color = ThemeResources.getColor(this.context, ColorIds.sourceText, this.nightMode);
            this.extraText.setTextColor(color);
        }
        if (this.progressBar != null) {
            Drawable progressDrawable = this.resources.getDrawable(ThemeResources.resolveColorId(DrawableIds.progressDrawable, this.nightMode));
            this.progressBar.setProgressDrawable(progressDrawable);
            Rect prevRect = this.progressBar.getProgressDrawable().getBounds();
            this.progressBar.getProgressDrawable().setBounds(prevRect);
        }
    }

    /**
     * Every argument goes straight to AbstractFeedCell. callActionAd stays null until the first
     * bindVisibility.
     */
    public FeedCellView(Context context, NetworkStateMonitor networkStateMonitor, ItemCallback itemActionHelper, DiggBuryController diggController, int itemType, TimeFormatter timeFormatter, int cellHorizontalMarginOffset, int cellActionRightMarginOffset, int cellSmallImageTextDistance, int cellSmallImageRightDistance, int cellAdTextSize, AtomicBoolean isInNightMode) {
        super(context, networkStateMonitor, itemActionHelper, diggController, itemType, timeFormatter, cellHorizontalMarginOffset, cellActionRightMarginOffset, cellSmallImageTextDistance, cellSmallImageRightDistance, cellAdTextSize, isInNightMode);
    }

    @Override
    public void applyProgressStyle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9494, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9494, new Class[0], Void.TYPE);
            return;
        }
        super.applyProgressStyle();
        // The wide style uses a colour resource for the action area background and the other style
        // uses a drawable; both are resolved for the current night mode.
        if (isWideStyle()) {
            ViewUtils.setViewBackground(this.progressLayout, ThemeResources.resolveColorId(ColorIds.wideActionBackground, this.nightMode));
        } else {
            ViewUtils.setViewBackground(this.progressLayout, ThemeResources.resolveColorId(DrawableIds.actionBackground, this.nightMode));
        }
        applyTextStyle(ColorIds.actionText);
        if (this.progressBar != null) {
            // INVISIBLE, so the bar is hidden but still takes up its space.
            this.progressBar.setVisibility(View.INVISIBLE);
        }
        if (this.playImage != null) {
            this.playImage.setImageResource(ThemeResources.resolveColorId(DrawableIds.actionIcon, this.nightMode));
        }
    }

    /**
     * The wide style uses the wide colour state list at 17sp and ignores textColorId. Otherwise
     * the label takes the given colour id at 12sp, both resolved for night mode.
     */
    private void applyTextStyle(int textColorId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textColorId)}, this, patchRedirect, false, 9493, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(textColorId)}, this, patchRedirect, false, 9493, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.adLabel != null) {
            if (isWideStyle()) {
                this.adLabel.setTextColor(this.resources.getColorStateList(ThemeResources.resolveColorId(ColorIds.wideActionText, this.nightMode)));
                this.adLabel.setTextSize(17.0f);
                return;
            }
            this.adLabel.setTextColor(this.resources.getColor(ThemeResources.resolveColorId(textColorId, this.nightMode)));
            this.adLabel.setTextSize(12.0f);
        }
    }

    @Override
    public void applyVideoNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9495, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9495, new Class[0], Void.TYPE);
        } else if (this.coverImage != null && this.callActionAd != null && this.callActionAd.image != null && this.callActionAd.image.isValid()) {
            ViewGroup.LayoutParams layoutParams;
            // The wide style takes a fixed width and height from DimenConfig and ignores the
            // image's proportions.
            if (isWideStyle()) {
                layoutParams = this.coverImage.getLayoutParams();
                layoutParams.width = DimenConfig.footerHeight;
                layoutParams.height = DimenConfig.headerHeight;
                return;
            }
            layoutParams = this.coverImage.getLayoutParams();
            layoutParams.width = DimenConfig.tabHeight;
            // The height keeps the image's aspect ratio at the fixed width: a 600x400 image at
            // width 300 gives 300*400/600 = 200. Multiplying before dividing keeps integer
            // precision.
            layoutParams.height = (this.callActionAd.image.mHeight * layoutParams.width) / this.callActionAd.image.mWidth;
        }
    }

    /**
     * Display types 3 and 4 are wide. A null ad or any other type is not.
     */
    public boolean isWideStyle() {
        return this.callActionAd != null && (this.callActionAd.displayType == 3 || this.callActionAd.displayType == 4);
    }

    /**
     * Gives the base class the ad's display type, or 0 when there is no ad.
     */
    @Override
    public int applyTagBarNightMode() {
        return this.callActionAd != null ? this.callActionAd.displayType : 0;
    }

    /**
     * Gives the base class the ad's label, or null when there is no ad.
     */
    @Override
    public String applyTagGroupNightMode() {
        return this.callActionAd != null ? this.callActionAd.label : null;
    }

    @Override
    public int applyLargeNightMode() {
        return 16;
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9500, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9500, new Class[0], Void.TYPE);
            return;
        }
        // After the base refresh, hides extraText and sets the root's vertical margins. With both
        // spacing flags on they are 5dp top and 6dp bottom; with only the feed spacing flag on,
        // 6dp and 7dp; otherwise they come from the dimension resources.
        super.onRefresh();
        ViewUtils.setViewVisibility(this.extraText, View.GONE);
        if (this.cellRoot != null) {
            // Assumes the root's layout params are margin params. The margins are edited on that
            // object in place.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.cellRoot.getLayoutParams();
            if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                    params.topMargin = (int) ViewUtils.dipToPx(this.context, 5.0f);
                    params.bottomMargin = (int) ViewUtils.dipToPx(this.context, 6.0f);
                    return;
                }
                params.topMargin = (int) ViewUtils.dipToPx(this.context, 6.0f);
                params.bottomMargin = (int) ViewUtils.dipToPx(this.context, 7.0f);
                return;
            }
            params.bottomMargin = this.context.getResources().getDimensionPixelSize(DimenRes.cellBottomMargin);
            params.topMargin = this.context.getResources().getDimensionPixelSize(DimenRes.cellTopMargin);
        }
    }

    @Override
    public void applyImageGroupNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9496, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9496, new Class[0], Void.TYPE);
        } else if (this.videoCover != null && this.callActionAd != null && this.callActionAd.image != null && this.callActionAd.image.isValid()) {
            setViewSize(this.videoCover, 0, (this.styleType * this.callActionAd.image.mHeight) / this.callActionAd.image.mWidth);
        }
    }

    @Override
    public void applyImageGroupTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9499, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9499, new Class[0], Void.TYPE);
            return;
        }
        // The base theming runs first, then the action area gets cellClickListener.
        super.applyImageGroupTheme();
        bindClick(this.progressLayout, this.cellClickListener);
    }

    @Override
    public void bindTargetView(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9497, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9497, new Class[]{View.class}, Void.TYPE);
        } else if (this.cellConfig != null) {
            this.cellConfig.bindViewVarargs(this.boundPosition, v);
        }
    }

    @Override
    public void fillExtraInfo(InfoLayout.FeedInfo feedInfo) {
        if (PatchProxy.isSupport(new Object[]{feedInfo}, this, patchRedirect, false, 9498, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, patchRedirect, false, 9498, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE);
        } else if (this.callActionAd != null && this.feedItem.hasSource()) {
            String adSource = this.callActionAd.source;
            if (!StringUtils.isEmpty(adSource) && !StringUtils.isEmpty(adSource.trim())) {
                if (isWideStyle() && this.feedItem.hasSourceLabel()) {
                    // Bit 128 is added for wide ads whose item has a source label, and bit 256
                    // when shouldHideTitle agrees. Bit 1 is always added on this path. Each bit is
                    // OR-ed in, so flags that were already set are kept.
                    feedInfo.flags |= 128;
                }
                if (shouldHideTitle(this.callActionAd.displayType, this.feedItem.source)) {
                    feedInfo.flags |= 256;
                }
                feedInfo.flags |= 1;
                // The ad's source replaces any source already in feedInfo.
                feedInfo.source = adSource;
            }
        }
    }
}
