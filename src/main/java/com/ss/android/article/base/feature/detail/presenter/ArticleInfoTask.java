/*
 * ItemLoader callback that loads article info for DetailLoader and reports it back. load delegates
 * to DetailLoader.loadArticleInfo, adding the loader's loadState and reloading flag as read at
 * call time. onLoaded passes the article and its info to the listener held by the loader.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.cache.ItemLoader;

public class ArticleInfoTask implements
    ItemLoader.RequestCallback<String, Article, String, Void, ArticleInfo> {

  public static ChangeQuickRedirect changeRedirect;
  /**
   * Loader whose state, flags and listener this task reads on every call instead of copying them
   * at construction.
   */
  final DetailLoader owner;

  ArticleInfoTask(DetailLoader owner) {
    this.owner = owner;
  }

  @Override
  public ArticleInfo load(String key, Article article, String cacheKey) {
    if (PatchProxy.isSupport(new Object[]{key, article, cacheKey}, this, changeRedirect, false,
        6988, new Class[]{String.class, Article.class, String.class}, ArticleInfo.class)) {
      return (ArticleInfo) PatchProxy
          .accessDispatch(new Object[]{key, article, cacheKey}, this, changeRedirect, false, 6988,
              new Class[]{String.class, Article.class, String.class}, ArticleInfo.class);
    }
    return owner.loadArticleInfo(key, article, cacheKey, owner.loadState, owner.reloading);
  }

  @Override
  public void onLoaded(String key, Article article, String cacheKey,
      Void data, ArticleInfo articleInfo) {
    if (PatchProxy.isSupport(new Object[]{key, article, cacheKey, data, articleInfo}, this,
        changeRedirect, false, 6989,
        new Class[]{String.class, Article.class, String.class, Void.class, ArticleInfo.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{key, article, cacheKey, data, articleInfo}, this,
          changeRedirect, false, 6989,
          new Class[]{String.class, Article.class, String.class, Void.class, ArticleInfo.class},
          void.class);
      return;
    }
    // The listener is fetched again for each result. If get() yields null, the loaded info is
    // dropped without notice.
    DetailLoader.DetailListener listener = owner.listener.get();
    if (listener != null) {
      listener.onArticleInfoLoaded(article, articleInfo);
    }
  }
}
