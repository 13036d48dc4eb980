/*
 * A callback type with one hook, onSearchAction.
 */
package com.ss.android.article.base.feature.search;

public interface SearchActionCallback {
    void onSearchAction();
}
