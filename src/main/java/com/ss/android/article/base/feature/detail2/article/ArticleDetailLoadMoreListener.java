/*
 * Handles the list reaching its bottom by asking the fragment to load more related content. It
 * does nothing while viewHolder.isInitialized is set.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.MyListViewV9;

public class ArticleDetailLoadMoreListener implements MyListViewV9.ScrollBottomListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;
    ArticleDetailLoadMoreListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollBottom() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7539, new Class[0], Void.TYPE)) {
            // The flag is read on every bottom event, so each repeated callback calls
            // loadMoreRelated while the flag stays false.
            if (!this.fragment.viewHolder.isInitialized) {
                this.fragment.loadMoreRelated();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7539, new Class[0], Void.TYPE);
        }
    }
}
