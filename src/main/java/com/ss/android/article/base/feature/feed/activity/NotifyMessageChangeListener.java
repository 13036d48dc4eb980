package com.ss.android.article.base.feature.feed.activity;

import android.text.TextUtils;

import com.bytedance.common.databinding.ChangeListener;

/**
 * Shows a notify message of the feed model in the tip bar.
 */
public class NotifyMessageChangeListener implements ChangeListener {
    final ArticleRecentFragment fragment;

    NotifyMessageChangeListener(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object observable, int property) {
        if (!fragment.isViewValid() || fragment.feedModel == null) {
            return;
        }
        Object message = fragment.feedModel.notifyMessage.get();
        if (message != null && !TextUtils.isEmpty(message.toString())) {
            fragment.showTipMessage(message.toString());
        }
    }
}
