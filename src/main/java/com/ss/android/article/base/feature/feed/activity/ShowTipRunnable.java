package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.view.View;

/**
 * Shows the tip bar with the number of new items; a click on it goes to the given listener.
 */
public class ShowTipRunnable implements Runnable {
    final ArticleRecentFragment fragment;
    final Context context;
    final int showCount;
    final View.OnClickListener clickListener;

    ShowTipRunnable(ArticleRecentFragment fragment, Context context, int showCount, View.OnClickListener clickListener) {
        this.fragment = fragment;
        this.context = context;
        this.showCount = showCount;
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (!fragment.isViewValid() || showCount <= 0) {
            return;
        }
        fragment.showTipMessage(String.valueOf(showCount));
        if (fragment.tipView != null) {
            fragment.tipView.setOnClickListener(clickListener);
        }
    }
}
