/*
 * Serves as the abstract Application base that starts each process of the app and answers
 * app-identity questions for the logging, monitoring, push and network libraries. onCreate reads
 * the process identity, starts push and dependency loading, then has initDeviceAndVersion fill the
 * version, channel and device fields that initNetwork, initAppLog and the many getters read later.
 * In the main process the static isMainInitEnabled flag picks a split path, which hands work to a
 * small thread pool, or an inline path, which registers adapters, location and messaging directly.
 * onInstallFinished continues the per-process push setup once plugins are installed.
 */
package com.ss.android.newmedia;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.common.monitor.AppInfoProvider;
import com.bytedance.article.common.monitor.HeaderInfoUtil;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.monitor.MonitorService;
import com.bytedance.article.common.network.ArticleInterceptor;
import com.bytedance.article.dexparty.adapter.AliPayHolder;
import com.bytedance.article.dexparty.adapter.BcCommodityHolder;
import com.bytedance.article.dexparty.adapter.FileCopyManager;
import com.bytedance.article.dexparty.adapter.HttpResponseCacheDependManager;
import com.bytedance.article.dexparty.adapter.JdCommodityHolder;
import com.bytedance.article.dexparty.adapter.JsonParser;
import com.bytedance.article.dexparty.adapter.KeplerAdHolder;
import com.bytedance.article.dexparty.adapter.RenderScriptDependManager;
import com.bytedance.common.plugin.faces.LiteConstants;
import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.plugin.framework.util.PluginUtil;
import com.bytedance.common.plugin.interfaces.pushmanager.HttpMonitorServerWorker;
import com.bytedance.common.plugin.interfaces.pushmanager.IMessageContext;
import com.bytedance.common.plugin.interfaces.pushmanager.MessageConstants;
import com.bytedance.common.plugin.interfaces.pushmanager.classhandle.PushClassLoader;
import com.bytedance.common.plugin.interfaces.pushmanager.classhandle.PushClassTest;
import com.bytedance.common.plugin.interfaces.pushmanager.client.OpenUrlReceiverUtil;
import com.bytedance.common.plugin.interfaces.pushmanager.client.SsPushManager;
import com.bytedance.common.utility.HttpClient;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.app.ManifestData;
import com.bytedance.frameworks.baselib.network.http.HttpConfig;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.bytedance.framwork.core.monitor.MonitorManager;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;
import com.bytedance.ttnet.TtnetInitializer;
import com.bytedance.ttnet.config.AppConfig;
import com.bytedance.ttnet.model.HttpRequestInfo;
import com.bytedance.ttnet.model.RequestInfo;
import com.bytedance.ttnet.utils.NetUtil;
import com.bytedance.ttstat.LaunchTimingManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.ss.android.ImageStatsService;
import com.ss.android.abtest.AbManager;
import com.ss.android.account.AccountConfigManager;
import com.ss.android.account.AccountSyncHelper;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.SpipeCore;
import com.ss.android.action.ShareActionManager;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.app.AppHooks;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.app.permission.PermissionHelper;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.AppLogExtension;
import com.ss.android.common.applog.LogProcessBridge;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.host.HostHolder;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.AppConfigReader;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.device.StubLogger;
import com.ss.android.image.ImageLoader;
import com.ss.android.network.NetworkSettingsProvider;
import com.ss.android.newmedia.app.ActivityThreadHacker;
import com.ss.android.newmedia.download.DownloadHelper;
import com.ss.android.newmedia.feedback.FeedbackSettings;
import com.ss.android.newmedia.depend.AccountAdapter;
import com.ss.android.newmedia.depend.AdAdapter;
import com.ss.android.newmedia.depend.ConfigAdapter;
import com.ss.android.newmedia.depend.DexPartyAdapter;
import com.ss.android.newmedia.depend.ImageAdapter;
import com.ss.android.newmedia.depend.UpdateAdapter;
import com.ss.android.newmedia.message.MessageDepend;
import com.ss.android.newmedia.message.MessageManager;
import com.ss.android.newmedia.network.AntiSecManager;
import com.ss.android.newmedia.network.AntiSpamManager;
import com.ss.android.newmedia.network.TtnetDependImpl;
import com.ss.android.newmedia.network.cronet.CronetLoader;
import com.ss.android.newmedia.plugin.PluginConfigProvider;
import com.ss.android.newmedia.plugin.PluginConfigRegistry;
import com.ss.android.newmedia.plugin.PluginInstaller;
import com.ss.android.newmedia.splash.SplashAdManager;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.push.DefaultReceiver;
import com.ss.android.push.DefaultService;
import com.ss.android.push.IInstallPluginCallback;
import com.ss.android.thirdlib.impl.ThirdLibHost;
import com.ss.android.umeng.UmengAgentLoader;
import com.ss.android.update.UpdateHelper;

import java.io.File;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several provider interfaces so that one instance can be passed around as context,
 * app-info source, push message context, plugin install callback and HTTP monitor worker. Most of
 * those interface methods only return fields filled during onCreate, so they answer defaults until
 * initDeviceAndVersion has run.
 */
