/*
 * Connects an ItemLoader request for a web article to WebArticlePreloadHelper. load fetches the
 * page for an Article keyed by its URL, and onLoaded reports the outcome back to the helper
 * together with the same URL. The Integer that load returns is the only value that onLoaded uses
 * from the request, besides the URL.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.cache.ItemLoader.RequestCallback;

/**
 * 网页文章预加载的回调
 */
public class WebPreloadCallback implements RequestCallback<String, Article, Void, Void, Integer> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WebArticlePreloadHelper helper;

    WebPreloadCallback(WebArticlePreloadHelper helper) {
        this.helper = helper;
    }

    @Override
    public Integer load(String url, Article article, Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{url, article, aVoid}, this, changeQuickRedirect, false, 10099, new Class[]{String.class, Article.class, Void.class}, Integer.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{url, article, aVoid}, this, changeQuickRedirect, false, 10099, new Class[]{String.class, Article.class, Void.class}, Integer.class);
        }
        // The helper's fetchPage result becomes this request's Integer result.
        return helper.fetchPage(article, url);
    }

    @Override
    public void onLoaded(String url, Article article, Void bodyLoader, Void aVoid, Integer integer) {
        if (PatchProxy.isSupport(new Object[]{url, article, bodyLoader, aVoid, integer}, this, changeQuickRedirect, false, 10100, new Class[]{String.class, Article.class, Void.class, Void.class, Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, article, bodyLoader, aVoid, integer}, this, changeQuickRedirect, false, 10100, new Class[]{String.class, Article.class, Void.class, Void.class, Integer.class}, Void.TYPE);
            return;
        }
        // A null result is reported as 0, so onPreloadDone always receives an int. For example,
        // null becomes 0, while a returned 3 is passed on as 3.
        int ret = 0;
        if (integer != null) {
            ret = integer;
        }
        helper.onPreloadDone(ret, url);
    }
}
