/*
 * Connects localLoader to DetailLoader's database read: load calls loadLocalDetail, and onLoaded
 * passes the result through notifyDetailLoaded to onDetailWithModel. loadDetailCached starts this
 * path whenever DetailCache has no usable entry.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.cache.ItemLoader;
import com.ss.android.model.BaseItem;

public class LocalDetailFetcher implements ItemLoader.RequestCallback<String, Article, BaseItem, Void, ArticleDetail> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The loader that built this fetcher; both the read and the delivery go back through it.
     */
    final DetailLoader owner;

    LocalDetailFetcher(DetailLoader detailLoader) {
        this.owner = detailLoader;
    }

    /**
     * fromHistory is true exactly when article is null; for example, a loadDetailCached request
     * with article null and a BaseItem reads that item with fromHistory true.
     */
    @Override
    public ArticleDetail load(String requestUrl, Article article, BaseItem baseItem) {
        if (PatchProxy.isSupport(new Object[]{requestUrl, article, baseItem}, this, changeQuickRedirect, false, 6980, new Class[]{String.class, Article.class, BaseItem.class}, ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{requestUrl, article, baseItem}, this, changeQuickRedirect, false, 6980, new Class[]{String.class, Article.class, BaseItem.class}, ArticleDetail.class);
        }
        return this.owner.loadLocalDetail(baseItem, article == null);
    }

    /**
     * Passes baseItem as the detail item alongside article; requestUrl and param are ignored, and
     * articleDetail may be null, for instance when loadLocalDetail caught an Exception.
     */
    @Override
    public void onLoaded(String requestUrl, Article article, BaseItem baseItem, Void param, ArticleDetail articleDetail) {
        if (PatchProxy.isSupport(new Object[]{requestUrl, article, baseItem, param, articleDetail}, this, changeQuickRedirect, false, 6981, new Class[]{String.class, Article.class, BaseItem.class, Void.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestUrl, article, baseItem, param, articleDetail}, this, changeQuickRedirect, false, 6981, new Class[]{String.class, Article.class, BaseItem.class, Void.class, ArticleDetail.class}, Void.TYPE);
        } else {
            this.owner.notifyDetailLoaded(article, baseItem, articleDetail);
        }
    }
}
