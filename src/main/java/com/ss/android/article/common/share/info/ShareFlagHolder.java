/*
 * Single query for whether sharing is enabled on the implementing object.
 */
package com.ss.android.article.common.share.info;

public interface ShareFlagHolder {
    boolean isShareEnabled();
}
