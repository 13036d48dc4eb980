/*
 * Pre-draw check that ArticleFeedCell registers on its title when the large-image layout is bound.
 * Just before the title is drawn, it reads the laid-out line count. If the title runs past two
 * lines, it swaps the large info bar for the regular infoLayout, fills that bar the way the normal
 * layout does, and adjusts the margins.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.activity.InfoLayout.FeedInfo;

public class LineCountPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleFeedCell owner;

    LineCountPreDrawListener(ArticleFeedCell owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9540, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9540, new Class[0], Boolean.TYPE);
        }
        // Unregisters itself first, so the check runs once per registration whatever the outcome.
        owner.titleLabel.getViewTreeObserver().removeOnPreDrawListener(this);
        // A three-line title, for example, triggers the switch; a title of one or two lines lets
        // the frame draw unchanged.
        if (owner.titleLabel.getLineCount() > 2) {
            owner.largeInfoLayout.setVisibility(View.GONE);
            owner.largeInfoLayout.clearInfo();
            owner.infoLayout.setVisibility(View.VISIBLE);
            owner.infoLayout.setDislikeOnClickListener(owner.dislikeClickListener);
            owner.infoLayout.setMoreActionClickListener(owner.moreActionClickListener);
            FeedInfo feedInfo = FeedInfo.obtain();
            owner.fillInfoLabel(feedInfo);
            owner.fillInfoTime(feedInfo);
            owner.fillInfoCount(feedInfo);
            owner.fillTag(feedInfo);
            owner.infoLayout.bindInfo(feedInfo);

            ((ViewGroup.MarginLayoutParams)owner.largeImageContainer.getLayoutParams()).bottomMargin = 0;
            // The spacing settings choose 5dp or 6dp above the info bar, or 8dp when spacing
            // change is off. The bottom margin under the image was set to zero just above.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) owner.infoLayout.getLayoutParams();
            if (owner.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                if (owner.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                    params.topMargin = (int) ViewUtils.dip2Px(owner.context, 5);
                } else {
                    params.topMargin = (int) ViewUtils.dip2Px(owner.context, 6);
                }
            } else {
                params.topMargin = (int) ViewUtils.dip2Px(owner.context, 8);
            }
            // Returning false cancels this drawing pass, so the frame with the old layout is not
            // drawn.
            return false;
        }
        return true;
    }
}
