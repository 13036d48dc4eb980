/*
 * Video content to share: title, description, timestamp, source, type code, a count, an image list
 * and the URL.
 */
package com.ss.android.article.common.share.info;

import com.ss.android.image.model.ImageInfo;

import java.util.List;

public interface ShareVideoInfo extends ShareUrlProvider {
  String getTitle();
  String getDesc();
  long getTimestamp();
  String getSource();

  int getShareType();
  int getCount();

  @Override
  String getShareUrl();

  List<ImageInfo> getImageList();
}
