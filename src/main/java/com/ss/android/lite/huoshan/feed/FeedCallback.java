/*
 * Implements EventListener by holding the presenter it was built with and returning null from
 * onCallback for any arguments.
 */
package com.ss.android.lite.huoshan.feed;

import com.ss.android.common.callback.EventListener;

public class FeedCallback implements EventListener {
    final HuoshanFeedPresenter fragment;

    FeedCallback(HuoshanFeedPresenter feed) {
        this.fragment = feed;
    }

    @Override
    public Object onCallback(Object... args) {
        return null;
    }
}
