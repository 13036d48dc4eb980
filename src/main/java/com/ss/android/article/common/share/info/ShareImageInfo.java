/*
 * Image content to share: the image and its thumbnail, the text, the group id, a style code, and a
 * URL built from channel and share type.
 */
package com.ss.android.article.common.share.info;

import com.ss.android.image.model.ImageInfo;

public interface ShareImageInfo extends ShareUrlProvider {
  ImageInfo getImage();
  ImageInfo getThumbImage();

  String getShareText();
  long getGroupId();

  String buildShareUrl(String channel, String shareType);

  int getShareStyle();
}
