/*
 * Starts a download through the app's own download manager, reached via
 * DownloadHelper.getDownloader(), after turning a header list into a name-to-value map. It first
 * lets PatchProxy run a patched version when one is registered. It returns -1 when no Context is
 * given; otherwise it returns whatever id the download manager hands back.
 */
package com.ss.android.newmedia.download.common;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.http.legacy.Header;
import com.ss.android.newmedia.download.DownloadHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadStarter {
    public static ChangeQuickRedirect quickRedirect;

    public static long startDownload(String url, String filename, boolean isApk, Context context, String mimetype, List<Header> headers, boolean onlyBackground, boolean getContentLength, boolean notification) {
        if (PatchProxy.isSupport(new Object[]{url, filename, new Byte(isApk ? (byte) 1 : (byte) 0), context, mimetype, headers, new Byte(onlyBackground ? (byte) 1 : (byte) 0), new Byte(getContentLength ? (byte) 1 : (byte) 0), new Byte(notification ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 18983, new Class[]{String.class, String.class, Boolean.TYPE, Context.class, String.class, List.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{url, filename, new Byte(isApk ? (byte) 1 : (byte) 0), context, mimetype, headers, new Byte(onlyBackground ? (byte) 1 : (byte) 0), new Byte(getContentLength ? (byte) 1 : (byte) 0), new Byte(notification ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 18983, new Class[]{String.class, String.class, Boolean.TYPE, Context.class, String.class, List.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Long.TYPE)).longValue();
        } else if (context == null) {
            // -1 is the only failure value this method produces itself; any other result comes
            // straight from the download manager.
            return -1;
        } else {
            // LinkedHashMap keeps header order, and a repeated name keeps its first position but
            // takes the last value, e.g. [A=1, B=2, A=3] gives {A=3, B=2}.
            Map<String, String> headerMap = new LinkedHashMap<>();
            if (headers != null) {
                for (Header header : headers) {
                    headerMap.put(header.getName(), header.getValue());
                }
            }
            // onlyBackground, getContentLength and notification are passed through as given, the
            // remaining arguments are fixed literals, and the returned id goes back to the caller
            // unchanged.
            return DownloadHelper.getDownloader().getDownloadManager().startDownload(url, filename, context, mimetype, headerMap, null, onlyBackground, getContentLength, notification, true, true, "", "", false);
        }
    }
}
