package com.bytedance.article.dexparty.api;

import android.content.Context;

/**
 * Opens a URL within the given context.
 */
public interface UrlOpener {

    /**
     * 打开链接
     *
     * @param context Context
     * @param url     链接
     */
    void openUrl(Context context, String url);

}
