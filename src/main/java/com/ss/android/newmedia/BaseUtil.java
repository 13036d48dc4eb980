/*
 * Static helpers for an Android app: they find a MediaStore image Uri from a file path, resolve
 * and cache a WebView user agent, build HTTP header lists or maps from JSON, log download events,
 * compare urls and fire tracking urls. Every sendTrackUrl and sendTrackUrls overload funnels into
 * the six-argument sendTrackUrls. Without network it stores a TrackUrl in MediaAppData; otherwise
 * it starts a TrackUrlTask that GETs each url on an AsyncTask and reports each outcome through
 * reportTrack. sendCachedTrackUrls later takes the stored entries and starts a task for each one.
 * reportTrack logs with the static appContext, so setContext should run before tasks are started.
 * Most methods first ask PatchProxy whether a patch replaces them; if one does, the call is
 * forwarded to it and the method's own body is skipped.
 */
package com.ss.android.newmedia;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.compat.WebViewCompat;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.EventsSender;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.NameValue;
import com.ss.android.http.legacy.cursor.BasicNameValue;
import com.ss.android.newmedia.dialog.TrackUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUtil {
  /**
   * Patch hook passed to the PatchProxy checks in this class's static methods; TrackUrlTask keeps
   * its own separate field.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Assigned only by setContext and read by TrackUrlTask.reportTrack for event logging, so it
   * stays null until setContext is called.
   */
  protected static Context appContext = null;

  /**
   * Cache of the last user agent that getUserAgent stored; it is shared by all callers and
   * returned before any new lookup when no WebView is passed.
   */
  private static String userAgent = null;
  /**
   * Set once the temporary WebView lookup in getUserAgent has been attempted, whether or not it
   * succeeded, so that lookup never runs twice.
   */
  private static boolean userAgentChecked = false;

  /**
   * Returns null for an empty path, when no row matches, or when the query throws. For a matching
   * row with id 42, the result is EXTERNAL_CONTENT_URI with /42 appended.
   */
  public static Uri findImageUri(Context context, String paramString)
  {
    if (PatchProxy.isSupport(new Object[] { context, paramString }, null, changeQuickRedirect, true, 18502, new Class[] { Context.class, String.class }, Uri.class)) {
      return (Uri)PatchProxy.accessDispatch(new Object[] { context, paramString }, null, changeQuickRedirect, true, 18502, new Class[] { Context.class, String.class }, Uri.class);
    }
    Uri imageUri = null;
    if (!StringUtils.isEmpty(paramString))
    {
      Cursor localCursor = null;
      try
      {
        // Matches rows whose _data column equals the path exactly. If the resolver returns a null
        // cursor, moveToFirst throws, the catch below handles it, and null is returned.
        localCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data= ?", new String[] { paramString }, null);
        if (localCursor.moveToFirst()) {
          // The id column is read as a string and parsed, so a non-numeric value throws
          // NumberFormatException, which is caught and leaves the result null.
          imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(localCursor.getString(0)));
        }
      }
      catch (Exception  localException)
      {
        localException.printStackTrace();
      }
      finally
      {
        // Runs on success and on exception alike, so the cursor is closed on every path that
        // opened one.
        if (localCursor != null) {
          localCursor.close();
        }
      }
    }
    return imageUri;
  }

  /**
   * Tries sources in order: the given WebView's settings (also cached), then the cache, then
   * WebViewCompat's default (also cached), then a one-off temporary WebView. The last step runs
   * only when no WebView was passed and the context is an Activity. The result can still be null
   * or empty.
   */
  public static String getUserAgent(Context context, WebView webView)
  {
    if (PatchProxy.isSupport(new Object[] { context, webView }, null, changeQuickRedirect, true, 18501, new Class[] { Context.class, WebView.class }, String.class)) {
      return (String)PatchProxy.accessDispatch(new Object[] { context, webView }, null, changeQuickRedirect, true, 18501, new Class[] { Context.class, WebView .class }, String.class);
    }
    String str = null;
    if (webView != null)
    {
      str = webView.getSettings().getUserAgentString();
      if (!StringUtils.isEmpty(str))
      {
        userAgent = str;
        return str;
      }
    }

    if (!StringUtils.isEmpty(userAgent))
      return userAgent;
    // The default is stored even when empty; that only replaces a cache that was already empty.
    userAgent = WebViewCompat.getDefaultUserAgent(context);
    if (!StringUtils.isEmpty(userAgent)) {
      return userAgent;
    }
    // Last resort: read the user agent from a temporary WebView, only tried once
    if ((!userAgentChecked) && (webView == null) && (context != null) && ((context instanceof Activity)))
    {
      // The flag is set before the try, so a WebView constructor that throws still counts as the
      // one attempt.
      userAgentChecked = true;
      try
      {
        webView = new WebView(context);
        userAgent = webView.getSettings().getUserAgentString();
        // The temporary WebView serves only to read its settings, so it is destroyed immediately
        // afterwards.
        webView.destroy();
      }
      catch (Throwable localThrowable)
      {
      }
    }
    return userAgent;
  }

  /**
   * Takes the failed entries from MediaAppData and starts one task per entry that has at least one
   * url, keeping its ad id, log extra and retry count. Network availability is not checked here.
   */
  public static void sendCachedTrackUrls()
  {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 18497, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 18497, new Class[0], Void.TYPE);
      return;
    }
    List localList = MediaAppData.getInstance().takeFailedTrackUrls();
    if (localList != null)
    {
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext())
      {
        TrackUrl trackUrl = (TrackUrl)localIterator.next();
        if ((trackUrl.getUrls() != null) && (trackUrl.getUrls().size() > 0))
        {
          // Cached entries are always sent with encodeUrl set to true, whatever flag the first
          // attempt used.
          TrackUrlTask trackUrlTask = new BaseUtil.TrackUrlTask(new TrackUrl(trackUrl.getUrls(), trackUrl.getAdId(), trackUrl.getLogExtra(), trackUrl.getRetryCount()), true);
          // Mode 0 fills macros when the task runs, so a {TS} placeholder gets the time of this
          // retry, not the time of the first attempt.
          trackUrlTask.replaceMode = 0;
          trackUrlTask.execute(new String[0]);
        }
      }
    }
  }

  /**
   * Stores the context exactly as given; reportTrack reads it for every logged track event.
   */
  public static void setContext(Context paramContext)
  {
    appContext = paramContext;
  }

  public static void onWebViewEvent(WebView webView, String paramString1, String paramString2)
  {
  }

  /**
   * Sends one url without encoding, with replace mode 0.
   */
  public static void sendTrackUrl(String paramString, Context context)
  {
    if (PatchProxy.isSupport(new Object[] { paramString, context }, null, changeQuickRedirect, true, 18490, new Class[] { String.class, Context.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { paramString, context }, null, changeQuickRedirect, true, 18490, new Class[] { String.class, Context.class }, Void.TYPE);
      return;
    }
    sendTrackUrl(paramString, context, false);
  }

  /**
   * A null or empty url is ignored. Otherwise it is wrapped in a one-element list and sent with
   * replace mode 0.
   */
  public static void sendTrackUrl(String paramString, Context context, boolean paramBoolean)
  {
    if (PatchProxy.isSupport(new Object[] { paramString, context, Byte.valueOf((byte) (paramBoolean ? 1 : 0)) }, null, changeQuickRedirect, true, 18491, new Class[] { String.class, Context.class, Boolean.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { paramString, context, Byte.valueOf((byte) (paramBoolean ? 1 : 0)) }, null, changeQuickRedirect, true, 18491, new Class[] { String.class, Context.class, Boolean.TYPE }, Void.TYPE);
      return;
    }
    if (StringUtils.isEmpty(paramString)) {
      return;
    }
    ArrayList<String> localArrayList = new ArrayList<>();
    localArrayList.add(paramString);
    sendTrackUrls(localArrayList, context, paramBoolean, 0);
  }

  /**
   * Same as the list overload with encodeUrl false and replace mode 0.
   */
  public static void sendTrackUrls(List<String> paramList, Context context)
  {
    if (PatchProxy.isSupport(new Object[] { paramList, context }, null, changeQuickRedirect, true, 18492, new Class[] { List.class, Context.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { paramList, context }, null, changeQuickRedirect, true, 18492, new Class[] { List.class, Context.class }, Void.TYPE);
      return;
    }
    sendTrackUrls(paramList, context, false, 0);
  }

  /**
   * Passes replace mode 0, so macros are filled and urls go to EventsSender.
   */
  public static void sendTrackUrls(List<String> paramList, Context context, long paramLong, String paramString, boolean paramBoolean)
  {
    if (PatchProxy.isSupport(new Object[] { paramList, context, Long.valueOf(paramLong), paramString, Byte.valueOf((byte) (paramBoolean ? 1 : 0)) }, null, changeQuickRedirect, true, 18495, new Class[] { List.class, Context.class, Long.TYPE, String.class, Boolean.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { paramList, context, Long.valueOf(paramLong), paramString, Byte.valueOf((byte) (paramBoolean ? 1 : 0)) }, null, changeQuickRedirect, true, 18495, new Class[] { List.class, Context.class, Long.TYPE, String.class, Boolean.TYPE }, Void.TYPE);
      return;
    }
    sendTrackUrls(paramList, context, paramLong, paramString, paramBoolean, 0);
  }

  /**
   * Does nothing for a null context or a null or empty list. paramInt becomes the task's
   * replaceMode: 0 fills macros and forwards each url to EventsSender, while any other value sends
   * the urls exactly as given.
   */
  public static void sendTrackUrls(List<String> paramList, Context paramContext, long paramLong, String paramString, boolean paramBoolean, int paramInt)
  {
    if (PatchProxy.isSupport(new Object[] { paramList, paramContext, Long.valueOf(paramLong), paramString, Byte.valueOf((byte) (paramBoolean ? 1 : 0)), Integer.valueOf(paramInt) }, null, changeQuickRedirect, true, 18496, new Class[] { List.class, Context.class, Long.TYPE, String.class, Boolean.TYPE, Integer.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { paramList, paramContext, Long.valueOf(paramLong), paramString, Byte.valueOf((byte) (paramBoolean ? 1 : 0)), Integer.valueOf(paramInt) }, null, changeQuickRedirect, true, 18496, new Class[] { List.class, Context.class, Long.TYPE, String.class, Boolean.TYPE, Integer.TYPE }, Void.TYPE);
      return;
    }
    if ((paramContext == null) || (paramList == null) || (paramList.isEmpty())) {
      return;
    }
    // Without network the urls are kept to be sent later
    if (!NetworkUtils2.isNetworkAvailable(paramContext))
    {
      MediaAppData.getInstance().appendFailedTrackUrls(Collections.singletonList(new TrackUrl(paramList, paramLong, paramString, 0)));
      return;
    }

    // One TrackUrl carries the whole list, with retry count 0, so every url in it is handled by
    // this single task.
    TrackUrlTask trackUrlTask = new TrackUrlTask(new TrackUrl(paramList, paramLong, paramString, 0), paramBoolean);
    trackUrlTask.replaceMode = paramInt;
    // An AsyncTask can execute only once, which is why each call builds a new task. The String[]
    // passed here is what doInBackground casts back.
    trackUrlTask.execute(new String[0]);
  }

  public static void sendTrackUrls(List<String> paramList, Context context, boolean paramBoolean)
  {
    if (PatchProxy.isSupport(new Object[] { paramList, context, Byte.valueOf((byte) (paramBoolean ? 1 : 0)) }, null, changeQuickRedirect, true, 18493, new Class[] { List.class, Context.class, Boolean.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { paramList, context, Byte.valueOf((byte) (paramBoolean ? 1 : 0)) }, null, changeQuickRedirect, true, 18493, new Class[] { List.class, Context.class, Boolean.TYPE }, Void.TYPE);
      return;
    }
    sendTrackUrls(paramList, context, paramBoolean, 0);
  }

  /**
   * Supplies ad id 0 and an empty log extra to the central overload.
   */
  public static void sendTrackUrls(List<String> paramList, Context context, boolean paramBoolean, int paramInt)
  {
    if (PatchProxy.isSupport(new Object[] { paramList, context, Byte.valueOf((byte) (paramBoolean ? 1 : 0)), Integer.valueOf(paramInt) }, null, changeQuickRedirect, true, 18494, new Class[] { List.class, Context.class, Boolean.TYPE, Integer.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { paramList, context, Byte.valueOf((byte) (paramBoolean ? 1 : 0)), Integer.valueOf(paramInt) }, null, changeQuickRedirect, true, 18494, new Class[] { List.class, Context.class, Boolean.TYPE, Integer.TYPE }, Void.TYPE);
      return;
    }
    sendTrackUrls(paramList, context, 0L, "", paramBoolean, paramInt);
  }

  /**
   * Builds a new one-element list on each call, holding the escaped User-Agent from MediaAppData;
   * sendUrls attaches it to every GET.
   */
  private static List<NameValue> buildDefaultHeaders()
  {
    List<NameValue> localList;
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 18498, new Class[0], List.class)) {
      localList = (List<NameValue>)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 18498, new Class[0], List.class);
    } else {
      ArrayList paramBoolean = new ArrayList();
      paramBoolean.add(new BasicNameValue("User-Agent", MediaAppData.getInstance().getEscapedUserAgent()));
      localList = paramBoolean;
    }
    return localList;
  }

  /**
   * Reads label and the optional ext_json object, then logs category wap_stat, tag app_download
   * with that label. A missing or empty label logs nothing, and any exception is swallowed.
   */
  public static void sendDownloadStat(Context context, JSONObject jsonObject)
  {
    if (PatchProxy.isSupport(new Object[] { context, jsonObject }, null, changeQuickRedirect, true, 18508, new Class[] { Context.class, JSONObject.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { context, jsonObject }, null, changeQuickRedirect, true, 18508, new Class[] { Context.class, JSONObject.class }, Void.TYPE);
      return;
    }
    if ((context == null) || (jsonObject == null)) {
      return;
    }
    try
    {
      String label = jsonObject.optString("label");
      JSONObject localJSONObject = jsonObject.optJSONObject("ext_json");
      if (!StringUtils.isEmpty(label)) {
        EventLogger2.onEvent(context, "wap_stat", "app_download", label, 0L, 0L, localJSONObject);
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Works like sendDownloadStat but logs the tag app_download_banned.
   */
  public static void sendBannedDownloadStat(Context context, JSONObject jsonObject)
  {
    if (PatchProxy.isSupport(new Object[] { context, jsonObject }, null, changeQuickRedirect, true, 18509, new Class[] { Context.class, JSONObject.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { context, jsonObject }, null, changeQuickRedirect, true, 18509, new Class[] { Context.class, JSONObject.class }, Void.TYPE);
      return;
    }
    if ((context == null) || (jsonObject == null)) {
      return;
    }
    try
    {
      String label = jsonObject.optString("label");
      JSONObject localJSONObject = jsonObject.optJSONObject("ext_json");
      if (!StringUtils.isEmpty(label)) {
        EventLogger2.onEvent(context, "wap_stat", "app_download_banned", label, 0L, 0L, localJSONObject);
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Same as the two-argument form with false.
   */
  public static void addAppLogParams(StringBuilder stringBuilder)
  {
    if (PatchProxy.isSupport(new Object[] { stringBuilder }, null, changeQuickRedirect, true, 18510, new Class[] { StringBuilder.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { stringBuilder }, null, changeQuickRedirect, true, 18510, new Class[] { StringBuilder.class }, Void.TYPE);
      return;
    }
    addAppLogParams(stringBuilder, false);
  }

  /**
   * Hands the builder to AppLog.appendCommonParams, which appends the shared parameters to it in
   * place.
   */
  public static void addAppLogParams(StringBuilder stringBuilder, boolean paramBoolean)
  {
    if (PatchProxy.isSupport(new Object[] { stringBuilder, Byte.valueOf((byte) (paramBoolean ? 1 : 0)) }, null, changeQuickRedirect, true, 18511, new Class[] { StringBuilder.class, Boolean.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { stringBuilder, Byte.valueOf((byte) (paramBoolean ? 1 : 0)) }, null, changeQuickRedirect, true, 18511, new Class[] { StringBuilder.class, Boolean.TYPE }, Void.TYPE);
      return;
    }
    AppLog.appendCommonParams(stringBuilder, paramBoolean);
  }

  /**
   * Appends without clearing: one header per JSON entry whose key and optString value are both
   * non-empty, then User-Agent last if given. Example: {"Referer":"x","k":""} with ua "UA" gives
   * [Referer:x, User-Agent:UA]. A JSON User-Agent key produces a second User-Agent entry. A null
   * list does nothing; a null JSON object adds only the agent.
   */
  public static void fillHeaderList(List<NameValue> paramList, String userAgent, JSONObject jsonObject)
  {
    if (PatchProxy.isSupport(new Object[] { paramList, userAgent, jsonObject }, null, changeQuickRedirect, true, 18499, new Class[] { List.class, String.class, JSONObject.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { paramList, userAgent, jsonObject }, null, changeQuickRedirect, true, 18499, new Class[] { List.class, String.class, JSONObject.class }, Void.TYPE);
      return;
    }
    if (paramList == null) {
      return;
    }
    if (jsonObject != null)
    {
      // Each key sits in its own try, so one failing entry is skipped while the rest are still
      // added.
      Iterator localIterator = jsonObject.keys();
      while ((localIterator != null) && (localIterator.hasNext()))
      {
        try
        {
          String key = (String)localIterator.next();
          String localValue = jsonObject.optString(key);
          if ((!StringUtils.isEmpty(key)) && (!StringUtils.isEmpty(localValue)))
            paramList.add(new BasicNameValue(key, localValue));
        }
        catch (Exception localException)
        {
        }
      }
      }
    // Added after the JSON entries, so it always sits at the end of what this call appends.
    if (!StringUtils.isEmpty(userAgent))
      paramList.add(new BasicNameValue("User-Agent", userAgent));
  }

  /**
   * Same filtering as fillHeaderList but into a map. Duplicate keys overwrite, and the agent is
   * put last, so it replaces any User-Agent value taken from the JSON.
   */
  public static void fillHeaderMap(HashMap<String, String> paramHashMap, String paramString, JSONObject jsonObject)
  {
    if (PatchProxy.isSupport(new Object[] { paramHashMap, paramString, jsonObject }, null, changeQuickRedirect, true, 18500, new Class[] { HashMap.class, String.class, JSONObject.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { paramHashMap, paramString, jsonObject }, null, changeQuickRedirect, true, 18500, new Class[] { HashMap.class, String.class, JSONObject.class }, Void.TYPE);
      return;
    }
    if (paramHashMap == null) {
      return;
    }
    if (jsonObject != null)
    {
      Iterator localIterator = jsonObject.keys();
      while ((localIterator != null) && (localIterator.hasNext()))
      {
        try
        {
          String key = (String)localIterator.next();
          String value = jsonObject.optString(key);
          if ((!StringUtils.isEmpty(key)) && (!StringUtils.isEmpty(value)))
            paramHashMap.put(key, value);
        }
        catch (Exception localException)
        {
        }
      }
      }
    // Put after the JSON loop, so this value wins over a JSON User-Agent key.
    if (!StringUtils.isEmpty(paramString))
      paramHashMap.put("User-Agent", paramString);
  }

  /**
   * True only for 13, 14 and 15; every other value gives false.
   */
  public static boolean isRetryStatusCode(int paramInt)
  {
    return (paramInt == 13) || (paramInt == 14) || (paramInt == 15);
  }

  // Compares two urls, ignoring a missing trailing slash and the fragment
  public static boolean isSameUrl(String paramString1, String paramString2)
  {
    if (PatchProxy.isSupport(new Object[] { paramString1, paramString2 }, null, changeQuickRedirect, true, 18505, new Class[] { String.class, String.class }, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { paramString1, paramString2 }, null, changeQuickRedirect, true, 18505, new Class[] { String.class, String.class }, Boolean.TYPE)).booleanValue();
    }
    // A null on either side gives false; identical strings return true before any parsing.
    if ((paramString1 == null) || (paramString2 == null)) {
      return false;
    }
    if (paramString1.equals(paramString2)) {
      return true;
    }
    Uri uri = Uri.parse(paramString1);
    Uri otherUri = Uri.parse(paramString2);
    String normalized = paramString1;
    if ((TextUtils.isEmpty(uri.getPath())) && (TextUtils.isEmpty(uri.getQuery()))) {
      normalized = paramString1 + "/";
    }
    if ((TextUtils.isEmpty(otherUri.getPath())) && (TextUtils.isEmpty(otherUri.getQuery()))) {
      paramString2 = paramString2 + "/";
    }
    // Cuts from the first '#' when it appears after position 0. From here, paramString1 holds the
    // first url and normalized holds the second.
    int i = normalized.indexOf('#');
    paramString1 = normalized;
    if (i > 0) {
      paramString1 = normalized.substring(0, i);
    }
    i = paramString2.indexOf('#');
    normalized = paramString2;
    if (i > 0) {
      normalized = paramString2.substring(0, i);
    }
    return paramString1.equals(normalized);
  }

  /**
   * Background task that requests every url of one TrackUrl in order and reports each outcome.
   * Callers set replaceMode after construction and before execute.
   */
  private static class TrackUrlTask extends AsyncTask
  {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean encodeUrl;
    private  MediaAppData manager;
    /**
     * 0 fills macros and forwards urls to EventsSender; any other value sends urls untouched. It
     * is read only while the task runs.
     */
    public int replaceMode = 0;
    private  TrackUrl trackInfo;

    private TrackUrlTask(TrackUrl trackUrl, boolean paramBoolean)
    {
      this.trackInfo = trackUrl;
      this.encodeUrl = paramBoolean;
      this.manager = MediaAppData.getInstance();
    }

    // Fills the timestamp and user id placeholders of a track url
    private String replaceMacros(String paramString)
    {
      if (PatchProxy.isSupport(new Object[] { paramString }, this, changeQuickRedirect, false, 18512, new Class[] { String.class }, String.class))
        return (String)PatchProxy.accessDispatch(new Object[] { paramString }, this, changeQuickRedirect, false, 18512, new Class[] { String.class }, String.class);
      // An empty url, or any replaceMode other than 0, comes back unchanged.
      if (StringUtils.isEmpty(paramString)) {
        return paramString;
      }
      if (this.replaceMode != 0) {
        return paramString;
      }
      String url = paramString;
      try
      {
        if ((url.contains("{TS}")) || (url.contains("__TS__")))
        {
          // A single clock read serves both placeholder forms, so "t={TS}&s=__TS__" at time 12345
          // becomes "t=12345&s=12345".
          long l = System.currentTimeMillis();
          url = url.replace("{TS}", String.valueOf(l));
          url = url.replace("__TS__", String.valueOf(l));
        }
        // User id placeholders are replaced only when AppLog has a non-empty user id; otherwise
        // they stay in the url as literal text.
        String userId = AppLog.getUserId();
        if (((url.contains("{UID}")) || (url.contains("__UID__"))) && (!StringUtils.isEmpty(userId)))
        {
          url = url.replace("{UID}", userId);
          url = url.replace("__UID__", userId);
        }
      }
      catch (Exception localException)
      {
      }
      return url;
    }

    /**
     * Ad events go to AdEventLogger under embeded_ad / track_url, with the ad id and the status as
     * its first two numbers. Other events go to EventLogger2 under ad_stat / track_url, with the
     * status as the value. The status is 200 on success, the HTTP code on an HTTP error, and -1 on
     * any other failure.
     */
    private void reportTrack(long paramLong, JSONObject paramJSONObject, int paramInt)
    {
      if (PatchProxy.isSupport(new Object[] { Long.valueOf(paramLong), paramJSONObject, Integer.valueOf(paramInt) }, this, changeQuickRedirect, false, 18514, new Class[] { Long.TYPE, JSONObject.class, Integer.TYPE }, Void.TYPE))
        PatchProxy.accessDispatch(new Object[] { Long.valueOf(paramLong), paramJSONObject, Integer.valueOf(paramInt) }, this, changeQuickRedirect, false, 18514, new Class[] { Long.TYPE, JSONObject.class, Integer.TYPE }, Void.TYPE);
      else if (this.trackInfo.isAdEvent()) {
        AdEventLogger.logEventWithJson(appContext, "embeded_ad", "track_url", paramLong, paramInt, paramJSONObject, 0);
      } else {
        EventLogger2.onEvent(appContext, "ad_stat", "track_url", paramInt, 0L, paramJSONObject);
      }
    }

    /**
     * Ignores its arguments and reads everything from trackInfo. Outside the patch path it returns
     * 0 on every path, and each url's outcome is only logged.
     */
    public Integer sendUrls(String... paramArrayOfString)
    {
      if (PatchProxy.isSupport(new Object[] { paramArrayOfString }, this, changeQuickRedirect, false, 18513, new Class[] { String[].class }, Integer.class)) {
        return (Integer)PatchProxy.accessDispatch(new Object[] { paramArrayOfString }, this, changeQuickRedirect, false, 18513, new Class[] { String[].class }, Integer.class);
      }
      if (this.trackInfo == null) {
        return Integer.valueOf(0);
      }
      List<String> localList = this.trackInfo.getUrls();
      long adId = this.trackInfo.getAdId();
      String logExtra = this.trackInfo.getLogExtra();
      int retryCount = this.trackInfo.getRetryCount();
      if ((localList != null) && (!localList.isEmpty())) {
        // retryCount belongs to the whole TrackUrl, so once it reaches 5 the check below skips
        // every url in the list.
        for (int i = 0; i < localList.size(); i++) {
          // Urls that already failed too often are not sent again
          if (retryCount >= 5)
            continue;
          String url = localList.get(i);
          // Urls rejected by CommonUtils.isHttpUrl are skipped without any report.
          if (!CommonUtils.isHttpUrl(url))
            continue;
          // Macros are filled before encoding, so the placeholders are matched in their raw form.
          url = replaceMacros(url);
          if (this.encodeUrl) {
            url = StringUtils.encodeUrl(url);
          }
          // Urls go to EventsSender only in mode 0 while the sender is enabled; any failure there
          // is ignored and does not stop the request.
          if (this.replaceMode == 0) {
            try
            {
              if (EventsSender.inst().isSenderEnable()) {
                JSONObject event = new JSONObject();
                event.put("TrackUrl", url);
                EventsSender.inst().putEvent(event);
              }
            }
            catch (Throwable localThrowable) { }
          }
          // The report payload holds the url and, for ad events, log_extra and is_ad_event=1.
          // putOpt leaves out a null log_extra, and error_msg is added on failure.
          JSONObject extraJson = new JSONObject();
          try
          {
            extraJson.putOpt("url", url);
            if (this.trackInfo.isAdEvent())
              extraJson.putOpt("log_extra", logExtra).putOpt("is_ad_event", Integer.valueOf(1));
          }
          catch (JSONException localJSONException1)
          {
            localJSONException1.printStackTrace();
          }
          try
          {
            // The response is discarded; finishing without an exception counts as success and
            // reports 200.
            NetworkUtils2.executeGet(40960, url, false, false, BaseUtil.buildDefaultHeaders(), null, true, null);
            reportTrack(adId, extraJson, 200);
          }
          catch (HttpResponseException localHttpResponseException)
          {
            Logger.d("AdsStats", "error=" + localHttpResponseException.toString());
            try
            {
              // An HTTP error reports the exception's status code together with its message.
              int statusCode = localHttpResponseException.getStatusCode();
              extraJson.putOpt("error_msg", localHttpResponseException.getMessage());
              reportTrack(adId, extraJson, statusCode);
            }
            catch (Throwable localThrowable1)
            {
            }
          }
          catch (Throwable localThrowable2)
          {
            // Any other throwable reports status -1 with its message, so one failing url does not
            // stop the loop.
            try
            {
              extraJson.putOpt("error_msg", localThrowable2.getMessage());
              reportTrack(adId, extraJson, -1);
            }
            catch (Exception localException)
            {
            }
          }
        }
      }
      return Integer.valueOf(0);
    }

    @Override
    public Object doInBackground(Object[] paramArrayOfObject)
    {
      // execute is always called with a String[], so the Object[] received here is a String[] at
      // runtime and the cast holds.
      return sendUrls((String[])paramArrayOfObject);
    }

  }
}
