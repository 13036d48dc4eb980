package com.ss.android.article.share.platform;

/**
 * 标识接口
 */
public interface ShareMarker {
}
