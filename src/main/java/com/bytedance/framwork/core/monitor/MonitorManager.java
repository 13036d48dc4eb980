/*
 * Acts as the app's single monitoring controller: init builds one instance that loads cached
 * server settings, refreshes them over the network and turns them into allow lists, switches and
 * intervals. Reports of API calls, traffic, memory, CPU, storage and images pass those filters
 * here before they reach MonitorClient, or TrafficRecorder for local storage. The same instance
 * serves MonitorClient its batching, retry and host settings and performs the upload itself.
 * onTimer drives the periodic work, including lifting the pause set after 503 or 509 responses.
 * getInstance returns null until some configuration has been loaded.
 */
package com.bytedance.framwork.core.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.common.monitor.caton.CatonMonitor;
import com.bytedance.article.common.logupload.DebugLogUploader;
import com.bytedance.article.common.fileupload.FileUploader;
import com.bytedance.frameworks.baselib.log.Config;
import com.bytedance.frameworks.core.monitor.ConfigCenter;
import com.bytedance.frameworks.core.monitor.MonitorClient;
import com.bytedance.frameworks.core.monitor.StrategyCenter;
import com.bytedance.frameworks.core.monitor.UploadResponse;
import com.bytedance.frameworks.core.thread.TaskExecutor;
import com.bytedance.framwork.core.trace.MemoryMonitor;
import com.bytedance.framwork.core.trace.TrafficRecorder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager for monitor
 *
 */
public class MonitorManager implements ConfigCenter.ConfigProvider, StrategyCenter.StrategyProvider, MonitorClient.Config {
    /**
     * Every method that starts with a PatchProxy.isSupport check passes its arguments through this
     * field. When the check accepts, PatchProxy.accessDispatch runs in place of the method body,
     * and its value, if any, is returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile boolean sConstructed;
    private Context context;
    /**
     * Created once, under the class lock in init; getInstance hides it until sConfigLoaded is
     * true.
     */
    private static volatile MonitorManager sInstance;
    // config loaded
    volatile static boolean sConfigLoaded;

    /**
     * The JSONObject passed to init, which init requires to be non-empty. getBaseParams hands out
     * this same object, copyBaseParams a copy of its top-level mappings, and MemoryMonitor
     * receives it when the trace module starts.
     */
    private JSONObject baseParams;

    /**
     * Static so that appendCommonParams can read it; the constructor overwrites it, and the
     * constructor only runs from init.
     */
    static CommonParamsProvider paramsProvider;

    /**
     * Created in the constructor before loadConfig, so that applying cached settings can notify it
     * through onConfigChanged.
     */
    private MonitorClient monitorClient;

    static List<String> settingUrls = new ArrayList<String>(Arrays.asList(
            "http://collector-a.example/monitor/appmonitor/v2/settings",
            "http://settings-b.example/monitor/appmonitor/v2/settings"
    ));

    /**
     * Wall-clock milliseconds of the last settings fetch attempt. loadConfig seeds it from the
     * stored refresh time, and fetchSettingsIfDue stamps it before the fetch task is submitted.
     */
    private volatile long lastFetchTime = 0;
    /**
     * Seconds between settings fetches. fetchSettingsIfDue raises anything below 600 to 600, and
     * applySettings defaults it to 1200.
     */
    private volatile long fetchSettingInterval;
    /**
     * Values from applySettings. The matching getters substitute 120, 100, 4 and 15 when a value
     * is zero or negative, so a server polling_interval of 0 still yields 120.
     */
    private volatile int pollingInterval;
    private volatile int onceMaxCount;
    private volatile int maxRetryCount;
    private volatile int reportFailBaseTime;
    /**
     * When 1, reportApiError drops every report; set from "disable_report_error", default 0.
     */
    private volatile int disableReportError;
    /**
     * When 0, reportApiAll uploads only URIs that match the API allow list and stores the rest
     * locally. Any other value uploads every report that passes the earlier filters.
     */
    private volatile int enableNetStats;
    private volatile int commonMonitorSwitch = 1;
    private volatile int debugRealSwitch;
    //控制埋点并且上传的开关, 默认打开
    private volatile static int logSendSwitch = 1;
    /**
     * Seconds between memory samples in checkMemory, default 30 once settings apply. Because
     * memMonitorTime starts at 0, the first allowed check samples at once.
     */
    private volatile long memMonitorInterval;
    /**
     * Seconds a CPU window spans before its average and maximum are reported; 300 until settings
     * change it.
     */
    private volatile long cpuMonitorInterval = 300;
    /**
     * Minimum seconds between two CPU samples; each sample blocks the calling thread for 360 ms.
     */
    private volatile long cpuSampleInterval = 60;
    /**
     * Key sets from settings. A name is allowed when its key is present with any value, and a null
     * object allows nothing.
     */
    private volatile JSONObject allowLogType;
    private volatile JSONObject allowMetricType;
    private volatile JSONObject allowServiceName;
    /**
     * Seconds; getMoreChannelStopInterval converts them to milliseconds.
     */
    private volatile long moreChannelStopInterval;
    private volatile boolean logRemoveSwitch;
    /**
     * Package-visible. When false, reportTraffic does nothing, neither reporting nor moving the
     * stored baseline.
     */
    volatile boolean androidTrafficSwitch = true;
    /**
     * Passed to MemoryMonitor.init only when above 10; smaller values use the plain init.
     */
    private volatile long everyFileLimitedSize = 0;
    /**
     * When 1, uploadTraceLog calls TrafficRecorder.upload. It is checked after each applySettings
     * and at startup when the trace module is on.
     */
    private volatile int uploadTraceLogSwitch = 0;
    /**
     * Gate for uploads requested in the "configs" object of an upload response; see
     * applyFileAndDebugSettings.
     */
    private volatile boolean fileUploadSwitch;
    private volatile String fileUploadUrl;
    /**
     * Also cleared by a 503 or 509 upload response, and set again only by the next applySettings.
     */
    private volatile boolean debugUploadSwitch;
    /**
     * State of the upload pause: the time of the last 503/509 response, the pause length in
     * milliseconds, and how many such responses came in a row. A successful upload zeroes the
     * count and the backoff.
     */
    private volatile long reportErrorTime = 0;
    private volatile long reportErrorBackoff = 0;
    private volatile int reportErrorCount = 0;
    /**
     * Package-visible; passed to MonitorNetUtil.executePost with every upload.
     */
    volatile boolean monitorEncryptSwitch = true;
    /**
     * Returned by getCatonInterval. It is 0 until settings apply, then "caton_interval" with
     * default 500.
     */
    private volatile long catonInterval;

    //存储trace_file log的开关，0关， 1开
    private volatile int traceLogStoreSwitch;

    /**
     * 0 until settings apply, then "image_sample_interval" with default 120; read only through
     * getImageSampleInterval.
     */
    private volatile long imageSampleInterval = 0;

    /**
     * Wall-clock milliseconds of the last memory and CPU samples, compared against the intervals
     * above after dividing by 1000.
     */
    private volatile long memMonitorTime;
    private volatile long cpuMonitorTime;

