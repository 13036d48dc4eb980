/*
 * Passes an article and its loaded info, delivered together by the load manager, on to the
 * interactor's page view, but only while the interactor is attached.
 */
package com.ss.android.article.base.feature.detail2.article.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailPageView;
import com.ss.android.article.base.feature.detail2.params.DetailLoadManager;
import com.ss.android.article.base.feature.model.Article;

public class ArticleInfoCallback2 implements DetailLoadManager.PairCallback<Article, ArticleInfo> {

  public static ChangeQuickRedirect quickRedirect;
  final DetailWebInteractor host;

  ArticleInfoCallback2(DetailWebInteractor host) {
    this.host = host;
  }

  @Override
  public void onResult(Article article, ArticleInfo articleInfo) {
    // If the patch proxy supports this method, accessDispatch runs in its place and the original
    // body below does not execute.
    if (PatchProxy.isSupport(new Object[]{article, articleInfo}, this, quickRedirect, false, 7706,
        new Class[]{Article.class, ArticleInfo.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{article, articleInfo}, this, quickRedirect, false,
          7706,
          new Class[]{Article.class, ArticleInfo.class}, void.class);
      return;
    }
    // A detached interactor discards the result, and nothing is stored, so the info reaches the
    // view only through a later delivery.
    if (host.isAttached()) {
      host.getView().onInfoLoaded(article, articleInfo);
    }
  }
}
