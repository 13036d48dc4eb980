/*
 * Receives one article-detail load result from DetailLoadManager and gives the ArticleDetail to
 * the owning presenter's view for its images.
 */
package com.ss.android.article.base.feature.detail2.article.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail2.params.DetailLoadManager;
import com.ss.android.article.base.feature.model.Article;

/**
 * Passes a loaded article detail to the view
 */
public class DetailModelCallback implements DetailLoadManager.PairCallback<Article, ArticleDetail> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The presenter that started the request; whether its view is attached is checked only when
     * the result arrives.
     */
    final ArticleDetailPresenter owner;

    DetailModelCallback(ArticleDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Article articleKey, ArticleDetail articleDetail) {
        if (PatchProxy.isSupport(new Object[]{articleKey, articleDetail}, this, changeQuickRedirect, false, 7675, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleKey, articleDetail}, this, changeQuickRedirect, false, 7675, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
        } else if (owner.isViewAttached()) {
            owner.getView().setImageHandler(articleDetail);
        }
    }
}
