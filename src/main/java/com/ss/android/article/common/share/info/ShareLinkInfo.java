/*
 * Link data to share: title, description, URL, type code, image URL and group id.
 */
package com.ss.android.article.common.share.info;

public interface ShareLinkInfo extends ShareUrlProvider {
  String getTitle();
  String getDesc();

  @Override
  String getShareUrl();

  int getShareType();

  String getImageUrl();

  long getGroupId();
}
