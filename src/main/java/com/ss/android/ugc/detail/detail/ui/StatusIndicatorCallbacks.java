/*
 * Declares how a screen shows loading, error and empty states, each paired with attaching its
 * view, plus detaching a view.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.view.View;

public interface StatusIndicatorCallbacks {

    void showLoading();

    void attachLoadingView(View loadingView);

    void showError();

    void attachErrorView(View errorView);

    void showEmpty();

    void attachEmptyView(View emptyView);

    void detachView(View view);

}
