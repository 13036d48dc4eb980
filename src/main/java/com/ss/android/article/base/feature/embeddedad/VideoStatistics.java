/*
 * Collects timing, error and network facts about one video playback into a JSON object, and hands
 * that object to a ReportTask that adds IP details and logs it as a "video_playq" event.
 * Construction seeds version, network and client fields. After that, mark* methods stamp
 * wall-clock times under short keys, and map*Error and put* methods record error codes and nested
 * extras under "ex". finish, collect and restart all end in flush, which unregisters the
 * connectivity receiver, passes the JSON to a started ReportTask and drops it, so later writes are
 * lost until init runs again. Bits of the app's video statistics flag decide which IP lookups run,
 * and the DNS results are cached in static fields shared with DnsFetchTask.
 */
package com.ss.android.article.base.feature.embeddedad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.BaseAppData;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoStatistics {
    
    /**
     * Hook handed to PatchProxy. Most methods ask PatchProxy.isSupport with their own id and, when
     * it answers true, return accessDispatch's result instead of running their own body.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Counts MEDIA_INFO_BUFFERING_START events since the last flush. collect writes it as "bc",
     * and ReportTask treats a positive value as one reason to run the IP lookups.
     */
    private int bufferingCount = 0;
    /**
     * The JSON being built. It is null between flush and the next init, and every writer checks
     * for null, so marks made in that gap are dropped.
     */
    private JSONObject stats;
    /**
     * Last http(s) URL accepted by setVideoUrl. ReportTask uses it for the server IP lookup and
     * the HEAD check.
     */
    private String videoUrl;
    /**
     * Application context, so registering and unregistering the receiver never holds on to the
     * caller's activity.
     */
    private Context context;
    /**
     * Chooses which callback marks playback start: onInfo on API 17 and above, onRenderStart below
     * it.
     */
    private boolean apiAtLeast17 = false;
    /**
     * Remembered page id, which restart reapplies as "wid" on the fresh stats.
     */
    private String webId = "";
    /**
     * Set by markTimeout and cleared by setVideoUrl and flush. ReportTask receives it as
     * checkHead, so only sessions that timed out get the HEAD check.
     */
    private boolean timedOut = false;
    private BaseAppData appConfig;

    /**
     * Static and shared by all instances and report threads. Once localDnsIp is non-empty,
     * ReportTask skips its own lookup and reuses both values; DnsFetchTask refreshes them after
     * network changes.
     */
    static String localDnsIp;
    static String clientIp;
    /**
     * Non-null only while registered. unregisterConnectivityReceiver nulls it, so a second flush
     * does not unregister twice, which Android rejects with an IllegalArgumentException.
     */
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Stays false until the receiver has seen one broadcast, so the first broadcast after
     * registration never starts a DNS fetch.
     */
    boolean hasReceivedEvent = false;

    public VideoStatistics(Context context, String version, String sv, String pc) {
        // appConfig and context must be set before init, because init reads the flag for receiver
        // registration and uses context for the network lookups.
        appConfig = BaseAppData.getInstance3();
        this.context = context.getApplicationContext();
        init(version, sv, pc);
        // 判断 API 的版本
        this.apiAtLeast17 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
    
    private void init(String version, String sv, String pc) {
        if (PatchProxy.isSupport(new Object[]{version, sv, pc}, this, redirect, false, 12003, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{version, sv, pc}, this, redirect, false, 12003, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Rebuilds stats from scratch. putString skips null values, so a null version, sv or pc
        // leaves its key absent rather than stored as null.
        stats = new JSONObject();
        putString("sv", sv);
        putString("pc", pc);
        putString("v", version);
        putString("n", NetworkUtils2.getNetworkTypeName(context));
        putString("m", NetworkUtils2.getMobileCode(context));

        // Registration here is balanced by flush, which unregisters. restart therefore flushes
        // before it calls init again.
        registerConnectivityReceiver();
    }

    static void logStats(JSONObject stats) {
        if (PatchProxy.isSupport(new Object[]{stats}, null, redirect, true, 12034, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stats}, null, redirect, true, 12034, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Writes one "key:value" line per top-level key to the debug log. Nested objects such as
        // "ex" print as their JSON text.
        if (stats != null) {
            Iterator<String> keys = stats.keys();
            StringBuffer s = null;
            try {
                StringBuffer sb = new StringBuffer();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (key != null) {
                        sb.append(key).append(':')
                         .append(String.valueOf(stats.get(key)))
                         .append("\n");
                    }
                }
                // s is set only after every key is read, so a failing get leaves s null and
                // nothing is logged.
                s = sb;
            } catch (Exception e) {
                // 不处理
            }
            if (s != null) {
                Logger.d("VideoStatistics", "video statistics: \n" + s);
            }
        }
    }

    public static void putExtra(JSONObject stats, String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{stats, key, value}, null, redirect, true, 12019, new Class[]{JSONObject.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stats, key, value}, null, redirect, true, 12019, new Class[]{JSONObject.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Stores value under key inside the "ex" child, creating "ex" when absent. For example,
        // putExtra(stats, "retry_pt", 1000) on an empty object yields {"ex":{"retry_pt":1000}}. A
        // null stats or empty key is a no-op.
        if (stats == null || StringUtils.isEmpty(key)) {
            return;
        }
        try {
            JSONObject ex = null;
            if (stats.has("ex")) {
                //noinspection ConstantConditions
                ex = stats.getJSONObject("ex");
            }
            if (ex == null) {
                ex = new JSONObject();
                stats.put("ex", ex);
            }
            ex.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putNestedExtra(JSONObject stats, String parent, String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{stats, parent, key, value}, null, redirect, true, 12018, new Class[]{JSONObject.class, String.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stats, parent, key, value}, null, redirect, true, 12018, new Class[]{JSONObject.class, String.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Same as putExtra but one level deeper, in ex → parent → key.
        // putError("video_error_what", "video state error: 3") yields
        // {"ex":{"error":{"video_error_what":"video state error: 3"}}}. Different keys under one
        // parent accumulate, and a repeated key overwrites.
        if (stats == null || StringUtils.isEmpty(parent) || StringUtils.isEmpty(key)) {
            return;
        }
        try {
            JSONObject ex = null;
            if (stats.has("ex")) {
                //noinspection ConstantConditions
                ex = stats.getJSONObject("ex");
            }
            if (ex == null) {
                ex = new JSONObject();
                stats.put("ex", ex);
            }
            JSONObject p = null;
            if (ex.has(parent)) {
                p = ex.getJSONObject(parent);
            }
            if (p == null) {
                p = new JSONObject();
                ex.put(parent, p);
            }
            p.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fetchDnsIps(String[] ips) {
        if (PatchProxy.isSupport(new Object[]{ips}, null, redirect, true, 12039, new Class[]{String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ips}, null, redirect, true, 12039, new Class[]{String[].class}, Void.TYPE);
            return;
        }
        // Fills ips[0] and ips[1] from fetchLocalDns first. Only when either is still empty does
        // it follow a chain of three pages: the first quoted value after "<iframe" on each of the
        // first two pages is the next URL, and the third page supplies IPv4 addresses. Arrays
        // shorter than 3 are ignored. Each step blocks on network I/O, and the shown callers run
        // it on ReportTask or DnsFetchTask threads.
        if (ips == null || ips.length < 3) {
            return;
        }
        fetchLocalDns(ips);
        if (TextUtils.isEmpty(ips[0]) || TextUtils.isEmpty(ips[1])) {
            try {
                String tools = NetworkUtils2.executeGet(1024 * 200, "http://tools.fastweb.com.cn/Index/Diag", false, false);
                if (StringUtils.isEmpty(tools)) {
                    return;
                }
                // Takes the text between the first two double quotes after "<iframe". The http
                // check below ends the chain when that text isn't a URL, and any exception along
                // the chain goes to the catch below.
                int start = tools.indexOf("<iframe");
                start = tools.indexOf("\"", start) + 1;
                int end = tools.indexOf("\"", start);
                String diagUrl = tools.substring(start, end);
                if (!CommonUtils.isHttpUrl(diagUrl))
                    return;
                String diag = NetworkUtils2.executeGet(1024 * 200, diagUrl, false, false);
                if (StringUtils.isEmpty(diag)) {
                    return;
                }
                start = diag.indexOf("<iframe");
                start = diag.indexOf("\"", start) + 1;
                end = diag.indexOf("\"", start);
                String initInfoUrl = diag.substring(start, end);
                if (!CommonUtils.isHttpUrl(initInfoUrl))
                    return;
                String result = NetworkUtils2.executeGet(1024 * 200, initInfoUrl, false, false);
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                final Matcher ipMatcher = ipMatcher(result);
                if (ipMatcher == null)
                    return;
                // find continues from the previous match, so the first IPv4 address in the
                // response goes to ips[0] and the next to ips[1]. A missing second match leaves
                // ips[1] as it was.
                if (ipMatcher.find()) {
                    ips[0] = ipMatcher.group();
                }
                if (ipMatcher.find()) {
                    ips[1] = ipMatcher.group();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("VideoStatistics", "error fetch DNSIP : " + e.toString());
                // ips[2] receives "ERR:<code>" only when AppLog maps the exception to a positive
                // code. ReportTask reports it as ex.error.DNS_ERR.
                int errCode = AppLog.getErrorCode(e, null);
                if (errCode > 0) {
                    ips[2] = "ERR:" + errCode;
                }
            }
        }
    }

    private static void fetchServerIp(String url, String[] serverIps) {
        if (PatchProxy.isSupport(new Object[]{url, serverIps}, null, redirect, true, 12040, new Class[]{String.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, serverIps}, null, redirect, true, 12040, new Class[]{String.class, String[].class}, Void.TYPE);
            return;
        }
        // Non-http URLs leave serverIps untouched. Otherwise a single request fills serverIps[0]
        // with the server IP ("" when none is found), serverIps[1] with location, and serverIps[2]
        // with "ERR:<code>" on a failure whose code is positive.
        if (CommonUtils.isHttpUrl(url)) {
            int errCode;
            String location = url;
            String ip = "";
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) new URL(url).openConnection();
                // Redirects are not followed, so the redirect's Location header stays readable and
                // its host IP can be extracted.
                con.setInstanceFollowRedirects(false);
                con.setConnectTimeout(5000);

                Matcher m = null;
                // HEAD mode needs both flag bit 4 and a URL containing the given host marker.
                // Every other case uses GET and reads the IP from the Location header.
                if ((BaseAppData.getInstance3().getVideoStatisticsFlag() & 4) <= 0
                    || !url.contains("v2.video-cdn.example")) {
                    Logger.d("VideoStatistics", "Get SI by GET");
                    con.setRequestMethod("GET");
                    con.connect();
                    // location becomes the header value, which may be null when there is no
                    // redirect. ReportTask skips an empty value, so "vu" is not overwritten in
                    // that case.
                    location = con.getHeaderField("location");
                    m = ipMatcher(location);
                    if (m != null && m.find()) {
                        ip = m.group();
                    }
                } else {
                    Logger.d("VideoStatistics", "Get SI by HEAD");
                    con.setRequestMethod("HEAD");
                    con.connect();
                    // HEAD body 里没有 ip，只能读取header
                    String via = con.getHeaderField("Fw-Via");
                    if (!StringUtils.isEmpty(via)) {
                        m = ipMatcher(via);
                        if (m != null && m.find()) {
                            ip = m.group();
                        }
                    }
                }
                // -1 means success, so serverIps[2] stays unset. Each catch replaces it with
                // AppLog's code for the exception.
                errCode = -1;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                errCode = AppLog.getErrorCode(e, null);
            } catch (ProtocolException e) {
                e.printStackTrace();
                errCode = AppLog.getErrorCode(e, null);
            } catch (Exception e) {
                e.printStackTrace();
                errCode = AppLog.getErrorCode(e, null);
            } finally {
                // Disconnects in every outcome, so the connection is released even when connect or
                // reading a header throws.
                if (con != null) {
                    con.disconnect();
                }
            }

            serverIps[0] = ip;
            serverIps[1] = location;
            if (errCode > 0) {
                serverIps[2] = "ERR:" + errCode;
            }
        }
    }    
    private static void fetchLocalDns(String[] ips) {
        if (PatchProxy.isSupport(new Object[]{ips}, null, redirect, true, 12038, new Class[]{String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ips}, null, redirect, true, 12038, new Class[]{String[].class}, Void.TYPE);
            return;
        }
        // Copies "ClientIP" to ips[0] and "LocalDnsIP" to ips[1]. optString returns "" for a
        // missing key, which makes fetchDnsIps fall back to its page chain. Any failure leaves the
        // slots unchanged.
        if (ips == null || ips.length < 2) return;
        try {
            String tools = NetworkUtils2.executeGet(1024 * 200, "http://trace-ldns.ksyun.com/getlocaldns", false, false);
            if (! TextUtils.isEmpty(tools)) {
                JSONObject dns = new JSONObject(tools);
                ips[0] = dns.optString("ClientIP");
                ips[1] = dns.optString("LocalDnsIP");
            }
        } catch (Exception e) {
            // ignore
        }
    }

    private void removeKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, redirect, false, 12028, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, redirect, false, 12028, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Empty keys and the flushed state are ignored. Only markVideoStart calls this, to drop
        // "lt".
        if (StringUtils.isEmpty(key) || stats == null) {
            return;
        }
        try {
            stats.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Matcher ipMatcher(String input) {
        if (PatchProxy.isSupport(new Object[]{input}, null, redirect, true, 12041, new Class[]{String.class}, Matcher.class)) {
            return (Matcher) PatchProxy.accessDispatch(new Object[]{input}, null, redirect, true, 12041, new Class[]{String.class}, Matcher.class);
        }
        if (StringUtils.isEmpty(input)) {
            return null;
        }
        final Pattern ipPattern = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
        return ipPattern == null ? null : ipPattern.matcher(input);
    }

    private void registerConnectivityReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12036, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12036, new Class[0], Void.TYPE);
            return;
        }
        Logger.d("VideoStatistics", "registerConnectivityReceiver");
        // Only bit 1 of the flag registers the receiver. The same bit gates the DNS lookup in
        // ReportTask, so network changes refresh the cached IPs only when they would be used.
        boolean dnsIpFlag = (appConfig.getVideoStatisticsFlag() & 1) > 0;
        if (dnsIpFlag) {
            if (connectivityReceiver == null) {
                connectivityReceiver = new ConnectivityReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectivityReceiver, filter);
        }
    }
    private void unregisterConnectivityReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12037, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12037, new Class[0], Void.TYPE);
            return;
        }
        Logger.d("VideoStatistics", "unregisterConnectivityReceiver");
        // The null check and reset make this a no-op when the flag kept the receiver from being
        // registered, and when flush runs more than once.
        if (connectivityReceiver != null) {
            context.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }
    /**
     * 未开始播放时标记 lt，已开始播放时标记 et
     */
    public void markLoadStage() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12008, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12008, new Class[0], Void.TYPE);
            return;
        }
        // Only markVideoStart writes "vt". Before playback starts, each call refreshes "lt";
        // afterwards each call refreshes "et". Either way the newer time overwrites the earlier
        // one.
        if (!hasStat("vt")) {
            markTime("lt"); // 开始加载数据
        } else {
            markTime("et"); // 加载完毕
        }
    }

    /**
     * 记录播放器状态错误码
     */
    public void putVideoError(int errCode) {
        if (PatchProxy.isSupport(new Object[]{errCode}, this, redirect, false, 12014, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errCode}, this, redirect, false, 12014, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Stored under ex.error.video_error_what, so a later error replaces the earlier text.
        putError("video_error_what", "video state error: " + errCode);
    }

    public void onInfo(int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{what, extra}, this, redirect, false, 12020, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{what, extra}, this, redirect, false, 12020, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Each buffering start is counted on every API level. On API 17 and above, a buffering end
        // or rendering start marks playback start; markVideoStart stamps "vt" only once, so
        // repeats are harmless.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            bufferingCount += 1;
        } else if (apiAtLeast17) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END
                || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START ) {
                markVideoStart();
            }
        }
    }

    public void setPageId(String pageId) {
        if (PatchProxy.isSupport(new Object[]{pageId}, this, redirect, false, 12004, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageId}, this, redirect, false, 12004, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // "pt" is stamped even for an empty id. An empty id keeps the previous webId, which
        // restart passes back in.
        markTime("pt");
        if (!TextUtils.isEmpty(pageId)) {
            putString("wid", pageId);
            webId = pageId;
        }
    }

    public void putTime(String key, long time) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(time)}, this, redirect, false, 12031, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Long(time)}, this, redirect, false, 12031, new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // Negative times and empty keys are dropped, so setType(-1) writes nothing, while
        // setAdExist(false) writes 0.
        if (StringUtils.isEmpty(key) || time < 0 || stats == null) {
            return;
        }
        try {
            stats.put(key, time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * for errors.
     *
     * @param key keys.
     * @param value value.
     */
    public void putError(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, redirect, false, 12013, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, redirect, false, 12013, new Class[]{String.class, Object.class}, Void.TYPE);
            return;
        }
        try {
            // Errors land in ex.error. Any exception from the nested write is swallowed.
            putNestedExtra(stats, "error", key, value);
        } catch (Exception e) {
            // ignore
        }
    }

    public void putString(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, redirect, false, 12030, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, redirect, false, 12030, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // A null value is skipped but an empty string is stored. After flush, nothing is stored.
        if (StringUtils.isEmpty(key) || value == null || stats == null) {
            return;
        }
        try {
            stats.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 做一次统计，然后重新开始统计。
     */
    public void restart(String version, String videoUrl, String sv, String pc) {
        if (PatchProxy.isSupport(new Object[]{version, videoUrl, sv, pc}, this, redirect, false, 12007, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{version, videoUrl, sv, pc}, this, redirect, false, 12007, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Reads the old "pt" before flush discards stats. setPageId then stamps a new "pt", so a
        // session with pt 1000 restarted at 5000 ends up with pt 5000 and ex.retry_pt 1000.
        long pt = stats == null ? 0 : stats.optLong("pt");
        // Stamps lt or et on the old session so the report sent by flush carries its final load
        // stage.
        markLoadStage();
        flush();
        // flush has just zeroed the count. With -1, the first buffering start of the new session
        // brings it to 0, so "bc" is written only from the second start onward.
        bufferingCount = -1;
        stats = null;
        // The new receiver registered by init again ignores its first broadcast.
        hasReceivedEvent = false;
        init(version, sv, pc);
        setVideoUrl(videoUrl);
        setPageId(webId);
        if (stats != null && pt > 0) {
            putExtra(stats, "retry_pt", pt);
        }
    }

    /**
     * 记录 API 请求错误信息到 api_error 中
     */
    public void reportApiError(String failUrl, String error, String originErrMsg, String dataError, String originErrMsgData) {
        if (PatchProxy.isSupport(new Object[]{failUrl, error, originErrMsg, dataError, originErrMsgData}, this, redirect, false, 12010, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{failUrl, error, originErrMsg, dataError, originErrMsgData}, this, redirect, false, 12010, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Stamps the load stage first, then writes each non-empty argument under ex.api_error with
        // a fixed key. Empty arguments leave any earlier value under their key.
        markLoadStage();
        if (!StringUtils.isEmpty(failUrl))
            putNestedExtra(stats, "api_error", "url", failUrl);
        if (!StringUtils.isEmpty(error))
            putNestedExtra(stats, "api_error", "error1", error);
        if (!StringUtils.isEmpty(originErrMsg))
            putNestedExtra(stats, "api_error", "error2", originErrMsg);
        if (!StringUtils.isEmpty(dataError))
            putNestedExtra(stats, "api_error", "data_error1", dataError);
        if (!StringUtils.isEmpty(originErrMsgData))
            putNestedExtra(stats, "api_error", "data_error2", originErrMsgData);
    }

    /**
     * 结束视频统计
     * @param playComplete 是否播放完成
     */
    public void finish(boolean playComplete) {
        if (PatchProxy.isSupport(new Object[]{new Byte(playComplete ? (byte) 1 : (byte) 0)}, this, redirect, false, 12006, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(playComplete ? (byte) 1 : (byte) 0)}, this, redirect, false, 12006, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        // On an incomplete play, a started video gets "et". Otherwise "lt" is written only if
        // missing, so the first load time survives, unlike markLoadStage, which overwrites. A
        // completed play adds no stamps.
        if (!playComplete) {
            if (hasStat("vt")) {
                markTime("et");
            } else if (!hasStat("lt")) {
                markTime("lt");
            }
        }
        flush();
    }

    /**
     * 收集当前统计并发送，参数不影响结果。
     *
     * @return 返回统计结果
     */
    public JSONObject collect(boolean flush) {
        if (PatchProxy.isSupport(new Object[]{new Byte(flush ? (byte) 1 : (byte) 0)}, this, redirect, false, 12012, new Class[]{Boolean.TYPE}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{new Byte(flush ? (byte) 1 : (byte) 0)}, this, redirect, false, 12012, new Class[]{Boolean.TYPE}, JSONObject.class);
        }
        // Either branch stamps the current time: "et" once "vt" exists, or "lt" before it.
        if (hasStat("vt")) {
            markTime("et");
        } else {
            markLoadStage();
        }
        // "et" has just been set whenever "vt" exists, so in practice "bc" is written when
        // playback started and the count is positive.
        if (hasStat("vt") &&
            hasStat("et") &&
            bufferingCount > 0) {
            putTime("bc", bufferingCount);
        }
        // The returned object is the same one handed to ReportTask, which can still add "ip",
        // "dns", "si" and error keys to it on its own thread.
        JSONObject result = stats;
        flush();
        return result;
    }

    /**
     * 标记 at 时间
     */
    public void markAt2() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12009, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12009, new Class[0], Void.TYPE);
        } else {
            // Overwrites any earlier "at".
            markTime("at");
        }
    }

    /**
     * 播放器错误码转后台的错误码
     */
    
    public void mapPlayerError(int what) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what)}, this, redirect, false, 12015, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what)}, this, redirect, false, 12015, new Class[]{int.class}, Void.TYPE);
            return;
        }
        // Values without a case keep -1. With "vt" present, 5000 is added, so an unlisted value
        // becomes 4999, and what 104 gives 1003 before playback or 6003 after it.
        int errCode = -1;
        switch (what) {
            case 100:
                errCode = 1004;
                break;
            case 101:
                errCode = 1005;
                break;
            case 102:
                errCode = 1006;
                break;
            case 103:
                errCode = 1009;
                break;
            case 104:
                errCode = 1003;
                break;
            case 105:
                errCode = 1008;
                break;
            case 106:
                errCode = 1007;
                break;
            case 107:
                errCode = 1001;
                break;
            case 109:
                errCode = 1002;
                break;
        }

        // Without stats nothing is recorded. "errt" can be overwritten by mapHttpError or by the
        // HEAD check in ReportTask.
        if (stats != null) {
            try {
                // 区分没有发生有效播放之前的网络错误和卡顿之后出现的网络错误。
                if (hasStat("vt")) {
                    errCode += 5000;
                }
                stats.put("errt", errCode);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 以当前时间记录指定的时间点
     */
    public void markTime(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, redirect, false, 12029, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, redirect, false, 12029, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Wall-clock milliseconds. putTime overwrites an existing key, so the latest mark wins.
        putTime(key, System.currentTimeMillis());
    }

    public void markTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12011, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12011, new Class[0], Void.TYPE);
        } else {
            // Through flush, the flag turns on ReportTask's HEAD check. The "network_error" extra
            // is dropped when stats is already null.
            timedOut = true;
            putExtra(stats, "network_error", "timeout");
        }
    }

    /**
     * 播放器错误码转后台错误码，开始播放后的错误同时标记 br
     *
     * @param statusCode 播放器错误码
     */
    public void mapHttpError(int statusCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(statusCode)}, this, redirect, false, 12017, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(statusCode)}, this, redirect, false, 12017, new Class[]{int.class}, Void.TYPE);
            return;
        }
        // Unlisted codes map to 1000. After playback start, 5000 is added and "br" is set, so -110
        // gives 2006 before playback and 7006 with br=1 after.
        int errCode;
        switch (statusCode) {
            case -3648:
                errCode = 2007;
                break;
            case -1106:
                errCode = 2008;
                break;
            case -1011:
                errCode = 2004;
                break;
            case -1008:
                errCode = 2009;
                break;
            case -1007:
                errCode = 2012;
                break;
            case -1004:
                errCode = 2003;
                break;
            case -110:
                errCode = 2006;
                break;
            case -101:
                errCode = 2005;
                break;
            case -38:
                errCode = 2001;
                break;
            case -19:
                errCode = 2002;
                break;
            case -1:
                errCode = 2010;
                break;
            case 48:
                errCode = 2011;
                break;
            default:
                errCode = 1000;
                break;
        }

        if (stats != null) {
            try {
                // 区分没有发生有效播放之前的网络错误和卡顿之后出现的网络错误。
                if (hasStat("vt")) {
                    errCode += 5000;
                    stats.put("br", 1);
                }
                stats.put("errt", errCode);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 标记广告是否存在
     * @param exist exist
     */
    public void setAdExist(boolean exist) {
        if (PatchProxy.isSupport(new Object[]{new Byte(exist ? (byte) 1 : (byte) 0)}, this, redirect, false, 12022, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(exist ? (byte) 1 : (byte) 0)}, this, redirect, false, 12022, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Stored as a number, 1 or 0, because putTime accepts only longs.
            putTime("ad_exist", exist ? 1 : 0); //用这种方式保存数据
        }
    }

    public boolean hasStat(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, redirect, false, 12032, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, redirect, false, 12032, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Reflects only top-level keys. Extras inside "ex" are not seen.
        if (stats == null || StringUtils.isEmpty(key)) {
            return false;
        }
        return stats.has(key);
    }

    /**
     * 已开始播放时标记 br
     */
    public void markBreakFlag() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12016, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12016, new Class[0], Void.TYPE);
        } else if (stats != null) {
            try {
                if (hasStat("vt")) {
                    stats.put("br", 1);
                }
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * 设置统计的类型。
     */
    public void setType(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, redirect, false, 12025, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, redirect, false, 12025, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Written as a number under "type". Negative values are dropped by putTime.
            putTime("type", type);
        }
    }

    public void setVideoUrl(String videoUrl) {
        if (PatchProxy.isSupport(new Object[]{videoUrl}, this, redirect, false, 12033, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoUrl}, this, redirect, false, 12033, new Class[]{String.class}, Void.TYPE);
        } else if (CommonUtils.isHttpUrl(videoUrl) && stats != null) {
            timedOut = false;
            this.videoUrl = videoUrl;
            putString("vu", videoUrl);
        }
    }

    /**
     * 标记视频已经开始绘制
     */
    public void onRenderStart() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12021, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12021, new Class[0], Void.TYPE);
        } else if (!apiAtLeast17){
            markVideoStart();
        }
    }

    public void markBufferFinish() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12026, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12026, new Class[0], Void.TYPE);
        } else {
            // Overwrites "bft" on each call, so the latest time is kept.
            markTime("bft");
        }
    }

    /**
     * 标记播放开始
     */
    public void markVideoStart() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12027, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12027, new Class[0], Void.TYPE);
        } else {
            // Removing "lt" means a session that started playback carries no "lt". ReportTask then
            // runs its IP lookups only if buffering happened. "vt" keeps its first time.
            if (hasStat("lt")) {
                removeKey("lt");
            }
            if (!hasStat("vt")) {
                markTime("vt");
            }
        }
    }

    /**
     * 在后台线程发送统计，并重置当前统计状态
     */
    public void flush() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12035, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12035, new Class[0], Void.TYPE);
            return;
        }
        // Unregisters even when stats is already null, so a repeated flush is harmless.
        unregisterConnectivityReceiver();
        if (stats != null) {
            ReportTask task;
            // The task gets the stats object itself, not a copy. Nulling the fields afterwards
            // makes later writes no-ops until init builds a new object.
            task = new ReportTask(context, stats, videoUrl, bufferingCount, timedOut);
            task.start();
            timedOut = false;
            stats = null;
            bufferingCount = 0;
            videoUrl = null;
        }
    }

    /**
     * Carries one session's stats, URL, buffering count and timeout flag from flush. Its run adds
     * IP details and the HEAD check result, then logs the event.
     */
    public static class ReportTask extends JsonUtils {
        public static ChangeQuickRedirect redirect;
        private Context context;
        private JSONObject stats;
        private String url;
        private int bufferCount;
        /**
         * Copied from timedOut at flush time. Together with the app's head-check setting, it
         * decides whether run sends a HEAD request.
         */
        private boolean checkHead = false;

        public ReportTask(Context context, JSONObject stats, String url, int bufferCount, boolean checkHead) {
            this.context = context;
            this.stats = stats;
            this.url = url;
            this.bufferCount = bufferCount;
            this.checkHead = checkHead;
        }
        private boolean hasKey(String key) {
            if (PatchProxy.isSupport(new Object[]{key}, this, redirect, false, 12044, new Class[]{String.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, redirect, false, 12044, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
            }
            // Same check as hasStat, applied to the stats object this task received.
            if (stats == null || StringUtils.isEmpty(key)) {
                return false;
            }
            return stats.has(key);
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12043, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12043, new Class[0], Void.TYPE);
                return;
            }
            //begin DNS TEST
            boolean dnsIpFlag = (BaseAppData.getInstance3().getVideoStatisticsFlag() & 1) > 0
                && (bufferCount > 0 || hasKey("lt"));
            String[] ips = new String[3];
            if (dnsIpFlag && TextUtils.isEmpty(localDnsIp)) {
                Logger.d("VideoStatistics", "fetchDNSIP");
                fetchDnsIps(ips);
                // The cache is overwritten even with empty results, so a failed lookup is retried
                // by the next report.
                clientIp = ips[0];
                localDnsIp = ips[1];
                try {
                    if (stats != null && !StringUtils.isEmpty(ips[2])) {
                        putNestedExtra(stats, "error", "DNS_ERR", ips[2]);
                    }
                } catch (Exception e) {
                    Logger.e("VideoStatistics", "error when fetch DNSIP : " + e.toString());
                }
            }
            try {
                // Cached values are attached even when this task did no lookup, as long as an
                // earlier one succeeded.
                if (stats != null && !StringUtils.isEmpty(clientIp)) {
                    stats.put("ip", clientIp);
                }
                if (stats != null && !StringUtils.isEmpty(localDnsIp)) {
                    stats.put("dns", localDnsIp);
                }
            } catch (Exception e) {
                // ignore
            }
            //end DNS TEST

            //begin fetch servers ip
            try {
                // Flag bit 2 with the same buffering or "lt" condition. Server IPs are not cached,
                // so each qualifying report makes its own request.
                boolean dnsServerFlag = (BaseAppData.getInstance3().getVideoStatisticsFlag() & 2) > 0
                    && (bufferCount > 0 || hasKey("lt"));
                if (dnsServerFlag) {
                    Logger.d("VideoStatistics", "fetch ServerIP");
                    String[] serverIps = new String[3];
                    fetchServerIp(url, serverIps);
                    if (stats != null && !StringUtils.isEmpty(serverIps[0])) {
                        stats.put("si", serverIps[0]);
                    }
                    if (stats != null && !StringUtils.isEmpty(serverIps[1])) {
                        // "vu" is replaced by the redirect location when one was read, so the
                        // report shows where the video URL led.
                        stats.put("vu", serverIps[1]);
                    }
                    if (stats != null && !StringUtils.isEmpty(serverIps[2])) {
                        putNestedExtra(stats, "error", "SIP_ERR", serverIps[2]);
                    }
                }
            } catch (Exception e) {
                // ignored
            }
            // 进行简单的HEAD校验
            if (checkHead && BaseAppData.getInstance3().isVideoHeadCheckEnabled()) {
                // Resulting errt is 1000 when the URL parses and HEAD answers 200, 1 when parsing
                // threw, and 2 for a non-200 answer or a failed request. It overwrites any errt
                // set by mapPlayerError or mapHttpError.
                int errCode = 1000;
                try {
                    Uri uri = Uri.parse(url);
                    if (uri != null) {
                        // The host value is unused; this call's only effect here is any exception
                        // it throws.
                        uri.getHost();
                    }
                } catch (Exception e) {
                    // 代表未知错误
                    errCode = 1;
                }
                if (errCode != 1) {
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setRequestMethod("HEAD");
                        connection.connect();
                        int code = connection.getResponseCode();
                        // 断定如果请求现象码不是200，数据无效
                        if (code != 200) {
                            errCode = 2;
                        }
                    } catch (Exception e) {
                        errCode = 2;
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
                try {
                    // A JSONException from the put is swallowed, so the event is still logged
                    // below.
                    stats.put("errt", errCode);
                } catch (JSONException e) {
                    // ignore
                }
            }
            // Logs to the debug log, then sends the event. Both see every key added in this run.
            logStats(stats);
            if (stats != null) {
                AppLog.logJsonEvent(context, "video_playq", stats);
            }
        }
    }

    /**
     * Refreshes the cached client and local DNS IPs with no flag checks. Even empty results
     * overwrite the cache, which makes the next ReportTask with the flag retry the lookup.
     */
    public static class DnsFetchTask extends JsonUtils {
        public static ChangeQuickRedirect redirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12045, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12045, new Class[0], Void.TYPE);
                return;
            }
            Logger.d("VideoStatistics", "parse new DNSIP");
            String[] ips = new String[3];
            fetchDnsIps(ips);
            clientIp = ips[0];
            localDnsIp = ips[1];
        }
    }

    /**
     * Inner class, so it reads and sets the outer instance's hasReceivedEvent, which restart
     * resets.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect redirect;

        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, redirect, false, 12042, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, redirect, false, 12042, new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            // The first broadcast only sets the flag; each later connectivity change starts a new
            // DnsFetchTask.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && hasReceivedEvent) {
                new DnsFetchTask().start();
            }
            hasReceivedEvent = true;
        }
    }
}
