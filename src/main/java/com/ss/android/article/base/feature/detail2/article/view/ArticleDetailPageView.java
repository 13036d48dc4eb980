/*
 * Declares the calls a detail presenter makes on its page view: loading and menu state, bottom bar
 * binding, web view progress and page events, loaded info and images, and access to the host
 * fragment and activity start.
 */
package com.ss.android.article.base.feature.detail2.article.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.bridge.DetailWebBridge;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

public interface ArticleDetailPageView extends MvpView,
    DetailWebBridge.PgcCallback {

  void showLoading();

  void hideLoading();

  void refreshMenu();

  /**
   * ArticleLoadCallback passes the chosen web URL here, and the article's catalog-video flag as
   * closeSectionAd. That caller ignores the returned String.
   */
  String bindBottomContent(ArticleBottomBar viewHolder,
      String bottomWebUrl, boolean closeSectionAd);

  void onShowCustomView(View view,
      WebChromeClient.CustomViewCallback customViewCallback);

  void onWebProgressChanged(WebView webView, int i);

  void onWebPageFinished(WebView webView, String url);

  void onInfoLoaded(Article spipeItem, ArticleInfo articleInfo);

  void showImages(List<ImageInfo> imageInfos, int viewType);

  /**
   * The two onPageStarted overloads are separate methods. A caller with a WebView and one with
   * only a URL each reach their own implementation.
   */
  void onPageStarted(WebView webView, String url);

  void onPageStarted(String url);

  Fragment getHostFragment();

  void startActivity(Intent intent);

}
