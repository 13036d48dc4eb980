/*
 * Share metadata: creation time, title, text, image URL and source, plus the URL.
 */
package com.ss.android.article.common.share.info;

public interface ShareMeta extends ShareUrlProvider {
  long getCreateTime();
  String getShareTitle();
  String getShareText();
  String getShareImageUrl();
  String getShareSource();
}
