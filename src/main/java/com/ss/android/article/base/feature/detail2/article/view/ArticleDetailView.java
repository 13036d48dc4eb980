/*
 * Extends the page view with the calls a full article page needs: results for detail, info,
 * related news and ad status, image handler setup, and the activity that anchors the filter-words
 * dialog.
 */
package com.ss.android.article.base.feature.detail2.article.view;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.BlockKey;

import java.util.List;

public interface ArticleDetailView extends ArticleDetailPageView, DetailView {

  void setImageHandler(ArticleDetail articleDetail);

  void onDetailLoaded(Article spipeItem, ArticleDetail articleDetail);

  @Override
  void onInfoLoaded(Article spipeItem, ArticleInfo articleInfo);

  void onRelatedLoaded(BlockKey key, List<ArticleInfo.RelatedNews> newsList);

  /**
   * AdShownCallback calls this with its Boolean result, which is unboxed to boolean at the call.
   */
  void onAdStatus(CommentRequest spipeItem, boolean isAd);

  /** The host activity (the anchor of the filter-words dialog). */
  android.app.Activity getActivity2();
}
