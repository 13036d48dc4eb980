package com.ss.android.article.base.feature.feed.activity;

import java.util.List;

/**
 * Runs after the sub channel bar got its channels: it starts the bar scrolled to its first one.
 */
public class SubChannelRunnable implements Runnable {
    final ArticleRecentFragment fragment;
    final List<?> channels;

    SubChannelRunnable(ArticleRecentFragment fragment, List<?> channels) {
        this.fragment = fragment;
        this.channels = channels;
    }

    @Override
    public void run() {
        if (fragment.isViewValid() && fragment.categoryBar != null && !channels.isEmpty()) {
            fragment.categoryBar.scrollTo(0, 0);
        }
    }
}
