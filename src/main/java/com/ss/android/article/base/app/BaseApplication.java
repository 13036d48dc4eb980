/*
 * Application base for the article app that wires app-wide services at startup and answers
 * NewMediaApp's queries for A/B and tab data. onCreate runs extension and parent setup in every
 * process. Then, only in the main process, it installs the anti-spam gate, registers singletons
 * (all of them, or only the status bar config when split main init is on), and sets up
 * impressions, images and monitoring. initGaode, initNetwork and loadDependModules are further
 * startup hooks: service registration, the HTTP response cache, and depend-module loading, whose
 * failure clears the static initOk flag read through isInitOk.
 */
package com.ss.android.article.base.app;

import android.annotation.TargetApi;
import android.net.http.HttpResponseCache;
import android.os.Handler;

import com.bytedance.article.base.depend.ArticleDependManager;
import com.bytedance.article.common.monitor.core.MonitorUtils;
import com.bytedance.frameworks.registry.KeyedRegistry;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.IWebViewProvider;
import com.ss.android.abtest.AbManager;
import com.ss.android.account.v2.AccountLoginNavigator;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.article.base.app.account.ArticleLoginStrategy;
import com.ss.android.article.base.feature.detail2.DetailLauncher;
import com.ss.android.article.base.feature.shrink.extend.ArticleBaseExtendManager;
import com.ss.android.article.base.utils.PageTimer;
import com.ss.android.article.common.ConfigCache;
import com.ss.android.article.common.module.DetailDependManager;
import com.ss.android.article.common.topic.TopicDependManager;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.StatusBarHelper;
import com.ss.android.image.ImageLoader;
import com.ss.android.newmedia.MediaAppData;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.newmedia.settings.AppSettings2;
import com.ss.android.newmedia.network.AntiSpamManager;
import com.ss.android.newmedia.util.preferences.PreferenceMigrator;
import com.ss.android.device.PerfTrace;

import java.io.File;
import java.io.IOException;

public abstract class BaseApplication extends NewMediaApp {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Starts true and is set only to false, in loadDependModules, when loading a depend module
     * throws. Nothing here resets it, so one failure lasts for the life of the process.
     */
    private static boolean initOk = true;
    protected final Handler mainHandler2 = new Handler();

    /**
     * Passes ch, umengKey, bdId and aid straight to NewMediaApp, then starts page timer 10001 when
     * the object is built, before onCreate.
     */
    public BaseApplication(String ch, String umengKey, String bdId, int aid) {
        super(ch, umengKey, bdId, aid);
        PageTimer.start(10001);
    }

    public static boolean isInitOk() {
        return initOk;
    }

