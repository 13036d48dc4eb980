/*
 * Adds a channel query string, stored inside the installed APK file, to URLs. getChannelQuery
 * returns the cached value or calls loadChannelQuery on the package code path. loadChannelQuery
 * parses the stored string as a URI with scheme "growth" or schemeName and caches its query part,
 * or an empty string. appendChannelParam appends that query to a StringBuilder, and
 * appendChannelQuery wraps it for plain strings. Each method first lets PatchProxy run a
 * replacement registered on changeQuickRedirect and returns that result instead.
 */
package com.ss.android.usergrowth;

import android.content.Context;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class ChannelQueryHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null means not loaded yet; after the first load it holds the query, or an empty string when
     * there is no channel.
     */
    private static String cachedQuery;
    private static volatile String schemeName = "snssdk143";

    public static String getChannelQuery(Context context) {
        String query;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 22372, new Class[]{Context.class}, String.class)) {
            query = (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 22372, new Class[]{Context.class}, String.class);
        } else if (cachedQuery != null) {
            query = cachedQuery;
        } else {
            query = loadChannelQuery(context.getPackageCodePath());
        }
        return query;
    }

    public static String appendChannelQuery(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, null, changeQuickRedirect, true, 22370, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, url}, null, changeQuickRedirect, true, 22370, new Class[]{Context.class, String.class}, String.class);
        }
        StringBuilder sb = new StringBuilder(url);
        // A false result means nothing was appended, so the untouched url is returned.
        return appendChannelParam(context, sb) ? sb.toString() : url;
    }

    // Reads the channel URI stored in the APK once and caches its query part; empty when none is found.
    private static synchronized String loadChannelQuery(String apkPath) {
        String query = null;
        if (PatchProxy.isSupport(new Object[]{apkPath}, null, changeQuickRedirect, true, 22373, new Class[]{String.class}, String.class)) {
            query = (String) PatchProxy.accessDispatch(new Object[]{apkPath}, null, changeQuickRedirect, true, 22373, new Class[]{String.class}, String.class);
        } else if (cachedQuery != null) {
            query = cachedQuery;
        } else {
            try {
                // An IOException leaves query null, which falls through to the empty-string cache
                // below.
                query = ApkChannelReader.read(apkPath);
            } catch (IOException e) {
            }
            if (query != null && (query.startsWith("growth") || query.startsWith(schemeName))) {
                Uri uri = Uri.parse(query);
                if ("growth".equals(uri.getScheme())) {
                    cachedQuery = uri.getQuery();
                } else if (schemeName.equals(uri.getScheme())) {
                    cachedQuery = uri.getQuery();
                }
            }
            // Storing "" rather than null means later calls hit the cache and the file is not read
            // again.
            if (cachedQuery == null) {
                cachedQuery = "";
            }
            query = cachedQuery;
        }
        return query;
    }

    public static boolean appendChannelParam(Context context, StringBuilder sb) {
        if (PatchProxy.isSupport(new Object[]{context, sb}, null, changeQuickRedirect, true, 22371, new Class[]{Context.class, StringBuilder.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, sb}, null, changeQuickRedirect, true, 22371, new Class[]{Context.class, StringBuilder.class}, Boolean.TYPE)).booleanValue();
        } else if (sb.indexOf("#") > 0) {
            return false;
        } else {
            String channelQuery = getChannelQuery(context);
            if (channelQuery.length() == 0) {
                return false;
            }
            sb.append(sb.indexOf("?") > 0 ? "&" : "?").append(channelQuery);
            return true;
        }
    }
}
