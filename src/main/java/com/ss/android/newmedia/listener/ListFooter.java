package com.ss.android.newmedia.listener;

import android.view.View;

/**
 * A list footer page below the list's own "loading more" line: shown (when a query ends, or cannot
 * start), it is the load error with the retry button, which a successful load hides again; or a
 * message; or hidden while the content shows or a load runs.
 */
public abstract class ListFooter extends StatePage {
    public ListFooter(View view) {
        super(view);
    }

    /** The footer shown: the load error and the retry button. */
    @Override
    public void showLoading() {
        showRetry();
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