    /**
     * True from a 503/509 response until onTimer sees the backoff elapse; while it is true,
     * shouldRemoveLog returns true.
     */
    private volatile boolean reportErrorPaused;
    /**
     * Limits background traffic reporting to once per stay in background. It is set after a
     * background report and cleared by each foreground report on the upload path.
     */
    private volatile boolean backgroundTrafficReported;
    /**
     * Set the first time reportStorageUsage measures, so storage is measured at most once per
     * instance.
     */
    private volatile boolean storageReported;
    private volatile boolean isForeground;

    // Request headers of the settings fetch (ConfigFetchThread); none are set.
    Map<String, String> headers;

    /**
     * Registered in the constructor for connectivity changes and for the "is_background" and
     * "is_foreground" actions.
     */
    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

    /**
     * Running statistics for one CPU window: start time, extremes, the sum of rates and how many
     * rates were summed. The constructor counts its first rate as one sample.
     */
    static class CpuSample {
        long startTime;
        double maxRate;
        double minRate;
        long sampleCount;
        double totalRate;

        public CpuSample(long startTime, double maxRate, double minRate, double totalRate) {
            this.startTime = startTime;
            this.maxRate = maxRate;
            this.minRate = minRate;
            this.sampleCount = 1;
            this.totalRate = totalRate;
        }
    }

    /**
     * Null between windows. checkCpu creates it with the first sample and sets it back to null
     * after reporting.
     */
    private CpuSample cpuSampleStats;

    /**
     * Settings lists. applySettings stores null rather than an empty list, and builds each list
     * locally before assigning it, so readers never see one half built.
     */
    private volatile List<String> apiBlackList;
    private volatile List<String> apiAllowList;
    private volatile List<String> reportHostList;
    private volatile List<String> imageAllowList;

    /**
     * Defaults to 0, so with no cached settings loadConfig skips MemoryMonitor; applySettings
     * defaults it to 1.
     */
    private  volatile int traceModuleSwitch;

    /**
     * Static and copy-on-write, so registerTask may add while onTimer iterates. Tasks can be
     * registered before init.
     */
    private volatile static List<Task> monitorTasks = new CopyOnWriteArrayList<Task>();

    /**
     * Built in the constructor; applyFileAndDebugSettings hands them the settings blocks of upload
     * responses.
     */
    private volatile DebugLogUploader debugConfig;
    private volatile FileUploader fileConfig;

    /**
     * Order matters: the providers are registered first, MonitorClient must exist before
     * loadConfig because applying cached settings notifies it, and the network receiver is
     * registered last. The instance keeps only the application context, while DebugLogUploader and
     * FileUploader get the context as passed.
     */
    private MonitorManager(Context context, JSONObject baseParams, CommonParamsProvider provider) {
        sConstructed = true;
        this.context = context.getApplicationContext();
        this.baseParams = baseParams;
        paramsProvider = provider;
        ConfigCenter.register(this);
        StrategyCenter.register(this);

        scheduleInit();

        monitorClient = new MonitorClient(context.getApplicationContext(), this);
        debugConfig = new DebugLogUploader(context);
        fileConfig = new FileUploader(context);

        loadConfig();

        registerNetworkReceiver(this.context);
    }

