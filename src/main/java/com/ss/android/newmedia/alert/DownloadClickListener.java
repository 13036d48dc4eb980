/*
 * Positive-button handler for the download confirmation dialog built by
 * DownloadHelper.showDownloadDialog. It holds the url, user agent, referer, extra JSON and
 * callback captured when the dialog was built, and on click passes them unchanged to
 * DownloadHelper.downloadWithStoragePermission.
 */
package com.ss.android.newmedia.alert;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class DownloadClickListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final Context context;
    final JSONObject extra;
    final DownloadHelper.DownloadStartedCallback callback;
    final String refer;
    final String url;
    final String userAgent;

    DownloadClickListener(Context context, String url, String userAgent, String refer, JSONObject extra, DownloadHelper.DownloadStartedCallback callback) {
        this.context = context;
        this.url = url;
        this.userAgent = userAgent;
        this.refer = refer;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When a Robust patch is installed in changeQuickRedirect, the click goes to the patch and
        // the built-in body is skipped; the same guard opens the patched methods below.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19252, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19252, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Both the dialog and the clicked button index are ignored; only the captured fields
            // decide what is downloaded.
            DownloadHelper.downloadWithStoragePermission(this.context, this.url, this.userAgent, this.refer, this.extra, this.callback);
        }
    }
}
