/*
 * Connects idLoader requests to DetailLoader: load runs loadDetailById with the article and the id
 * string, and onLoaded hands the resulting detail to the listener's onDetailLoaded. It keeps no
 * state besides its owner.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.cache.ItemLoader;

public class IdDetailFetcher implements ItemLoader.RequestCallback<String, Article, String, Void, ArticleDetail> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Back-reference to the loader that created this fetcher; both the query method and the weak
     * listener are reached through it.
     */
    final DetailLoader owner;

    IdDetailFetcher(DetailLoader detailLoader) {
        this.owner = detailLoader;
    }

    /**
     * The requestUrl key is not used here; the id argument is what loadDetailById receives as its
     * second parameter, and the result is null whenever that method caught a Throwable.
     */
    @Override
    public ArticleDetail load(String requestUrl, Article article, String id) {
        if (PatchProxy.isSupport(new Object[]{requestUrl, article, id}, this, changeQuickRedirect, false, 6982, new Class[]{String.class, Article.class, String.class}, ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{requestUrl, article, id}, this, changeQuickRedirect, false, 6982, new Class[]{String.class, Article.class, String.class}, ArticleDetail.class);
        }
        return this.owner.loadDetailById(article, id);
    }

    /**
     * articleDetail may be null. requestUrl, id and param are ignored, and the call is dropped if
     * the listener has been collected.
     */
    @Override
    public void onLoaded(String requestUrl, Article article, String id, Void param, ArticleDetail articleDetail) {
        if (PatchProxy.isSupport(new Object[]{requestUrl, article, id, param, articleDetail}, this, changeQuickRedirect, false, 6983, new Class[]{String.class, Article.class, String.class, Void.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestUrl, article, id, param, articleDetail}, this, changeQuickRedirect, false, 6983, new Class[]{String.class, Article.class, String.class, Void.class, ArticleDetail.class}, Void.TYPE);
            return;
        }
        DetailLoader.DetailListener l = this.owner.listener.get();
        if (l != null) {
            l.onDetailLoaded(article, articleDetail);
        }
    }
}
