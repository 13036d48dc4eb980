package com.ss.android.article.share.api;

import com.ss.android.article.share.entity.BaseShareContent;

/**
 * One share channel (QQ, Qzone, WeChat, system intent, text, copy link) that ShareBuilder picks
 * for an action and hands the content to.
 */
public interface IShareHelper {
    boolean isAvailable();

    boolean share(BaseShareContent content);
}
