/*
 * Reacts to each scroll of the article web view. It records the position, reports progress, keeps
 * the deepest scroll reached in the current screen record and, for articles without an ad, drives
 * the read-complete and award progress from the read percent.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.ScrollWebView;

/**
 * 详情页滚动进度监听
 */
public class DetailProgressListener implements ScrollWebView.OnScrollChangeListener {
  public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment detailFragment;

    DetailProgressListener(NewArticleDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onScrolled(int scrollY) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollY)}, this, changeQuickRedirect, false, 7533, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollY)}, this, changeQuickRedirect, false, 7533, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The last position is stored only while the host is not finishing, but progress is
            // reported either way.
            if (!detailFragment.isHostFinishing()) {
                detailFragment.lastAdPosition = scrollY;
            }

            detailFragment.reportScrollProgress(scrollY);
            if (detailFragment.viewHolder != null && detailFragment.viewHolder.bottomBar != null) {
                NewArticleDetailFragment.ScrollRecord currentScroll = detailFragment.getScreenStat();
                if (currentScroll != null) {
                    // Keeping the maximum means scrolling back up never lowers the depth; scrolls
                    // to 1500 and then 900 leave 1500.
                    currentScroll.maxScrollHeight = Math.max(currentScroll.maxScrollHeight, scrollY);
                    int scrollProgress = detailFragment.getReadPercent();
                    // Read rewards apply only to articles with no ad id (zero or negative).
                    if (detailFragment.article.adId <= 0L) {
                        // At 99 percent or more, onReadComplete fires on every scroll event while
                        // the percent stays there; there is no once-only guard here.
                        if (scrollProgress >= 99 && detailFragment.polarisAdapter != null) {
                            detailFragment.polarisAdapter.onReadComplete(detailFragment.article.getGroupId(), detailFragment.fromNotification);
                        }

                        if (detailFragment.awardHelper != null) {
                            detailFragment.awardHelper.setProgressPercent(scrollProgress);
                        }
                    }

                }
            }
        }
    }
}
