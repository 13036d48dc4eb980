package com.ss.android.newmedia.listener;

import android.view.View;

/**
 * A list footer page: loading, loading with a message, or hidden while the content shows.
 */
public abstract class ListFooter extends StatePage {
    public ListFooter(View view) {
        super(view);
    }

    public void showLoadingMessage(int messageResId) {
        showLoading();
        setMessage(messageResId);
    }

    public void hideLoading() {
        hide();
    }

    public void showContent() {
        hide();
    }
}
