package com.ss.android.article.common.share.info;

/**
 * One way of sharing an item (WeChat, QQ, copy link, system text share...): share hands the item
 * and the channel's extras to it and tells whether the share was started.
 */
public interface ShareChannel<T> {
    boolean share(T item, Object... extras);
}
