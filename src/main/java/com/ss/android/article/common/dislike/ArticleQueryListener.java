/*
 * Receives article query results from ArticleQueryHandler; the flagged variant also carries a
 * boolean taken from the message code.
 */
package com.ss.android.article.common.dislike;

import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;

public interface ArticleQueryListener {
    void onQueryResult(ArticleQueryObj articleQueryObj);

    void onQueryResultFlagged(boolean loadImage, ArticleQueryObj articleQueryObj);
}
