/*
 * Read-only view of a channel for sharing: id, name, description, icon URL and a QQ-share image
 * setting.
 */
package com.ss.android.article.common.share.info;

public interface ShareChannel2 extends ShareUrlProvider {
    long getId();
    String getName();
    String getDescription();
    String getIconUrl();
    @Override
    String getShareUrl();
    int getUseImage4QQShare();
}
