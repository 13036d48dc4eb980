/*
 * Minimal share data consisting of a title and the URL to share.
 */
package com.ss.android.article.common.share.info;

public interface ShareTitleProvider extends ShareUrlProvider {
    String getTitle();

    @Override
    String getShareUrl();
}
