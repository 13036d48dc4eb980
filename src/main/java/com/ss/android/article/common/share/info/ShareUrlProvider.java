/*
 * Root contract of the info types: any object that can supply a URL to share.
 */
package com.ss.android.article.common.share.info;

public interface ShareUrlProvider {
  String getShareUrl();
}