    @Override // android.app.Application
    public void onCreate() {
        // When a hot patch is registered for a method, PatchProxy runs it and the normal body is
        // skipped. The same guard opens every method in this file.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6112, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6112, new Class[0], Void.TYPE);
            return;
        }
        PerfTrace.mark("BaseApplication#onCreateStart");
        // Early init (the extra helpers) is skipped under the split main init, whose path registers
        // only the status bar config here (the rest comes from the initServices hook; the extra
        // helpers from the end of initDelayed).
        if (!isMainInitEnabled) {
            initHelpersExtra();
        }
        // This step runs in every process and before super.onCreate(), unlike the
        // main-process-only work further down.
        ArticleBaseExtendManager.getInstance().init(getApplicationContext());
        super.onCreate();
        System.currentTimeMillis();
        // Other processes stop page timer 10000 and return here. The spam gate, registrations,
        // impression appender, image loader and monitor below are therefore set up only in the
        // main process.
        if (!AppInstallUtils.isMainProcess(this)) {
            PageTimer.stop(10000);
            return;
        }
        // The gate holds this app and reads the anti-spam switch each time it is asked.
        AntiSpamManager.setSpamCheckGate(new AntiSpamEnabledChecker(this));
        if (isMainInitEnabled) {
            SingletonRegistry.register(StatusBarHelper.ImmersedStatusBarConfig.class, AppData.getInstance4().getAbSettings());
        } else {
            // Non-split path: this registers login, settings, detail launcher and status bar
            // config directly, migrates preferences and picks the pull-to-refresh layout factory.
            // initGaode repeats the first three registrations.
            LoginNavigator login = AccountLoginNavigator.getInstance();
            login.setLoginStrategy(new ArticleLoginStrategy(this));
            SingletonRegistry.register(LoginNavigator.class, login);
            SingletonRegistry.register(AppSettings2.class, new MonitorSettingsProvider());
            SingletonRegistry.register(DetailLauncher.class, DetailDependManager.getInstance().getDetailInfo());
            SingletonRegistry.register(StatusBarHelper.ImmersedStatusBarConfig.class, AppData.getInstance4().getAbSettings());
            PreferenceMigrator.migrate();
            PullToRefreshBase.setAnimationStyle(new PullRefreshLayoutFactory(this));
        }
        // These last steps run in both modes and in this order. Each is followed by a PerfTrace
        // mark, so the time of each step can be read from the trace.
        ImpressionHelper.getInstance().setJsonAppender(new LocalNewsJsonFilter(this));
        PerfTrace.mark("BaseApplication#Impression");
        ImageLoader.init(this, MediaAppData.getInstance().isMonitorImageFrescoEnabled());
        PerfTrace.mark("BaseApplication#Fresco");
        MonitorUtils.init(new MonitorConfigProvider(this));
        PerfTrace.mark("BaseApplication#MonitorToutiao");
        PerfTrace.mark("BaseApplication#onCreateEnd");
    }

    /**
     * Installs LoadingLayoutFactory as the pull-to-refresh layout creator, whereas onCreate's
     * non-split branch installs PullRefreshLayoutFactory.
     */
    public void initPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6113, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6113, new Class[0], Void.TYPE);
        } else {
            PullToRefreshBase.setAnimationStyle(new LoadingLayoutFactory(this));
        }
    }

    /**
     * Registers the same login navigator, settings provider and detail launcher as onCreate's
     * non-split branch, plus a WebViewProvider in KeyedRegistry, with a PerfTrace mark after each.
     * The ImmersedStatusBarHelper mark has no registration of its own, because onCreate registers
     * that config in both branches.
     */
    public void initGaode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6114, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6114, new Class[0], Void.TYPE);
            return;
        }
        PerfTrace.mark("BaseApplication#registerServices#Start");
        LoginNavigator login = AccountLoginNavigator.getInstance();
        login.setLoginStrategy(new ArticleLoginStrategy(this));
        SingletonRegistry.register(LoginNavigator.class, login);
        PerfTrace.mark("BaseApplication#registerServices#IAccountManager");
        SingletonRegistry.register(AppSettings2.class, new MonitorSettingsProvider());
        PerfTrace.mark("BaseApplication#registerServices#INewMediaLibConfig");
        SingletonRegistry.register(DetailLauncher.class, DetailDependManager.getInstance().getDetailInfo());
        PerfTrace.mark("BaseApplication#registerServices#IDetailMediator");
        PerfTrace.mark("BaseApplication#registerServices#ImmersedStatusBarHelper");
        KeyedRegistry.put(IWebViewProvider.class, new WebViewProvider(this));
        PerfTrace.mark("BaseApplication#registerServices#IWebViewProvider");
    }

    @Override // com.ss.android.newmedia.NewMediaApp
    public void initNetwork() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6115, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6115, new Class[0], Void.TYPE);
            return;
        }
        super.initNetwork();
        try {
            // After the parent's network setup, installs a platform HttpResponseCache of 10 MiB
            // (10485760 = 10 × 1024 × 1024 bytes) in the ss-http-cache-v2 folder under the app
            // cache directory.
            HttpCacheInstaller.installCache(new File(AppInstallUtils.getCacheDir(this), "ss-http-cache-v2"), 10485760L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a six-part, comma-separated feature tag from AppData switches. For example, mode 1
     * with C1 on, E off, F on and G on gives a1,c1,e2,f2,g1,f7. With any mode other than 1, C
     * falls to c2, F to f1 and G to g2 whatever the switches say.
     */
    @Override // com.ss.android.newmedia.NewMediaApp
    public String getAbFeature() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6116, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6116, new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        try {
            AppData inst = AppData.getInstance4();
            // Returning null, not a string, tells the caller the feature tag is turned off.
            if (!inst.isAbFeatureEnabled()) {
                return null;
            }
            boolean modeOne = inst.resolveState(false) == 1;
            boolean featureE = inst.isFeatureEOn();
            boolean featureF = inst.isFeatureFOn();
            sb.append(modeOne ? "a1" : "a2");
            sb.append(",");
            // C is tried in the order c1, c3, c4 and stays c2 when none applies. c3 also needs
            // isFeatureC3Blocked to be false, and c4 needs ConfigCache's first value to be 3.
            String featureC = "c2";
            if (modeOne && inst.isFeatureC1On()) {
                featureC = "c1";
            } else if (modeOne && !inst.isFeatureC3Blocked() && inst.isFeatureC3On()) {
                featureC = "c3";
            } else if (modeOne && ConfigCache.getFirstValue() == 3) {
                featureC = "c4";
            }
            sb.append(featureC);
            sb.append(",");
            sb.append(featureE ? "e1" : "e2");
            sb.append(",");
            sb.append(modeOne && featureF ? "f2" : "f1");
            boolean featureG = modeOne && inst.isFeatureGOn();
            sb.append(",");
            sb.append(featureG ? "g1" : "g2");
            sb.append(",");
            sb.append("f7");
        } catch (Exception e) {
        }
        return sb.toString();
    }

    @Override // com.ss.android.newmedia.NewMediaApp
    public long getTabFlags() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6117, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6117, new Class[0], Long.TYPE)).longValue();
        }
        long result = 0;
        try {
            AppData inst = AppData.getInstance4();
            result = inst.getTabFlags();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * These three A/B getters pass straight through to the AbManager instance for this
     * application.
     */
    @Override // com.ss.android.newmedia.NewMediaApp
    public String getAbVersion() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6118, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6118, new Class[0], String.class) : AbManager.getInstance(this).getAbVersion();
    }

    @Override // com.ss.android.newmedia.NewMediaApp
    public String getAbGroup() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6119, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6119, new Class[0], String.class) : AbManager.getInstance(this).getAbGroup();
    }

    @Override // com.ss.android.newmedia.NewMediaApp
    public String getAbClient() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6120, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6120, new Class[0], String.class) : AbManager.getInstance(this).getAbClient();
    }

    /**
     * Loads the topic and article depend modules after the parent's. If the topic load throws, the
     * article load is skipped. Any Throwable, errors included, clears initOk instead of ending
     * startup.
     */
    @Override // com.ss.android.newmedia.NewMediaApp
    public void loadDependModules() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6121, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6121, new Class[0], Void.TYPE);
            return;
        }
        super.loadDependModules();
        try {
            TopicDependManager.getInstance().loadImpl();
            ArticleDependManager.getInstance().loadImpl();
        } catch (Throwable th) {
            initOk = false;
        }
    }

    /**
     * Holds the HttpResponseCache call in its own class marked for API 14, and lets its
     * IOException reach the catch in initNetwork.
     */
    @TargetApi(14)
    static class HttpCacheInstaller {
        public static ChangeQuickRedirect quickRedirect;

        public static void installCache(File dir, long maxSize) throws IOException {
            if (PatchProxy.isSupport(new Object[]{dir, new Long(maxSize)}, null, quickRedirect, true, 6131, new Class[]{File.class, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dir, new Long(maxSize)}, null, quickRedirect, true, 6131, new Class[]{File.class, Long.TYPE}, Void.TYPE);
            } else {
                HttpResponseCache.install(dir, maxSize);
            }
        }
    }
}
