package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

/**
 * Retry button of the page's error view: the page loads its article again.
 */
public class ErrorRetryListener implements View.OnClickListener {
    final NewArticleDetailFragment fragment;

    ErrorRetryListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When delayedVisible is set the error view is the page's own cover and shows the loading
        // state until the content is in; otherwise it goes, and the content's arrival shows the
        // activity's loading state.
        if (fragment.delayedVisible) {
            fragment.getErrorView().showLoading();
        } else {
            fragment.hideError();
        }
        // The page's first bind again, which asks for the article's content anew.
        fragment.bindArticle();
    }
}
