/*
 * Event listener that ignores its arguments and returns null from every callback; the activity
 * reference is only stored.
 */
package com.ss.android.article.base.feature.main;

import com.ss.android.common.callback.EventListener;

public class EmptyCallback implements EventListener {
    final ArticleMainActivity activity;

    EmptyCallback(ArticleMainActivity articleMainActivity) {
        this.activity = articleMainActivity;
    }

    @Override
    public Object onCallback(Object... args) {
        return null;
    }
}
