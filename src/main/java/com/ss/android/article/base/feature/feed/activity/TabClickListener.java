/*
 * Turns a click into a manual refresh of the feed. It resets the refresh state, sets refresh mode
 * 6, scrolls the list to the top, notifies the feed model if there is one, and starts the
 * pull-to-refresh view refreshing.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleRecentFragment fragment;

    TabClickListener(ArticleRecentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 9377, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 9377, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.fragment.resetRefreshState(-1, true);
        // The mode is set before refreshNow. The pull-down handler only assigns its own mode when
        // refreshMode is zero or below, so a positive mode here is not overwritten by it.
        this.fragment.refreshMode = 6;
        this.fragment.listView.setSelection(0);
        if (this.fragment.feedModel != null) {
            this.fragment.feedModel.onRefreshClick();
        }
        this.fragment.pullToRefreshView.refreshNow();
    }
}
