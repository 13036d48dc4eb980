/*
 * Receives PageList events: load start (onLoaded), applied page (onLoading) and network failure
 * (onError).
 */
package com.ss.android.article.common.pagelist;

/**
 * {@link PageList}的触发事件监听器
 */
public interface PageListListener {

    void onLoading(boolean complete, boolean fromCache);

    void onLoaded(boolean complete, boolean fromCache);

    void onError(boolean complete, Throwable throwable);
}
