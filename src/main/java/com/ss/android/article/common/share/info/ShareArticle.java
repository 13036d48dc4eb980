/*
 * Read-only view of an article for sharing: title, source, subtitle and description, cover, image
 * and thumbnail URLs, timestamp, author and rating, an image list, and getRootItem, which returns
 * another ShareArticle.
 */
package com.ss.android.article.common.share.info;

import com.ss.android.image.Image;

import java.util.List;

public interface ShareArticle extends ShareUrlProvider {
  String getTitle();
  String getSource();
  String getSubtitle();
  String getDesc();

  @Override
  String getShareUrl();
  String getCoverUrl();
  String getImageUrl();
  String getThumbUrl();
  String getCategory();
  long getTimestamp();
  String getAuthorName();
  float getRating();

  List<Image> getImageList();

  ShareArticle getRootItem();
}
