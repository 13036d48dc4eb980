/*
 * Declares what a presenter asks of the article detail screen beyond ArticleDetailView, from
 * pager, mode and model setters to finish, setResult and startActivity, which an Activity
 * implementing it already inherits.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.content.Intent;

import com.ss.android.article.base.feature.model.Article;

public interface ArticleDetailActivityView extends ArticleDetailView {

    void setPagerEnabled(boolean enabled);

    void setPageIndex(int pageIndex);

    void setGroupId(long groupId);

    void setMode(int mCurMode);

    void setDetailModel(Article mArticle);

    void setCommentModel(Article mArticle);

    void finish();

    void refresh();

    String getPackageName();

    boolean isTaskRoot();

    void handleBackPressed();

    void updateView();

    void setResult(int result, Intent intent);

    void startActivity(Intent intent);
}
