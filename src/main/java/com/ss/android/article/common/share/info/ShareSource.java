/*
 * Source data to share: title, description, image URL, timestamp, source name and a custom
 * description.
 */
package com.ss.android.article.common.share.info;

public interface ShareSource extends ShareUrlProvider {
    String getDesc();

    String getTitle();

    String getImageUrl();
    long getTimestamp();
    String getSource();

    String getCustomDescription();
}
