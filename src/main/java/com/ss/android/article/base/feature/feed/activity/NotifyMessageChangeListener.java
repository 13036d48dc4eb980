package com.ss.android.article.base.feature.feed.activity;

import android.text.TextUtils;

import com.bytedance.common.databinding.ChangeListener;
import com.ss.android.article.base.feature.feed.datasource.FeedDataProvider;

/**
 * Shows a notify message of the feed model in the tip bar: a server tip (or the empty refresh's) as an ad notice.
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
        FeedDataProvider.FeedTip message = fragment.feedModel.notifyMessage.get();
        if (message != null && (message.adModel != null || message.isRetryable)) {
            fragment.showAdNotice(message.adModel, message.isRetryable, message.tipCount);
        } else if (message != null && !TextUtils.isEmpty(message.toString())) {
            fragment.showTipMessage(message.toString());
        }
    }
}
