/*
 * Callback for an ItemLoader request that turns an Article plus a String extra into an
 * ArticleInfo. load delegates to AnswerDetailLoader.loadArticleInfo. onLoaded passes the Article
 * and its ArticleInfo to the loader's DetailListener whenever listener.get() returns one. The
 * callback holds no state of its own beyond the loader it was constructed with.
 */
package com.ss.android.wenda.answer.detail2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.cache.ItemLoader;

public class ArticleInfoLoader implements ItemLoader.RequestCallback<String, Article, String, Void, ArticleInfo> {

    public static ChangeQuickRedirect changeQuickRedirect;
    final AnswerDetailLoader loader;

    ArticleInfoLoader(AnswerDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public ArticleInfo load(String key, Article param, String extra) {
        // A registered PatchProxy patch supplies the ArticleInfo instead of the loader.
        if (PatchProxy.isSupport(new Object[]{key, param, extra}, this, changeQuickRedirect, false, 23403, new Class[]{String.class, Article.class, String.class}, ArticleInfo.class)) {
            return (ArticleInfo) PatchProxy.accessDispatch(new Object[]{key, param, extra}, this, changeQuickRedirect, false, 23403, new Class[]{String.class, Article.class, String.class}, ArticleInfo.class);
        }
        // Both the article and the extra string are passed through unchanged; what gets fetched is
        // decided entirely by loadArticleInfo.
        return this.loader.loadArticleInfo(param, extra);
    }

    @Override
    public void onLoaded(String key, Article param, String extra, Void cancelled, ArticleInfo result) {
        if (PatchProxy.isSupport(new Object[]{key, param, extra, cancelled, result}, this, changeQuickRedirect, false, 23404, new Class[]{String.class, Article.class, String.class, Void.class, ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, param, extra, cancelled, result}, this, changeQuickRedirect, false, 23404, new Class[]{String.class, Article.class, String.class, Void.class, ArticleInfo.class}, Void.TYPE);
            return;
        }
        // A null listener means the result is dropped; the cancelled argument is not consulted on
        // either path.
        DetailLoader.DetailListener detailListener = this.loader.listener.get();
        if (detailListener != null) {
            // result is forwarded as is, so a null ArticleInfo from load reaches
            // onArticleInfoLoaded as null.
            detailListener.onArticleInfoLoaded(param, result);
        }
    }
}
