/*
 * Click handler that tells the fragment's viewHolder.adMenu to retry, but only if that menu
 * implements NewArticleDetailFragment.ArticleHeaderListener. The menu is looked up on each click,
 * not when the listener is built.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ArticleContentClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;
    ArticleContentClickListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // If PatchProxy reports a replacement for this method, the click goes through
        // accessDispatch and the local body is skipped.
        if (!PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 7553, new Class[]{View.class}, Void.TYPE)) {
            if (this.fragment.viewHolder.adMenu instanceof NewArticleDetailFragment.ArticleHeaderListener) {
                ((NewArticleDetailFragment.ArticleHeaderListener)this.fragment.viewHolder.adMenu).onRetry();
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 7553, new Class[]{View.class}, Void.TYPE);
        }
    }
}
