/*
 * Callback for an ItemLoader request that fetches an ArticleDetail for a BaseItem through
 * AnswerDetailLoader.fetchArticleDetail. It reports the result to the loader's DetailListener
 * through onCachedDetailLoaded, together with the request key. ArticleModelLoader uses the same
 * type parameters, but this class delivers its result straight to the listener instead of through
 * notifyDetailLoaded.
 */
package com.ss.android.wenda.answer.detail2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.cache.ItemLoader;
import com.ss.android.model.BaseItem;

public class DetailModelLoader implements ItemLoader.RequestCallback<String, Article, BaseItem, Void, ArticleDetail> {

    public static ChangeQuickRedirect changeQuickRedirect;
    final AnswerDetailLoader loader;

    DetailModelLoader(AnswerDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public ArticleDetail load(String key, Article param, BaseItem extra) {
        // If PatchProxy has a patch for this method, its ArticleDetail is returned and
        // fetchArticleDetail is not called.
        if (PatchProxy.isSupport(new Object[]{key, param, extra}, this, changeQuickRedirect, false, 23397, new Class[]{String.class, Article.class, BaseItem.class}, ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{key, param, extra}, this, changeQuickRedirect, false, 23397, new Class[]{String.class, Article.class, BaseItem.class}, ArticleDetail.class);
        }
        // The second argument is param == null, so a request made without an Article passes true
        // and one with an Article passes false.
        return this.loader.fetchArticleDetail(extra, param == null);
    }

    @Override
    public void onLoaded(String key, Article param, BaseItem extra, Void cancelled, ArticleDetail result) {
        if (PatchProxy.isSupport(new Object[]{key, param, extra, cancelled, result}, this, changeQuickRedirect, false, 23398, new Class[]{String.class, Article.class, BaseItem.class, Void.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, param, extra, cancelled, result}, this, changeQuickRedirect, false, 23398, new Class[]{String.class, Article.class, BaseItem.class, Void.class, ArticleDetail.class}, Void.TYPE);
            return;
        }
        // The listener is fetched when the load finishes, so it reflects whatever the loader holds
        // then; a null drops the result.
        DetailLoader.DetailListener detailListener = this.loader.listener.get();
        if (detailListener != null) {
            // Unlike the other listener calls in these callbacks, this one also forwards the
            // request key.
            detailListener.onCachedDetailLoaded(key, param, extra, result);
        }
    }
}
