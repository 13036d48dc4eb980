/*
 * Handles a downloaded page for an article. It first checks that the result still belongs to the
 * article at the interactor's data index, then stores the response on the interactor and picks the
 * URL for the bottom web content. When the page index is 2, it also sets the title URL and binds
 * the bottom bar.
 */
package com.ss.android.article.base.feature.detail2.article.callbacks;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailPageView;
import com.ss.android.article.base.feature.detail2.params.DetailLoadManager;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.newmedia.dialog.DownloadResponse;

public class ArticleLoadCallback
    implements
    DetailLoadManager.TripleCallback<String, Long, DownloadResponse> {

  public static ChangeQuickRedirect quickRedirect;
  final DetailWebInteractor host;

  ArticleLoadCallback(DetailWebInteractor host) {
    this.host = host;
  }


  @Override
  public void onResult(String url, Long groupId, DownloadResponse response) {
    if (PatchProxy.isSupport(new Object[]{url, groupId, response}, this, quickRedirect, false, 7708,
        new Class[]{String.class, Long.class, DownloadResponse.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{url, groupId, response}, this, quickRedirect, false,
          7708,
          new Class[]{String.class, Long.class, DownloadResponse.class}, void.class);
      return;
    }
    // An empty URL or a null response returns here, before any interactor state changes, so the
    // page index is not reset.
    if (StringUtils.isEmpty(url) || response == null) {
      return;
    }
    ArticleBottomBar bottomBar = host.articleViewHolder;
    if (bottomBar == null) {
      return;
    }
    Article storedArticle = host.dataProvider.getInnerParamsWithOffset(host.dataIndex).article;
    // The group id check drops a late result for an article that no longer sits at this data
    // index.
    if (storedArticle == null || storedArticle.mGroupId != groupId || !host.isAttached()) {
      return;
    }

    host.webAppInfo = response;
    // Use the response's URL only if it is on another host than the request,
    // while the article's own URL is on the request's host.
    String newUrl = null;
    // For example, a request on a.com with response.charset on b.com and an article URL on a.com
    // gives newUrl from b.com. An article URL on c.com leaves newUrl null.
    if (response.code == 200 && response.charset != null && !AppUtil
        .isSameHost(url, response.charset)) {
      if (AppUtil.isSameHost(url, storedArticle.articleUrl)) {
        newUrl = response.charset;
      }
    }

    if (host.pageIndex == 2) {
      String webUrl;
      boolean useAdSettings = false;
      // A non-web article gets a null web URL, so nothing is bound and only the page index is
      // reset.
      if (storedArticle.isWebArticle()) {
        useAdSettings = storedArticle.isCatalogVideo();
        webUrl = storedArticle.articleUrl;
        if (newUrl != null) {
          webUrl = newUrl;
        }
      } else {
        webUrl = null;
      }

      if (!StringUtils.isEmpty(webUrl)) {

        // The title URL changes only while the stored params carry no positive timestamp.
        if (host.dataProvider.getInnerParamsWithOffset(host.dataIndex).timestamp <= 0) {
          host.titleController
              .setCurrentUrl(webUrl);
        }
        if (host.isAttached()) {
          host.getView()
              .bindBottomContent(bottomBar, webUrl, useAdSettings);
        }
      }

      // Both branches reset the page index to 0, so a later result skips binding until the index
      // is set to 2 again.
      host.pageIndex = 0;
    } else {
      host.pageIndex = 0;
    }
  }

}
