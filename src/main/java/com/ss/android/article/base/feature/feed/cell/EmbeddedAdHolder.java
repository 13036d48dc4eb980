/*
 * Feed cell that renders a form-style ad. bindVisibility copies the item's formAd into adInfo,
 * then runs the layout, text and theming steps keyed on its displayType. Display types 3 and 4
 * count as the video style, which switches the label color and size, the progress background, the
 * cover size and the divider; types 2, 3 and 4 each inflate their own extra container.
 * applyImageGroupTheme attaches EmbeddedAdClickListener to the progress layout, which opens the
 * ad's form dialog and stores it in adDialog. Several helpers skip their work while adInfo or the
 * views they touch are null.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.app.api.DimenConfig;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.model.ArticleAd;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.theme.ThemeResources;
import com.ss.android.ui.res.ColorRes2;
import com.ss.android.ui.res.DrawableRes2;
import com.ss.android.ui.res.StringIds;

import java.util.concurrent.atomic.AtomicBoolean;

public class EmbeddedAdHolder extends AbstractFeedCell {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * ad dialog for form ad
     */
    AdFormDialog adDialog;
    /**
     * holds the ad info reference for a card
     */
    public ArticleAd adInfo;

    /**
     * Every argument goes straight to AbstractFeedCell; adInfo stays null until bindVisibility
     * finds a formAd.
     */
    public EmbeddedAdHolder(Context context, NetworkStateMonitor networkMonitor,
                            ItemCallback itemCallback,
                            DiggBuryController bdc,
                            int type, TimeFormatter tf,
                            int imageW, int imageH, int borderW, int theme, int flags,
                            AtomicBoolean readMap) {
        super(context, networkMonitor, itemCallback, bdc, type, tf, imageW, imageH, borderW,
            theme, flags, readMap);
    }

    /**
     * update the text color for a view
     *
     * @param colorId resource color id
     */
    private void updateTextColor(int colorId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorId)}, this, patchRedirect, false, 9847, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorId)}, this, patchRedirect, false, 9847, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (adLabel != null) {
            // A video-style ad ignores colorId and uses the video label color at 17 sp; any other
            // ad uses colorId at 12 sp. Both colors are resolved for the current night mode.
            if (isVideoStyle()) {
                adLabel.setTextColor(resources.getColorStateList(
                    ThemeResources.resolveColorId(ColorRes2.adLabelVideoText, nightMode)));
                adLabel.setTextSize(17);
            } else {
                adLabel.setTextColor(resources.getColor(ThemeResources.resolveColorId(colorId, nightMode)));
                adLabel.setTextSize(12);
            }
        }
    }

    /**
     * True only for a bound ad whose displayType is 3 or 4; a null adInfo counts as non-video, so
     * callers take their default branch.
     */
    private boolean isVideoStyle() {
        return adInfo != null &&
            (adInfo.displayType == 3
                || adInfo.displayType == 4);
    }

    /**
     * shows the ad button text, or the default one
     */
    private void applyStatNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9844, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9844, new Class[0], Void.TYPE);
        } else if (progressLayout != null && adInfo != null && adLabel != null) {
            ViewUtils.setViewVisibility(thumbImage, View.VISIBLE);

            if (!StringUtils.isEmpty(adInfo.btnText)) {
                adLabel.setText(adInfo.btnText);
            } else {
                adLabel.setText(adLabel.getResources().getString(StringIds.adButtonDefaultText));
            }
        }
    }

    /**
     * shows the item's source text, or the ad's source when it is blank
     */
    private void applyBottomActionNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9845, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9845, new Class[0], Void.TYPE);
        } else if (feedItem != null && adInfo != null && extraText != null) {
            String sourceText = feedItem.sourceText;
            // A source made only of whitespace, such as "  ", passes the first check but fails the
            // trimmed one, so the ad's source is shown instead.
            if(!StringUtils.isEmpty(sourceText) && !StringUtils.isEmpty(sourceText.trim())) {
                extraText.setText(sourceText);
            } else {
                extraText.setText(adInfo.source);
            }
        }
    }

    /**
     * Hides the thumbnail and shows the action divider only for video-style ads; it does nothing
     * if either view is null.
     */
    private void updateBottomVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9848, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9848, new Class[0], Void.TYPE);
        } else if (actionDivider != null && thumbImage != null) {
            thumbImage.setVisibility(View.GONE);
            if (isVideoStyle()) {
                actionDivider.setVisibility(View.VISIBLE);
            } else {
                actionDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindTargetView(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9843, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9843, new Class[]{View.class}, Void.TYPE);
        } else if (cellConfig != null) {
            cellConfig.bindViewVarargs(boundPosition, v);
        }
    }

    @Override
    public void fillExtraInfo(InfoLayout.FeedInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 9849, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 9849, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE);
        } else if (feedItem != null && adInfo != null && feedItem.hasAd()) {
            String name = adInfo.source;
            if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(name.trim())) {
                // Bit 0x80 is added only for a video-style ad whose item also has a source.
                if (isVideoStyle() && feedItem.hasSource()) {
                    info.flags |= 0x80;
                }
                // applyTagBarNightMode returns the ad's displayType, so shouldHideTitle gets the
                // display type and the item's source text.
                if (shouldHideTitle(applyTagBarNightMode(), feedItem.sourceText)) {
                    info.flags |= 0x100;
                }
                // Bit 1 and the source name are set whenever the name check passes. For example, a
                // video-style ad with a source where shouldHideTitle is false ends with flags
                // gaining 0x80 | 1 = 0x81.
                info.flags |= 1;
                info.source = name;
            }
        }
    }

    @Override
    public void bindVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9840, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9840, new Class[0], Void.TYPE);
        } else {
            // The base class binds first. The rest runs only when the item has a formAd; otherwise
            // adInfo keeps whatever it held before.
            super.bindVisibility();
            if (null != feedItem && null != feedItem.formAd) {
                // adInfo must be set before the following steps, since isVideoStyle and the
                // theming helpers read it.
                adInfo = feedItem.formAd;
                //process hidden
                if (feedItem.isTransparent()) {
                    moreImage.setVisibility(feedItem.hidden ? View.INVISIBLE : View.VISIBLE);
                } else {
                    moreImage.setVisibility(feedItem.hidden ? View.GONE : View.VISIBLE);
                }
                //inflate extra group
                switch (adInfo.displayType) {
                    // Only display types 2, 3 and 4 inflate an extra container; any other type
                    // skips this step.
                    case 2:
                        inflateTopContainer();
                        break;
                    case 3:
                        inflateGroupContainer();
                        break;
                    case 4:
                        inflateSpacingContainer();
                        break;
                }
                updateVisibilityByType();
                showImages(adInfo.image);
                applyStyleConfig(adInfo.displayType);
                showSectionText(adInfo.displayType);
                bindSectionViews(adInfo.displayType);

                layoutInfoView();

                setTitleText(adInfo.title, adInfo.displayType);

                // This creates a new EmbeddedAdClickListener on the progress layout on each bind.
                applyImageGroupTheme();
                applyBottomActionNightMode();
                applyStatNightMode();

                setViewRightMargin(extraText, adInfo.displayType);
                // show source text and progress layout
                ViewUtils.setViewVisibility(extraText, View.VISIBLE);
                ViewUtils.setViewVisibility(progressLayout, View.VISIBLE);

                // Must run after applyStatNightMode, which made the thumbnail visible; this call
                // hides it again and sets the divider for the style.
                updateBottomVisibility();

                applyFontSize();
            }
        }
    }

    @Override
    public void applyProgressStyle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9846, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9846, new Class[0], Void.TYPE);
        } else {
            // After the base style, the progress background is the video color for video-style ads
            // and the default drawable otherwise, each resolved for night mode. The label then
            // gets the ad text color, which updateTextColor overrides for video style.
            super.applyProgressStyle();
            if (isVideoStyle()) {
                ViewUtils.setViewBackground(progressLayout,
                    ThemeResources.resolveColorId(ColorRes2.progressVideoBackground, nightMode));
            } else {
                ViewUtils.setViewBackground(progressLayout,
                    ThemeResources.resolveColorId(DrawableRes2.progressBackground, nightMode));
            }
            updateTextColor(ColorRes2.adLabelText);
            // INVISIBLE hides the download progress but keeps its layout space.
            if (null != downloadProgress) {
                downloadProgress.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void applyVideoNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9841, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9841, new Class[0], Void.TYPE);
        } else if (null != coverImage && adInfo != null && null != adInfo.image && adInfo.image.isValid()) {
            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            if (isVideoStyle()) {
                params.width = DimenConfig.footerHeight;
                params.height = DimenConfig.headerHeight;
            } else {
                params.width = DimenConfig.tabHeight;
                // Multiplying before dividing keeps integer precision, and the result is
                // truncated. For example, tabHeight 300 with a 640 by 360 image gives 300 * 360 /
                // 640 = 168.
                params.height = DimenConfig.tabHeight * adInfo.image.mHeight / adInfo.image.mWidth;
            }
        }
    }

    @Override
    public void applyImageGroupNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9842, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9842, new Class[0], Void.TYPE);
        } else if (null != videoCover && null != adInfo && null != adInfo.image && adInfo.image.isValid()) {
            // Same aspect-ratio rule with styleType as the width: styleType 200 and a 400 by 300
            // image give 200 * 300 / 400 = 150. setViewSize is called with 0 for the width and
            // this height.
            int height = styleType * adInfo.image.mHeight / adInfo.image.mWidth;
            setViewSize(videoCover, 0, height);
        }
    }

    @Override
    public void applyImageGroupTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9850, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9850, new Class[0], Void.TYPE);
        } else {
            super.applyImageGroupTheme();
            bindClick(progressLayout, new EmbeddedAdClickListener(this));
        }
    }

    @Override
    public int applyTagBarNightMode() {
        // Returns the ad's displayType, or 0 with no ad bound; fillExtraInfo passes this value to
        // shouldHideTitle.
        return adInfo != null ? adInfo.displayType : 0;
    }

    @Override
    public String applyTagGroupNightMode() {
        // The ad's label, or null when no ad is bound.
        return adInfo != null ? adInfo.label : null;
    }

    @Override
    public int applyLargeNightMode() {
        return 0;
    }
}
