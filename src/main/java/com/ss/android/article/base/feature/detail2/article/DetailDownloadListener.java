/*
 * Passes WebView download requests to the owning detail fragment.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.webkit.DownloadListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 下载回调
 */
public class DetailDownloadListener implements DownloadListener {
  public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment detailFragment;

    DetailDownloadListener(NewArticleDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (PatchProxy.isSupport(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, 7532, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, 7532, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE);
        } else {
            // Only the url, user agent and MIME type are handed on; contentDisposition and
            // contentLength are not used here. The fragment's tryHandleDownload gets the request
            // on the callback's thread with no checks of its own.
            detailFragment.tryHandleDownload(url, userAgent, mimetype);
        }
    }
}
