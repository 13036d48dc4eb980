/*
 * Watches the detail list's scrolling to tell when the comments come into view and when to load
 * more of them. onScroll sets isCommentListVisible, refreshes the page controller once, and near
 * the end of the list requests a comment tab load when online. onScrollStateChanged only records
 * that a scroll happened. Both read the fragment's viewHolder and do nothing when it is null.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.common.util.NetworkUtils2;

public class ArticleDetailScrollListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;
    ArticleDetailScrollListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Ignores the view argument and returns the fragment's current viewHolder. Callers check the
     * result for null.
     */
    private ArticleBottomBar getArticleState(AbsListView view) {
        return this.fragment.viewHolder;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 7541, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            ArticleBottomBar bottomBar = this.getArticleState(view);
            if (bottomBar != null) {
                // One past the last visible position. For example, first item 3 with 5 items
                // visible gives 8.
                int visibleEnd = firstVisibleItem + visibleItemCount;
                boolean commentListVisible;
                // Comments count as visible only when a position past the list headers is on
                // screen and commentList has its own scroll offset above zero.
                if (visibleEnd > ((ListView)view).getHeaderViewsCount() && bottomBar.commentList.getScrollY() > 0) {
                    commentListVisible = true;
                } else {
                    commentListVisible = false;
                }

                this.fragment.isCommentListVisible = commentListVisible;
                // hasNotifiedCommentList limits notifyDataSetChanged to the first time the
                // comments show. Nothing here resets it.
                if (!this.fragment.hasNotifiedCommentList && this.fragment.isCommentListVisible) {
                    bottomBar.pageController.notifyDataSetChanged();
                    this.fragment.hasNotifiedCommentList = true;
                }

                // Reached the end of the list: load the next page when online.
                if (visibleEnd >= totalItemCount) {
                    ListView listView = (ListView)view;
                    // Skips lists that hold only headers and footers, such as 2 headers plus 1
                    // footer with a total of 3, so loading needs real rows.
                    if (totalItemCount > listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
                        if (NetworkUtils2.isNetworkAvailable(this.fragment.context)) {
                            int loadIndex = this.fragment.findPlayableIndex(bottomBar);
                            // A negative index from findPlayableIndex means there is no tab to
                            // load.
                            if (loadIndex >= 0) {
                                this.fragment.loadCommentTab(loadIndex);
                            }
                        }
                    }
                }

            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 7541, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!PatchProxy.isSupport(new Object[]{view, new Integer(scrollState)}, this, patchRedirect, false, 7540, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
            ArticleBottomBar bottomBar = this.getArticleState(view);
            if (bottomBar != null) {
                if (!bottomBar.pageController.isScrolled) {
                    bottomBar.pageController.isScrolled = true;
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(scrollState)}, this, patchRedirect, false, 7540, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
        }
    }
}