    /**
     * Starts TrafficRecorder.upload only when the server enabled "upload_trace_log_switch"; called
     * after each settings apply and when the trace module starts.
     */
    private void uploadTraceLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3467,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3467,
                    new Class[0], Void.TYPE);
            return;
        }
        if (uploadTraceLogSwitch == 1) {
            TrafficRecorder.upload();
        }
    }

    /**
     * A null charset falls back to UTF-8, and an unsupported one becomes an
     * IllegalArgumentException instead of a checked exception; every call here passes "UTF-8".
     */
    private static String urlEncode(String content, String charset) {
        if (PatchProxy.isSupport(new Object[]{content, charset}, null, changeQuickRedirect, true, 3465,
                new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{content, charset}, null, changeQuickRedirect, true, 3465,
                    new Class[]{String.class, String.class}, String.class);
        }
        try {
            return URLEncoder.encode(content, charset == null ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Builds the JSON of one API report; an empty logType yields null, and so does any exception.
     * The uri is stored as a parsed Uri, written out through its string form. timestamp is added
     * only when positive, trace_code is always present ("" for empty input), and the network type
     * is taken at build time.
     */
    private JSONObject buildLogObject(String logType, long duration, long timestamp, String uri,
                                      String ip, String traceCode, int status) {
        if (PatchProxy.isSupport(new Object[]{logType, new Long(duration), new Long(timestamp), uri, ip, traceCode, new Integer(status)}, this, changeQuickRedirect,
                false, 3456, new Class[]{String.class, Long.TYPE, Long.TYPE, String.class, String.class, String.class, Integer.TYPE},
                JSONObject.class)) {
            return (JSONObject) PatchProxy
                    .accessDispatch(new Object[]{logType, new Long(duration), new Long(timestamp), uri, ip, traceCode, new Integer(status)}, this, changeQuickRedirect,
                            false, 3456, new Class[]{String.class, Long.TYPE, Long.TYPE, String.class, String.class, String.class, Integer.TYPE},
                            JSONObject.class);
        } else if (TextUtils.isEmpty(logType)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("log_type", logType);
            json.put("duration", duration);
            if (!TextUtils.isEmpty(uri)) {
                json.put("uri", Uri.parse(uri));
            }
            if (timestamp > 0) {
                json.put("timestamp", timestamp);
            }

            json.put("status", status);
            if (!TextUtils.isEmpty(ip)) {
                json.put("ip", ip);
            }
            if (!TextUtils.isEmpty(traceCode)) {
                json.put("trace_code", traceCode);
            } else {
                json.put("trace_code", "");
            }
            json.put("network_type", MonitorNetUtil.getNetworkType(context.getApplicationContext()).getValue());
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any Throwable from registration is swallowed, so construction still succeeds without the
     * receiver.
     */
    private void registerNetworkReceiver(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                3460, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    3460, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("is_background");
            filter.addAction("is_foreground");
            context.registerReceiver(this.connectivityReceiver, filter);
        } catch (Throwable e) {
        }
    }

    /**
     * In-memory copy of the last traffic snapshot that reportTraffic saves; reportTraffic itself
     * reads the stored copy, not these fields.
     */
    String networkType;
    long mobileTraffic;
    long wifiTraffic;
    long lastTotalTraffic;
    /**
     *  traffic upload switch ; 0 is close, 1 is open
     */
    private int trafficUploadSwitch;
    /**
     * 保存流量信息到sp
     */
    final void saveTrafficInfo(Context context, String netType, long mobileTraffic, long wifiTraffic, long lastTotalTraffic, int trafficUploadSwitch) {
        if (PatchProxy.isSupport(new Object[]{context, netType, new Long(mobileTraffic), new Long(wifiTraffic), new Long(lastTotalTraffic), new Integer(trafficUploadSwitch)}, this, changeQuickRedirect,
                false, 3462, new Class[]{Context.class, String.class, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE},
                Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{context, netType, new Long(mobileTraffic), new Long(wifiTraffic), new Long(lastTotalTraffic), new Integer(trafficUploadSwitch)}, this, changeQuickRedirect,
                            false, 3462, new Class[]{Context.class, String.class, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE},
                            Void.TYPE);
        } else if (context != null) {
            // Writes the snapshot that the next reportTraffic reads back. An empty netType leaves
            // the previously stored type in place, collect_traffic_time records when the snapshot
            // was taken, and a null context writes nothing.
            try {
                SharedPreferences.Editor editor = context.getSharedPreferences("traffic_monitor_info", Context.MODE_PRIVATE).edit();
                if(!TextUtils.isEmpty(netType)) {
                    editor.putString("net_type", netType);
                }
                editor.putLong("mobile_traffic", mobileTraffic);
                editor.putLong("wifi_traffic", wifiTraffic);
                editor.putLong("last_total_traffic", lastTotalTraffic);
                editor.putLong("collect_traffic_time", System.currentTimeMillis());
                editor.putInt("traffic_upload_switch", trafficUploadSwitch);
                editor.apply();
            } catch (Throwable e) {
                ;
            }

        }
    }

    /**
     * Reports traffic since the previous snapshot, then starts a new one. Bytes counted since the
     * stored baseline go to the bucket of the network type saved with it. For example, baseline
     * 1,000,000 and current total 1,204,800 on "WIFI" add 204,800 to wifi, reported as 200.0 after
     * dividing by 1024. With no stored snapshot, nothing is reported and only the new baseline is
     * saved.
     */
    private void reportTraffic(Context context, boolean isForeground) {
        if (PatchProxy
                .isSupport(new Object[]{context, new Byte(isForeground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                        false, 3463, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{context, new Byte(isForeground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                            false, 3463, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (androidTrafficSwitch) {
            try {
                SharedPreferences prefs = context.getSharedPreferences("traffic_monitor_info", Context.MODE_PRIVATE);
                String netType = prefs.getString("net_type", null);
                // Missing keys read as -1, but a stored net_type and a switch of 1 exist only
                // after saveTrafficInfo has written all keys together.
                long lastTotal = prefs.getLong("last_total_traffic", -1);

                long mobileTraffic = prefs.getLong("mobile_traffic", -1);
                long wifiTraffic = prefs.getLong("wifi_traffic", -1);
                int trafficUploadSwitch = prefs.getInt("traffic_upload_switch", 0);

                if (netType != null && trafficUploadSwitch == 1) {
                    // wifi traffic
                    if (netType.equals("WIFI")) {
                        wifiTraffic += MonitorUtils.getTrafficTotalBytes(context) - lastTotal;
                    }
                    // mobile traffic
                    if (netType.equals("MOBILE")) {
                        mobileTraffic += MonitorUtils.getTrafficTotalBytes(context) - lastTotal;
                    }
                    // On the upload path, foreground values are recorded on every call, and
                    // background ones only once until the next foreground call clears
                    // backgroundTrafficReported. When the metric is not allowed, sending is off or
                    // there is no client, values go to TrafficRecorder instead if trace-log
                    // storing is on, with no once-only rule.
                    if (monitorClient != null && isMetricAllowed("traffic_monitor") && isDebugRealEnabled()) {
                        if (isForeground) {
                            if (wifiTraffic > 0) {
                                monitorClient.recordMetric("traffic_monitor", "wifi_traffic_foreground", (float) (wifiTraffic * 1.0 / 1024));
                            }
                            if (mobileTraffic > 0) {
                                monitorClient.recordMetric("traffic_monitor", "mobile_traffic_foreground", (float) (mobileTraffic * 1.0 / 1024));
                            }
                            backgroundTrafficReported = false;
                        } else if (!backgroundTrafficReported) {

                            if (wifiTraffic > 0) {
                                monitorClient.recordMetric("traffic_monitor", "wifi_traffic_background", (float) (wifiTraffic * 1.0 / 1024));
                            }
                            if (mobileTraffic > 0) {
                                monitorClient.recordMetric("traffic_monitor", "mobile_traffic_background", (float) (mobileTraffic * 1.0 / 1024));
                            }
                            backgroundTrafficReported = true;
                        }
                    } else {
                        if(traceLogStoreSwitch == 1) {
                            if (isForeground) {
                                if (wifiTraffic > 0) {
                                    reportFloatValue("timer", "traffic_monitor", "wifi_traffic_foreground", (float) (wifiTraffic * 1.0 / 1024));
                                }
                                if (mobileTraffic > 0) {
                                    reportFloatValue("timer", "traffic_monitor", "mobile_traffic_foreground", (float) (mobileTraffic * 1.0 / 1024));
                                }
                            } else {

                                if (wifiTraffic > 0) {
                                    reportFloatValue("timer", "traffic_monitor", "wifi_traffic_background", (float) (wifiTraffic * 1.0 / 1024));
                                }
                                if (mobileTraffic > 0) {
                                    reportFloatValue("timer", "traffic_monitor", "mobile_traffic_background", (float) (mobileTraffic * 1.0 / 1024));
                                }
                            }
                        }
                    }
                }

                // The new baseline is the current total with both buckets zeroed, so each call
                // counts only traffic since the previous call. The switch is forced to 1 so that
                // the next call may report.
                lastTotalTraffic = MonitorUtils.getTrafficTotalBytes(context);
                this.trafficUploadSwitch = 1;
                networkType = MonitorNetUtil.getNetworkTypeName(context);
                this.mobileTraffic = 0;
                this.wifiTraffic = 0;
                saveTrafficInfo(context, networkType, this.mobileTraffic, this.wifiTraffic, lastTotalTraffic, this.trafficUploadSwitch);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Null tasks and tasks already registered (by equals) are ignored. Tasks then run on every
     * onTimer in registration order.
     */
    public static void registerTask(Task task) {
        if (PatchProxy.isSupport(new Object[]{task}, null, changeQuickRedirect, true, 3433,
                new Class[]{Task.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, null, changeQuickRedirect, true, 3433,
                    new Class[]{Task.class}, Void.TYPE);
            return;
        }
        try {
            if (task != null && !monitorTasks.contains(task)) {
                monitorTasks.add(task);
            }
        } catch (Throwable e) {
            ;
        }

    }

    /**
     * Wraps one value as {"type","key","value"} and hands it to TrafficRecorder.record under
     * logType; errors are dropped.
     */
    private void reportFloatValue(String logType, String category, String key, float value) {
        if (PatchProxy.isSupport(new Object[]{logType, category, key, new Float(value)}, this,
                changeQuickRedirect, false, 3468,
                new Class[]{String.class, String.class, String.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logType, category, key, new Float(value)},
                    this, changeQuickRedirect, false, 3468,
                    new Class[]{String.class, String.class, String.class, Float.TYPE},
                    Void.TYPE);
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("type", category);
                json.put("key", key);
                json.put("value", value);
                TrafficRecorder.record(logType, json);
            } catch (Throwable e) {
                ;
            }

        }
    }

    /**
     * Copies every key of override into src in place, replacing equal keys, so caller-supplied
     * extras win over the built fields. A null src, or a null or empty override, changes nothing.
     */
    private void mergeJson(JSONObject src, JSONObject override) {
        if (PatchProxy
                .isSupport(new Object[]{src, override}, this, changeQuickRedirect, false, 3455,
                        new Class[]{JSONObject.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{src, override}, this, changeQuickRedirect,
                            false, 3455, new Class[]{JSONObject.class, JSONObject.class},
                            Void.TYPE);
        } else if (src != null && override != null && override.length() > 0) {
            try {
                Iterator keys = override.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    src.put(key, override.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The first call with a non-null context, non-empty baseParams and a provider creates the
     * instance, using double-checked locking on the class. Without an instance, invalid arguments
     * return false. Once the instance exists, later calls ignore their arguments and return true.
     * Every successful call starts cache flushing when config is loaded and rechecks the caton
     * monitor.
     */
    public static boolean init(Context context, JSONObject baseParams,
                               CommonParamsProvider provider) {
        if (PatchProxy.isSupport(new Object[]{context, baseParams, provider}, null,
                changeQuickRedirect, true, 3436,
                new Class[]{Context.class, JSONObject.class, CommonParamsProvider.class},
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, baseParams, provider}, null,
                    changeQuickRedirect, true, 3436,
                    new Class[]{Context.class, JSONObject.class, CommonParamsProvider.class},
                    Boolean.TYPE)).booleanValue();
        }
        if (sInstance == null) {
            synchronized (MonitorManager.class) {
                if (sInstance == null) {
                    if (context != null && baseParams != null && baseParams.length() > 0 && provider != null) {
                        sInstance = new MonitorManager(context, baseParams, provider);
                    } else {
                        return false;
                    }
                }
            }
        }
        // The constructor's loadConfig may already have set sConfigLoaded from cached settings;
        // otherwise saveConfig starts the flush when the first fetch succeeds.
        if (sConfigLoaded) {
            MonitorDispatcher.getInstance().startCacheFlush();
        }
        sInstance.checkCatonMonitor();
        return true;
    }

    /**
     * Takes a settings response: its "data" object is applied, then stored with the refresh time
     * for loadConfig on the next start. A missing or non-object "data" throws before anything is
     * applied or stored, and the error is dropped. The first successful save marks config as
     * loaded, which makes getInstance non-null, and starts cache flushing once.
     */
    void saveConfig(JSONObject json) {
        if (PatchProxy
                .isSupport(new Object[]{json}, this, changeQuickRedirect, false, 3439,
                        new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 3439,
                            new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        if (json != null && json.length() > 0) {
                try {
                    applySettings(json.getJSONObject("data"));
                    SharedPreferences prefs = context.getSharedPreferences("monitor_config",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("monitor_configure_refresh_time", System.currentTimeMillis());
                    editor.putString("monitor_net_config", json.getJSONObject("data").toString());
                    editor.apply();
                    if (!sConfigLoaded){
                        sConfigLoaded = true;
                        MonitorDispatcher.getInstance().startCacheFlush();
                    }
                } catch (Throwable e) {
                    ;
                }
        }
    }

    /**
     * Reads "configs" from an upload response body and hands "debug_settings" and "file_settings"
     * to their uploaders, each only when it is non-empty and its switch is on.
     */
    private void applyFileAndDebugSettings(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 3452,
                new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 3452,
                            new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        if (json != null && json.length() > 0) {
            JSONObject configs = json.optJSONObject("configs");
            if (configs != null && configs.length() > 0) {
                JSONObject debugSettings = configs.optJSONObject("debug_settings");
                if (debugSettings != null && debugSettings.length() > 0 && this.debugUploadSwitch) {
                    this.debugConfig.triggerUpload(debugSettings);
                }
                JSONObject fileSettings = configs.optJSONObject("file_settings");
                if (fileSettings != null && fileSettings.length() > 0 && this.fileUploadSwitch) {
                    this.fileConfig.triggerUpload(fileSettings);
                }
            }

        }
    }

    /**
     * Raises the interval to at least 600, then compares elapsed seconds with it. With interval
     * 1200 and the last attempt 1000 s ago, 1000 is not above 1200, so nothing happens. At 1201 s
     * the time is stamped and, if the network is up, a ConfigFetchThread is queued. The stamp is
     * set even when the network is down, so the next try waits a full interval.
     */
    private void fetchSettingsIfDue(boolean force) {
        if (PatchProxy
                .isSupport(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 3438, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this,
                            changeQuickRedirect, false, 3438, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (fetchSettingInterval < 600) {
            fetchSettingInterval = 600;
        }
        long curTime = System.currentTimeMillis();

        if ((curTime - lastFetchTime) / 1000 > fetchSettingInterval) {
            synchronized (MonitorManager.class) {
                lastFetchTime = System.currentTimeMillis();
            }
            if (MonitorNetUtil.isNetworkAvailable(context)) {
                try {
                    TaskExecutor.getInstance().execute(new ConfigFetchThread(this));
                } catch (Throwable e) {
                    ;
                }
            }
        }
    }

    /**
     * True when the uri contains any allow-list entry as a substring; for example, the entry
     * "/feed/" matches "/api/feed/list?x=1". Returns false for an empty uri or when there is no
     * list.
     */
    private boolean matchesAllowList(String uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 3442,
                new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, this,
                    changeQuickRedirect, false, 3442, new Class[]{String.class}, Boolean.TYPE))
                .booleanValue();
        }
        if (!TextUtils.isEmpty(uri) && apiAllowList != null) {
            if (apiAllowList.isEmpty()) {
                return false;
            } else {
                Iterator iterator = apiAllowList.iterator();

                String item;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    item = (String) iterator.next();
                } while (!uri.contains(item));

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Applies the same substring rule to the black list. Only a null uri is rejected up front; an
     * empty uri still ends up false, because applySettings never stores empty entries.
     */
    private boolean matchesBlackList(String uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 3443,
                new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, this,
                    changeQuickRedirect, false, 3443, new Class[]{String.class}, Boolean.TYPE))
                .booleanValue();
        }
        if (uri != null && this.apiBlackList != null) {
            if (this.apiBlackList.size() == 0) {
                return false;
            } else {
                Iterator iterator = this.apiBlackList.iterator();

                String item;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    item = (String) iterator.next();
                } while (!uri.contains(item));

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns null until configuration has been loaded from cache or from a successful fetch, even
     * after init has succeeded.
     */
    public static MonitorManager getInstance() {
        return sConfigLoaded ? sInstance : null;
    }

    /**
     * Applies the settings cached by saveConfig, starts the memory trace module if the applied
     * settings allow it, then considers a network refresh. sConfigLoaded is set before parsing, so
     * a cached string that fails to parse still counts as loaded. The stored refresh time becomes
     * lastFetchTime, so a recent fetch delays the next one.
     */
    private void loadConfig() {
        if (PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 3437, new Class[0],
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 3437,
                            new Class[0], Void.TYPE);
        } else {
            SharedPreferences prefs = this.context.getSharedPreferences("monitor_config",
                    Context.MODE_PRIVATE);
            String conf = prefs.getString("monitor_net_config", null);
            this.lastFetchTime = prefs.getLong("monitor_configure_refresh_time", 0L);
            if (conf != null && !TextUtils.isEmpty(conf)) {
                try {
                    sConfigLoaded = true;
                    applySettings(new JSONObject(conf));
                } catch (Exception e) {
                    Log.e("monitor_config", "配置信息读取失败");
                }
            }

            // Without cached settings, traceModuleSwitch is still 0 here, so the module starts
            // only when cached settings enabled it.
            if (traceModuleSwitch == 1) {
                if (everyFileLimitedSize <= 10) {
                    MemoryMonitor.init(context);
                } else {
                    MemoryMonitor.init(context, everyFileLimitedSize);
                }
                MemoryMonitor.getInstance().setCommonParams(baseParams);
                uploadTraceLog();
            }

            fetchSettingsIfDue(false);
        }
    }

    /**
     * Runs at most once per memMonitorInterval seconds, and only when "mem_monitor" is an allowed
     * metric; the timestamp advances even when nothing is recorded. The used rate divides the PSS
     * value over 1024 by the memory class: 51,200 and 256 give 50/256 ≈ 0.195. The foreground
     * check asks MonitorUtils instead of reading the isForeground field.
     */
    private void checkMemory() {
        if (PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 3458, new Class[0],
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 3458,
                            new Class[0], Void.TYPE);
        } else if (isMetricAllowed("mem_monitor")) {
            long curTime = System.currentTimeMillis();
            if ((curTime - memMonitorTime) / 1000 > memMonitorInterval) {
                if (monitorClient != null) {

                    long dalvikMem = MonitorUtils
                        .getDalvikPss(Process.myPid(), context);
                    long totalMem = MonitorUtils.getMemoryClass2(context);
                    if (dalvikMem > 0 && isDebugRealEnabled()) {
                        if (!MonitorUtils.isAppForeground(this.context, context.getPackageName())) {
                            // dalvik_mem_used background
                            monitorClient.recordMetric("mem_monitor", "dalvik_mem_used_background", dalvikMem / 1024);
                        } else {
                            // dalvik_mem_used foreground
                            monitorClient.recordMetric("mem_monitor", "dalvik_mem_used_foreground", dalvikMem / 1024);
                        }
                    }
                    if (dalvikMem > 0 && totalMem > 0 && isDebugRealEnabled()) {
                        if (!MonitorUtils.isAppForeground(context, context.getPackageName())) {
                            // dalvikmem_background_used_rate
                            monitorClient.recordMetric("mem_monitor", "dalvikmem_background_used_rate",
                                    (float) ((dalvikMem * 1.0 / 1024) / totalMem));
                        } else {
                            // dalvikmem_foreground_used_rate
                            monitorClient.recordMetric("mem_monitor", "dalvikmem_foreground_used_rate",
                                    (float) ((dalvikMem * 1.0 / 1024) / totalMem));
                        }
                    }
                }
                memMonitorTime = curTime;
            }
        }
    }

    /**
     * Measures the process share of total CPU time over a 360 ms sleep on the calling thread; 9
     * process ticks out of 36 total give 0.25. Samples accumulate in cpuSampleStats. When a later
     * sample finds the window older than cpuMonitorInterval seconds, the average and maximum are
     * recorded (if sending is on) and the window resets. With defaults and a sample every 60 s,
     * samples at 0 through 360 s make seven, reported at 360 s because 300 s is not yet past.
     */
    private void checkCpu() {
        if (PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 3459, new Class[0],
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 3459,
                            new Class[0], Void.TYPE);
        } else if (isMetricAllowed("cpu_monitor")) {
            long curTime = System.currentTimeMillis();
            if ((curTime - cpuMonitorTime) / 1000 >= cpuSampleInterval) {
                cpuMonitorTime = curTime;
                long totalTime1 = MonitorUtils.getCpuTotalTime();
                long procTime1 = MonitorUtils
                    .getProcessCpuTime(Process.myPid());

                try {
                    Thread.sleep(360L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                long totalTime2 = MonitorUtils.getCpuTotalTime();
                long procTime2 = MonitorUtils
                    .getProcessCpuTime(Process.myPid());
                double rate = (double) (procTime2 - procTime1) * 1.0D / (double) (totalTime2
                    - totalTime1);
                if (cpuSampleStats == null) {
                    cpuSampleStats = new CpuSample(curTime, rate, rate, rate);
                } else {
                    ++cpuSampleStats.sampleCount;
                    cpuSampleStats.totalRate += rate;
                    if (cpuSampleStats.minRate > rate) {
                        cpuSampleStats.minRate = rate;
                    }

                    if (cpuSampleStats.maxRate < rate) {
                        cpuSampleStats.maxRate = rate;
                    }

                    if ((curTime - cpuSampleStats.startTime) / 1000 > cpuMonitorInterval) {
                        if (monitorClient != null && isDebugRealEnabled()) {
                            // cpu_rate_avg
                            monitorClient.recordMetric("cpu_monitor", "cpu_rate_avg", (float) (cpuSampleStats.totalRate / cpuSampleStats.sampleCount));
                            // cpu_rate_max
                            monitorClient.recordMetric("cpu_monitor", "cpu_rate_max", (float) cpuSampleStats.maxRate);
                        }

                        cpuSampleStats = null;
                    }
                }
            }
        }
    }

    /**
     * Installs a ConnectionChecker bound to this instance into Config; the constructor runs it
     * before MonitorClient is created.
     */
    private void scheduleInit() {
        if (PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 3466, new Class[0],
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 3466,
                            new Class[0], Void.TYPE);
        } else {
            Config.setChecker(new ConnectionChecker(this));
        }
    }

    @Override
    public int getPollingInterval() {
        return this.pollingInterval <= 0 ? 120 : this.pollingInterval;
    }

    /**
     * Appends the common query parameters to uri and posts data, gzip-compressed when compressType
     * is 1 and uncompressed otherwise. On success it returns 200 with the parsed JSON body. Any
     * failure returns the status of an HttpResponseException, or -1, with no body.
     */
    @Override
    public UploadResponse uploadLog(long appId, String uri, byte[] data, int compressType, String appKey) {
        if (PatchProxy.isSupport(new Object[]{new Long(appId), uri, data, new Integer(compressType), appKey}, this, changeQuickRedirect, false, 3451, new Class[]{Long.TYPE, String.class, byte[].class, Integer.TYPE, String.class}, UploadResponse.class)) {
            return (UploadResponse) PatchProxy.accessDispatch(new Object[]{new Long(appId), uri, data, new Integer(compressType), appKey}, this, changeQuickRedirect, false, 3451, new Class[]{Long.TYPE, String.class, byte[].class, Integer.TYPE, String.class}, UploadResponse.class);
        }
        UploadResponse response = new UploadResponse();

        try {
            uri = appendCommonParams(uri);
            byte[] result;
            if (compressType == 1) {
                result = MonitorNetUtil.executePost(appId, uri, data, MonitorNetUtil.CompressType.GZIP, appKey, monitorEncryptSwitch);
            } else {
                result = MonitorNetUtil.executePost(appId, uri, data, MonitorNetUtil.CompressType.NONE, appKey, monitorEncryptSwitch);
            }

            // Reset before the body is parsed, so a response with an unparsable body still clears
            // the backoff even though the call reports -1.
            reportErrorCount = 0;
            reportErrorBackoff = 0;
            response.statusCode = 200;
            JSONObject json = new JSONObject(new String(result));

            try {
                applyFileAndDebugSettings(json);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            response.body = json;
        } catch (Throwable e) {
            if (e instanceof HttpResponseException) {
                response.statusCode = ((HttpResponseException) e).getStatusCode();
            } else {
                response.statusCode = -1;
            }

            // A 503 or 509 pauses uploads with a growing backoff: 5 minutes after the first such
            // response in a row, 15 after the second, and 30 after each later one. onTimer lifts
            // the pause once the backoff has elapsed since reportErrorTime; other failures leave
            // uploading on.
            if (response.statusCode == 503 || response.statusCode == 509) {
                Log.e("monitor_response_code", "response code " + response.statusCode);
                reportErrorPaused = true;
                reportErrorTime = System.currentTimeMillis();
                if (monitorClient != null) {
                    monitorClient.setUploadEnabled(false);
                }

                if (reportErrorCount == 0) {
                    reportErrorBackoff = 300000L;
                } else if (reportErrorCount == 1) {
                    reportErrorBackoff = 900000L;
                } else {
                    reportErrorBackoff = 1800000L;
                }

                ++reportErrorCount;
                debugUploadSwitch = false;
            }
        }

        return response;
    }

    /**
     * Records one "api_error" log unless the uri is null or empty, error reporting is disabled,
     * the uri is blacklisted, or its host is in the image allow list. Unlike reportApiAll, there
     * is no network check and no allow-list rule. The extra fields override the built ones.
     */
    void reportApiError(long duration, long clientTimestamp, String uri, String ip,
                        String traceCode, int status, JSONObject extra) {
        if (PatchProxy
                .isSupport(
                        new Object[]{new Long(duration), new Long(clientTimestamp), uri, ip,
                                traceCode, new Integer(status), extra}, this,
                        changeQuickRedirect, false, 3453,
                        new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, String.class,
                                Integer.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(
                            new Object[]{new Long(duration), new Long(clientTimestamp), uri, ip,
                                    traceCode, new Integer(status), extra}, this,
                            changeQuickRedirect, false, 3453,
                            new Class[]{Long.TYPE, Long.TYPE, String.class, String.class,
                                    String.class, Integer.TYPE, JSONObject.class}, Void.TYPE);
        } else {
            if (uri != null && uri.length() != 0) {
                if (disableReportError == 1) {
                    return;
                }

                if (matchesBlackList(uri)) {
                    return;
                }

                if (isImageAllowed(uri)) {
                    return;
                }

                JSONObject log = buildLogObject("api_error", duration, clientTimestamp, uri, ip,
                        traceCode, status);
                mergeJson(log, extra);
                if (log != null) {
                    if (monitorClient != null ) {
                        if (log.length() > 0) {
                            monitorClient.recordLog("api_error", log.toString());
                        }
                    }

                }
                return;
            }

        }
    }

    /**
     * Synchronized, so two applies never interleave their writes. Each list is parsed
     * independently, and an error keeps the entries read before it. Missing keys take their
     * defaults, after which MonitorClient is notified and trace upload is reconsidered. A null or
     * empty object clears only the black, allow and report-host lists and leaves every other
     * setting unchanged.
     */
    synchronized void applySettings(JSONObject json) {
        if (PatchProxy
                .isSupport(new Object[]{json}, this, changeQuickRedirect, false, 3440,
                        new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 3440,
                            new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null && json.length() > 0) {
            List<String> blackList = new ArrayList<String>();

            try {
                JSONArray array = json.optJSONArray("api_black_list");
                if (array != null && array.length() > 0) {
                    int length = array.length();

                    for (int i = 0; i < length; ++i) {
                        String item = array.getString(i);
                        if (!TextUtils.isEmpty(item)) {
                            blackList.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                ;
            }

            if (!blackList.isEmpty()) {
                this.apiBlackList = blackList;
            } else {
                this.apiBlackList = null;
            }

            List<String> allowList = new ArrayList<String>();

            try {
                JSONArray array = json.optJSONArray("api_allow_list");
                if (array != null && array.length() > 0) {
                    int length = array.length();

                    for (int i = 0; i < length; ++i) {
                        String item = array.getString(i);
                        if (!TextUtils.isEmpty(item)) {
                            allowList.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                ;
            }

            if (!allowList.isEmpty()) {
                this.apiAllowList = allowList;
            } else {
                this.apiAllowList = null;
            }

            List<String> imageList = new ArrayList<String>();

            try {
                JSONArray array = json.optJSONArray("image_allow_list");
                if (array != null && array.length() > 0) {
                    int length = array.length();

                    for (int i = 0; i < length; ++i) {
                        String value = array.getString(i);
                        if (!TextUtils.isEmpty(value)) {
                            imageList.add(value);
                        }
                    }
                }
            } catch (Exception e) {
                ;
            }

            if (!imageList.isEmpty()) {
                this.imageAllowList = imageList;
            } else {
                this.imageAllowList = null;
            }

            List<String> hostList = new ArrayList<String>();

            try {
                JSONArray array = json.optJSONArray("report_host_new");
                if (array != null && array.length() > 0) {
                    int length = array.length();

                    for (int i = 0; i < length; ++i) {
                        String host = array.getString(i);
                        // A host needs a dot after its first character: "a.b" is kept, while ".b"
                        // and "localhost" are dropped.
                        if (!TextUtils.isEmpty(host) && host.indexOf('.') > 0) {
                            hostList.add(host);
                        }
                    }
                }
            } catch (Exception e) {
                ;
            }

            if (!hostList.isEmpty()) {
                this.reportHostList = hostList;
            } else {
                this.reportHostList = null;
            }

            // optLong and optInt also coerce numeric strings, and a value of the wrong type falls
            // back to the default.
            this.fetchSettingInterval = json.optLong("fetch_setting_interval", 1200L);
            this.pollingInterval = json.optInt("polling_interval", 120);
            this.onceMaxCount = json.optInt("once_max_count", 100);
            this.maxRetryCount = json.optInt("max_retry_count", 4);
            this.reportFailBaseTime = json.optInt("report_fail_base_time", 15);
            this.disableReportError = json.optInt("disable_report_error", 0);
            this.enableNetStats = json.optInt("enable_net_stats", 0);
            this.commonMonitorSwitch = json.optInt("common_monitor_switch", 1);
            this.debugRealSwitch = json.optInt("debug_real_switch", 1);
            this.memMonitorInterval = json.optLong("mem_monitor_interval", 30L);
            this.cpuMonitorInterval = json.optLong("cpu_monitor_interval", 300L);
            this.cpuSampleInterval = json.optLong("cpu_sample_interval", 60L);
            // Static, so it changes isDebugRealEnabled for every reader; the default of 1 keeps
            // sending on.
            logSendSwitch = json.optInt("log_send_switch", 1);
            this.moreChannelStopInterval = json.optLong("more_channel_stop_interval", 1800L);
            this.logRemoveSwitch = json.optBoolean("log_remvove_switch", false);
            this.androidTrafficSwitch = json.optBoolean("android_collect_traffic_switch", true);
            this.allowLogType = json.optJSONObject("allow_log_type");
            this.allowMetricType = json.optJSONObject("allow_metric_type");
            this.allowServiceName = json.optJSONObject("allow_service_name");
            this.traceModuleSwitch = json.optInt("is_init_trace_module_switch", 1);
            this.everyFileLimitedSize = json.optLong("every_file_limited_size", 0L);
            this.uploadTraceLogSwitch = json.optInt("upload_trace_log_switch", 0);
            this.traceLogStoreSwitch = json.optInt("store_trace_log", 1);
            this.monitorEncryptSwitch = json.optBoolean("monitor_encrypt_switch", true);
            this.imageSampleInterval = json.optLong("image_sample_interval", 120L);
            this.debugUploadSwitch = json.optBoolean("upload_debug_switch", true);
            this.fileUploadSwitch = json.optBoolean("upload_file_switch", true);
            this.fileUploadUrl = json.optString("file_upload_url", (String) null);
            this.catonInterval = json.optLong("caton_interval", 500);

            if(monitorClient != null){
                monitorClient.onConfigChanged();
            }

            uploadTraceLog();
        } else {
            this.apiBlackList = null;
            this.apiAllowList = null;
            this.reportHostList = null;
        }
    }

    /**
     * Stores the new state, then reports traffic with it, so traffic since the previous snapshot
     * is labeled with the state being entered.
     */
    void onForegroundChanged(boolean isForeground) {
        if (PatchProxy
                .isSupport(new Object[]{new Byte(isForeground ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 3461, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{new Byte(isForeground ? (byte) 1 : (byte) 0)},
                            this, changeQuickRedirect, false, 3461, new Class[]{Boolean.TYPE},
                            Void.TYPE);
        } else {
            this.isForeground = isForeground;
            reportTraffic(context, isForeground);
        }
    }

    /**
     * Allowed means the key exists in allow_log_type with any value, so {"image_monitor":0} still
     * allows image logs. With no settings, or an empty type, nothing is allowed.
     */
    public boolean isLogTypeAllowed(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 3444,
                new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{type}, this,
                    changeQuickRedirect, false, 3444, new Class[]{String.class}, Boolean.TYPE))
                .booleanValue();
        }
        return this.allowLogType != null && !TextUtils.isEmpty(type)
                ? this.allowLogType.opt(type) != null : false;
    }

    @Override
    public int getOnceMaxCount() {
        return this.onceMaxCount <= 0 ? 100 : this.onceMaxCount;
    }

    /**
     * Records one "api_all" report unless the uri is blacklisted, its host is an image host, or
     * there is no network. The report is uploaded through MonitorClient when the uri matches the
     * allow list or net stats are enabled; otherwise TrafficRecorder stores it if trace-log
     * storing is on. For example, with net stats off and allow list ["/feed"], "/api/feed/list" is
     * uploaded and "/api/user" is only stored.
     */
    void reportApiAll(long duration, long clientTimestamp, String uri, String ip, String traceCode,
                      int status, JSONObject extra) {
        if (PatchProxy
                .isSupport(
                        new Object[]{new Long(duration), new Long(clientTimestamp), uri, ip,
                                traceCode, new Integer(status), extra}, this,
                        changeQuickRedirect, false, 3454,
                        new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, String.class,
                                Integer.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(
                            new Object[]{new Long(duration), new Long(clientTimestamp), uri, ip,
                                    traceCode, new Integer(status), extra}, this,
                            changeQuickRedirect, false, 3454,
                            new Class[]{Long.TYPE, Long.TYPE, String.class, String.class,
                                    String.class, Integer.TYPE, JSONObject.class}, Void.TYPE);
        } else {
            if (matchesBlackList(uri)) {
                return;
            }

            if (isImageAllowed(uri)) {
                return;
            }

            if (!MonitorNetUtil.isNetworkAvailable(context)) {
                return;
            }

            JSONObject log = buildLogObject("api_all", duration, clientTimestamp, uri, ip,
                    traceCode, status);
            mergeJson(log, extra);
            if(!matchesAllowList(uri) && enableNetStats == 0){
                if(traceLogStoreSwitch == 1) {
                    TrafficRecorder.record("api_all", log);
                }
            }else if(log != null && monitorClient != null) {
                    monitorClient.recordLog("api_all", log.toString());
                }
            }
    }

    /**
     * Same presence rule as isLogTypeAllowed, applied to allow_metric_type; it gates the memory,
     * CPU, storage and traffic metrics.
     */
    boolean isMetricAllowed(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 3445,
                new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{name}, this,
                    changeQuickRedirect, false, 3445, new Class[]{String.class}, Boolean.TYPE))
                .booleanValue();
        }
        return this.allowMetricType != null && !TextUtils.isEmpty(name)
                ? this.allowMetricType.opt(name) != null : false;
    }

    /**
     * Uses the server hosts from "report_host_new" when any survived filtering; otherwise returns
     * four built-in collector endpoints.
     */
    @Override
    public List<String> getReportHosts() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3450,
                new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, 3450, new Class[0], List.class);
        }
        return (List) (this.reportHostList != null && !this.reportHostList.isEmpty()
                ? this.reportHostList : Arrays
            .asList("http://collector-a.example/monitor/collect/",
                    "http://collector-b.example/monitor/collect/",
                    "http://collector-c.example/monitor/collect/",
                    "http://collector-d.example/monitor/collect/"));
    }

    /**
     * Same presence rule, applied to allow_service_name.
     */
    boolean isServiceAllowed(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 3446,
                new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{name}, this,
                    changeQuickRedirect, false, 3446, new Class[]{String.class}, Boolean.TYPE))
                .booleanValue();
        }
        return this.allowServiceName != null && !TextUtils.isEmpty(name)
                ? this.allowServiceName.opt(name) != null : false;
    }

    /**
     * Adds sdk_version=400 and each non-null provider parameter, URL-encoded, as query parameters:
     * "/collect" becomes "/collect?sdk_version=400&k=v", and "/a?x=1" becomes
     * "/a?x=1&sdk_version=400&k=v". A payload of digits only, or a missing provider, returns the
     * payload unchanged. Provider values are cast to String.
     */
    public String appendCommonParams(String payload) {
        if (PatchProxy.isSupport(new Object[]{payload}, this, changeQuickRedirect, false, 3464,
                new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{payload}, this,
                    changeQuickRedirect, false, 3464, new Class[]{String.class}, String.class);
        }
        if (TextUtils.isDigitsOnly(payload)) {
            return payload;
        } else if (paramsProvider == null) {
            return payload;
        } else {
            String tmpPayload = payload;
            if (payload.indexOf("?") < 0) {
                tmpPayload = payload + "?";
            }

            if (tmpPayload.endsWith("?")) {
                tmpPayload += urlEncode("sdk_version", "UTF-8") + "=" + urlEncode(String.valueOf(400), "UTF-8");
            } else {
                tmpPayload += "&" + urlEncode("sdk_version", "UTF-8") + "=" + urlEncode(String.valueOf(400), "UTF-8");
            }

            Map params = paramsProvider.getParams();
            if (params == null || params.size() <= 0) {
                return tmpPayload;
            }

            Iterator iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (params.get(entry.getKey()) != null) {
                    if (tmpPayload.endsWith("?")) {
                        tmpPayload += urlEncode(entry.getKey().toString(), "UTF-8") + "=" + urlEncode(((String) params.get(entry.getKey())).toString(), "UTF-8");
                    } else {
                        tmpPayload += "&" + urlEncode(entry.getKey().toString(), "UTF-8") + "=" + urlEncode(((String) params.get(entry.getKey())).toString(), "UTF-8");
                    }
                }
            }

            return tmpPayload;
        }
    }

    /**
     * Returns the object given to init, not a copy, so changes made by any caller are seen by all.
     */
    @Override
    public JSONObject getBaseParams() {
        return this.baseParams;
    }

    @Override
    public int getMaxRetryCount() {
        return this.maxRetryCount <= 0 ? 4 : this.maxRetryCount;
    }

    /**
     * Forwards the data string unchanged as an "image_monitor" log when that type is allowed.
     */
    public void reportImageMonitor(final String data) {
        if (PatchProxy
                .isSupport(new Object[]{data}, this, changeQuickRedirect, false, 3469,
                        new Class[]{String.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 3469,
                            new Class[]{String.class}, Void.TYPE);
        } else if (this.monitorClient != null && isLogTypeAllowed("image_monitor")) {
            this.monitorClient.recordLog("image_monitor", data);
        }
    }

    @Override
    public int getReportFailBaseTime() {
        return this.reportFailBaseTime <= 0 ? 15 : this.reportFailBaseTime;
    }

    /**
     * True when the uri's host equals an image allow-list entry, ignoring case. A uri without a
     * host, or one that fails to parse, gives false through the caught exception. Callers treat
     * true as a reason to skip API reporting for that host.
     */
    public boolean isImageAllowed(String uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 3470,
                new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, this,
                    changeQuickRedirect, false, 3470, new Class[]{String.class}, Boolean.TYPE))
                .booleanValue();
        }
        if (this.imageAllowList != null && this.imageAllowList.size() != 0
                && !TextUtils.isEmpty(uri)) {
            try {
                Uri parsed = Uri.parse(uri);
                String host = parsed.getHost();
                Iterator iterator = this.imageAllowList.iterator();

                String item;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    item = (String) iterator.next();
                } while (!host.equalsIgnoreCase(item));

                return true;
            } catch (Throwable e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Converts seconds from settings to milliseconds, so 1800 gives 1,800,000; an unset 0 also
     * gives 1,800,000.
     */
    @Override
    public long getMoreChannelStopInterval() {
        return this.moreChannelStopInterval == 0L ? 1800000L : this.moreChannelStopInterval * 1000L;
    }

    /**
     * True while a 503/509 pause is active; otherwise whatever "log_remvove_switch" set.
     */
    @Override
    public boolean shouldRemoveLog() {
        return this.reportErrorPaused ? this.reportErrorPaused : this.logRemoveSwitch;
    }

    /**
     * Each tick first lifts an expired upload pause; with backoff 0, as after a success, any tick
     * lifts it. It then samples memory and CPU, runs the registered tasks, reports storage once
     * and fetches settings when due. The CPU check can block this thread for 360 ms. A task that
     * throws ends the task loop for this tick, but the later steps still run.
     */
    @Override
    public void onTimer() {
        if (PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 3449, new Class[0],
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 3449,
                            new Class[0], Void.TYPE);
        } else {
            long curTime = System.currentTimeMillis();
            if (curTime - this.reportErrorTime > this.reportErrorBackoff) {
                this.reportErrorPaused = false;
                if (this.monitorClient != null) {
                    this.monitorClient.setUploadEnabled(true);
                }
            }

            checkMemory();
            checkCpu();

            try {
                for (Task task : monitorTasks) {
                    task.run();
                }
            } catch (Throwable e) {
                ;
            }

            reportStorageUsage();
            if (fetchSettingInterval > 0) {
                fetchSettingsIfDue(false);
            }

        }
    }

    public  long getCatonInterval() {
        return catonInterval;
    }

    /**
     * Starts CatonMonitor when "caton_monitor" is an allowed log type and the device runs API 21
     * or later; errors are dropped. init calls it on every successful call.
     */
    void checkCatonMonitor() {
        if (PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 3441, new Class[0],
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 3441,
                            new Class[0], Void.TYPE);
            return;
        }

        try {
            if (isLogTypeAllowed("caton_monitor") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CatonMonitor.getInstance().start();
            }
        } catch (Throwable e) {
            ;
        }

    }

    MonitorClient getMonitorClient() {
        return this.monitorClient;
    }

    public long getImageSampleInterval() {
        return this.imageSampleInterval;
    }


    /**
     * True when "log_send_switch" is 1, its default; gates the upload of traffic, memory, CPU and
     * API-free metrics recorded through MonitorClient.
     */
    boolean isDebugRealEnabled() {
        return logSendSwitch == 1;
    }

    public int getNetworkType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3447,
                new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, 3447, new Class[0], Integer.TYPE)).intValue();
        }
        return MonitorNetUtil.getNetworkType(context.getApplicationContext()).getValue();
    }

    /**
     * Measures data and cache sizes once per instance, when "storageUsed" is an allowed metric.
     * The flag is set before measuring, so a zero measurement is not retried, and non-positive
     * sizes are not recorded. While the metric is not allowed, later ticks check again.
     */
    void reportStorageUsage() {
        if (PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 3448, new Class[0],
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 3448,
                            new Class[0], Void.TYPE);
        } else {
            if (!this.storageReported) {
                if (this.monitorClient != null) {
                    if (this.isMetricAllowed("storageUsed")) {
                        this.storageReported = true;
                        float dataSize = MonitorUtils.getDataSizeMb(context);
                        float cacheSize = MonitorUtils.getCacheSizeMb(context);
                        if (dataSize > 0.0F) {
                            this.monitorClient.recordMetric("storageUsed", "data", dataSize);
                        }

                        if (cacheSize > 0.0F) {
                            this.monitorClient.recordMetric("storageUsed", "cache", cacheSize);
                        }
                    }
                }

            }
        }
    }

    /**
     * Copies the top-level mappings of baseParams into a new JSONObject by collecting every key
     * and passing the names to the copying constructor; nested objects are shared. Returns null
     * when there are no base params or the copy fails.
     */
    public JSONObject copyBaseParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3471,
                new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, 3471, new Class[0], JSONObject.class);
        }
        try {
            if (this.baseParams != null) {
                HashSet keySet = new HashSet();
                Iterator keys = this.baseParams.keys();
                while (keys.hasNext()) {
                    keySet.add(keys.next());
                }

                String[] names = (String[]) keySet.toArray(new String[keySet.size()]);
                return new JSONObject(this.baseParams, names);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Null until settings apply, and null whenever "file_upload_url" is absent.
     */
    public String getFileUploadUrl() {
        return this.fileUploadUrl;
    }

    /**
     * Work run on every onTimer after the CPU check; an exception skips the remaining tasks for
     * that tick.
     */
    public interface Task {
        void run();
    }

    /**
     * Supplies query parameters for upload URLs; appendCommonParams skips null values and casts
     * the rest to String.
     */
    public interface CommonParamsProvider {
        Map<String, String> getParams();
    }
}
