/*
 * Describes one piece of content to share: type and scene codes, cover and image list, group, item
 * and user ids, title, description, text and source, a share count, a direct-share flag, and
 * getShareUrlWithFrom, which takes a share channel type and a source channel type.
 */
package com.ss.android.article.common.share.info;

import com.ss.android.image.model.ImageInfo;

import java.util.List;

public interface ShareContent extends ShareUrlProvider {
  int getShareType();

  ImageInfo getCoverImage();

  List<ImageInfo> getImageList();

  long getGroupId();
  long getUserId();
  String getShareTitle();
  String getShareDesc();
  String getShareImageUrl();
  String getContentText();
  ImageInfo getShareImage();
  String getShareSource();

  long getItemId();
  int getGroupType();

  String getShareUrlWithFrom(String shareChanneType, String fromChannelType);

  int getShareScene();

  /** How often the item was shared (the rich-text share's "shared n times" line). */
  int getShareCount();

  boolean isDirectShare();
}
