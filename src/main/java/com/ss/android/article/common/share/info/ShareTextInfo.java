/*
 * Text content to share: title, description, text, source, and an image given either as a URL or
 * as a path.
 */
package com.ss.android.article.common.share.info;

public interface ShareTextInfo extends ShareUrlProvider {

    String getDesc();

    String getTitle();

    String getImageUrl();
    String getShareText();
    String getSource();
    String getImagePath();
}