public abstract class NewMediaApp extends BaseApplication implements AppInfoProvider, HttpMonitorServerWorker,
        IMessageContext, AppHooks.AppContext, LogProcessBridge.Callback, PluginInstaller.InstallCallback,
        IInstallPluginCallback {
    /**
     * Patch table shared by every method in this class, including the static ones, which pass null
     * as the receiver. Each method first asks PatchProxy.isSupport whether a replacement is
     * registered for it. If one is, the method returns what PatchProxy.accessDispatch gives and
     * its own body never runs.
     */
    public static ChangeQuickRedirect quickRedirect;

    // Selects the split main-process init path (async pool, plugin install from onCreate)
    public static boolean isMainInitEnabled = true;
    // When set, the main process only hacks the push class loader instead of running core init
    public static boolean isClassLoaderHacked = false;

    /**
     * Returned by isDebugBuild. When it is true, initDebugLogging turns on verbose logging without
     * looking for the debug.flag file.
     */
    public static boolean isDebugFlag = false;

    /**
     * Flag for settings switch
     */
    public static boolean isSettingsEnabled = true;
    /**
     * Package-private and written only through setInitFlags. KillApplicationReceiver posts
     * ProcessKillTask only while this is true, so the kill broadcast does nothing until a caller
     * enables it.
     */
    static boolean isKillEnabled = false;

    // Set once loadDependModules has run
    public static boolean isCoreInited = false;

    /**
     * Fixed at construction. getAppName, getAppKey and getAid return these, and onCreate hands
     * appId to SpipeCore. aid is 0 when the three-argument constructor is used.
     */
    protected final String appName;
    protected final String appId;
    protected final String appKey;
    protected final int aid;

    /**
     * Starts as "local" and is replaced in initDeviceAndVersion only by a non-empty
     * meta_umeng_channel value. getChannel and getEnvironment return it without the APK suffix.
     */
    protected String channel = "local";
    /**
     * Null until initDeviceAndVersion copies channel into it; initChannelFromApk may then append a
     * suffix. This is the channel that AppLog, HeaderInfoUtil and UmengAgentLoader receive.
     * getTweakedChannel falls back to channel while it is still null.
     */
    protected String tweakedChannel = null;
    /**
     * Taken from SS_VERSION_NAME in the manifest, else from the package versionName, else set to
     * "-1". getVersion and getVersionName both return it, and buildUserAgent appends it.
     */
    protected String versionName;
    /**
     * Starts as the installed package's versionName. It is replaced by the dotted form of
     * updateVersionCode / 10 when that number is higher. This is the name EventLogger2 receives.
     */
    protected String packageVersionName = "";
    /**
     * The release_build config string. initAppLog sets it and passes it to AppLog and
     * HeaderInfoUtil. It stays null if the config read throws.
     */
    public String releaseBuild;

    /**
     * Volatile for the double-checked lazy load in getAppSettings.
     */
    private volatile SharedPreferences appSettings;

    /**
     * Static, so getTelephonyDeviceId gives the same answer from any instance. loadDeviceId sets
     * it, and initDeviceAndVersion replaces a null with an empty string right afterwards.
     */
    protected static String deviceId;
    /**
     * SS_VERSION_CODE from the manifest; -1 means it has not been read yet. getVersionCode and
     * getBaseVersionCode return it.
     */
    protected int baseVersionCode = -1;
    /**
     * UPDATE_VERSION_CODE from the manifest, kept raw with its trailing digit. It stays -1 if the
     * key is missing or unreadable. getUpdateVersion, getUpdateVersionCode and getBuildNumber all
     * return it unchanged.
     */
    protected int updateVersionCode = -1;
    /**
     * The installed versionCode, raised to updateVersionCode / 10 when that is larger. Example: a
     * package code of 650 and an update code of 6510 give 651.
     */
    protected int packageVersionCode = -1;

    /**
     * Both fields come from StubLogger.getInstance(). initDelayed marks each of its finished steps
     * on tracerBackup.
     */
    protected StubLogger tracer = StubLogger.getInstance();
    protected StubLogger tracerBackup = StubLogger.getInstance();

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * application. handleOpenUrl and the kill receiver post their work to it.
     */
    protected final Handler mainHandler = new Handler();
    /**
     * Handed to AppLog by initAppLogHosts, which runs only in the main process.
     */
    final AppLog.ConfigProvider appLogConfig = new AppLogConfigProvider(this);
    /**
     * Created with a count of one in initThreadPool, so it stays null on every path that skips the
     * thread pool.
     */
    protected CountDownLatch initLatch;
    /**
     * Built only in initThreadPool; the inline path and the other processes never create it.
     */
    private ThreadPoolExecutor asyncExecutor;

    /**
     * Both callbacks wrap this instance. initNetwork passes them to TtnetInitializer.init as the
     * request hook and the monitor callback.
     */
    private final HttpConfig.RequestHook<HttpRequestInfo> requestListener = new HttpCallbackAdapter(this);
    private final HttpConfig.MonitorCallback<HttpRequestInfo> responseListener = new NetMonitorCallback(this);

    /**
     * Delegates to the four-argument constructor with aid 0.
     */
    public NewMediaApp(String appName, String appId, String appKey) {
        this(appName, appId, appKey, 0);
    }

    /**
     * Plugin config registration runs here, before onCreate. A failure is printed and swallowed,
     * so the application is still constructed, just without the provider.
     */
    public NewMediaApp(String appName, String appId, String appKey, int aid) {
        LaunchTimingManager.onConstruct(this);
        this.appName = appName;
        this.appId = appId;
        this.appKey = appKey;
        this.aid = aid;
        try {
            StubLogger.DEFAULT.mark("NewMediaApp#Constructor#Depend#Before");
            PluginConfigRegistry.setProvider(PluginConfigProvider.getInstance((AppCallbacks) this));
            StubLogger.DEFAULT.mark("NewMediaApp#Constructor#Depend#After");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Looks for an account whose type is the package name and whose name equals the app label, and
     * returns the first match. It returns null when the label or the type is empty, when no
     * account matches, or when any call throws.
     */
    private Account findAppAccount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18533, new Class[0], Account.class)) {
            return (Account) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18533, new Class[0], Account.class);
        }
        try {
            AccountManager am = AccountManager.get(this);
            String accountType = getPackageName();
            String accountName = getString(getApplicationInfo().labelRes);
            if (TextUtils.isEmpty(accountName)) {
                return null;
            }
            if (TextUtils.isEmpty(accountType)) {
                return null;
            }
            Account[] accounts = am.getAccountsByType(accountType);
            for (Account candidate : accounts) {
                // True when the candidate is non-null and its name equals the label.
                if (!(candidate == null || !accountName.equals(candidate.name))) {
                    return candidate;
                }
            }
        } catch (Throwable t) {
            Logger.warn("error to get account");
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Points AppLog at its log, monitor and ib hosts, installs appLogConfig and registers a
     * DomainStatReporter as the ImageStatsService singleton. Only initAppLog calls this, and only
     * in the main process.
     */
    private void initAppLogHosts() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18534, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18534, new Class[0], Void.TYPE);
            return;
        }
        AppLog.setLogHost("log.app.example");
        AppLog.setMonitorHost("mon.app.example");
        AppLog.setIbHost("ib.app.example");
        AppLog.setConfigProvider(appLogConfig);
        SingletonRegistry.register(ImageStatsService.class, new DomainStatReporter(this));
    }

    /**
     * Runs only when the channel is "2345". It scans the installed APK for the first entry name
     * starting with META-INF/channel_ and takes the third underscore-separated piece as a suffix.
     * Example: META-INF/channel_x_abc splits into "META-INF/channel", "x" and "abc", so
     * tweakedChannel becomes 2345_abc.
     */
    private void initChannelFromApk() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18541, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18541, new Class[0], Void.TYPE);
        } else if ("2345".equals(this.channel)) {
            ZipFile zipFile = null;
            String channelSuffix = null;
            try {
                String sourceDir = getApplicationInfo().sourceDir;
                zipFile = new ZipFile(sourceDir);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    String name = AppInstallUtils.normalizeName(entries.nextElement().getName());
                    if (name.startsWith("META-INF/channel_")) {
                        // With a limit of 4, any further underscores stay inside the fourth piece,
                        // so only the third piece is read. A name with a single underscore, such
                        // as META-INF/channel_abc, yields two pieces and no suffix.
                        String[] split = name.split("_", 4);
                        if (split != null && split.length >= 3) {
                            channelSuffix = split[2];
                        }
                        // only the first channel entry is taken
                        break;
                    }
                }
            } catch (Exception e) {
            } finally {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (Exception e) {
                    }
                }
            }
            // Accepts a suffix of 1 to 49 characters made only of ASCII letters, digits and '-'.
            // Any other character, such as a dot, leaves tweakedChannel equal to channel. So does
            // a failure to open or read the APK, because the suffix then stays null.
            if (channelSuffix != null && channelSuffix.length() > 0 && channelSuffix.length() < 50) {
                boolean valid = true;
                int length = channelSuffix.length();
                for (int i = 0; i < length; i++) {
                    char charAt = channelSuffix.charAt(i);
                    if ((charAt < 'a' || charAt > 'z') && (charAt < 'A' || charAt > 'Z')
                            && (charAt < '0' || charAt > '9') && charAt != '-') {
                        valid = false;
                        break;
                    }
                }
                if (valid) {
                    this.tweakedChannel = this.channel + "_" + channelSuffix;
                }
            }
        }
    }

    /**
     * Turns on verbose logging when isDebugBuild is true. In other builds it does so only if a
     * file named debug.flag exists in the app's cache folder on external storage. A failure to
     * reach storage counts as no file, and otherwise the log level is left unchanged.
     */
    private void initDebugLogging() {
        boolean showLog = false;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18537, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18537, new Class[0], Void.TYPE);
            return;
        }
        if (isDebugBuild()) {
            showLog = true;
        } else {
            try {
                String packageName = getPackageName();
                String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + packageName + "/cache/";
                if (new File(cacheDir + "debug.flag").exists()) {
                    showLog = true;
                }
            } catch (Exception e) {
            }
        }
        if (showLog) {
            Logger.setLogLevel(Log.VERBOSE);
            LiteConstants.setLogLevel(2);
        }
    }

    /**
     * Fills the device, version and channel fields, then passes them to the network, header and
     * event libraries. onCreate runs it after super.onCreate and before initNetwork and
     * initAppLog, which read these values. Each manifest or config read sits in its own try, so
     * one failure loses only that value.
     */
    private void initDeviceAndVersion() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18539, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18539, new Class[0], Void.TYPE);
            return;
        }
        loadDeviceId();
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.versionName = ManifestData.getString(getApplicationContext(), "SS_VERSION_NAME");
        } catch (Exception e) {
        }
        if (StringUtils.isEmpty(this.versionName) && packageInfo != null) {
            this.versionName = packageInfo.versionName;
        }
        try {
            this.baseVersionCode = ManifestData.getInt(getApplicationContext(), "SS_VERSION_CODE");
        } catch (Exception e) {
        }
        // A missing or failed SS_VERSION_CODE read can leave -1 or 0. Either one falls back to the
        // package versionCode, or to 1 when the package info could not be read.
        if (this.baseVersionCode == -1 || this.baseVersionCode == 0) {
            this.baseVersionCode = packageInfo != null ? packageInfo.versionCode : 1;
        }
        try {
            this.updateVersionCode = ManifestData.getInt(getApplicationContext(), "UPDATE_VERSION_CODE");
        } catch (Exception e) {
        }
        if (packageInfo != null) {
            this.packageVersionCode = packageInfo.versionCode;
            this.packageVersionName = packageInfo.versionName;
        }
        // Keeps the static device id non-null for getTelephonyDeviceId, so a denied or failed
        // telephony read shows up as an empty string.
        if (deviceId == null) {
            deviceId = "";
        }
        if (this.versionName == null) {
            this.versionName = "-1";
        }
        String metaChannel = null;
        try {
            metaChannel = AppConfigReader.getInstance(this).getString("meta_umeng_channel", "");
        } catch (Exception e) {
        }
        // Only a non-empty config channel replaces the default "local".
        if (!(metaChannel == null || metaChannel.length() <= 0)) {
            this.channel = metaChannel;
        }
        // tweakedChannel is reset to the base channel first, so initChannelFromApk only has to
        // append its suffix.
        this.tweakedChannel = this.channel;
        initChannelFromApk();
        // Non-main processes set the ttnet user agent here. buildUserAgent reads versionName,
        // which has already been filled above.
        if (!AppInstallUtils.isMainProcess(this)) {
            TtnetInitializer.setUserAgent(buildUserAgent());
        }
        NetworkUtils2.init(this);
        HttpClient.setInterceptor(new ArticleInterceptor());
        UmengAgentLoader.reportEvent(this.tweakedChannel);
        HeaderInfoUtil.setAid(this.aid);
        HeaderInfoUtil.setChannel(this.tweakedChannel);
        // UPDATE_VERSION_CODE carries one extra trailing digit
        int updateVersion = this.updateVersionCode / 10;
        // Example: an updateVersionCode of 6510 gives 651. If the package code is 650, the name
        // becomes "6.5.1" and the code becomes 651. An unset update code of -1 gives 0, which does
        // not exceed a real package code.
        if (updateVersion > this.packageVersionCode) {
            this.packageVersionName = formatVersion(updateVersion, this.packageVersionName);
            this.packageVersionCode = updateVersion;
        }
        EventLogger2.setVersion(this.packageVersionName, this.packageVersionCode);
    }

    /**
     * Appends " NewsArticle/<version>" to the system http.agent property when both are non-empty.
     * An empty agent is returned as it is, and the fixed fallback is used only when something
     * throws. Example: the agent "Dalvik/2.1.0" with version "6.5.1" gives "Dalvik/2.1.0
     * NewsArticle/6.5.1".
     */
    private String buildUserAgent() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18554, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18554, new Class[0], String.class);
        }
        String userAgent;
        try {
            userAgent = System.getProperty("http.agent");
            if (!StringUtils.isEmpty(userAgent)) {
                String appVersion = getVersion();
                if (!StringUtils.isEmpty(appVersion)) {
                    userAgent = userAgent + " NewsArticle/" + appVersion;
                }
            }
        } catch (Throwable t) {
            userAgent = "NewsArticle/xxx";
        }
        return userAgent;
    }

    // Copies the request timing details into the monitor payload
    static void fillTimingInfo(RequestInfo info, JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{info, json}, null, quickRedirect, true, 18550, new Class[]{RequestInfo.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, json}, null, quickRedirect, true, 18550, new Class[]{RequestInfo.class, JSONObject.class}, Void.TYPE);
        } else if (info != null && json != null) {
            try {
                json.put("requestStart", info.requestStart);
                json.put("responseBack", info.responseBack);
                json.put("completeReadResponse", info.completeReadResponse);
                json.put("requestEnd", info.requestEnd);
                json.put("recycleCount", info.recycleCount);
                json.put("timing_dns", info.timingDns);
                json.put("timing_connect", info.timingConnect);
                json.put("timing_ssl", info.timingSsl);
                json.put("timing_send", info.timingSend);
                json.put("timing_waiting", info.timingWaiting);
                json.put("timing_receive", info.timingReceive);
                json.put("timing_total", info.timingTotal);
                json.put("timing_isSocketReused", info.isSocketReused);
                json.put("timing_totalSendBytes", info.totalSendBytes);
                json.put("timing_totalReceivedBytes", info.totalReceivedBytes);
                json.put("timing_remoteIP", info.remoteIp);
                // A missing trace cache is written as an empty string rather than left out, so the
                // trace_cache key is present whenever the copy gets this far.
                if (info.traceCache != null) {
                    json.put("trace_cache", info.traceCache);
                } else {
                    json.put("trace_cache", "");
                }
                json.put("download", info.download);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Installs the night-mode dialog config and the permission dialog provider, both wrapping this
     * instance. It runs on the inline onCreate path and again from initDelayed.
     */
    private void initPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18524, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18524, new Class[0], Void.TYPE);
            return;
        }
        NightModeDialog.setNightModeConfig(new DialogCallback(this));
        PermissionHelper.setDialogProvider(new PermissionDialogProvider(this));
    }

    /**
     * Reads location_gaode_asynchronous_switch from app_setting, with a default of 1. A value of 0
     * starts location on the calling thread, and any other value starts it on an InitThread. If
     * the read throws, asyncSwitch stays 0, so location starts inline.
     */
    private void initGaode() {
        int asyncSwitch = 0;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18526, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18526, new Class[0], Void.TYPE);
            return;
        }
        StubLogger.DEFAULT.mark("NewMediaApp#initGaode#Start");
        try {
            asyncSwitch = getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt("location_gaode_asynchronous_switch", 1);
        } catch (Throwable t) {
        }
        if (asyncSwitch == 0) {
            LocationHelper.startLocation(this);
        } else {
            new InitThread(this).start();
        }
        StubLogger.DEFAULT.mark("NewMediaApp#initGaode#End");
    }

    /**
     * Builds a fixed pool of 3 threads on devices with at least four cores and 2 otherwise. The
     * 5-second idle timeout also applies to the core threads, so an idle pool shrinks to nothing.
     * initLatch and the AppLogGate lock are set up before either task is submitted, so both
     * already exist when a task starts.
     */
    private void initThreadPool() {
        boolean asyncLoadRes;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18527, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18527, new Class[0], Void.TYPE);
            return;
        }
        if (Runtime.getRuntime().availableProcessors() >= 4) {
            asyncLoadRes = true;
        } else {
            asyncLoadRes = false;
        }
        int poolSize = 2;
        if (asyncLoadRes) {
            poolSize = 3;
        }
        // The queue is unbounded, so tasks beyond the pool size wait instead of being rejected,
        // and the maximum size never comes into play.
        this.asyncExecutor = new ThreadPoolExecutor(poolSize, poolSize, 5L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new AsyncThreadFactory(this));
        this.asyncExecutor.allowCoreThreadTimeOut(true);
        this.initLatch = new CountDownLatch(1);
        AppLogGate.acquireLock();
        this.asyncExecutor.submit(new AsyncInitNecessaryTask(this));
        this.asyncExecutor.submit(new AsyncInitTask(this));
        Logger.info("AsyncLoad", "asyncLoadRes = " + asyncLoadRes);
    }

    /**
     * Runs in every process, early in onCreate. It sets the message depend before SsPushManager
     * starts push with this instance as both context and message context. It then registers this
     * instance as the open-url HTTP monitor worker.
     */
    private void initPush() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18529, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18529, new Class[0], Void.TYPE);
            return;
        }
        MessageConstants.setIMessageDepend(MessageDepend.getInstance());
        SsPushManager.inst().initPushOnApplication(this, this);
        OpenUrlReceiverUtil.setHttpMonitorServerWorker(this);
    }

    /**
     * Registers a LocationCallback, then starts location with the application context. It is
     * reached from onInstallFinished in the main process and from initDelayed.
     */
    private void initLocationListener() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18530, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18530, new Class[0], Void.TYPE);
            return;
        }
        LocationHelper.addCallback(new LocationCallback(this));
        LocationHelper.startLocation(getApplicationContext());
    }

    /**
     * Configures AppLog in every process: channel, aid, context, the account matching the app
     * label, the event listener, the release build and the extension. It reads tweakedChannel, so
     * initDeviceAndVersion must run first. The main process also wires the message handler, clears
     * the WebView cache and installs the BaseAppData hooks; other processes call initSubProcess
     * instead.
     */
    private void initAppLog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18532, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18532, new Class[0], Void.TYPE);
            return;
        }
        AppLog.prepare();
        AppLog.setChannel(this.tweakedChannel);
        AppLog.setAid(this.aid);
        AppLog.setAppContext((AppCallbacks) this);
        Account account = findAppAccount();
        if (account != null) {
            AppLog.setAccount(this, account);
        }
        AppLog.setEventListener(new AppLogEventListener(this));
        // A failure reading release_build or setting the extension is swallowed, so the rest of
        // the setup still runs.
        try {
            releaseBuild = AppConfigReader.getInstance(this).getString("release_build", "");
            AppLog.setReleaseBuild(releaseBuild);
            HeaderInfoUtil.setReleaseBuild(releaseBuild);
        } catch (Exception e) {
        }
        try {
            AppLog.setExtension(AppLogExtension.getInstance());
        } catch (Exception e) {
        }
        if (AppInstallUtils.isMainProcess(this)) {
            AppLog.setMessageHandler(MessageManager.getInstance().getHandler());
            AppUtil.clearWebViewCache(this);
            AppHooks.setAppContext(this);
            // One BaseAppData object is cast to each hook and listener interface below and is also
            // given to UpdateHelper, so it has to implement all of them.
            BaseAppData hooks = BaseAppData.getInstance3();
            // Registers the hosts, appLogConfig and the image stats reporter after AppHooks has
            // its context and before the hooks themselves are set.
            initAppLogHosts();
            AppHooks.setInitHook((AppHooks.InitHook) hooks);
            AppHooks.setActivityHook((AppHooks.ActivityHook) hooks);
            AppHooks.setEventHook((AppHooks.EventHook) hooks);
            AppHooks.setPageHook((AppHooks.PageHook) hooks);
            UpdateHelper.init(this, hooks);
            AppLog.setConfigListener((AppLog.ConfigListener) hooks);
            AppLog.setEventHook((AppLog.EventHook) hooks);
        } else {
            AppLog.initSubProcess(this);
        }
    }

    public boolean isDebugBuild() {
        return isDebugFlag;
    }

    /**
     * Static and created on first request, so every caller of getIjkLibLoader shares one loader.
     */
    private static tv.danmaku.ijk.media.player.IjkLibLoader ijkLibLoader;

    /** The loader of the ijk player's native libraries. */
    public static synchronized tv.danmaku.ijk.media.player.IjkLibLoader getIjkLibLoader() {
        // The first call creates a NativeLibLoader. Because the method is synchronized, two
        // threads calling at the same time cannot create two loaders.
        if (ijkLibLoader == null) {
            ijkLibLoader = new com.ss.android.video.videoengine.NativeLibLoader();
        }
        return ijkLibLoader;
    }

    /**
     * Sets the two static switches read by updateSettingsSwitch and KillApplicationReceiver. Calls
     * that have already read them are not affected.
     */
    public static void setInitFlags(boolean hasSettings, boolean hasKill) {
        isSettingsEnabled = hasSettings;
        isKillEnabled = hasKill;
    }

    /**
     * Builds the monitor header from HeaderInfoUtil, adding the server device id when AppLog
     * already has one. It then starts MonitorManager with that header and turns MonitorReporter
     * off. The header is a snapshot, so a device id that arrives later is not in it, and both
     * getInstance() calls need the application instance to be set already.
     */
    public static void initMonitorHeaders() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 18549, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 18549, new Class[0], Void.TYPE);
            return;
        }
        JSONObject header = new JSONObject();
        HeaderInfoUtil.fillHeaderInfo(header, getInstance().getApplicationContext());
        if (!StringUtils.isEmpty(AppLog.getServerDeviceId())) {
            try {
                header.put("device_id", AppLog.getServerDeviceId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (header != null && header.length() > 0) {
            Logger.info("headerInfo", header.toString());
        }
        MonitorNetUtil.setPayloadProcessor(new AntiSpamPayloadProcessor());
        MonitorManager.init(getInstance().getApplicationContext(), header, new MonitorHeaderProvider());
        MonitorReporter.setMonitorEnabled(false);
    }

    public String getTelephonyDeviceId() {
        return deviceId;
    }

    /**
     * Returns the raw UPDATE_VERSION_CODE, trailing digit included. getPackageVersion instead
     * returns the package code, which holds that value divided by ten only when it is larger.
     */
    @Override
    public int getUpdateVersion() {
        return this.updateVersionCode;
    }

    @Override
    public int getPackageVersion() {
        return this.packageVersionCode;
    }

    @Override
    public String getPackageVersionName() {
        return this.packageVersionName;
    }

    /**
     * Widens the shared AsyncTask pool to 3 core and 5 maximum threads at the very start of
     * onCreate, before anything else can queue work on it. It takes effect only when the platform
     * executor is a ThreadPoolExecutor, and any error is printed and ignored.
     */
    void tuneAsyncTaskPool() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18522, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18522, new Class[0], Void.TYPE);
            return;
        }
        try {
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            if (executor instanceof ThreadPoolExecutor) {
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executor;
                threadPoolExecutor.setCorePoolSize(3);
                threadPoolExecutor.setMaximumPoolSize(5);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * When the select checkbox is off and network access is allowed, network access is switched
     * off. When the settings switch is off, push is marked as confirmed. An exception from either
     * step skips whatever remains, silently.
     */
    public void updateSettingsSwitch() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18525, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18525, new Class[0], Void.TYPE);
            return;
        }
        try {
            if (!BaseAppData.isSelectCheckboxOn(getApplicationContext()) && BaseAppData.isAllowNetwork(getApplicationContext())) {
                BaseAppData.setAllowNetwork(getApplicationContext(), false);
            }
            if (!isSettingsEnabled) {
                BaseAppData.setConfirmPush(getApplicationContext(), true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the ttnet depend, where a failure is only printed. It then initializes ttnet with this
     * app's request hook and monitor callback and starts anti-spam. onCreate calls it in every
     * process after initDeviceAndVersion, and initDelayed calls it again.
     */
    public void initNetwork() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18531, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18531, new Class[0], Void.TYPE);
            return;
        }
        try {
            TtnetInitializer.setDepend(TtnetDependImpl.getInstance());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        TtnetInitializer.init(this, this.requestListener, this.responseListener, NetworkSettingsProvider.getInstance(), true);
        AntiSpamManager.getInstance(this).init();
    }

    /**
     * Installs a ThirdLibHost as HostHolder's host; any failure is ignored.
     */
    public void initThirdParty() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18536, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18536, new Class[0], Void.TYPE);
            return;
        }
        try {
            HostHolder.setHost(new ThirdLibHost());
        } catch (Exception e) {
        }
    }

    /**
     * Copies the telephony device id into the static field. If the call throws, for example when
     * the permission or the service is missing, the previous value is kept. A null result is
     * replaced with an empty string later in initDeviceAndVersion.
     */
    public void loadDeviceId() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18538, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18538, new Class[0], Void.TYPE);
            return;
        }
        try {
            deviceId = ((TelephonyManager) getSystemService("phone")).getDeviceId();
        } catch (Exception e) {
        }
    }

    /**
     * Listens for the com.ss.android.newmedia.killApplication action. On API 33 and later the
     * receiver is registered as not exported, and older platforms use the plain overload. onCreate
     * registers it only when isMainInitEnabled is false.
     */
    public void registerKillReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18544, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18544, new Class[0], Void.TYPE);
            return;
        }
        KillApplicationReceiver killApplicationReceiver = new KillApplicationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ss.android.newmedia.killApplication");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(killApplicationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(killApplicationReceiver, intentFilter);
            }
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }
    }

    /**
     * Calls each singleton's getInstance so that its construction happens now, and gives
     * AccountConfigManager the application context. Both main-process onCreate paths call this,
     * and initDelayed calls it again, so each call here can run more than once per process.
     */
    public void initCoreModules() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18551, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18551, new Class[0], Void.TYPE);
            return;
        }
        MessageManager.getInstance();
        FeedbackSettings.getInstance();
        MonitorService.init();
        AccountConfigManager.getInstance();
        AccountConfigManager.getInstance().setContext(getApplicationContext());
        ShareActionManager.getInstance();
        AntiSecManager.getInstance();
    }

    /**
     * Runs after plugins install. Cronet starts if its plugin is present; then, only if the lite
     * plugin is installed, push is set up for the current process. The push and pushservice
     * processes start push and test their classes. The main process tests its class, starts push
     * and location, sets the message flags, reports both plugin installs and notifies the default
     * service and receiver; other processes do nothing more.
     */
    @Override
    public void onInstallFinished() throws Throwable {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18552, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18552, new Class[0], Void.TYPE);
            return;
        }
        if (Logger.isDebug()) {
            Logger.debug("Plugin", "onPluginInstallFinished process" + AppInstallUtils.getProcessName(this));
        }
        try {
            // A Cronet failure is printed and does not stop the lite setup below.
            if (PluginInstaller.isCronetInstalled()) {
                CronetLoader.init();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            if (PluginInstaller.isLiteInstalled()) {
                if (!AppInstallUtils.isMainProcess(this)) {
                    String processName = AppInstallUtils.getProcessName(this);
                    if (processName != null && (processName.endsWith("push") || processName.endsWith("pushservice"))) {
                        // A name ending in "pushservice" does not end in "push", so each push
                        // process takes exactly one of these branches.
                        if (processName.endsWith("push")) {
                            try {
                                SsPushManager.inst().initPushOnApplication(this, this);
                                PushClassTest.testPushClass();
                            } catch (Throwable t) {
                                t.printStackTrace();
                                // A push process that cannot start push or load its classes is
                                // killed rather than left running.
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        } else if (processName.endsWith("pushservice")) {
                            try {
                                SsPushManager.inst().initPushOnApplication(this, this);
                                PushClassTest.testPushServiceClass();
                            } catch (Throwable t) {
                                t.printStackTrace();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }
                    }
                } else {
                    try {
                        PushClassTest.testMainClass();
                    } catch (Throwable t) {
                        // When the main-process push class test fails, the class loader is hacked,
                        // and push setup below continues either way.
                        PushClassLoader.hackClassLoader(this);
                    }
                    SsPushManager.inst().initPushOnApplication(this, this);
                    initLocationListener();
                    MessageManager.getInstance().setEnabledFlags(new boolean[]{true});
                    PluginInstaller.reportInstallResult(this, "com.bytedance.common.plugin.lite");
                    PluginInstaller.reportInstallResult(this, "com.bytedance.common.plugin.cronet");
                    DefaultService.onPluginInstalled(this);
                    DefaultReceiver.onPluginInstalled(this);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // Errors from the lite section are printed and then rethrown to the caller, unlike
            // errors from the Cronet section.
            throw t;
        }
    }

    /**
     * Lazily loads the app_setting preferences with double-checked locking on this instance. The
     * volatile field lets a second thread see the assigned reference without taking the lock.
     * Other methods in this class still open app_setting directly through getSharedPreferences.
     */
    public SharedPreferences getAppSettings() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18555, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18555, new Class[0], SharedPreferences.class);
        }
        if (this.appSettings == null) {
            synchronized (this) {
                if (this.appSettings == null) {
                    this.appSettings = getSharedPreferences("app_setting", Context.MODE_PRIVATE);
                }
            }
        }
        return this.appSettings;
    }

    @Override
    public String getVersionName() {
        return this.versionName;
    }

    String formatVersion(int major, String minor) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(major), minor}, this, quickRedirect, false, 18540, new Class[]{Integer.TYPE, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(major), minor}, this, quickRedirect, false, 18540, new Class[]{Integer.TYPE, String.class}, String.class);
        }
        try {
            // Turns e.g. 651 into "6.5.1"
            StringBuilder path = new StringBuilder();
            while (major > 0) {
                int num = major % 10;
                major /= 10;
                path.insert(0, num);
                if (major > 0) {
                    path.insert(0, ".");
                }
            }
            return path.toString();
        } catch (Throwable t) {
            return minor;
        }
    }

    /**
     * Forwards to BaseAppData's instance, logging first when debug logging is on.
     */
    @Override
    public void tryInit(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 18542, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 18542, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (Logger.isDebug()) {
            Logger.debug("Non-MessageProcess", "BaseAppData.inst().tryInit");
        }
        BaseAppData.getInstance().tryInit(context);
    }

    /**
     * Lets NetUtil fill the caller's map with the ssids for the given context.
     */
    @Override
    public void fillSsids(Context context, Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{context, map}, this, quickRedirect, false, 18545, new Class[]{Context.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, map}, this, quickRedirect, false, 18545, new Class[]{Context.class, Map.class}, Void.TYPE);
            return;
        }
        if (Logger.isDebug()) {
            Logger.debug("NetUtil", "getSSIDs");
        }
        NetUtil.getSsids(context, map);
    }

    /**
     * isCoreInited becomes true only when loadDependModules returns without throwing. The isSubProcess
     * argument does not change what runs.
     */
    public void setupProcess(boolean isSubProcess) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isSubProcess ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 18546, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isSubProcess ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 18546, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            loadDependModules();
            isCoreInited = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public int getBaseVersionCode() {
        return this.baseVersionCode;
    }

    @Override
    public int getUpdateVersionCode() {
        return this.updateVersionCode;
    }

    @Override
    public int getPackageVersionCode() {
        return this.packageVersionCode;
    }

    /**
     * Gives AbManager the last version code before creating its instance, so the instance is built
     * with that code already set. Location starts through initGaode only on the split path.
     */
    public void initAdSdk() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18535, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18535, new Class[0], Void.TYPE);
            return;
        }
        AbManager.setLastVersionCode(MediaAppData.getInstance().getLastVersionCode());
        AbManager.getInstance(this);
        if (isMainInitEnabled) {
            initGaode();
        }
    }

    @Override
    public int getAid() {
        return this.aid;
    }

    @Override
    public String getAppName() {
        return this.appName;
    }

    @Override
    public Context getBaseContext() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18553, new Class[0], Context.class) ? (Context) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18553, new Class[0], Context.class) : super.getBaseContext();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getTweakedChannel() {
        return this.tweakedChannel != null ? this.tweakedChannel : this.channel;
    }

    @Override
    public String getVersion() {
        return this.versionName;
    }

    /**
     * Returns the manifest-based base code, not the installed package's versionCode.
     */
    @Override
    public int getVersionCode() {
        return this.baseVersionCode;
    }

    /**
     * In this base class the ab getters all return null and getTabFlags returns 0.
     */
    @Override
    public String getAbClient() {
        return null;
    }

    /**
     * Ignores an empty url. Otherwise it logs a local_http_server event carrying the url and posts
     * OpenUrlTask to mainHandler, so the url is handled on that handler's thread whatever thread
     * called in. A JSON failure skips only the event, not the post.
     */
    @Override
    public void handleOpenUrl(String openUrl) {
        if (PatchProxy.isSupport(new Object[]{openUrl}, this, quickRedirect, false, 18559, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{openUrl}, this, quickRedirect, false, 18559, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Log.d("LocalHttpd", "handleOpenUrl() called with: openUrl = [" + openUrl + "]");
        if (!TextUtils.isEmpty(openUrl)) {
            try {
                JSONObject params = new JSONObject();
                params.put("url", openUrl);
                EventLogger2.logEvent(this, "local_http_server", "handle_open_url", -1L, -1L, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.mainHandler.post(new OpenUrlTask(this, openUrl));
        }
    }

    @Override
    public long getTabFlags() {
        return 0L;
    }

    /**
     * Installs plugins for the main process type, with this instance as the install callback.
     */
    @Override
    public void installPlugin() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18560, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18560, new Class[0], Void.TYPE);
        } else {
            PluginInstaller.installPlugins(this, ProcessType.MAIN, this);
        }
    }

    /**
     * Looks only at the lite plugin; the Cronet plugin does not affect the answer.
     */
    @Override
    public boolean isInstalled() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18561, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18561, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return PluginInstaller.isLiteInstalled();
    }

    @Override
    public String getAbVersion() {
        return null;
    }

    @Override
    public String getAbGroup() {
        return null;
    }

    @Override
    public String getAbFeature() {
        return null;
    }

    /**
     * Registers the ad adapter, then initializes each dexparty delegate and adapter holder in
     * turn. All the steps share one try, so a throw from any of them is printed and skips the
     * steps after it.
     */
    public void loadDependModules() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18547, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18547, new Class[0], Void.TYPE);
            return;
        }
        try {
            AdAdapter.register();
            JsonParser.getInstance().initDelegate();
            UmengAgentLoader.loadUmengAgent();
            DexPartyAdapter.loadDexParty(this, "YOUR_APP_ID");
            AliPayHolder.getInstance().initAdapter();
            FileCopyManager.getInstance().initDelegate();
            HttpResponseCacheDependManager.getInstance().initDelegate();
            JdCommodityHolder.getInstance().initAdapter();
            BcCommodityHolder.getInstance().initAdapter();
            KeplerAdHolder.getInstance().initAdapter();
            RenderScriptDependManager.getInstance().initDelegate();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Empty in this class. On the split path it and initPlugins are the only registration hooks,
     * so nothing is registered there unless a subclass overrides them.
     */
    public void initServices() {
    }

    public void initPlugins() {
    }

    @Override
    public void onCreate() {
        int asyncSwitch = 0;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18523, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18523, new Class[0], Void.TYPE);
            return;
        }
        StubLogger.DEFAULT.mark("NewMediaApp#onCreate");
        AppInstallUtils.setProcessSuffix(":pushservice");
        // Runs before any other setup so that the wider AsyncTask pool is in place before anything
        // can queue work on it.
        tuneAsyncTaskPool();
        LaunchTimingManager.onCreateStart(this);
        // The process identity is read once here, and both values drive every branch below.
        boolean isMainProcess = AppInstallUtils.isMainProcess(this);
        String processName = AppInstallUtils.getProcessName(getApplicationContext());
        // Push starts in every process before any dependency modules load.
        initPush();
        if (isMainProcess) {
            setupProcess(false);
        } else if (processName.endsWith(":pushservice") || processName.endsWith(":push") || processName.endsWith(":remote") || processName.endsWith(":ad")) {
            setupProcess(true);
        }
        // instance is assigned only after setupProcess, so getInstance() is not yet set while
        // loadDependModules runs.
        instance = this;
        // Only the non-split path registers the kill receiver, so on the split path the kill
        // broadcast reaches no receiver.
        if (isMainInitEnabled) {
            initDebugLogging();
        } else {
            registerKillReceiver();
        }
        StubLogger.DEFAULT.mark("NewMediaApp#superOnCreateStart");
        LaunchTimingManager.onSuperCreateStart(this, isMainProcess);
        super.onCreate();
        StubLogger.DEFAULT.mark("NewMediaApp#superOnCreateEnd");
        LaunchTimingManager.onSuperCreateEnd(this, isMainProcess);
        // Turns off HTTP keep-alive for the whole process from this point on, in every process
        // type.
        System.setProperty("http.keepAlive", "false");
        if (Logger.isDebug()) {
            Logger.debug("Process", " pid = " + String.valueOf(android.os.Process.myPid()) + " " + processName);
        }
        // Must come before initNetwork and initAppLog, which read the channel and version this
        // fills.
        initDeviceAndVersion();
        StubLogger.DEFAULT.mark("NewMediaApp#initDeviceIdAndVersionInfo");
        SpipeData.createPresenter(this);
        StubLogger.DEFAULT.mark("NewMediaApp#SpipeData.init");
        initNetwork();
        StubLogger.DEFAULT.mark("NewMediaApp#initTtnet");
        SpipeCore.setAppId(this.appId);
        initAppLog();
        // The split path (main-init on) registers in these two hooks what article BaseApplication
        // registers after super.onCreate on the full path.
        if (isMainInitEnabled && isMainProcess) {
            initServices();
            initPlugins();
        }
        // The subclass crash and helper hooks run in every process, crash callbacks first.
        initCrashCallbacks();
        initHelpers();
        // When the split path is off, debug logging is configured here, after the init hooks.
        // When it is on, it is configured before super.onCreate.
        if (!isMainInitEnabled) {
            initDebugLogging();
        }
        StubLogger.DEFAULT.mark("NewMediaApp#configAppLog");
        // The pool, its latch and the AppLogGate lock exist only in the main process on the split
        // path.
        if (isMainInitEnabled && isMainProcess) {
            initThreadPool();
        }
        StubLogger.DEFAULT.mark("NewMediaApp#asyncInitInMainProcess");
        // Plugins for a non-main work process are installed here; the main process installs them
        // in the branch further down.
        if (!isMainProcess && PluginUtil.isWorkProcess(processName)) {
            PluginInstaller.installPlugins(this, ProcessType.WORK, this);
        }
        StubLogger.DEFAULT.mark("NewMediaApp#installPlugins");
        ActivityThreadHacker.tryHack();
        StubLogger.DEFAULT.mark("NewMediaApp#tryHackActivityThreadH");
        // The message process stops here. It adds the auto-sync account and takes AppLog's
        // process-bridge callbacks, and skips all the main-process setup below.
        if (AppInstallUtils.isMessageProcess(this)) {
            if (Logger.isDebug()) {
                Logger.debug("MessageProcess", processName + " start");
            }
            AccountSyncHelper.addAutoSyncAccount(this);
            LogProcessBridge.setCallback((LogProcessBridge.Callback) this);
            return;
        }
        StubLogger.DEFAULT.mark("NewMediaApp#isMessageProcess");
        // Everything from here on is main-process only; other processes fall through to a debug
        // log line.
        if (isMainProcess) {
            HeaderInfoUtil.setAppInfoProvider(this);
            StubLogger.DEFAULT.mark("NewMediaApp#setiMonitorHeaderInfo");
            StubLogger.DEFAULT.mark("NewMediaApp#SpipeCore");
            if (isMainInitEnabled) {
                // With the class-loader flag set, the split path skips the core modules and plugin
                // installation and only hacks the push class loader. In that case
                // onInstallFinished is not triggered from this method.
                if (!isClassLoaderHacked) {
                    initCoreModules();
                    PluginInstaller.installPlugins(this, ProcessType.MAIN, this);
                } else {
                    PushClassLoader.hackClassLoader(getContext());
                }
                MessageManager.getInstance().start();
                StubLogger.DEFAULT.mark("NewMediaApp#onLogConfigUpdate");
            } else {
                // On the inline path, core modules, plugins, messaging, third-party libraries,
                // download, permissions, location, settings and the adapters all start here in
                // onCreate.
                initCoreModules();
                PluginInstaller.installPlugins(this, ProcessType.MAIN, this);
                try {
                    // MessageManager is created before its init. An exception skips only the init,
                    // and the start call below still runs.
                    MessageManager.getInstance();
                    MessageManager.init(getApplicationContext());
                } catch (Exception e) {
                }
                initThirdParty();
                DownloadHelper.init(this);
                initPermissions();
                // Same switch as in initGaode: 0 starts location inline, and a failed read also
                // leaves 0. A missing key reads as 1 and starts location on a ContextInitThread.
                try {
                    asyncSwitch = getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt("location_gaode_asynchronous_switch", 1);
                } catch (Throwable t) {
                }
                if (asyncSwitch == 0) {
                    LocationHelper.startLocation(this);
                } else {
                    new ContextInitThread(this).start();
                }
                updateSettingsSwitch();
                new DeferredTask(this, "Application-AsyncInit").start();
                MessageManager.getInstance().start();
                // All five registrations share one try, so the first failing register skips the
                // ones after it, silently.
                try {
                    ImageAdapter.register();
                    AdAdapter.register();
                    UpdateAdapter.register();
                    AccountAdapter.register();
                    ConfigAdapter.register();
                } catch (Throwable t) {
                }
                SplashAdManager.initSplashAd(getApplicationContext());
                AccountSyncHelper.startAutoSync(this);
            }
            // Launch timing is reported after plugin setup on both main-process paths.
            LaunchTimingManager.reportAfterPlugin(this);
            StubLogger.DEFAULT.mark("NewMediaApp#onCreateEnd");
        } else if (Logger.isDebug()) {
            Logger.debug("Process", processName + " no need to init");
        }
    }

    /**
     * Reports an on_low_mem event with a value of 0 after the superclass has handled the callback.
     */
    @Override
    public void onLowMemory() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18557, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18557, new Class[0], Void.TYPE);
            return;
        }
        super.onLowMemory();
        Logger.debug("Application", "onLowMemory");
        MonitorReporter.reportEvent("on_low_mem", 0, null);
    }

    /**
     * Acts only in the main process. It reports the trim level, then, when the image loader is
     * initialized, passes a coarser level to Picasso. Which mapping is used depends on whether the
     * main tab is visible.
     */
    @Override
    public void onTrimMemory(int level) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(level)}, this, quickRedirect, false, 18558, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(level)}, this, quickRedirect, false, 18558, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onTrimMemory(level);
        Logger.debug("Application", "onTrimMemory level-" + level);
        if (AppInstallUtils.isMainProcess(this)) {
            MonitorReporter.reportEvent("on_trim_mem", level, null);
            if (ImageLoader.isInitialized()) {
                if (BaseAppData.isInitialized2() && BaseAppData.getInstance().isMainTabVisible()) {
                    int picassoLevel;
                    // Main tab visible: levels up to 5, 10 and 15 become 1, 2 and 4, and anything
                    // higher becomes 100, which is passed to c. Example: level 15 gives 4.
                    if (level <= 5) {
                        picassoLevel = 1;
                    } else if (level <= 10) {
                        picassoLevel = 2;
                    } else if (level <= 15) {
                        picassoLevel = 4;
                    } else {
                        picassoLevel = 100;
                    }
                    Picasso.with(this).c(picassoLevel);
                    return;
                }
                // Main tab not visible, or BaseAppData not initialized: levels up to 20 and 40
                // become 4 and 8, and anything higher becomes 100, which is passed to b. Example:
                // level 20 gives 4 and level 60 gives 100.
                if (level <= 20) {
                    level = 4;
                } else if (level <= 40) {
                    level = 8;
                } else {
                    level = 100;
                }
                Picasso.with(this).b(level);
            }
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        if (PatchProxy.isSupport(new Object[]{name, Integer.valueOf(mode), factory}, this, quickRedirect, false, 18548, new Class[]{String.class, Integer.TYPE, SQLiteDatabase.CursorFactory.class}, SQLiteDatabase.class)) {
            return (SQLiteDatabase) PatchProxy.accessDispatch(new Object[]{name, Integer.valueOf(mode), factory}, this, quickRedirect, false, 18548, new Class[]{String.class, Integer.TYPE, SQLiteDatabase.CursorFactory.class}, SQLiteDatabase.class);
        }
        if (Logger.isDebug()) {
            Logger.debug("AdService", "openOrCreateDatabase name = " + name);
        }
        String processName = AppInstallUtils.getProcessName(this);
        // The ad process keeps separate database files on older platforms
        if (!StringUtils.isEmpty(processName) && !StringUtils.isEmpty(name) && processName.endsWith(":ad") && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Example: "feed.db" opened from the :ad process below KITKAT becomes "ad_feed.db".
            // Other processes, newer platforms and empty names keep the name unchanged.
            name = "ad_" + name;
            if (Logger.isDebug()) {
                Logger.debug("AdService", "openOrCreateDatabase new name = " + name);
            }
        }
        return super.openOrCreateDatabase(name, mode, factory);
    }

    /**
     * Subclass hook that initDelayed runs as its last step.
     */
    public abstract void initHelpersExtra();

    /**
     * Subclass hook run in every process from onCreate, right before initHelpers.
     */
    public abstract void initCrashCallbacks();

    /**
     * Subclass hook run in every process right after initCrashCallbacks.
     */
    public abstract void initHelpers();

    public abstract boolean shouldSkipLaunch();

    /**
     * Here ttnet and the core modules are initialized again, ahead of settings, third-party,
     * download, permission and location setup. The extra helpers (initHelpersExtra) come last.
     */
    public void initDelayed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18528, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18528, new Class[0], Void.TYPE);
            return;
        }
        initNetwork();
        initCoreModules();
        // tracerBackup marks the end of each step in this method, so launch timing can attribute
        // time to each one.
        tracerBackup.mark("NewMediaApp#initSettingObserver");
        AppConfig.getInstance(this);
        tracerBackup.mark("NewMediaApp#AppConfig.getInstance");
        initThirdParty();
        tracerBackup.mark("NewMediaApp#initThirdLib");
        DownloadHelper.init(this);
        initPermissions();
        tracerBackup.mark("NewMediaApp#initDownload");
        initLocationListener();
        tracerBackup.mark("NewMediaApp#messageRegister");
        // AdAdapter is not in this group; loadDependModules registers it instead. A failure skips
        // the registrations after it, silently.
        try {
            ImageAdapter.register();
            UpdateAdapter.register();
            AccountAdapter.register();
            ConfigAdapter.register();
        } catch (Throwable t) {
        }
        tracerBackup.mark("NewMediaApp#inject");
        SplashAdManager.initSplashAd(getApplicationContext());
        tracerBackup.mark("NewMediaApp#SplashAdFactory#init");
        initHelpersExtra();
    }

    /**
     * Counts MessageManager.readyLatch down once, which releases its waiters if the count reaches
     * zero. It then starts AppLogInitTask on its own thread.
     */
    public void startAsyncWork() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18556, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18556, new Class[0], Void.TYPE);
            return;
        }
        MessageManager.readyLatch.countDown();
        new AppLogInitTask(this).start();
    }

    /**
     * Reads the app_name string resource, not the appName passed to the constructor.
     */
    @Override
    public String getAppLabel() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18543, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18543, new Class[0], String.class) : getString(R.string.app_name);
    }

    @Override
    public String getAppKey() {
        return this.appKey;
    }

    /**
     * Returns the base channel, without the APK suffix; getTweakedChannel returns the channel that
     * is actually reported.
     */
    @Override
    public String getChannel() {
        return this.channel;
    }

    // The AppCallbacks members below answer from AppLog's session, the package, the locale and the
    // telephony service; the environment is the channel (local_test / local_dev for test builds).
    @Override
    public String getSessionId() {
        return AppLog.getCurrentSessionId();
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    @Override
    public long getInstallTime() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Returns the raw UPDATE_VERSION_CODE, which is -1 when it is not set.
     */
    @Override
    public int getBuildNumber() {
        return this.updateVersionCode;
    }

    @Override
    public String getLanguage() {
        return java.util.Locale.getDefault().getLanguage();
    }

    @Override
    public String getRegion() {
        return java.util.Locale.getDefault().getCountry();
    }

    /**
     * Returns null when the telephony service is missing or throws.
     */
    @Override
    public String getCarrier() {
        try {
            return ((TelephonyManager) getSystemService("phone")).getNetworkOperatorName();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getEnvironment() {
        return this.channel;
    }

    /**
     * The update-check address is a server setting ("update_check_url" in the app settings); with
     * none set, UpdateHelper finds no update.
     */
    @Override
    public String getUpdateUrl() {
        return getSharedPreferences("app_setting", Context.MODE_PRIVATE).getString("update_check_url", null);
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * An inner, non-static receiver so that it can reach mainHandler; it has its own patch table.
     * onReceive returns at once, and the kill itself runs later as a ProcessKillTask posted to the
     * handler, only while isKillEnabled is true.
     */
    class KillApplicationReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, quickRedirect, false, 18590, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, quickRedirect, false, 18590, new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if (NewMediaApp.isKillEnabled) {
                NewMediaApp.this.mainHandler.post(new ProcessKillTask(this));
            }
        }
    }
}
