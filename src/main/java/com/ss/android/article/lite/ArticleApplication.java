/*
 * Starts the application in each of its processes. The constructor passes fixed identity values to
 * BaseApplication. attachBaseContext turns a stored integer setting into three launch flags.
 * onCreate then runs a short path in secondary processes and a long, timed sequence in the main
 * process. isMainInitEnabled decides whether config is registered at attach time and whether
 * onCreate waits on a latch, arms a feed-show trigger and may sleep. isClassLoaderHacked gates the
 * async plugin install in initPlugins. Most methods first ask PatchProxy and run a reported patch
 * in place of their own body.
 */
package com.ss.android.article.lite;

import android.app.UiModeManager;
import android.content.Context;

import com.bytedance.article.common.launchcrash.LaunchCrashMonitor2;
import com.bytedance.article.common.launchcrash.launchNetUtils;
import com.bytedance.common.antifraud.AntiFraudManager;
import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.DefaultThreadFactory;
import com.bytedance.frameworks.registry.KeyedRegistry;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.bytedance.frameworks.plugin.HostContext;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.PolarisConfig;
import com.bytedance.polaris.depend.PolarisDepend;
import com.bytedance.polaris.depend.PolarisEnv;
import com.bytedance.polaris.depend.PolarisInitConfig;
import com.bytedance.ttstat.LaunchTimingManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.BrowserDepend;
import com.ss.android.account.AccountConfigHolder;
import com.ss.android.antifraud.AntiFraudAdapter;
import com.ss.android.antifraud.AntiFraudSettings;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;
import com.ss.android.article.base.feature.main.TabIconHelper;
import com.ss.android.article.base.utils.PageTimer;
import com.ss.android.article.common.config.SecurityConfig;
import com.ss.android.article.common.crash.CrashCallBackConstants;
import com.ss.android.article.common.crash.CrashCallbackRegistry;
import com.ss.android.article.common.helper.AppLogHeaderRegistrar;
import com.ss.android.article.common.helper.SaveuHelper;
import com.ss.android.article.common.helper.StartupHelper;
import com.ss.android.article.common.module.LockScreenDependManager;
import com.ss.android.article.common.setting.GlobalSettingHelper;
import com.ss.android.article.common.topic.TopicDependManager;
import com.ss.android.article.lite.provider.ShareAppProvider;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.device.PerfTrace;
import com.ss.android.event.EventCenter;
import com.ss.android.module.verify_applog.VerifyManager;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.ItemProducer;
import com.ss.android.newmedia.message.MessageManager;
import com.ss.android.newmedia.plugin.PluginInstaller;
import com.ss.android.newmedia.util.preferences.PreferenceMigrator;
import com.ss.android.polaris.adapter.PolarisDependAdapter;
import com.ss.android.polaris.adapter.WeChatShare;

import im.quar.autolayout.config.AutoLayoutConfig;

import java.util.concurrent.Executors;

public class ArticleApplication extends BaseApplication {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ArticleApplication() {
        super("interesting_news", "1206", "interesting-news-android", 1206);
        // The constructor runs before attachBaseContext, so only timing marks are recorded here;
        // attachBaseContext records the same two marks again at its end.
        LaunchTimingManager.markConstructorEnd(this);
        PerfTrace.mark("new ArticleApplication");
    }

