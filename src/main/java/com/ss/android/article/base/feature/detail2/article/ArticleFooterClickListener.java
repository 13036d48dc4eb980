/*
 * Click handler that passes a retry to viewHolder.shareMenu when it implements
 * NewArticleDetailFragment.ArticleFooterListener. For any other menu type the click does nothing.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ArticleFooterClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;
    ArticleFooterClickListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A registered PatchProxy replacement runs through accessDispatch instead of this body.
        if (!PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 7554, new Class[]{View.class}, Void.TYPE)) {
            // The instanceof test is false for a null shareMenu, so that case is skipped without
            // error.
            if (this.fragment.viewHolder.shareMenu instanceof NewArticleDetailFragment.ArticleFooterListener) {
                ((NewArticleDetailFragment.ArticleFooterListener)this.fragment.viewHolder.shareMenu).onRetry();
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 7554, new Class[]{View.class}, Void.TYPE);
        }
    }
}
