/*
 * Receives one article-detail load result from DetailLoadManager and hands both the article and
 * its detail to the owning presenter's view.
 */
package com.ss.android.article.base.feature.detail2.article.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail2.params.DetailLoadManager;
import com.ss.android.article.base.feature.model.Article;

/**
 * Passes a loaded article and its detail to the view
 */
public class DetailModelWithDataCallback implements DetailLoadManager.PairCallback<Article, ArticleDetail> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The presenter that started the request; whether its view is attached is checked only when
     * the result arrives.
     */
    final ArticleDetailPresenter owner;

    DetailModelWithDataCallback(ArticleDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Article article, ArticleDetail detail) {
        if (PatchProxy.isSupport(new Object[]{article, detail}, this, changeQuickRedirect, false, 7678, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, detail}, this, changeQuickRedirect, false, 7678, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
        } else if (owner.isViewAttached()) {
            owner.getView().onDetailLoaded(article, detail);
        }
    }
}