    /**
     * Blocks the calling thread, the main thread when called from onCreate, until the inherited
     * initLatch reaches zero; with a null latch it returns at once.
     */
    private void findAppAccount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13977, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13977, new Class[0], Void.TYPE);
        } else if(initLatch != null) {
            try {
                initLatch.await();
            } catch (InterruptedException interruptedException) {
                // An interrupt ends the wait early; the trace is printed and startup goes on
                // without the latch having opened.
                interruptedException.printStackTrace();
            }
        }
    }

    private void startFeedShowTrigger() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13978, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13978, new Class[0], Void.TYPE);
        } else {
            // AppInitTask runs once, either on the first feed show or after FeedShowTrigger's 10 s
            // timeout, whichever comes first.
            new FeedShowTrigger(new AppInitTask(this)).startWaiting();
        }
    }

    private void initDebugLogging() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13980, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13980, new Class[0], Void.TYPE);
        } else if (AppInstallUtils.isMainProcess(this)) {
            launchNetUtils.init(new NetworkSignProvider(this));
            LaunchCrashMonitor2.start(this, new LaunchCrashInfoProvider(this));
        }
    }

    private void initDeviceAndVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13981, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13981, new Class[0], Void.TYPE);
        } else {
            // These getInstance results are discarded; the calls only obtain the instances ahead
            // of the setter calls below.
            AntiFraudSettings.getInstance();
            AntiFraudManager.getInstance(this);
            AntiFraudManager.setAppInfoProvider(AntiFraudAdapter.getInstance());
            AntiFraudManager.getInstance(this);
            AntiFraudManager.setLogEnabled(true);
        }
    }

    private void initChannelFromApk() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13982, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13982, new Class[0], Void.TYPE);
        } else {
            GlobalSettingHelper.getInstance();
            // EventReporter is registered with the EventCenter tied to AbsApplication's app
            // context rather than to this instance.
            EventCenter.getInstance(AbsApplication.getAppContext()).addListener(new EventReporter(this));
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 13968, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 13968, new Class[]{Context.class}, Void.TYPE);
        } else {
            // This call attaches the base context, and only after it are the settings below read
            // through this application.
            super.attachBaseContext(context);
            // Only the main process reads the stored flag; every other process gets main init on
            // and the other two flags off.
            if (AppInstallUtils.isMainProcess(this)) {
                // Launch optimization flag from the app settings
                int launchOptFlag = getAppSettings().getInt("tt_lite_launch_opt_flag", 0);
                // Traced values of tt_lite_launch_opt_flag: 0 or a negative value leaves all three
                // flags false. 1 sets only isMainInitEnabled. 2 also sets isClassLoaderHacked. 3
                // sets isMainInitEnabled and isDebugFlag. 4 or more sets only isMainInitEnabled.
                boolean mainInit = false;
                if (launchOptFlag >= 1)
                    mainInit = true;
                isMainInitEnabled = mainInit;
                boolean hackLoader = false;
                if (launchOptFlag == 2)
                    hackLoader = true;
                isClassLoaderHacked = hackLoader;
                boolean debug = false;
                if (launchOptFlag == 3)
                    debug = true;
                isDebugFlag = debug;
            } else {
                isMainInitEnabled = true;
                isClassLoaderHacked = false;
                isDebugFlag = false;
            }
            HostContext.init(this);
            try {
                // Any Throwable from the install, Errors included, is swallowed, so
                // attachBaseContext always continues.
                SaveuHelper.install(this);
            } catch (Throwable throwable) {}
            // This branch runs only in the main process with a flag of 0 or less, since other
            // processes force isMainInitEnabled to true.
            if (!isMainInitEnabled) {
                ArticleCustomConfig.init();
                KeyedRegistry.put(BrowserDepend.class, new BrowserProvider(this));
            }
            LaunchTimingManager.markConstructorEnd(this);
            PerfTrace.mark("new ArticleApplication");
        }
    }

    @Override
    public void initCrashCallbacks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13970, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13970, new Class[0], Void.TYPE);
        } else {
            Logger.log("ArticleApplication", "SaveuHelper.init on mReleaseBuild=" + releaseBuild + ", mUpdateVersionCode=" + updateVersionCode + ", mChannel=" + channel);
            // Java crashes go to CrashLogHandler and ANRs to CrashReportHandler, and both are
            // registered before SaveuHelper.init.
            CrashCallbackRegistry.getInstance().addCallback(CrashCallBackConstants.CrashType.JAVA_CRASH, new CrashLogHandler(this));
            CrashCallbackRegistry.getInstance().addCallback(CrashCallBackConstants.CrashType.ANR, new CrashReportHandler(this));
            SaveuHelper.init(updateVersionCode, channel, 10, releaseBuild);
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13969, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13969, new Class[0], Void.TYPE);
        } else {
            PerfTrace.mark("ArticleApp#onCreateStart");
            // Runs before super.onCreate, so the main process has its network signer and crash
            // monitor started before the base startup.
            initDebugLogging();
            LaunchTimingManager.markAppAttach(this);
            // Registered in every process, before super.onCreate.
            SingletonRegistry.register(ItemProducer.class, new ShareAppProvider());
            super.onCreate();
            // Secondary processes stop after custom config; the else branch is main-process only.
            if (!AppInstallUtils.isMainProcess(this)) {
                ArticleCustomConfig.init();
                PerfTrace.mark("ArticleApp#ArticleCustomConfig.init()");
            } else {
                try {
                    // Class.forName initializes the named class and runs its static initializer.
                    // Exceptions such as a missing class are ignored, but an Error from that
                    // initializer is not an Exception and is not caught.
                    Class.forName("com.ss.android.article.base.utils.messageBus.customConfig.RegisterCustomTaskStatic");
                } catch (Exception exception) {}
                LaunchTimingManager.registerLaunchCallbacks(this, new VersionInfoProvider(this));
                LaunchTimingManager.markArticleAppStart(this);
                ContextHolder contextHolder = new ContextHolder(this);
                TopicDependManager.getInstance().prefetchTopics(this, contextHolder);
                // In the main process AutoLayoutConfig gets this two-argument init here, and
                // initServices also calls the one-argument form.
                AutoLayoutConfig.init(this, new ScreenScaleAdapter(this));
                ((UiModeManager)getSystemService(Context.UI_MODE_SERVICE)).setNightMode(UiModeManager.MODE_NIGHT_NO);
                // Order matters: the main thread waits on initLatch, then arms the feed trigger,
                // then may sleep, all before the setup below.
                if (isMainInitEnabled) {
                    findAppAccount();
                    PerfTrace.mark("ArticleApp#waitAsyncLock");
                    startFeedShowTrigger();
                    PerfTrace.mark("ArticleApp#prepareDelayInit");
                    // getAppSettings is null-checked before the delay is read.
                    if (isMainInitEnabled && getAppSettings() != null) {
                        // The value goes straight to Thread.sleep in milliseconds. For example,
                        // 300 blocks the main thread about 300 ms, while 0, a missing key or a
                        // negative value skips the sleep.
                        long delay = getAppSettings().getLong("tt_launch_delay_time", 0L);
                        if (delay > 0L)
                            try {
                                Logger.log("ArticleApplication", "Delay launch.");
                                Thread.sleep(delay);
                            } catch (Throwable throwable) {
                                Logger.log("ArticleApplication", "Failed to sleep main thread.", throwable);
                            }
                    }
                }
                // From here on, setup runs in the main process regardless of isMainInitEnabled.
                initDeviceAndVersion();
                initChannelFromApk();
                AccountConfigHolder.setConfig(new SecurityConfig());
                AppLogHeaderRegistrar.registerHeaderProvider();
                LockScreenDependManager.getInstance().onApplicationCreate(getApplicationContext());
                // A cached pool makes threads on demand and reuses idle ones, so TaskExecutor's
                // background work has no fixed thread cap.
                TaskExecutor.Builder builder = new TaskExecutor.Builder()
                        .setExecutor(Executors.newCachedThreadPool(new DefaultThreadFactory("application background threads", true)));
                TaskExecutor.getInstance().init(builder);
                // Only when Logger.isDebug() is true does the name from initPush get checked
                // through VerifyManager.
                if (Logger.isDebug())
                    VerifyManager.getInstance().verify(this, initPush().getName(), "");
                // The single PolarisDependAdapter instance is cast to serve as both PolarisConfig
                // and PolarisDepend.
                Polaris.init((new PolarisInitConfig.Builder(this))
                        .setPolarisConfig((PolarisConfig)PolarisDependAdapter.getInstance())
                        .setPolarisDepend((PolarisDepend)PolarisDependAdapter.getInstance())
                        .setWeChatShare(WeChatShare.getInstance()).setEnv(PolarisEnv.DEFAULT)
                        .build());
                (new TabIconHelper()).startLoadingConfig();
                // RedPacketNotifyTask is posted to the inherited mainHandler and runs about 5000
                // ms later.
                mainHandler.postDelayed(new RedPacketNotifyTask(this), 5000L);
                PageTimer.stop(10001);
                // The end mark is recorded only on the main-process path.
                LaunchTimingManager.markArticleAppEnd(this);
                PerfTrace.mark("ArticleApp#onCreateEnd");
            }
        }
    }

    @Override
    public void initHelpers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13971, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13971, new Class[0], Void.TYPE);
        } else {
            // SaveuHelper is installed in attachBaseContext, initialized in initCrashCallbacks and
            // started here.
            SaveuHelper.start();
        }
    }

    @Override
    public void initHelpersExtra() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13972, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13972, new Class[0], Void.TYPE);
        } else {
            StartupHelper.init();
        }
    }

    @Override
    public boolean shouldSkipLaunch() {
        // Has no PatchProxy check, so it returns false on every call.
        return false;
    }

    public BaseAppData initPush() {
        // Returns BaseAppData.getInstance3() unless a patch supplies the value; onCreate uses it
        // only for the debug verify name.
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13974, new Class[0], BaseAppData.class)) ? (BaseAppData)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13974, new Class[0], BaseAppData.class) : BaseAppData.getInstance3();
    }

    @Override
    public void initServices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13976, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13976, new Class[0], Void.TYPE);
        } else {
            // Each following PerfTrace.mark records the point just after the step before it, so
            // the gaps between marks time each step.
            PerfTrace.mark("ArticleApp#XXDepend");
            // Runs before super.initServices. The same init also runs in attachBaseContext when
            // main init is off, and in onCreate for secondary processes.
            ArticleCustomConfig.init();
            PerfTrace.mark("ArticleApp#ArticleCustomConfig.init()");
            super.initServices();
            initGaode();
            PerfTrace.mark("ArticleApp#registerServices");
            AutoLayoutConfig.init(this);
            PerfTrace.mark("ArticleApp#AutoLayoutConfig.init");
            PreferenceMigrator.migrate();
            PerfTrace.mark("ArticleApp#migrateSpFiles");
            // A failing Exception from MessageManager setup is logged and the remaining service
            // steps still run.
            try {
                MessageManager.init();
                MessageManager.handleAllowSettingsNotifyEnable(getApplicationContext());
            } catch (Exception exception) {
                Logger.log("ArticleApplication", "Failed to handleAllowSettingsNotifyEnable", exception);
            }
            PerfTrace.mark("ArticleApp#handleAllowSettingsNotifyEnable");
            updateSettingsSwitch();
            PerfTrace.mark("ArticleApp#setConfirmPush");
            initPermissions();
            PerfTrace.mark("ArticleApp#setAnimationStyle");
        }
    }

    @Override
    public void initPlugins() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13979, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13979, new Class[0], Void.TYPE);
        } else {
            // The async MAIN-process plugin install needs isClassLoaderHacked, which only launch
            // flag 2 in the main process sets.
            super.initPlugins();
            registerKillReceiver();
            if (isClassLoaderHacked)
                PluginInstaller.installPluginsAsync(this, ProcessType.MAIN, this, new boolean[] { false });
        }
    }

    static {
        // The static initializer runs at class load, before any constructor, so PerfTrace is ready
        // for the constructor's first mark.
        PerfTrace.init();
    }
}
