/*
 * Sends a click on the detail page either to the comment input or to the drawer, chosen by the
 * adapter source's strategy.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 详情页点击监听
 */
public class DetailClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment detailFragment;

    DetailClickListener(NewArticleDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7535, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7535, new Class[]{View.class}, Void.TYPE);
        } else if (detailFragment.detailAdapterSource.usesLegacyStrategy()) {
            detailFragment.showCommentInput();
        } else {
            detailFragment.viewHolder.hasPendingWork = true;
            detailFragment.toggleDrawer();
        }

    }
}
