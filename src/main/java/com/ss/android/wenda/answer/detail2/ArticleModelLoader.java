/*
 * Callback for an ItemLoader request that produces an ArticleDetail for a BaseItem. load calls
 * AnswerDetailLoader.fetchDetailFromDb. onLoaded hands the article, item and detail to
 * AnswerDetailLoader.notifyDetailLoaded rather than to the listener. It has the same type
 * parameters as DetailModelLoader but uses a different fetch method and a different completion
 * path.
 */
package com.ss.android.wenda.answer.detail2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.cache.ItemLoader;
import com.ss.android.model.BaseItem;

public class ArticleModelLoader implements ItemLoader.RequestCallback<String, Article, BaseItem, Void, ArticleDetail> {

    public static ChangeQuickRedirect changeQuickRedirect;
    final AnswerDetailLoader loader;

    ArticleModelLoader(AnswerDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public ArticleDetail load(String key, Article param, BaseItem extra) {
        if (PatchProxy.isSupport(new Object[]{key, param, extra}, this, changeQuickRedirect, false, 23399, new Class[]{String.class, Article.class, BaseItem.class}, ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{key, param, extra}, this, changeQuickRedirect, false, 23399, new Class[]{String.class, Article.class, BaseItem.class}, ArticleDetail.class);
        }
        // The flag is true exactly when no Article parameter was given; for example, a request
        // with param null calls fetchDetailFromDb(extra, true).
        return this.loader.fetchDetailFromDb(extra, param == null);
    }

    @Override
    public void onLoaded(String key, Article param, BaseItem extra, Void cancelled, ArticleDetail result) {
        if (PatchProxy.isSupport(new Object[]{key, param, extra, cancelled, result}, this, changeQuickRedirect, false, 23400, new Class[]{String.class, Article.class, BaseItem.class, Void.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, param, extra, cancelled, result}, this, changeQuickRedirect, false, 23400, new Class[]{String.class, Article.class, BaseItem.class, Void.class, ArticleDetail.class}, Void.TYPE);
        } else {
            // Completion goes through notifyDetailLoaded, the same method DetailModelTask calls,
            // so both paths share one notification point.
            this.loader.notifyDetailLoaded(param, extra, result);
        }
    }
}
