package com.ss.android.article.base.feature.feed.cell;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.resource.values.DimenRes;

/**
 * Adjusts a feed cell's layout once, before its title is first drawn, based on the title's line
 * count. Titles over two lines swap the large info layout for the new info layout, fill it and fix
 * its margins, then cancel this draw. A one-line title beside a visible extra layout gets a
 * two-line minimum.
 */
public class TitleLinesPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect patchRedirect;
    final FeedCellViewHolder holder;

    TitleLinesPreDrawListener(FeedCellViewHolder holder) {
        this.holder = holder;
    }

    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9608, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9608, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Removing the listener first keeps it to a single run, even though the layout changes
        // below cause new draw passes.
        this.holder.titleLabel.getViewTreeObserver().removeOnPreDrawListener(this);
        if (this.holder.titleLabel.getLineCount() > 2) {
            this.holder.largeInfoLayout.setVisibility(View.GONE);
            this.holder.largeInfoLayout.clearInfo();
            this.holder.newInfoLayout.setVisibility(View.VISIBLE);
            this.holder.newInfoLayout.setDislikeOnClickListener(this.holder.dislikeListener);
            this.holder.newInfoLayout.setMoreActionClickListener(this.holder.moreActionListener);
            // static factory, called through a typed null reference
            InfoLayout.FeedInfo info = ((InfoLayout.FeedInfo) null).obtain();
            // Every fill method writes into the same FeedInfo, which is bound to the new layout
            // only after all of them have run.
            this.holder.fillInfoLabel(info);
            this.holder.fillInfoTime(info);
            this.holder.fillInfoCount(info);
            this.holder.fillCommentInfo(info);
            this.holder.fillReason(info);
            this.holder.fillRecommendTag(info);
            this.holder.fillDiggCount(info);
            this.holder.newInfoLayout.bindInfo(info);
            this.holder.applyImageGroupTheme();
            ((ViewGroup.MarginLayoutParams) this.holder.largeImageContainer.getLayoutParams()).bottomMargin = 0;
            ViewGroup.MarginLayoutParams lpInfoLayout = (ViewGroup.MarginLayoutParams) this.holder.newInfoLayout.getLayoutParams();
            // The top margin is 5 dp when both spacing flags are set and 6 dp when only the first
            // is. Otherwise it comes from a dimension resource; at a density of 2.0, 5 dp gives 10
            // px.
            if (this.holder.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                if (this.holder.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                    lpInfoLayout.topMargin = (int) ViewUtils.dipToPx(this.holder.context, 5.0f);
                } else {
                    lpInfoLayout.topMargin = (int) ViewUtils.dipToPx(this.holder.context, 6.0f);
                }
            } else {
                lpInfoLayout.topMargin = this.holder.context.getResources().getDimensionPixelSize(DimenRes.feedInfoTopMargin);
            }
            // Returning false skips this pass so the swapped layout is drawn in the next one.
            return false;
        }
        // A one-line title gets two lines of height only while the extra layout is visible; a
        // two-line title is left as it is.
        if (this.holder.titleLabel.getLineCount() <= 1 && ViewUtils.isVisible(this.holder.extraLayout)) {
            this.holder.titleLabel.setMinLines(2);
        }
        return true;
    }
}
