/*
 * Web view download listener that hands every download request, with all five values the web view
 * reports, unchanged to the answer detail fragment's startDownload.
 */
package com.ss.android.wenda.answer.detail2;

import android.webkit.DownloadListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadStartListener implements DownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final AnswerDetailFragment presenter;

    DownloadStartListener(AnswerDetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Uses if/else instead of an early return: either the redirect registered through
        // changeQuickRedirect runs or the fragment starts the download, never both.
        if (PatchProxy.isSupport(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, 23663, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, 23663, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE);
        } else {
            presenter.startDownload(url, userAgent, contentDisposition, mimetype, contentLength);
        }
    }
}
