/*
 * Connects netLoader to DetailLoader.loadDetailByModel: load derives fromHistory from whether
 * article is null. onLoaded reports the detail, together with the original request key, article
 * and item, through onCachedDetailLoaded. loadDetailAsync is the entry point that starts this
 * path.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.cache.ItemLoader;
import com.ss.android.model.BaseItem;

public class NetDetailFetcher implements ItemLoader.RequestCallback<String, Article, BaseItem, Void, ArticleDetail> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The owning loader; its listener is read at delivery time, not captured when this fetcher is
     * built.
     */
    final DetailLoader owner;

    NetDetailFetcher(DetailLoader detailLoader) {
        this.owner = detailLoader;
    }

    /**
     * Passes article == null as fromHistory; with article null and a BaseItem whose mGroupId is
     * negative, loadDetailByModel returns null without querying.
     */
    @Override
    public ArticleDetail load(String requestUrl, Article article, BaseItem baseItem) {
        if (PatchProxy.isSupport(new Object[]{requestUrl, article, baseItem}, this, changeQuickRedirect, false, 6978, new Class[]{String.class, Article.class, BaseItem.class}, ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{requestUrl, article, baseItem}, this, changeQuickRedirect, false, 6978, new Class[]{String.class, Article.class, BaseItem.class}, ArticleDetail.class);
        }
        return this.owner.loadDetailByModel(baseItem, article == null);
    }

    /**
     * Unlike the id and local fetchers, this one also forwards requestUrl, so the listener can
     * match the result to its request; the call is skipped if the listener is gone.
     */
    @Override
    public void onLoaded(String requestUrl, Article article, BaseItem baseItem, Void param, ArticleDetail articleDetail) {
        if (PatchProxy.isSupport(new Object[]{requestUrl, article, baseItem, param, articleDetail}, this, changeQuickRedirect, false, 6979, new Class[]{String.class, Article.class, BaseItem.class, Void.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestUrl, article, baseItem, param, articleDetail}, this, changeQuickRedirect, false, 6979, new Class[]{String.class, Article.class, BaseItem.class, Void.class, ArticleDetail.class}, Void.TYPE);
            return;
        }
        DetailLoader.DetailListener l = this.owner.listener.get();
        if (l != null) {
            l.onCachedDetailLoaded(requestUrl, article, baseItem, articleDetail);
        }
    }
}
