package com.ss.android.newmedia.listener;

import android.view.View;

/**
 * A list footer page that shows one state at a time: loading (StatePage's showLoading), the load
 * error with the retry button (showRetry), a message such as "no more" (showLoadingMessage), or
 * nothing while the content shows.
 */
public abstract class ListFooter extends StatePage {
    public ListFooter(View view) {
        super(view);
    }

    public void showLoadingMessage(int messageResId) {
        showMessageRes(messageResId);
    }

    public void hideLoading() {
        hide();
    }

    public void showContent() {
        hide();
    }
}
