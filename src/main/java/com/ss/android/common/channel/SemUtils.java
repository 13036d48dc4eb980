/*
 * Derives a channel string for the installed APK and appends it to URLs. resolveChannel reads a
 * JSON app-track payload from the package file, trying ApkUtil.readValue with a fixed id and then
 * the archive's trailing comment. It hands the parsed object to AppLog and keeps the query of its
 * "openurl" when that URL starts with "growth" or "snssdk35". The result is cached, so later calls
 * skip the file.
 */
package com.ss.android.common.channel;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.ApkUtil;

import org.json.JSONObject;

public class SemUtils {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Null until the first resolve finishes; afterwards never null, holding "" when no channel was
   * found.
   */
  private static String cachedChannel;

  /**
   * Returns the query of the "openurl" found in the APK's app track data,
   * or an empty string if there is none. The result is cached.
   * @param context
   * @return channel string
   */
  public static String getChannel(Context context) {
    if (PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, 15052, new Class[] { Context.class }, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[] { context }, null, changeQuickRedirect, true, 15052, new Class[] { Context.class }, String.class);
    }
    if (cachedChannel != null) {
      return cachedChannel;
    }
    return resolveChannel(context.getPackageCodePath());
  }

  /**
   * Synchronized and rechecks the cache, so concurrent first callers read the package only once.
   */
  private static synchronized String resolveChannel(String packagePath) {
    if (PatchProxy.isSupport(new Object[] { packagePath }, null, changeQuickRedirect, true, 15053, new Class[] { String.class }, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[] { packagePath }, null, changeQuickRedirect, true, 15053, new Class[] { String.class }, String.class);
    }
    if (cachedChannel != null) {
      return cachedChannel;
    }
    String openUrl = null;
    try {
      final int MAPLEBIRD_FLAG = 1903654776;
      String appTrackString = ApkUtil.readValue(packagePath, MAPLEBIRD_FLAG);
      // An empty or missing value falls back to the zip comment at the end of the file.
      if (TextUtils.isEmpty(appTrackString)) {
        appTrackString = ApkCommentReader.readTrailingComment(packagePath);
      }

      if (!StringUtils.isEmpty(appTrackString)) {

        if (Logger.debug()) {
          Logger.d("SemUtils", "appTrack = " + appTrackString);
        }
        JSONObject obj = new JSONObject(appTrackString);
        // optString yields "" when the key is absent, which then matches neither prefix below.
        openUrl = obj.optString("openurl");
        if (Logger.debug()) {
          Logger.d("SemUtils", "openurl = " + openUrl);
        }
        AppLog.setAppTrack(obj);
      }
    } catch (Throwable e) {
    }
    // Errors above are swallowed; a failure before openUrl is read leaves it null and the channel
    // empty.
    if (openUrl != null && (openUrl.startsWith("growth") || openUrl.startsWith("snssdk35"))) {
      Uri uri = Uri.parse(openUrl);
      if ("growth".equals(uri.getScheme())) {
        cachedChannel = uri.getQuery();
      } else if ("snssdk35".equals(uri.getScheme())) {
        cachedChannel = uri.getQuery();
      }
    }
    if (cachedChannel == null) {
      cachedChannel = "";
    }
    return cachedChannel;
  }

  public static boolean appendChannelParam(Context context, StringBuilder url) {
    if (PatchProxy.isSupport(new Object[] { context, url }, null, changeQuickRedirect, true, 15051, new Class[] { Context.class, StringBuilder.class }, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[] { context, url }, null, changeQuickRedirect, true, 15051, new Class[] { Context.class, StringBuilder.class }, Boolean.TYPE)).booleanValue();
    }
    // A '#' after the first character leaves the URL untouched, so no parameter lands inside a
    // fragment.
    int fragmentPos = url.indexOf("#");
    if (fragmentPos > 0) {
      return false;
    }
    String oc = getChannel(context);
    if (oc.length() == 0) {
      return false;
    }
    if (url.indexOf("?") > 0) {
      url.append("&");
    } else {
      url.append("?");
    }
    url.append(oc);
    return true;
  }
}
