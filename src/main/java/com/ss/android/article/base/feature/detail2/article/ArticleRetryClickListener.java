/*
 * Click handler that marks the detail as shown in appData, then takes one of two paths from
 * detailAdapterSource. The legacy strategy opens the comment input; otherwise it sets
 * viewHolder.hasPendingWork and toggles the drawer.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ArticleRetryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;
    ArticleRetryClickListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 7549, new Class[]{View.class}, Void.TYPE)) {
            this.fragment.appData.setDetailShown(true);
            if (this.fragment.detailAdapterSource.usesLegacyStrategy()) {
                this.fragment.showCommentInput();
            } else {
                // The flag is set before toggleDrawer runs, so anything the toggle reads already
                // sees it as true.
                this.fragment.viewHolder.hasPendingWork = true;
                this.fragment.toggleDrawer();
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 7549, new Class[]{View.class}, Void.TYPE);
        }
    }
}
