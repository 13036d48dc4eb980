package com.bytedance.article.common.monitor;

/** A page's frame-rate monitor as the detail page holds it: told when the user starts scrolling. */
public interface DataCache {
    void onScrollStarted();
}
