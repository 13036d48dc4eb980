/*
 * WebView download listener that passes each download request unchanged to
 * PicGroupDetailFragment.handleDownload: the URL, user agent, content disposition, MIME type and
 * length.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.webkit.DownloadListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicGroupDownloadListener implements DownloadListener {
    public static ChangeQuickRedirect patchRedirect;

    final PicGroupDetailFragment fragment;

    PicGroupDownloadListener(PicGroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called by the WebView when a page starts a download. Unless a patch redirect claims the
     * call, it goes straight to the fragment, with no checks here, so all validation is left to
     * handleDownload.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (PatchProxy.isSupport(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, patchRedirect, false, 8017, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, patchRedirect, false, 8017, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE);
        } else {
            this.fragment.handleDownload(url, userAgent, contentDisposition, mimetype, contentLength);
        }
    }
}
