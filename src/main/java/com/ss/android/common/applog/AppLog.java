/*
 * Collects analytics events in one in-memory queue shared by all the static methods, and sends
 * them from a dedicated handler thread. init loads the stored ids, starts that thread and opens a
 * session whose launch event is queued. Each onEvent or recordEvent then goes through enqueue,
 * which stamps the event, drops the oldest entry beyond 2000 and schedules a send. sendPending
 * posts up to 50 events at a time and removes them only after a 2xx answer; readResponse then
 * adopts any device id, install id and server time in that answer, stores them and notifies
 * listeners. Events queued before prepare or init are kept but not scheduled until a later enqueue
 * or send request.
 */
package com.ss.android.common.applog;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.NameValuePair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The app's analytics log. Events are queued in memory with the session they happened in and sent
 * in batches, as JSON, to the log host (https://LOG_HOST/service/2/app_log/); a batch that cannot
 * be sent stays queued for the next try. The same class hands out the ids and common query
 * parameters that every request of the app carries.
 */
public class AppLog {
    /**
     * Codes from getErrorCode for failures that carry no HTTP status; all of them are below any
     * real HTTP status.
     */
    public static final int ERROR_UNKNOWN = 1;
    public static final int ERROR_TIMEOUT = 2;
    public static final int ERROR_CONNECT = 3;
    public static final int ERROR_UNKNOWN_HOST = 4;
    public static final int ERROR_IO = 5;

    private static final String PREFS = "applog_stats";
    /**
     * Queue bound: at this size enqueue drops the oldest event first, and half of it (1000) lets
     * sendPending go ahead under the traffic guard when off Wi-Fi.
     */
    private static final int MAX_QUEUE = 2000;
    /**
     * Events per POST, and also the queue size at which enqueue asks for an immediate send.
     */
    private static final int BATCH_SIZE = 50;
    /**
     * Delay of a send scheduled by an enqueue below the batch size; later events never push a
     * pending delayed send further out.
     */
    private static final long SEND_INTERVAL_MS = 30000L;
    private static final int MSG_SEND = 1;

    /**
     * Where the app was launched from (1 launcher, 2 push, ...); sent with the launch event.
     */
    public static volatile int launchFrom;

    /**
     * Guards sQueue, sSender and the two image counters.
     */
    private static final Object LOCK = new Object();
    /**
     * Oldest event first; sendPending copies from the head and removes only what the server
     * accepted.
     */
    private static final List<JSONObject> sQueue = new ArrayList<>();
    private static volatile Context sContext;
    private static volatile AppCallbacks sAppContext;
    /**
     * Without a log host sendPending sends nothing, and the queue only grows to its bound.
     */
    private static volatile String sLogHost;
    private static volatile String sIbHost;
    private static volatile String sMonitorHost;
    private static volatile String sChannel;
    private static volatile int sAid;
    private static volatile String sUserAgent;
    private static volatile long sUserId;
    private static volatile String sSessionKey;
    /**
     * Locally generated id, stored under local_device_id; getDeviceId returns it until the server
     * has assigned one.
     */
    private static volatile String sDeviceId;
    /**
     * Server-assigned id taken from readResponse or loaded by loadIds, stored under device_id;
     * getDeviceId prefers it to sDeviceId.
     */
    private static volatile String sServerDeviceId;
    private static volatile String sInstallId;
    /**
     * A random UUID per session; it is null between onQuit and the next newSession, and events
     * queued then carry no session_id.
     */
    private static volatile String sSessionId;
    private static volatile boolean sReleaseBuild = true;
    private static volatile JSONObject sAppTrack;
    private static volatile ConfigProvider sConfigProvider;
    private static volatile ConfigListener sConfigListener;
    private static volatile EventListener sEventListener;
    private static volatile EventHook sEventHook;
    private static volatile CrashCallback sCrashCallback;
    private static volatile Object sExtension;
    private static volatile Handler sMessageHandler;
    private static final List<ConfigUpdateListener> sConfigUpdateListeners = new ArrayList<>();
    /**
     * Handler on the AppLog thread, created once by ensureSender; it stays null until prepare or
     * init runs, and scheduleSend does nothing while it is null.
     */
    private static Handler sSender;
    private static volatile boolean sTrafficGuard;
    /**
     * The watchdog thread; once it is non-null, enableAnrMonitor returns at once.
     */
    private static Thread sAnrWatchdog;
    /**
     * Counters behind shouldReportImageError; nothing here resets them.
     */
    private static int sImageSuccess;
    private static int sImageFailure;
    private static AppLog sInstance;
    /**
     * Last positive server_time from a response, plus the local clock in seconds when it arrived;
     * both live on the singleton and getTimeSync reads them.
     */
    private long timeSyncServer;
    private long timeSyncLocal;

    /**
     * Told when the log server hands out new config (ids, settings).
     */
    public interface ConfigUpdateListener {
        void onConfigUpdate();
    }

    /**
     * The app decides with it whether events are logged and sent.
     */
    public interface ConfigProvider {
        boolean shouldSendLog();

        boolean isLogEnabled();

        boolean isDebugEnabled();
    }

    public interface ConfigListener {
        void onConfigUpdate();
    }

    public interface EventListener {
        JSONObject createExtraParams();

        void reportEvent(String category, String key, int value, JSONObject dimens, JSONObject metrics);
    }

    /**
     * Sees each event before it is queued.
     */
    public interface EventHook {
        void onEvent(String category, String tag, String label, long value, long extValue, JSONObject extJson);
    }

    public interface CrashCallback {
        void onAppLog(String log);
    }

    public interface ILogSessionHook {
        void onSyncEvent(long sessionId, String session, JSONObject event);

        /** Adds the app's part (impressions) to the batch of one session before it is sent. */
        void sendEvent(long sessionId, String session, JSONObject batch);

        void onTimeSync(long serverTime);
    }

    private AppLog() {
    }

    /**
     * The first non-null context fixes sContext only if none is set yet; a later call with another
     * context leaves it unchanged.
     */
    public static synchronized AppLog getInstance(Context context) {
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext();
        }
        if (sInstance == null) {
            sInstance = new AppLog();
        }
        return sInstance;
    }

    // ---- setup ----

    public static void prepare() {
        ensureSender();
    }

    /**
     * The order matters: loadIds needs sContext, and the launch event queued by newSession is only
     * scheduled because ensureSender has already made the handler.
     */
    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
        loadIds();
        ensureSender();
        newSession();
    }

    public static void init(Context context, Object config) {
        init(context);
    }

    /**
     * Processes other than the main one only read the ids; they queue and send no events.
     */
    public static void initSubProcess(Context context) {
        // Leaves sSender null, so any event queued in this process stays in memory and is never
        // scheduled for sending.
        if (context != null) {
            sContext = context.getApplicationContext();
        }
        loadIds();
    }

    public static void setAppContext(AppCallbacks appContext) {
        sAppContext = appContext;
        if (appContext != null && appContext.getContext() != null) {
            sContext = appContext.getContext().getApplicationContext();
        }
    }

    public static void setLogHost(String host) {
        sLogHost = host;
    }

    public static void setIbHost(String host) {
        sIbHost = host;
    }

    public static void setMonitorHost(String host) {
        sMonitorHost = host;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static void setAid(int aid) {
        sAid = aid;
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public static void setReleaseBuild(String releaseBuild) {
        // Any value containing "debug" marks a debug build, and null counts as release; for
        // example "local_debug" gives false.
        sReleaseBuild = releaseBuild == null || !releaseBuild.contains("debug");
    }

    public static void setUserId(long userId) {
        sUserId = userId;
    }

    public static String getUserId() {
        // An unset user id of 0 comes back as "0", not as an empty string.
        return String.valueOf(sUserId);
    }

    public static void setSessionKey(String sessionKey) {
        sSessionKey = sessionKey;
    }

    public static String getSessionKey() {
        return sSessionKey;
    }

    public static void setAccount(Context context, Account account) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    public static void setAppTrack(JSONObject appTrack) {
        sAppTrack = appTrack;
    }

    public static void setConfigProvider(ConfigProvider provider) {
        sConfigProvider = provider;
    }

    public static void setConfigListener(ConfigListener listener) {
        sConfigListener = listener;
    }

    public static void setEventListener(EventListener listener) {
        sEventListener = listener;
    }

    public static void setEventHook(EventHook hook) {
        sEventHook = hook;
    }

    public static void registerCrashCallback(CrashCallback callback) {
        sCrashCallback = callback;
    }

    public static void setExtension(Object extension) {
        sExtension = extension;
    }

    public static void setMessageHandler(Handler handler) {
        sMessageHandler = handler;
    }

    public static void addConfigUpdateListener(ConfigUpdateListener listener) {
        synchronized (sConfigUpdateListeners) {
            // Null and duplicate listeners are ignored; the list is guarded by its own monitor,
            // not by LOCK.
            if (listener != null && !sConfigUpdateListeners.contains(listener)) {
                sConfigUpdateListeners.add(listener);
            }
        }
    }

    public static void removeConfigUpdateListener(ConfigUpdateListener listener) {
        synchronized (sConfigUpdateListeners) {
            sConfigUpdateListeners.remove(listener);
        }
    }

    // ---- ids ----

    public static String getDeviceId() {
        // The server's id wins once it is non-empty; before that the local random id is returned,
        // which is null until loadIds has run with a context.
        String serverId = sServerDeviceId;
        if (serverId != null && serverId.length() > 0) {
            return serverId;
        }
        return sDeviceId;
    }

    /**
     * The id the log server handed out, or "" before its first answer.
     */
    public static String getServerDeviceId() {
        return sServerDeviceId == null ? "" : sServerDeviceId;
    }

    public static String getInstallId() {
        return sInstallId == null ? "" : sInstallId;
    }

    public static String getCurrentSessionId() {
        return sSessionId;
    }

    public static String getVersionName() {
        AppCallbacks app = sAppContext;
        return app == null ? null : app.getVersion();
    }

    public static String getCustomVersion() {
        return getVersionName();
    }

    /**
     * MD5 over the first signing certificate, as lower-case hex; null when there is no signature
     * or the lookup throws, including the NullPointerException from a null context.
     */
    public static String getSignatureHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return toHex(md5.digest(info.signatures[0].toByteArray()));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSigHash(Context context) {
        return getSignatureHash(context);
    }

    /**
     * A phone number as it is sent: the hex of its UTF-8 bytes.
     */
    public static String encodeMobile(String mobile) {
        // Each UTF-8 byte becomes two hex digits; for example "12" gives "3132".
        if (mobile == null) {
            return null;
        }
        try {
            return toHex(mobile.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * State of a push channel (1 mi, 2 own, 6 umeng, 7 huawei, 8 meizu); no vendor push channel is
     * built into this app, so each reports 0 (off).
     */
    public static int getPushChannelState(int type) {
        return 0;
    }

    // ---- common request parameters ----

    private static Map<String, String> commonParams(boolean full) {
        // LinkedHashMap keeps insertion order, so parameters are appended in the order below; put
        // leaves out null or empty values, so a key can be missing altogether.
        Map<String, String> params = new LinkedHashMap<>();
        AppCallbacks app = sAppContext;
        Context context = sContext;
        put(params, "iid", sInstallId);
        put(params, "device_id", getDeviceId());
        if (context != null) {
            put(params, "ac", NetworkUtils2.getNetworkAccessType(context));
        }
        // A channel set on this class wins over the app's; an aid of 0 counts as unset and falls
        // back to the app's aid.
        put(params, "channel", sChannel != null ? sChannel : app != null ? app.getChannel() : null);
        put(params, "aid", sAid != 0 ? String.valueOf(sAid) : app != null ? String.valueOf(app.getAid()) : null);
        if (app != null) {
            put(params, "app_name", app.getAppName());
            put(params, "version_code", String.valueOf(app.getVersionCode()));
            put(params, "version_name", app.getVersion());
        }
        put(params, "device_platform", "android");
        // full adds the device, language and OS fields; the short form carries only ids, network,
        // channel, app and platform.
        if (full) {
            put(params, "device_type", Build.MODEL);
            put(params, "device_brand", Build.BRAND);
            put(params, "language", Locale.getDefault().getLanguage());
            put(params, "os_api", String.valueOf(Build.VERSION.SDK_INT));
            put(params, "os_version", Build.VERSION.RELEASE);
            if (app != null) {
                put(params, "update_version_code", String.valueOf(app.getUpdateVersionCode()));
            }
        }
        return params;
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (value != null && value.length() > 0) {
            params.put(key, value);
        }
    }

    /**
     * The url with the common parameters appended; ones the url already has are kept.
     */
    public static String addCommonParams(String url, boolean full) {
        if (url == null || url.length() == 0) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        appendCommonParams(builder, full);
        return builder.toString();
    }

    public static void appendCommonParams(StringBuilder url, boolean full) {
        if (url == null) {
            return;
        }
        String current = url.toString();
        for (Map.Entry<String, String> entry : commonParams(full).entrySet()) {
            // Matching is by plain substring on ?key= or &key=, so a parameter already in the url
            // keeps its value and is not added twice.
            if (current.contains("?" + entry.getKey() + "=") || current.contains("&" + entry.getKey() + "=")) {
                continue;
            }
            // The separator is chosen for each parameter, so a url without a query gets ? before
            // the first and & before the rest; for example "a/b" with iid=5 and channel=x becomes
            // "a/b?iid=5&channel=x".
            url.append(url.indexOf("?") < 0 ? '?' : '&');
            url.append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
        }
    }

    public static void putCommonParams(List<NameValuePair> params, boolean full) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : commonParams(full).entrySet()) {
            // Pairs are appended without a check on names, so a list that already holds a name
            // gets a second pair with it.
            params.add(new NameValuePair(entry.getKey(), entry.getValue()));
        }
    }

    public static void putCommonParams(Map<String, String> params) {
        if (params != null) {
            // putAll overwrites entries of the caller's map that have the same key.
            params.putAll(commonParams(true));
        }
    }

    public static void putCommonParams(Map<String, String> params, boolean full) {
        if (params != null) {
            params.putAll(commonParams(full));
        }
    }

    // ---- events ----

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue) {
        onEvent(context, category, tag, label, value, extValue, null);
    }

    /**
     * Records one event of the app: its category (usually "umeng"), tag, label, two numbers and
     * extra JSON; it is sent with the next batch.
     */
    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        if (context != null && sContext == null) {
            sContext = context.getApplicationContext();
        }
        EventHook hook = sEventHook;
        if (hook != null) {
            // The hook sees the event before it is built, and even when the provider has logging
            // off, since that check sits in enqueue.
            hook.onEvent(category, tag, label, value, extValue, extJson);
        }
        try {
            JSONObject event = new JSONObject();
            event.put("category", category);
            event.put("tag", tag);
            if (label != null) {
                event.put("label", label);
            }
            // Zero numbers and a null label are left out of the JSON, so to the server 0 and
            // absent read the same.
            if (value != 0) {
                event.put("value", value);
            }
            if (extValue != 0) {
                event.put("ext_value", extValue);
            }
            if (extJson != null) {
                event.put("ext_json", extJson);
            }
            enqueue("event", event);
        } catch (Exception e) {
            // an event that cannot be built is dropped
        }
    }

    /**
     * Records a free-form log of the given type (e.g. "video_playq").
     */
    public static void recordEvent(Context context, String logType, JSONObject data) {
        if (context != null && sContext == null) {
            sContext = context.getApplicationContext();
        }
        try {
            // The caller's object is copied through its string form, so log_type and the stamps
            // added in enqueue do not change it.
            JSONObject log = data == null ? new JSONObject() : new JSONObject(data.toString());
            log.put("log_type", logType);
            enqueue("log_data", log);
        } catch (Exception e) {
            // dropped
        }
    }

    public static void logEvent(Context context, String logType, JSONObject data) {
        recordEvent(context, logType, data);
    }

    public static void logJsonEvent(Context context, String logType, JSONObject data) {
        recordEvent(context, logType, data);
    }

    public static void logMiscEvent(String logType, String json) {
        try {
            // A string that is not JSON throws in the constructor and the log is dropped; null
            // gives a log holding only log_type.
            recordEvent(null, logType, json == null ? null : new JSONObject(json));
        } catch (Exception e) {
            // not JSON: dropped
        }
    }

    public static void recordImageLoad(String url, long cost, long size, int status, String finalUrl, Throwable error) {
        try {
            JSONObject log = new JSONObject();
            log.put("url", url);
            log.put("duration", cost);
            log.put("size", size);
            log.put("status", status);
            if (finalUrl != null) {
                log.put("final_url", finalUrl);
            }
            if (error != null) {
                log.put("error", error.getClass().getName());
            }
            recordEvent(null, "image", log);
        } catch (Exception e) {
            // dropped
        }
        // Counted even when building the log failed; only status 200 counts as a success.
        synchronized (LOCK) {
            if (status == 200) {
                sImageSuccess++;
            } else {
                sImageFailure++;
            }
        }
    }

    public static void recordImageFailure(String url, int networkType, int status) {
        recordImageLoad(url, 0, 0, status, null, null);
    }

    public static void recordImageNetworkSample(String url, int networkType, long cost) {
        try {
            JSONObject log = new JSONObject();
            log.put("url", url);
            log.put("net_type", networkType);
            log.put("duration", cost);
            recordEvent(null, "image_sample", log);
        } catch (Exception e) {
            // dropped
        }
    }

    public static void countImageSuccess() {
        synchronized (LOCK) {
            sImageSuccess++;
        }
    }

    public static void countImageFailure() {
        synchronized (LOCK) {
            sImageFailure++;
        }
    }

    /**
     * Image errors are reported while fewer than one in ten loads fail.
     */
    public static boolean shouldReportImageError() {
        synchronized (LOCK) {
            // Integer form of failures/total <= 1/10: no loads at all reports (0 <= 0), 1 failure
            // in 10 reports (10 <= 10), and 2 in 10 does not (20 > 10).
            return sImageFailure * 10 <= sImageSuccess + sImageFailure;
        }
    }

    public static void reportError(Throwable error, String url, String logType) {
        try {
            JSONObject log = new JSONObject();
            log.put("url", url);
            // With no detail array no message is captured here; the error's string form is logged
            // separately below.
            log.put("error_code", getErrorCode(error, null));
            log.put("error", String.valueOf(error));
            recordEvent(null, logType, log);
        } catch (Exception e) {
            // dropped
        }
        // The crash callback gets the log type and the throwable's string form, whether or not the
        // log could be built.
        CrashCallback callback = sCrashCallback;
        if (callback != null) {
            callback.onAppLog(logType + ": " + error);
        }
    }

    public static void reportException(Throwable error, String url, String logType) {
        reportError(error, url, logType);
    }

    // ---- error codes ----

    /**
     * The HTTP status of a failed response, else one of the ERROR_* codes for the kind of failure.
     */
    public static int getErrorCode(Throwable error, String[] detail) {
        // A null error gives 0, which keeps "no error" apart from ERROR_UNKNOWN (1).
        if (error == null) {
            return 0;
        }
        if (detail != null && detail.length > 0) {
            detail[0] = error.getClass().getName() + ": " + error.getMessage();
        }
        // The HTTP check comes first, and the three network exceptions are tested before their
        // IOException parent, which would otherwise catch them; for example a
        // SocketTimeoutException gives 2 and a plain IOException gives 5.
        if (error instanceof HttpResponseException) {
            return ((HttpResponseException) error).getStatusCode();
        }
        if (error instanceof SocketTimeoutException) {
            return ERROR_TIMEOUT;
        }
        if (error instanceof ConnectException) {
            return ERROR_CONNECT;
        }
        if (error instanceof UnknownHostException) {
            return ERROR_UNKNOWN_HOST;
        }
        if (error instanceof java.io.IOException) {
            return ERROR_IO;
        }
        return ERROR_UNKNOWN;
    }

    public static int getExceptionCode(Throwable error, String[] detail) {
        return getErrorCode(error, detail);
    }

    public static int parseErrorCode(Throwable error, String[] detail) {
        return getErrorCode(error, detail);
    }

    public static int getHttpErrorCode(Throwable error, String[] detail) {
        return getErrorCode(error, detail);
    }

    public static int getErrorStatus(Throwable error, String[] detail) {
        return getErrorCode(error, detail);
    }

    // ---- guards ----

    /**
     * From now on batches are sent on Wi-Fi only (or when the queue is nearly full).
     */
    public static void enableTrafficGuard(int guard) {
        // Any positive guard turns it on; 0 or a negative value turns it off.
        sTrafficGuard = guard > 0;
    }

    /**
     * Starts a watchdog that logs an "anr" event with the main thread's stack whenever the main
     * thread has not run a posted check within five seconds.
     */
    public static synchronized void enableAnrMonitor() {
        if (sAnrWatchdog != null) {
            return;
        }
        final Handler main = new Handler(android.os.Looper.getMainLooper());
        sAnrWatchdog = new Thread("AppLog-anr") {
            @Override
            public void run() {
                while (true) {
                    // Each round gets a fresh flag, so a check from an earlier round that runs
                    // late cannot mark this round as handled.
                    final boolean[] handled = new boolean[1];
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            handled[0] = true;
                        }
                    });
                    try {
                        // A main thread blocked for about 20 seconds fails roughly four rounds in
                        // a row, and each failed round logs its own anr event.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        // Only an interrupt ends the loop.
                        return;
                    }
                    if (!handled[0]) {
                        StringBuilder stack = new StringBuilder();
                        for (StackTraceElement element : android.os.Looper.getMainLooper().getThread().getStackTrace()) {
                            stack.append(element).append('\n');
                        }
                        try {
                            JSONObject log = new JSONObject();
                            log.put("stack", stack.toString());
                            recordEvent(null, "anr", log);
                        } catch (Exception e) {
                            // dropped
                        }
                    }
                }
            }
        };
        // Daemon, so the watchdog does not keep the process alive.
        sAnrWatchdog.setDaemon(true);
        sAnrWatchdog.start();
    }

    // ---- session and sending ----

    public static void onActivityCreate(Context context) {
        if (context != null && sContext == null) {
            sContext = context.getApplicationContext();
        }
        // A session is opened only when none is running, so recreating activities within a session
        // logs no new launch.
        if (sSessionId == null) {
            newSession();
        }
    }

    public static void checkSession() {
        if (sSessionId == null) {
            newSession();
        }
    }

    public static void checkConfigUpdate() {
        // Only forces an immediate send; new ids arrive through readResponse when that send gets
        // its answer.
        scheduleSend(0);
    }

    /**
     * Ends the session and sends what is queued.
     */
    public static void onQuit() {
        try {
            JSONObject terminate = new JSONObject();
            // The terminate event names the ending session; sSessionId is cleared only afterwards,
            // so the next onActivityCreate or checkSession opens a fresh session.
            terminate.put("session_id", sSessionId);
            enqueue("terminate", terminate);
        } catch (Exception e) {
            // dropped
        }
        sSessionId = null;
        scheduleSend(0);
    }

    public JSONObject getTimeSync() {
        // Null until some response has carried a positive server_time.
        if (timeSyncServer <= 0) {
            return null;
        }
        try {
            JSONObject sync = new JSONObject();
            sync.put("server_time", timeSyncServer);
            sync.put("local_time", timeSyncLocal);
            return sync;
        } catch (Exception e) {
            return null;
        }
    }

    private static void newSession() {
        // Set before the launch event is queued, so that event and every later one carry the new
        // id.
        sSessionId = UUID.randomUUID().toString();
        try {
            JSONObject launch = new JSONObject();
            launch.put("session_id", sSessionId);
            launch.put("launch_from", launchFrom);
            enqueue("launch", launch);
        } catch (Exception e) {
            // dropped
        }
    }

    private static void enqueue(String kind, JSONObject event) throws Exception {
        ConfigProvider provider = sConfigProvider;
        // A provider that reports logging off drops the event here; with no provider, every event
        // is logged.
        if (provider != null && !provider.isLogEnabled()) {
            return;
        }
        event.put("kind", kind);
        event.put("datetime", System.currentTimeMillis());
        // Events that already name a session, such as terminate, keep their own id.
        if (sSessionId != null && !event.has("session_id")) {
            event.put("session_id", sSessionId);
        }
        if (sUserId > 0) {
            event.put("user_id", sUserId);
        }
        int size;
        synchronized (LOCK) {
            // Dropping the head when full keeps the queue at 2000 at most, and the oldest unsent
            // event is the one lost.
            if (sQueue.size() >= MAX_QUEUE) {
                sQueue.remove(0);
            }
            sQueue.add(event);
            size = sQueue.size();
        }
        // Reaching 50 queued events forces an immediate send; below that, a send 30 s out is
        // scheduled unless one is already pending. For example, the 50th event cancels a pending
        // delayed send and sends now.
        scheduleSend(size >= BATCH_SIZE ? 0 : SEND_INTERVAL_MS);
    }

    private static void ensureSender() {
        synchronized (LOCK) {
            if (sSender == null) {
                // A single thread runs every send, so sendPending never runs twice at once.
                HandlerThread thread = new HandlerThread("AppLog");
                thread.start();
                sSender = new Handler(thread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == MSG_SEND) {
                            sendPending();
                        }
                    }
                };
            }
        }
    }

    private static void scheduleSend(long delay) {
        Handler sender;
        synchronized (LOCK) {
            sender = sSender;
        }
        if (sender == null) {
            return;
        }
        // A delay of 0 replaces any pending send with an immediate one; a delayed request never
        // replaces or postpones a pending one.
        if (delay == 0) {
            sender.removeMessages(MSG_SEND);
        } else if (sender.hasMessages(MSG_SEND)) {
            return;
        }
        sender.sendEmptyMessageDelayed(MSG_SEND, delay);
    }

    /**
     * Posts the queued events in batches to the log host; runs on the AppLog thread. A batch the
     * server does not accept stays queued.
     */
    static boolean sendPending() {
        String host = sLogHost;
        ConfigProvider provider = sConfigProvider;
        // A missing host or a provider that refuses sending ends the call early with the queue
        // untouched.
        if (host == null || host.length() == 0 || (provider != null && !provider.shouldSendLog())) {
            return false;
        }
        Context context = sContext;
        // Under the traffic guard, when off Wi-Fi, a send goes ahead only once at least 1000
        // events are queued; with no context the guard is not applied.
        if (sTrafficGuard && context != null && !NetworkUtils2.isWifi(context)) {
            synchronized (LOCK) {
                if (sQueue.size() < MAX_QUEUE / 2) {
                    return false;
                }
            }
        }
        // Sends batch after batch until the queue is empty or a post fails; the handler ignores
        // the result and nothing reschedules a failed round, so the rest waits for the next
        // scheduleSend.
        while (true) {
            List<JSONObject> batch;
            synchronized (LOCK) {
                if (sQueue.isEmpty()) {
                    return true;
                }
                // The batch is copied under the lock and posted outside it, so enqueue can keep
                // adding events during the network call.
                batch = new ArrayList<>(sQueue.subList(0, Math.min(BATCH_SIZE, sQueue.size())));
            }
            if (!post(host, batch)) {
                return false;
            }
            synchronized (LOCK) {
                // JSONObject compares by identity, so removeAll takes out exactly this batch's
                // objects and events added during the post stay queued.
                sQueue.removeAll(batch);
            }
        }
    }

    private static boolean post(String host, List<JSONObject> batch) {
        HttpURLConnection conn = null;
        try {
            JSONObject body = new JSONObject();
            JSONObject header = new JSONObject();
            // AppLogHeaders entries are put after the common parameters, so one with the same name
            // overwrites that parameter in the header.
            for (Map.Entry<String, String> entry : commonParams(true).entrySet()) {
                header.put(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, String> entry : AppLogHeaders.getHeaders().entrySet()) {
                header.put(entry.getKey(), entry.getValue());
            }
            if (sAppTrack != null) {
                header.put("app_track", sAppTrack);
            }
            EventListener listener = sEventListener;
            if (listener != null) {
                JSONObject extra = listener.createExtraParams();
                if (extra != null) {
                    header.put("extra", extra);
                }
            }
            body.put("header", header);
            JSONArray events = new JSONArray();
            for (JSONObject event : batch) {
                events.put(event);
            }
            body.put("event", events);
            String url = (host.startsWith("http") ? host : "https://" + host) + "/service/2/app_log/";
            conn = (HttpURLConnection) new URL(url).openConnection();
            NetworkUtils2.setTimeouts(conn);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (sUserAgent != null) {
                conn.setRequestProperty("User-Agent", sUserAgent);
            }
            // The whole body is written and the stream closed before the status is read.
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Any non-2xx status leaves the batch queued, and so does an exception anywhere in
            // this method, including while reading the answer.
            if (code < 200 || code >= 300) {
                return false;
            }
            java.io.InputStream in = conn.getInputStream();
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // The batch counts as accepted once the status is 2xx and the body has been read;
            // readResponse ignores a body that is not JSON.
            readResponse(bytes.toString("UTF-8"));
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The server may answer with the device and install ids it assigned and its time.
     */
    private static void readResponse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            String deviceId = json.optString("device_id", null);
            String installId = json.optString("install_id", null);
            boolean changed = false;
            // Only a non-empty id that differs from the current one counts as a change, so an
            // empty id in the answer never clears the stored one.
            if (deviceId != null && deviceId.length() > 0 && !deviceId.equals(sServerDeviceId)) {
                sServerDeviceId = deviceId;
                changed = true;
            }
            if (installId != null && installId.length() > 0 && !installId.equals(sInstallId)) {
                sInstallId = installId;
                changed = true;
            }
            long serverTime = json.optLong("server_time", 0);
            if (serverTime > 0) {
                // getInstance(null) leaves sContext as it is and creates the singleton if needed.
                AppLog log = getInstance(null);
                log.timeSyncServer = serverTime;
                log.timeSyncLocal = System.currentTimeMillis() / 1000;
            }
            // Listeners are told only when an id changed, not on a time update alone; they run on
            // the AppLog thread from a copy of the list, so they may add or remove listeners while
            // being called.
            if (changed) {
                saveIds();
                List<ConfigUpdateListener> listeners;
                synchronized (sConfigUpdateListeners) {
                    listeners = new ArrayList<>(sConfigUpdateListeners);
                }
                for (ConfigUpdateListener listener : listeners) {
                    listener.onConfigUpdate();
                }
                ConfigListener configListener = sConfigListener;
                if (configListener != null) {
                    configListener.onConfigUpdate();
                }
            }
        } catch (Exception e) {
            // not JSON: nothing to read
        }
    }

    private static void loadIds() {
        Context context = sContext;
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Here device_id is the server's id; the local id lives under local_device_id, is created
        // once and is reused on every later load.
        sServerDeviceId = prefs.getString("device_id", null);
        sInstallId = prefs.getString("install_id", null);
        sDeviceId = prefs.getString("local_device_id", null);
        if (sDeviceId == null) {
            // 32 hex characters: a random UUID without its dashes.
            sDeviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("local_device_id", sDeviceId).apply();
        }
    }

    private static void saveIds() {
        Context context = sContext;
        if (context != null) {
            // apply writes in the background, and putString with a null id removes that key.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("device_id", sServerDeviceId)
                    .putString("install_id", sInstallId)
                    .apply();
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff stops negative bytes from sign-extending, so each byte gives
            // exactly two digits; for example the byte -1 gives ff.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
