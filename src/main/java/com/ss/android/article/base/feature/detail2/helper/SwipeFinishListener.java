/*
 * Runs when the article page's related panel is swiped away: it hides the bottom bar at once and
 * then shows the hosting activity's toolbar again. The context must be the NewDetailActivity
 * hosting the page, because onFinish casts it without a check.
 */
package com.ss.android.article.base.feature.detail2.helper;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.ui.SwipeBackLayout;

public class SwipeFinishListener implements SwipeBackLayout.OnFinishListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bar that bindArticleViews wired the swipe layout for; it is hidden when the swipe
     * finishes.
     */
    final ArticleBottomBar article;
    final Context context;
    final DetailViewBinder owner;

    SwipeFinishListener(DetailViewBinder detailViewBinder, ArticleBottomBar articleBottomBar, Context context) {
        this.owner = detailViewBinder;
        this.article = articleBottomBar;
        this.context = context;
    }

    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7792, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7792, new Class[0], Void.TYPE);
            return;
        }
        this.article.hideBarImmediately();
        ((NewDetailActivity) this.context).getToolBar().show();
    }
}
