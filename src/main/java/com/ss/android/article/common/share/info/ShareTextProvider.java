/*
 * Minimal share data: title, description, image URL and share URL.
 */
package com.ss.android.article.common.share.info;

public interface ShareTextProvider extends ShareUrlProvider {
  String getTitle();
  String getDesc();
  String getImageUrl();
}
