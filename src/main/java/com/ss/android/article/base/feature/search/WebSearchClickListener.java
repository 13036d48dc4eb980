/*
 * Click handler on the back icon. When the browser has a WebView, it stores that page's original
 * URL in extraParams, clears the input and returns to the suggestion page; otherwise it does
 * nothing.
 */
package com.ss.android.article.base.feature.search;

import android.view.View;

public class WebSearchClickListener implements View.OnClickListener {
    final SearchFragment2 searchFragment;

    WebSearchClickListener(SearchFragment2 searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        if (searchFragment.webFragment != null && searchFragment.webFragment.getWebView() != null) {
            searchFragment.extraParams = searchFragment.webFragment.getWebView().getOriginalUrl();
            searchFragment.clearInput();
            searchFragment.showWebView();
        }
    }
}
