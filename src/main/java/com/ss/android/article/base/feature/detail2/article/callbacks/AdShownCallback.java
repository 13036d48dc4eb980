/*
 * Forwards the ad status that the load manager reports for a comment request to the presenter's
 * view, and drops the result when the presenter has no view.
 */
package com.ss.android.article.base.feature.detail2.article.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.params.DetailLoadManager;

public class AdShownCallback implements DetailLoadManager.PairCallback<CommentRequest, Boolean> {

  public static ChangeQuickRedirect quickRedirect;
  final ArticleDetailPresenter host;

  AdShownCallback(ArticleDetailPresenter host) {
    this.host = host;
  }

  @Override
  public void onResult(CommentRequest spipeItem, Boolean isAd) {
    // When the patch proxy reports a replacement for this method, the call is routed through
    // accessDispatch and the body below is skipped.
    if (PatchProxy.isSupport(new Object[]{spipeItem, isAd}, this, quickRedirect, false, 7679,
        new Class[]{CommentRequest.class, Boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{spipeItem, isAd}, this, quickRedirect, false, 7679,
          new Class[]{CommentRequest.class, Boolean.class}, void.class);
      return;
    }
    // A result that arrives while no view is present is discarded, with nothing kept for later.
    if (host.hasView()) {
      host.getView().onAdStatus(spipeItem, isAd);
    }
  }
}
