/*
 * Receives a loaded article and its detail, and forwards one of them to the detail view only if
 * that view is still attached. When the detail has images, the article becomes the comment model;
 * otherwise only the article's group id is set.
 */
package com.ss.android.article.base.feature.detail2.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail2.params.DetailLoadManager;
import com.ss.android.article.base.feature.detail2.view.ArticleDetailActivityView;
import com.ss.android.article.base.feature.model.Article;

public class DetailDataCallback implements DetailLoadManager.PairCallback<Article, ArticleDetail> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The presenter whose view is checked and updated on every result.
     */
    final DetailPresenter host;

    DetailDataCallback(DetailPresenter detailPresenter) {
        this.host = detailPresenter;
    }

    @Override
    public void onResult(Article article, ArticleDetail articleDetail) {
        if (PatchProxy.isSupport(new Object[]{article, articleDetail}, this, patchRedirect, false, 8223, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, articleDetail}, this, patchRedirect, false, 8223, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
        } else if (articleDetail == null || !articleDetail.hasImage) {
            if (this.host.isViewAttached()) {
                this.host.getView().setGroupId(article.mGroupId);
            }
        } else if (this.host.isViewAttached()) {
            this.host.getView().setCommentModel(article);
        }
    }
}
