/*
 * Scroll listener for the answer detail list. On every scroll callback it reapplies the fragment's
 * display settings to the ArticleBottomBar holder, updates shared flags on the fragment, and asks
 * for more comments once the end of the list is visible. Both callbacks get the holder through
 * resolveDetailItem, which ignores the list passed in and returns the fragment's articleHolder, so
 * nothing happens while that field is null. State is shared with the fragment through pastHeader,
 * listNotified, commentJumpPending and barVisible, and with the holder's tabController.ready flag,
 * which the first scroll-state change sets.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.common.util.NetworkUtils2;

import im.quar.autolayout.utils.AutoUtils;

public class AnswerScrollListener2 implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final AnswerDetailFragment presenter;

    AnswerScrollListener2(AnswerDetailFragment presenter) {
        this.presenter = presenter;
    }

    private ArticleBottomBar resolveDetailItem(AbsListView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 23667, new Class[]{AbsListView.class}, ArticleBottomBar.class)) {
            return (ArticleBottomBar) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 23667, new Class[]{AbsListView.class}, ArticleBottomBar.class);
        }
        return presenter.articleHolder;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 23669, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 23669, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        ArticleBottomBar holder = resolveDetailItem(view);
        if (holder != null) {
            presenter.applyFontSize(holder);
            presenter.applyBackgroundColor(holder);
            AnswerDetailFragment.access$5800(presenter, holder);
            AnswerDetailFragment.access$6100(presenter, holder);
            presenter.applyLayoutState(holder);
            // The controller may be absent. pageOffsets is the window top and bottom of the scroll
            // view, which GlobalLayoutWatcher fills in.
            if (holder.controller != null) {
                holder.controller.updateExposure(presenter.pageOffsets);
            }
            int visibleEnd = firstVisibleItem + visibleItemCount;

            // pastHeader is true only when the visible range reaches past the header views and the
            // holder's scroll view has scrolled down. For example, with first=0, count=3 and 2
            // headers, visibleEnd is 3 > 2, so the scroll position decides. The cast requires the
            // list to be a ListView.
            presenter.pastHeader = visibleEnd > ((ListView) view).getHeaderViewsCount() && holder.scrollView.getScrollY() > 0;

            // The tab controller's data is refreshed once, the first time the list passes the
            // header; listNotified stops later scrolls from repeating the refresh.
            if (!presenter.listNotified && presenter.pastHeader) {
                holder.tabController.notifyDataSetChanged();
                presenter.listNotified = true;
            }

            // While a comment jump is pending and the bar is shown, the pending flag is cleared
            // once the first child's top in the window lies below the scroll view's top minus 44
            // scaled units. The scroll view's vertical scrollbar is then turned back on.
            if (presenter.barVisible && presenter.commentJumpPending && firstVisibleItem == 0 && view.getChildCount() > 0) {
                View child = view.getChildAt(0);
                int[] pos1 = new int[2];
                int[] pos2 = new int[2];
                child.getLocationInWindow(pos1);
                holder.scrollView.getLocationInWindow(pos2);
                if (pos1[1] > pos2[1] - AutoUtils.scaleValue(44)) {
                    presenter.commentJumpPending = false;
                    presenter.articleHolder.scrollView.setVerticalScrollBarEnabled(true);
                }
            }
            // Load-more path, which runs when the last item is visible. It stops if the list holds
            // only headers and footers or if the network is down, and a negative comment position
            // from the fragment also skips the request.
            if (visibleEnd >= totalItemCount) {
                if (view instanceof ListView) {
                    ListView listView = (ListView) view;
                    if (totalItemCount <= listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
                        return;
                    }
                }
                if (!NetworkUtils2.isNetworkAvailable(presenter.context)) {
                    return;
                }
                int position = presenter.getCommentPosition(holder);
                if (position >= 0) {
                    AnswerDetailFragment.access$4900(presenter, position);
                }
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 23668, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 23668, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The ready flag is set on the first scroll-state change and never cleared here; the state
        // value itself is not examined.
        ArticleBottomBar holder = resolveDetailItem(view);
        if (holder == null || holder.tabController.ready) {
            return;
        }
        holder.tabController.ready = true;
    }
}
