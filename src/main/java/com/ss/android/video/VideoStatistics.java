/*
 * Collects per-playback video quality statistics into a JSON object and uploads it on a background
 * thread when each session ends. A session starts with startSession, which creates the stats
 * object and may register a connectivity receiver. The player then reports events that add
 * timestamps and error codes. flushStats hands the object to StatsUploadTask and clears the
 * session. That task may add a client IP, a local DNS IP and a server IP fetched over the network,
 * plus a reachability result, before recording the event. Client and DNS addresses are cached in
 * static fields shared by all instances.
 */
package com.ss.android.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.article.common.pushlog.PushLogManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.BackgroundThread;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoStatistics {
    private Context appContext;
    private String videoId;
    private String url;
    private JSONObject stats;
    
    /**
     * Set by recordTimeout and cleared by setVideoUrl and flushStats; it is passed to
     * StatsUploadTask, which then runs the URL reachability check.
     */
    private boolean timedOut;
    
    /**
     * Stays false until the first connectivity broadcast after a session starts; only later
     * broadcasts trigger a DNS refresh.
     */
    boolean connectivityChanged;
    /**
     * Static cache shared by all instances, written by DnsFetchTask and StatsUploadTask from
     * background threads and read when stamping "ip".
     */
    static String clientIp;
    /**
     * Also a static cache; while it is non-empty, StatsUploadTask skips its own DNS lookup and
     * reuses this value for "dns".
     */
    static String localDnsIp;
    
    /**
     * Starts at -1 and is incremented on notify 701, so two such notifications leave it at 1; "bc"
     * is written only when it is above 0.
     */
    private int bufferingCount;
    
    private BaseAppData settings = BaseAppData.getInstance();
    
    /**
     * Created lazily and kept between sessions; unregisterConnectivityReceiver nulls it after
     * unregistering.
     */
    private ConnectivityReceiver connectivityReceiver;
    
    /**
     * True on API level 17 or later; it decides whether "vt" comes from onPlayerInfo callbacks or
     * directly from tryPlayStart.
     */
    private boolean apiSupported;
    
    /**
     * Writes json.ex.key.extraKey = extra, creating the "ex" and key objects as needed; for
     * example, ("error", "DNS_ERR", v) yields {"ex":{"error":{"DNS_ERR":v}}}. If "ex" or key
     * already holds a non-object value, getJSONObject throws and nothing is written.
     */
    public static void putNestedExtra(JSONObject json, String key, String extraKey, Object extra) {
        if (json == null || StringUtils.isEmpty(key) || StringUtils.isEmpty(extraKey)) {
            return;
        }
        try {
            JSONObject ex = json.has("ex") ? json.getJSONObject("ex") : null;
            if (ex == null) {
                ex = new JSONObject();
                json.put("ex", ex);
            }
            JSONObject pairs = ex.has(key) ? ex.getJSONObject(key) : null;
            if (pairs == null) {
                pairs = new JSONObject();
                ex.put(key, pairs);
            }
            pairs.put(extraKey, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Single-level form of putNestedExtra: sets json.ex.key = extra and overwrites any earlier
     * value under that key.
     */
    public static void putExtra(JSONObject json, String key, Object extra) {
        if (json == null || StringUtils.isEmpty(key)) {
            return;
        }
        try {
            JSONObject ex = json.has("ex") ? json.getJSONObject("ex") : null;
            if (ex == null) {
                ex = new JSONObject();
                json.put("ex", ex);
            }
            ex.put(key, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for empty or null input, so callers check for null before calling find(); the
     * pattern is compiled on every call.
     */
    private static Matcher ipMatcher(String string) {
        Matcher matcher = null;
        if (!StringUtils.isEmpty(string)) {
            // Matches four dot-separated groups, each being 250–255, 200–249 or a one- to
            // three-digit number starting with 0 or 1.
            Pattern pattern = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
            if (pattern != null) {
                matcher = pattern.matcher(string);
            }
        }
        return matcher;
    }

    /**
     * Fills slot 0 and slot 1 of an array of at least three entries with two addresses, and slot 2
     * with an error string; shorter or null arrays are left untouched.
     */
    public static void fetchDnsAddresses(String[] parameterList) {
        if (parameterList != null && parameterList.length >= 3) {
            // The JSON lookup runs first; the HTML scraping below runs only when it left either
            // slot empty, including when it threw and left them null.
            fetchLocalDns(parameterList);
            if (TextUtils.isEmpty(parameterList[0]) || TextUtils.isEmpty(parameterList[1])) {
                try {
                    // Each hop takes the first quoted string after "<iframe" as the next URL and
                    // continues only while that string passes isHttpUrl.
                    String response = NetworkUtils2.executeGet( 200 * 1024, 
                            "http://tools.fastweb.com.cn/Index/Diag", false, false);
                    if (!StringUtils.isEmpty(response)) {
                        // follow the nested iframes down to the page that lists the addresses
                        int frameIndex = response.indexOf("<iframe");
                        int start = response.indexOf("\"", frameIndex);
                        String frameUrl = response.substring(start + 1, response.indexOf("\"", (start + 1)));
                        response = frameUrl;
                        if ((CommonUtils.isHttpUrl(frameUrl))) {
                            response = NetworkUtils2.executeGet( 200 * 1024, response, false, false);
                            if (!StringUtils.isEmpty(response)) {
                                int innerFrameIndex = response.indexOf("<iframe");
                                start = response.indexOf("\"", innerFrameIndex);
                                frameUrl = response.substring(start + 1, response.indexOf("\"", (start + 1)));
                                response = frameUrl;
                                if ((CommonUtils.isHttpUrl(frameUrl))) {
                                    response = NetworkUtils2.executeGet( 200 * 1024, 
                                            frameUrl, false, false);
                                    if (!StringUtils.isEmpty(response)) {
                                        // The first two addresses found in the final page are
                                        // taken in order, so slot 0 gets the first match and slot
                                        // 1 the second.
                                        Matcher matcher = ipMatcher(response);
                                        if (matcher != null) {
                                            if (matcher.find()) {
                                                parameterList[0] = matcher.group();
                                            }
                                            if (matcher.find()) {
                                                parameterList[1] = matcher.group();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("VideoStatistics", 
                            new StringBuilder().append("error ").
                            append("fetch DNSIP").append(" : ").append(e.toString()).toString());
                    // Only positive codes are stored, as "ERR:" plus the code; StatsUploadTask
                    // copies that text into ex.error.DNS_ERR.
                    int errorCode = AppLog.getExceptionCode(e, null);
                    if (errorCode > 0) {
                        parameterList[2] = ("ERR:" + errorCode);
                    }
                }       
            }
        }
    }
    
    /**
     * Fills slot 0 and slot 1 from the "ClientIP" and "LocalDnsIP" fields of a JSON response; any
     * failure is swallowed and leaves the slots as they were.
     */
    private static void fetchLocalDns(String[] data) {
        if (data != null && data.length >= 2) {
            try {
                String jsonStr = NetworkUtils2.executeGet( 200 * 1024, 
                        "http://trace-ldns.ksyun.com/getlocaldns", false, false);
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject json = new JSONObject(jsonStr);
                    // optString returns an empty string for a missing field, and that empty value
                    // sends fetchDnsAddresses into its fallback.
                    data[0] = json.optString("ClientIP");
                    data[1] = json.optString("LocalDnsIP");
                }
            } catch (Exception ignored) {

            }
        }
    }
    

    /**
     * Writes the server IP to slot 0, the URL to report to slot 1 and an "ERR:" code to slot 2;
     * non-HTTP URLs leave the array unchanged.
     */
    private static void fetchServerIp(String url, String[] data) {
        if (CommonUtils.isHttpUrl(url)) {
            String serverIp = "";
            String videoUrl = url;
            int errorCode = -1;
            try {
                HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
                // Redirects are not followed, so the GET branch can read the redirect target from
                // the "location" header itself.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(5000);
                // Diagnosis flag bit 4 together with the host substring on this line selects the
                // HEAD branch; every other URL goes through the GET branch.
                if (((BaseAppData.getInstance().getVideoDiagnosisFlags() & 4) > 0) && (url.contains("v2.video-cdn.example"))) {
                    // the HEAD response carries the server address in the Fw-Via header
                    Logger.d("VideoStatistics", "Get SI by HEAD");
                    conn.setRequestMethod("HEAD");
                    conn.connect();
                    String via = conn.getHeaderField("Fw-Via");
                    if (!(StringUtils.isEmpty(via))) {
                        Matcher matcher = ipMatcher(via);
                        if (matcher != null && matcher.find()) {
                            serverIp = matcher.group();
                        }
                    }
                }
                else {
                    Logger.d("VideoStatistics", "Get SI by GET");
                    conn.setRequestMethod("GET");
                    conn.connect();
                    // If there is no "location" header, videoUrl becomes null, ipMatcher returns
                    // null and slot 0 stays an empty string.
                    videoUrl = conn.getHeaderField("location");
                    Matcher matcher = ipMatcher(videoUrl);
                    if (matcher != null && matcher.find()) {
                        serverIp = matcher.group();
                    }
                }
                conn.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                errorCode = AppLog.getExceptionCode(e, null);
                videoUrl = url;
            } catch (ProtocolException e) {
                e.printStackTrace();
                errorCode = AppLog.getExceptionCode(e, null);
                videoUrl = url;
            } catch (Exception e) {
                e.printStackTrace();
                errorCode = AppLog.getExceptionCode(e, null);
                videoUrl = url;
            }
            // Slot 0 falls back to an empty string and slot 1 to the input URL on any exception,
            // so callers always get both entries written.
            data[0] = serverIp;
            data[1] = videoUrl;
            if (errorCode > 0) {
                data[2] = ("ERR:" + errorCode);
            }
        }
    }

    /**
     * Registers only when diagnosis flag bit 1 is set; it runs from startSession, and flushStats
     * undoes it.
     */
    private void registerConnectivityReceiver() {

        Logger.d("VideoStatistics", "registerConnectivityReceiver");

        boolean check = (settings.getVideoDiagnosisFlags() & 1) > 0;

        if (check) {
            if (connectivityReceiver == null)
            connectivityReceiver = new ConnectivityReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Each call registers again on the application context; connectivityChanged is reset
            // by the callers that start new sessions.
            appContext.registerReceiver(connectivityReceiver, intentFilter);
        }
    }

    /**
     * Writes every key:value pair of the stats to the debug log, one per line; if reading any
     * value throws, the whole dump is dropped.
     */
    static void logStatistics(JSONObject stat) {
        if (stat != null) {
            Iterator<String> iterator = stat.keys();
            StringBuffer buf = null;
            buf = new StringBuffer();
            try {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key != null) {
                        buf.append(key).append(':').append(String.valueOf(stat.get(key))).append("\n");
                    }
                }
            }
            catch (Exception e) {
                buf = null;
            }
            if (buf != null) {
                Logger.d("VideoStatistics",
                        new StringBuilder()
                        .append("video statistics: \n").
                        append(buf).toString());
            }
        }
    }

    /**
     * Receives connectivity broadcasts while a session is open and starts a DNS refresh on every
     * change after the first.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The first broadcast after registration only sets the flag below; later ones start
            // DnsFetchTask.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && connectivityChanged) {
                new DnsFetchTask().start();
            }
            connectivityChanged = true;
        }
    }

    /**
     * Ignored when there is no active session or the key is empty.
     */
    private void removeKey(String key) {
        if (!StringUtils.isEmpty(key) && stats != null) {
            try {
                stats.remove(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes sure each uploaded session carries "ad_info"; recordAdLeave(0) stores an empty object
     * under it.
     */
    private void checkAdInfo() {
        if (!hasKey("ad_info")) {
            recordAdLeave(0);
        }
    }

    /**
     * Safe to call repeatedly, because the field is nulled after unregistering; flushStats calls
     * it even when there are no stats.
     */
    private void unregisterConnectivityReceiver() {
        Logger.d("VideoStatistics",
                new StringBuilder().append("unregisterConnectivityReceiver").toString());
        if (connectivityReceiver != null) {
            appContext.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    /**
     * Refreshes the static address cache from a background thread; the error slot is discarded and
     * empty results overwrite earlier values.
     */
    public static class DnsFetchTask extends BackgroundThread {
        @Override
        public void run() {
            Logger.d("VideoStatistics",
                    new StringBuilder().append("parse new DNSIP").toString());
            String[] addresses = new String[3];
            VideoStatistics.fetchDnsAddresses(addresses);
            // Writes happen even when the lookup failed, so a failed refresh can replace cached
            // addresses with null or an empty string.
            VideoStatistics.clientIp = addresses[0];
            VideoStatistics.localDnsIp = addresses[1];
        }
    }

    /**
     * Owns the stats object passed in by flushStats and finishes it off the caller's thread; the
     * caller has already dropped its own reference to it, except that finishStats also returns it.
     */
    public static class StatsUploadTask extends BackgroundThread {
        private Context context;
        private JSONObject stats;
        private String url;
        private int bufferingCount;
        private boolean checkUrlReachable;

        public StatsUploadTask(Context context, JSONObject stats, String url, int bufferingCount, boolean timedOut) {
            this.checkUrlReachable = false;
            this.context = context;
            this.stats = stats;
            this.url = url;
            this.bufferingCount = bufferingCount;
            this.checkUrlReachable = timedOut;
        }

        private boolean containsKey(String key) {
            return stats != null && !StringUtils.isEmpty(key) && stats.has(key);
        }

        @Override
        public void run() {
            // Address collection happens only for sessions that buffered at least twice
            // (bufferingCount above 0) or ended with "lt" still present, and only when flag bit 1
            // is set.
            int flag = (BaseAppData.getInstance().getVideoDiagnosisFlags() & 1);
            int fetchDns = (flag > 0) && ((bufferingCount > 0) || containsKey("lt")) ? 1 : 0;
            String[] dnsAddresses = new String[3];
            // The DNS lookup is skipped whenever a cached localDnsIp exists, so the network lookup
            // normally happens once per process until a connectivity change refreshes it.
            if (fetchDns != 0 && TextUtils.isEmpty(VideoStatistics.localDnsIp)) {
                Logger.d("VideoStatistics", "fetchDNSIP");
                VideoStatistics.fetchDnsAddresses(dnsAddresses);
                VideoStatistics.clientIp = dnsAddresses[0];
                VideoStatistics.localDnsIp = dnsAddresses[1];
                try {
                    if (stats != null && !StringUtils.isEmpty(dnsAddresses[2])) {
                        VideoStatistics.putNestedExtra(stats, "error", "DNS_ERR", dnsAddresses[2]);
                    }
                } catch (Exception e) {
                    Logger.e("VideoStatistics",
                            new StringBuilder().append("error ").
                            append("when fetch DNSIP").append(" : ")
                            .append(e.toString()).toString());
                }
            }
            // The cached addresses are stamped even when no lookup ran in this task.
            try {
                if (stats != null && !StringUtils.isEmpty(VideoStatistics.clientIp)) {
                    stats.put("ip", VideoStatistics.clientIp);
                }
                if (stats != null && !StringUtils.isEmpty(VideoStatistics.localDnsIp)) {
                    stats.put("dns", VideoStatistics.localDnsIp);
                }
            } catch (Exception ignored) {
            }
            try {
                // Flag bit 2 with the same buffering-or-"lt" condition enables the server-IP
                // lookup, which makes a network request to the video URL.
                if (((BaseAppData.getInstance().getVideoDiagnosisFlags() & 2) > 0) && (bufferingCount > 0 || containsKey("lt"))) {
                    Logger.d("VideoStatistics",
                            new StringBuilder().append("fetch ServerIP").toString());
                    String[] serverIpFromRedirect = new String[3];
                    VideoStatistics.fetchServerIp(url, serverIpFromRedirect);
                    if (stats != null && !StringUtils.isEmpty(serverIpFromRedirect[0])) {
                        stats.put("si", serverIpFromRedirect[0]);
                    }
                    if (stats != null && !StringUtils.isEmpty(serverIpFromRedirect[1])) {
                        stats.put("vu", serverIpFromRedirect[1]);
                    }
                    if (stats != null && !StringUtils.isEmpty(serverIpFromRedirect[2])) {
                        VideoStatistics.putNestedExtra(stats, "error", "SIP_ERR", serverIpFromRedirect[2]);
                    }
                }
            } catch (Exception ignored) {
            }
            // Runs only when the session recorded a timeout and the setting is enabled; 1000
            // remains the value when the URL parses and the HEAD request returns 200.
            if (checkUrlReachable && BaseAppData.getInstance().isVideoTimeoutCheckEnabled()) {
                // 1: url cannot be parsed, 2: HEAD request failed or not 200
                int errorType = 1000;
                try {
                    Uri uri = Uri.parse(url);
                    if (uri != null) {
                        uri.getHost();
                    }
                } catch (Exception e) {
                    errorType = 1;
                }
                // The HEAD request is attempted only if Uri.parse did not throw.
                if (errorType != 1) {
                    HttpURLConnection urlConnection = null;
                    try {
                        urlConnection = (HttpURLConnection) new URL(url).openConnection();
                        urlConnection.setRequestMethod("HEAD");
                        urlConnection.connect();
                        if (urlConnection.getResponseCode() != 200) {
                            errorType = 2;
                        }
                    } catch (Exception e) {
                        errorType = 2;
                    } finally {
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }
                }
                try {
                    if (errorType != 1000 || !stats.has("errt")) {
                        stats.put("errt", errorType);
                    }
                } catch (JSONException ignored) {
                }
            }
            // Upload happens after all the network lookups above, so the recorded event carries
            // the added "ip", "dns", "si", "vu" and "errt" keys.
            logStatistics(stats);
            if (stats != null) {
                AppLog.recordEvent(context, "video_playq", stats);
                // When the A/B setting is on, the same stats are also sent as a push log under
                // "statistics", with the player's log list under "ijklog" when that list is
                // non-null.
                if (AppData.getInstance().getAbSettings().isEnableFeedBackWithVideoLog()) {
                    JSONObject jsonStats = new JSONObject();
                    try {
                        jsonStats.put("statistics", stats);
                        JSONArray jsonProperties = SSMediaPlayerWrapper.getLogList();
                        if (jsonProperties != null) {
                            jsonStats.put("ijklog", jsonProperties);
                        }
                        PushLogManager.getInstance().addPushLog(jsonStats);
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Starts a session right away, so an instance always has a stats object until the first flush.
     */
    public VideoStatistics(Context appContext, String version) {
        this.bufferingCount = -1;
        this.apiSupported = false;
        this.videoId = "";
        this.timedOut = false;
        this.connectivityChanged = false;
        // The application context is kept, so the receiver registration outlives any activity
        // passed in.
        this.appContext = appContext.getApplicationContext();
        startSession(version);
        boolean sdk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
        this.apiSupported = sdk;
    }

    /**
     * Closes the current session, stamping "et" if playback had started and "lt" otherwise, then
     * opens a new one stamped "st" for the next URL.
     */
    public void switchVideo(String version, String url) {
        recordTimestamp(hasKey("vt") ? "et" : "lt");
        // "bc" is added only for sessions that played and ended; for example, bufferingCount 2
        // gives "bc":2.
        if (hasKey("vt") && hasKey("et") && bufferingCount > 0) {
            putTime("bc", bufferingCount);
        }
        flushStats();
        stats = null;
        connectivityChanged = false;
        // These resets repeat what flushStats does, so they also apply when flushStats had no
        // stats to upload.
        bufferingCount = -1;
        startSession(version);
        recordTimestamp("st");
        setVideoUrl(url);
    }


    public void markRedirect() {
        if (stats != null) {
            try {
                if (hasKey("vt")) {
                    stats.put("br", 1);
                }
            } catch (Exception ignored) {
            }
        }
    }
    
    /**
     * Uploads the failed attempt and starts a fresh session for the new URL, carrying over the
     * video id and the previous "pt" timestamp.
     */
    public void retryWithUrl(String version, String url) {
        long previousPrepareTime;
        if (stats == null) {
            previousPrepareTime = 0;
        }
        else {
            // optLong returns 0 when "pt" is missing, which the check below treats as no previous
            // prepare time.
            previousPrepareTime = stats.optLong("pt");
        }
        recordVideoStart();
        flushStats();
        stats = null;
        connectivityChanged = false;
        bufferingCount = -1;
        startSession(version);
        setVideoUrl(url);
        // Passing the kept videoId stamps a new "pt" and rewrites "wid" in the new session.
        setVideoId(this.videoId);
        // The previous prepare time is stored as ex.retry_pt only if it was positive.
        if (stats != null && previousPrepareTime > 0) {
            putExtra(stats, "retry_pt", previousPrepareTime);
        }
    }

    /**
     * Stored as ex.error.video_error_what, for example "video state error: 5".
     */
    public void recordStateError(int state) {
        recordError("video_error_what", "video state error: " + state);
    }

    /**
     * Stamps "et" if "vt" exists, otherwise "lt"; so "lt" marks an attempt that ended before
     * playback began.
     */
    public void recordVideoStart() {
        if (!hasKey("vt")) {
            recordTimestamp("lt");
        }
        else {
            recordTimestamp("et");
        }
    }

    /**
     * On error no end timestamp is written; an existing "lt" is never overwritten; the session is
     * flushed in every case.
     */
    public void recordPlayEnd(boolean error) {
        if (!error) {
            if (hasKey("vt")) {
                recordTimestamp("et");
            }
            else if (!hasKey("lt")) {
                recordTimestamp("lt");
            }
        }
        flushStats();
    }

    public void recordApiTime() {
        recordTimestamp("at");
    }

    /**
     * Each non-empty argument goes under ex.api_error with its own sub-key; nothing is written
     * when there is no session.
     */
    public void recordApiError(String url, String error1, String error2, String dataError1, String dataError2) {
        if (!StringUtils.isEmpty(url)) {
            putNestedExtra(stats, "api_error", "url", url);
        }
        if (!StringUtils.isEmpty(error1)) {
            putNestedExtra(stats, "api_error", "error1", error1);
        }
        if (!StringUtils.isEmpty(error2)) {
            putNestedExtra(stats, "api_error", "error2", error2);
        }
        if (!StringUtils.isEmpty(dataError1)) {
            putNestedExtra(stats, "api_error", "data_error1", dataError1);
        }
        if (!StringUtils.isEmpty(dataError2)) {
            putNestedExtra(stats, "api_error", "data_error2", dataError2);
        }
    }

    /**
     * Besides ex.network_error, the flag makes StatsUploadTask probe the URL; a later setVideoUrl
     * clears it again.
     */
    public void recordTimeout() {
        timedOut = true;
        putExtra(stats, "network_error", "timeout");
    }

    /**
     * Stamps an end time, adds "bc" if applicable and flushes. It returns the same object that was
     * handed to StatsUploadTask, which keeps adding keys to it on its own thread. It returns null
     * when there is no session.
     */
    public JSONObject finishStats(boolean flag) {
        if (hasKey("vt")) {
            recordTimestamp("et");
        }
        else {
            recordVideoStart();
        }
        if (hasKey("vt")) {
            if (hasKey("et")) {
                if (bufferingCount > 0) {
                    putTime("bc", bufferingCount);
                }
            }
        }
        JSONObject result = stats;
        flushStats();
        return result;
    }

    public void recordType(int type) {
        putTime("type", type);
    }

    /**
     * Maps known player error codes to "errt" values, with 1000 for any other code; if "vt"
     * exists, 5000 is added and "br" is set, so -1004 after playback started gives 7003.
     */
    public void recordErrorCode(int errorCode) {
        int errorType;
        switch (errorCode) {
            case -3648:
                errorType = 2007;
                break;
            case -1106:
                errorType = 2008;
                break;
            case -1011:
                errorType = 2004;
                break;
            case -1008:
                errorType = 2009;
                break;
            case -1007:
                errorType = 2012;
                break;
            case -1004:
                errorType = 2003;
                break;
            case -110:
                errorType = 2006;
                break;
            case -101:
                errorType = 2005;
                break;
            case -38:
                errorType = 2001;
                break;
            case -19:
                errorType = 2002;
                break;
            case -1:
                errorType = 2010;
                break;
            case 48:
                errorType = 2011;
                break;
            default:
                errorType = 1000;
                break;
        }
        if (stats != null) {
            try {
                if (hasKey("vt")) {
                    errorType += 5000;
                    stats.put("br", 1);
                }
                stats.put("errt", errorType);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Uses wall-clock milliseconds; differences between these keys give durations, as
     * showDebugToast computes.
     */
    public void recordTimestamp(String key) {
        putTime(key, System.currentTimeMillis());
    }

    public boolean hasKey(String key) {
        return stats != null && !StringUtils.isEmpty(key) && stats.has(key);
    }
    
    /**
     * Uses the same rule as recordErrorCode: a value of 3 becomes 5003 once "vt" exists. It also
     * overwrites any earlier "errt".
     */
    public void recordErrorTime(int time) {
        if (stats != null) {
            try {
                stats.put("errt", hasKey("vt") ? time + 5000 : time);
            } catch (Exception ignored) {}
        }
    }
    
    /**
     * Stored under ex.error; keys repeated within a session overwrite earlier values.
     */
    public void recordError(String key, Object value) {
        try {
            putNestedExtra(stats, "error", key, value);
        } catch (Exception ignored) {}
    }
    
    /**
     * Overwrites the "sv" value written by startSession with the other version string.
     */
    public void recordPlayerVersion() {
        putString("sv", SSMediaPlayerWrapper.mediaPlayerType == 0 ? "1.1" : "2.1");
    }

    public void recordAdExist(boolean exist) {
        putTime("ad_exist", exist ? 1 : 0);
    }
    
    /**
     * Always replaces "ad_info"; a non-positive time stores an empty object, which is the same
     * thing checkAdInfo writes.
     */
    public void recordAdLeave(long time) {
        boolean exists = false;
        try {
            JSONObject json = new JSONObject();
            if (time > 0L) {
                exists = true;
            }
            if (exists) {
                json.put("ad_leave", time);
            }
            if (stats != null) {
                stats.put("ad_info", json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Empty strings are stored but null values are not; nothing is written without a session.
     */
    public void putString(String key, String value) {
        if (!StringUtils.isEmpty(key) && value != null && stats != null) {
            try {
                stats.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Negative values are dropped, so "bc" with its initial -1 and "type" values below zero are
     * never stored.
     */
    public void putTime(String key, long value) {
        if (!StringUtils.isEmpty(key) && value >= 0 && stats != null) {
            try {
                stats.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the stats object without uploading the previous one, so callers flush first, as
     * switchVideo and retryWithUrl do. "wid" comes from the videoId field, which keeps its value
     * across sessions.
     */
    public void startSession(String version) {
        stats = new JSONObject();
        putString("sv", SSMediaPlayerWrapper.mediaPlayerType == 0 ? "1.0" : "2.0");
        putString("v", version);
        putString("n", NetworkUtils2.getNetworkTypeName(appContext));
        putString("m", NetworkUtils2.getMobileNetworkName(appContext));
        putString("wid", videoId);
        registerConnectivityReceiver();
    }

    /**
     * "pt" is stamped even when the id is empty, in which case the stored id and "wid" stay as
     * they were.
     */
    public void setVideoId(String videoId) {
        recordTimestamp("pt");
        if (!TextUtils.isEmpty(videoId)) {
            this.putString("wid", videoId);
            this.videoId = videoId;
        }
    }

    /**
     * Non-HTTP URLs, or calls made without a session, leave both the URL field and timedOut
     * unchanged.
     */
    public void setVideoUrl(String url) {
        if (CommonUtils.isHttpUrl(url) && stats != null) {
            timedOut = false;
            this.url = url;
            this.putString("vu", url);
        }
    }
    
    /**
     * Removes "lt" so that a session which played is not counted as a start failure; an existing
     * "vt" is kept, so repeated calls keep the first play time.
     */
    public void markVideoStarted() {
        if (hasKey("lt")) {
            removeKey("lt");
        }
        if (!hasKey("vt")) {
            recordTimestamp("vt");
        }
    }
    
    public void recordFirstBuffer() {
        recordTimestamp("bft");
    }

    /**
     * Shows the API and first-frame costs relative to "pt"; for example, pt 1000, at 1300 and vt
     * 1800 give "api:300 vv:800".
     */
    public boolean showDebugToast(Context context) {
        if (stats == null || context == null) {
            return false;
        }
        if (stats.has("vt")) {
            String version = stats.optString("sv");
            long prepareTime = stats.optLong("pt");
            long apiTime = stats.optLong("at");
            long videoTime = stats.optLong("vt");
            // A missing "at" reads as 0, which makes apiCost negative.
            long apiCost = apiTime - prepareTime;
            long videoCost = videoTime - prepareTime;
            ViewUtils.displayToast(context, version + " api:" + apiCost + " vv:" + videoCost);
            return true;
        }
        return false;
    }
    
    /**
     * Below API level 17 there are no player info callbacks to wait for, so playback is marked as
     * started right away and true is returned.
     */
    public boolean tryPlayStart() {
        if (!apiSupported) {
            markVideoStarted();
            return true;
        }
        return false;
    }

    /**
     * notify 701 only counts buffering and returns false; on API level 17 or later, notify 702 or
     * 3 marks playback started and returns true.
     */
    public boolean onPlayerInfo(int notify, int info) {
        if (notify == 701) {
            bufferingCount = bufferingCount + 1;
        } else if (notify == 702) {
            if (apiSupported) {
                markVideoStarted();
                return true;
            }
        } else {
            if ((apiSupported) && notify == 3) {
                markVideoStarted();
                return true;
            }
        }
        return false;
    }

    /**
     * The receiver is unregistered first, even without stats. The stats object then moves to the
     * upload task, and the fields are cleared so later events cannot reach it through this
     * instance. The videoId is kept.
     */
    public void flushStats() {
        unregisterConnectivityReceiver();
        if (stats != null) {
            checkAdInfo();
            // The current url, bufferingCount and timedOut values are captured here, before the
            // resets below.
            new StatsUploadTask(appContext, stats, url, bufferingCount, 
                    timedOut).start();
            bufferingCount = -1;
            timedOut = false;
            stats = null;
            url = null;
        }
    }
}
