package com.ss.android.article.base.feature.detail2.article;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.LoadCallback;

/**
 * Answers the feed LoadCallback's load request by calling toggleDislike(true) on the detail
 * fragment; no other state is touched here.
 */
public class DetailLoadMoreListener implements LoadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment detailFragment;

    DetailLoadMoreListener(NewArticleDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7568, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7568, new Class[0], Void.TYPE);
        } else {
            detailFragment.toggleDislike(true);
        }
    }
}
