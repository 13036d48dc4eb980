/*
 * Carries an article, its item and its loaded detail, and when run passes all three to
 * DetailLoader.notifyDetailLoaded, unless a PatchProxy redirect takes over.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.model.BaseItem;

/**
 * Hands a loaded article detail back to its {@link DetailLoader}.
 *
 */
public class LoadDetailRunnable implements Runnable {

  public static ChangeQuickRedirect changeRedirect;
  /**
   * These references are fixed at construction, so run reports exactly the three objects that were
   * given to the constructor.
   */
  final Article articleModel;
  final ArticleDetail detailModel;
  final DetailLoader owner;
  final BaseItem item;

  LoadDetailRunnable(DetailLoader owner, Article articleModel, BaseItem item,
      ArticleDetail detailModel) {
    this.owner = owner;
    this.articleModel = articleModel;
    this.item = item;
    this.detailModel = detailModel;
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 6992,
        new Class[0], void.class)) {
      PatchProxy
          .accessDispatch(new Object[0], this, changeRedirect, false, 6992, new Class[0],
              void.class);
    } else {
      owner.notifyDetailLoaded(articleModel, item, detailModel);
    }
  }
}
