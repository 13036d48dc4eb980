/*
 * Receives one article-info load result from DetailLoadManager and hands the article and its
 * ArticleInfo to the owning presenter's view.
 */
package com.ss.android.article.base.feature.detail2.article.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.params.DetailLoadManager;
import com.ss.android.article.base.feature.model.Article;

/**
 * Passes loaded article info to the view
 */
public class ArticleInfoCallback implements DetailLoadManager.PairCallback<Article, ArticleInfo> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The presenter that started the request; its view is looked up only when the result arrives.
     */
    final ArticleDetailPresenter owner;

    ArticleInfoCallback(ArticleDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Article article, ArticleInfo info) {
        if (PatchProxy.isSupport(new Object[]{article, info}, this, changeQuickRedirect, false, 7676, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, info}, this, changeQuickRedirect, false, 7676, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE);
        } else if (owner.isViewAttached()) {
            owner.getView().onInfoLoaded(article, info);
        }
    }
}
