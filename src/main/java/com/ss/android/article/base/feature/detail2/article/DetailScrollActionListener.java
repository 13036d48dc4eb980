/*
 * Responds to the detail scroll view. When scrolling stops it records the position. On each scroll
 * change it switches the Pgc title bar, animates a floating view in or out near the header's
 * bottom, latches that the header was passed, and passes the offset on for comment-entry checks
 * and progress reporting. On drag changes it turns the host activity's sliding on or off. The
 * visibility flags live on the fragment, so each animation or title change fires only when its
 * state flips.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.util.ViewAnimUtils;

public class DetailScrollActionListener implements DetailScrollView.ScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;
    DetailScrollActionListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStop() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7545, new Class[0], Void.TYPE)) {
            this.fragment.updateScrollRecord();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7545, new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onScrollChanged(int scrollY) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(scrollY)}, this, patchRedirect, false, 7544, new Class[]{Integer.TYPE}, Void.TYPE)) {
            if (this.fragment.pgcTitleBarEnabled) {
                // The title bar is shown once the scroll offset reaches 340.
                if (scrollY >= 340 && !this.fragment.isPgcVisible) {
                    this.fragment.showTitleBarPgc(true);
                } else if (scrollY < 340 && this.fragment.isPgcVisible) {
                    this.fragment.showTitleBarPgc(false);
                }
            }

            // The floating view is handled only when it exists and has a positive offset. Its
            // threshold is header height minus floatingViewOffset: with 800 − 120 = 680, scrollY
            // 700 animates it in and 650 animates it out. isFloatingViewShown makes each animation
            // run once per crossing.
            if (this.fragment.floatingView != null && this.fragment.floatingViewOffset > 0) {
                if (scrollY >= this.fragment.viewHolder.controller.headerView.getHeight() - this.fragment.floatingViewOffset && !this.fragment.isFloatingViewShown) {
                    this.fragment.isFloatingViewShown = true;
                    ViewAnimUtils.animateIn(this.fragment.floatingView);
                } else if (scrollY < this.fragment.viewHolder.controller.headerView.getHeight() - this.fragment.floatingViewOffset && this.fragment.isFloatingViewShown) {
                    this.fragment.isFloatingViewShown = false;
                    ViewAnimUtils.animateOut(this.fragment.floatingView);
                }
            }

            // hasScrolledPastHeader is a one-way latch; scrolling back above the header does not
            // clear it.
            if (!this.fragment.hasScrolledPastHeader && scrollY >= this.fragment.viewHolder.controller.headerView.getHeight()) {
                this.fragment.hasScrolledPastHeader = true;
            }

            // These two calls run on every scroll change, including changes that alter no
            // visibility.
            this.fragment.checkCommentEntered(this.fragment.viewHolder);
            this.fragment.reportScrollProgress(scrollY);

        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollY)}, this, patchRedirect, false, 7544, new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onDragChanged(boolean isDragging) {
        if (!PatchProxy.isSupport(new Object[]{new Byte((byte)(isDragging?1:0))}, this, patchRedirect, false, 7543, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            Article article = this.fragment.article;
            // Skipped when there is no article or the host is finishing, which leaves the slide
            // setting unchanged.
            if (article != null && !this.fragment.isHostFinishing()) {
                // Paging is held off only while a natant article is dragged; otherwise it is turned back on.
                this.fragment.getDetailActivity().setSlideEnabled(!(article.isNatant() && isDragging));
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte)(isDragging?1:0))}, this, patchRedirect, false, 7543, new Class[]{Boolean.TYPE}, Void.TYPE);
        }
    }
}
