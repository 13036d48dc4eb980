/*
 * Keeps host fragment state in step with the answer view's scroll offset. A drag change updates
 * the activity's natant state, and only natant articles can pass true. A scroll change toggles the
 * displayed flag around an offset of 340 and shows or hides the next-answer overlay against the
 * bottom bar height. It also latches commentJumpPending once the offset reaches the container
 * height, then always calls onContentScrolled. A scroll stop is handed to handleScrollEnd with the
 * same bottom bar.
 */
package com.ss.android.wenda.answer.detail2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.model.Article;

public class AnswerScrollListener implements DetailScrollView.ScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    final AnswerDetailFragment host;
    /**
     * Passed to onContentScrolled and handleScrollEnd. The overlay threshold reads
     * host.articleHolder instead.
     */
    final ArticleBottomBar detailHolder;

    AnswerScrollListener(AnswerDetailFragment host, ArticleBottomBar detailHolder) {
        this.host = host;
        this.detailHolder = detailHolder;
    }

    @Override
    public void onDragChanged(boolean isScrolling) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isScrolling ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23675, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isScrolling ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23675, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Article article = host.currentItem;
        // Skipped when there is no current article or while the activity is finishing.
        if (article != null && !host.isActivityFinishing()) {
            boolean isInBottomBottom = isScrolling;
            // Non-natant articles report false whatever the drag state, so the natant state only
            // follows drags for natant articles.
            if (article.isNatant()) {
                isInBottomBottom = isScrolling;
            } else {
                isInBottomBottom = false;
            }
            host.getAnswerActivity().updateNatantState(isInBottomBottom);
        }
    }

    @Override
    public void onScrollChanged(int scrollDy) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollDy)}, this, patchRedirect, false, 23676, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollDy)}, this, patchRedirect, false, 23676, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // 以 340 的滚动距离为界切换显示状态
        if (!host.scrollHandled) {
            // Both branches also check host.mIsDisplayed, so updateDisplayed runs only when 340 is
            // crossed. For example, offsets 300, 350 and 400 call it once, with true, at 350.
            if (scrollDy >= 340 && !host.mIsDisplayed) {
                host.updateDisplayed(true);
            } else if (scrollDy < 340 && host.mIsDisplayed) {
                host.updateDisplayed(false);
            }
        }
        if (host.nextAnswerView != null && host.overlayHeight > 0) {
            // The threshold is the bottom bar height minus overlayHeight. For example, a height of
            // 1200 with an overlay of 200 shows the overlay from offset 1000 if nextPage is set,
            // and hides it below 1000. overlayShown keeps the animation from repeating.
            if (scrollDy >= host.articleHolder.bottomBar.getHeight() - host.overlayHeight && !host.overlayShown && host.nextPage != null) {
                host.overlayShown = true;
                com.ss.android.common.util.ViewAnimUtils.showView(host.nextAnswerView);
            } else if (scrollDy < host.articleHolder.bottomBar.getHeight() - host.overlayHeight && host.overlayShown) {
                host.overlayShown = false;
                com.ss.android.common.util.ViewAnimUtils.hideView(host.nextAnswerView);
            }
        }
        if (!host.commentJumpPending) {
            // Nothing here clears commentJumpPending, so it stays set even after scrolling back
            // up.
            if (scrollDy >= host.container.getHeight()) {
                host.commentJumpPending = true;
            }
        }
        host.onContentScrolled(detailHolder);
    }

    @Override
    public void onScrollStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23677, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23677, new Class[0], Void.TYPE);
            return;
        }
        host.handleScrollEnd(detailHolder);
    }
}
