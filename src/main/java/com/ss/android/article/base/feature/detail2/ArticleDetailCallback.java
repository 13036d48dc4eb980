package com.ss.android.article.base.feature.detail2;

/**
 * A detail page told of a digg made from the action bar.
 */
public interface ArticleDetailCallback {
    void onDiggChanged();
}
