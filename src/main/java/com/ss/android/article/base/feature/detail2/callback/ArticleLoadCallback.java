/*
 * Handles the outcome of a detail load started by DetailPresenter. A non-null, valid detail hands
 * the loaded article to the view, and a null or invalid one disables the pager. Each view call is
 * skipped when no view is attached.
 */
package com.ss.android.article.base.feature.detail2.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail2.params.DetailLoadManager;
import com.ss.android.article.base.feature.model.Article;

public class ArticleLoadCallback implements DetailLoadManager.PairCallback<Article, ArticleDetail> {
    public static ChangeQuickRedirect changeRedirect;
    final DetailPresenter presenter;

    ArticleLoadCallback(DetailPresenter p) {
        this.presenter = p;
    }

    @Override
    public void onResult(Article current, ArticleDetail detail) {
        // When PatchProxy reports a redirect for this method, the call goes to accessDispatch and
        // none of the branches below run.
        if (PatchProxy.isSupport(new Object[]{current, detail}, this, changeRedirect, false, 8222, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{current, detail}, this, changeRedirect, false, 8222, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
        } else if (detail != null && detail.isValid()) {
            if (presenter.isViewAttached()) {
                presenter.getView().setDetailModel(current);
            }
        } else {
            if (presenter.isViewAttached()) {
                presenter.getView().setPagerEnabled(false);
            }
        }

    }
}
