/*
 * Extends MvpView with the calls a detail presenter uses to read page state (host activity, web
 * bridge, position, article info, content data) and to drive its loading and favorite indicators.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.app.Activity;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.bridge.DetailWebBridge;
import com.ss.android.common.app.ViewState;

public interface ArticleDetailView extends MvpView {

    DetailWebBridge getDetailSession();

    Activity getHostActivity();

    void setLoadingState(boolean isLoading);

    /** Shows the favorite state of the page's article (the tool bar's favorite button). */
    void setRepin(boolean repin);

    int getPosition();

    ViewState getAppContext();

    DetailContentView getDetailData();

    ArticleInfo getArticleInfo();
}
