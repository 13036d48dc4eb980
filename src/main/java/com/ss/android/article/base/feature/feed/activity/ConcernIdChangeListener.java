package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.databinding.ChangeListener;

/**
 * Passes a new concern id of the feed model on to the adapter.
 */
public class ConcernIdChangeListener implements ChangeListener {
    final ArticleRecentFragment fragment;

    ConcernIdChangeListener(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object observable, int property) {
        if (fragment.isViewValid() && fragment.adapter != null) {
            fragment.adapter.setConcernId(fragment.getConcernId());
        }
    }
}
