/*
 * Declares what a detail host offers: header and bottom-bar visibility, the current article with
 * its item id, reloading and clearing state.
 */
package com.ss.android.article.base.feature.detail2;

import com.ss.android.article.base.feature.model.Article;

public interface DetailControls {
    void setHeaderVisible(boolean visible);

    void setBottomBarVisible(boolean visible);

    Article getArticle();

    void setArticle(Article article, int itemId);

    void reloadData();

    void clearState();
}
