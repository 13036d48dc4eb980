/*
 * Splash screen that hands off to the main activity and records launch timing. goMainActivity
 * moves on at once when AikanUiConfig is enabled; otherwise it waits behind a progress dialog
 * until setFullScreen is reached by a dialog cancel, a config change or message 12 five seconds
 * later. Login results and the launch intent set fields that getMainIntent copies onto the main
 * intent as extras. onSplashReady shows the ad with SplashAdListener attached. onCreate registers
 * a one-shot SplashLifecycleCallbacks so the next activity created runs startSplash, at once or
 * after its first feed refresh.
 */
package com.ss.android.article.base.feature.splash;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttstat.LaunchTimingManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.ad.splash.SplashAdInfo;
import com.ss.android.ad.splash.SplashAdNative;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AikanUiConfig;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedView;
import com.ss.android.article.base.feature.shrink.extend.ArticleBaseExtendManager;
import com.ss.android.article.base.utils.PageTimer;
import com.ss.android.common.ad.IsSplash;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.activity.AbsSplashActivity;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.splash.SplashAdManager;
import com.ss.android.device.PerfTrace;
import com.ss.android.device.StubLogger;
import com.ss.android.theme.ThemeDialogs;

@IsSplash
public abstract class BaseSplashActivity extends AbsSplashActivity implements AikanUiConfig.Listener {

    /**
     * Read by PatchProxy; when it holds a patch for a method, each method here hands its arguments
     * to the patch and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null only after goMainActivity took the waiting path; onDestroy uses that to know the
     * timeout message and listener must be cleared.
     */
    private ProgressDialog progressDialog;
    /**
     * Set from the launch intent in onWelcomeDone and copied to the main intent by getMainIntent.
     */
    private boolean viewUpdate = false;
    /**
     * Last positive auth_ext_value from a login result; while it stays 0, getMainIntent adds no
     * sso_auth_ext_value extra.
     */
    private int ssoAuthExtValue = 0;
    private boolean promptUploadContacts = false;

    /**
     * Called by SplashLifecycleCallbacks or ActivityReadyCallback with the first activity created
     * after the splash registered its callbacks, so this work runs against that activity rather
     * than the splash.
     */
    public static void startSplash(final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 11050, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, 11050, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        StubLogger.primary.flush();
        // The adapter is loaded before the activity is attached; both steps do nothing unless
        // AppData's isAppseeEnabled flag is on.
        initExtensionManager(activity);
        attachExtensionManager(activity);
        ArticleBaseExtendManager.getInstance().initWithContext(activity);
        AppData.getInstance4().checkLocateChange(activity);
        StubLogger.primary.log("SplayDelayIn" + activity.getClass().getSimpleName());
    }

    private static void initExtensionManager(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 11052, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 11052, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (AppData.getInstance4().isAppseeEnabled()) {
            ArticleBaseExtendManager.getInstance().loadAdapterWithContext(context, "YOUR_APPSEE_API_KEY");
        }
    }

    /**
     * Opens the ad's url in the in-app browser.
     */
    void openAdInBrowser(@NonNull SplashAdInfo splashAd) {
        if (PatchProxy.isSupport(new Object[]{splashAd}, this, changeQuickRedirect, false, 11045, new Class[]{SplashAdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{splashAd}, this, changeQuickRedirect, false, 11045, new Class[]{SplashAdInfo.class}, Void.TYPE);
            return;
        }
        // Started with request code 101, which onActivityResult does not match, so its result goes
        // to the super class.
        Intent intent = new Intent(getBaseContext(), BrowserActivity.class);
        try {
            intent.setData(Uri.parse(splashAd.getOpenUrl()));
        } catch (Exception e) {
            // an unparsable url leaves the intent without data
        }
        if (!StringUtils.isEmpty(splashAd.getTitle())) {
            intent.putExtra("title", splashAd.getTitle());
        }
        intent.putExtra("orientation", splashAd.getOrientation());
        intent.putExtra("ad_id", splashAd.getAdId());
        intent.putExtra("bundle_download_app_log_extra", splashAd.getLogExtra());
        startActivityForResult(intent, 101);
    }

    public static void attachExtensionManager(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 11051, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, 11051, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // Same AppData gate as initExtensionManager; when it is off the activity is not attached.
        if (AppData.getInstance4().isAppseeEnabled()) {
            ArticleBaseExtendManager.getInstance().attachActivity(activity);
        }
    }

    /**
     * Called by AikanUiConfig while goMainActivity has this activity registered as its listener;
     * SplashTimeoutTask then ends the wait through setFullScreen.
     */
    @Override
    public void onConfigChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11038, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11038, new Class[0], Void.TYPE);
            return;
        }
        // Forward back to main thread
        handler.post(new SplashTimeoutTask(this));
    }

    @Override
    public void onWelcomeDismiss(DialogInterface dialog, boolean didSlideOut) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Byte(didSlideOut ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11049, new Class[]{DialogInterface.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Byte(didSlideOut ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11049, new Class[]{DialogInterface.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onWelcomeDismiss(dialog, didSlideOut);
        // Timer 10000 pauses when the welcome slides out and resumes otherwise; onPause, onResume
        // and onDestroy drive the same timer.
        if (didSlideOut) {
            PageTimer.pause(10000);
        } else {
            PageTimer.resume(10000);
        }
    }

    public void logNewTab(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 11033, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 11033, new Class[]{String.class}, Void.TYPE);
        } else {
            logEvent("new_tab", tag);
        }
    }

    void logEvent(String tag, String label) {
        if (PatchProxy.isSupport(new Object[]{tag, label}, this, changeQuickRedirect, false, 11034, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, label}, this, changeQuickRedirect, false, 11034, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        EventLogger2.log(this, tag, label);
    }

    /**
     * Ends the wait started by goMainActivity; message 12, SplashCancelListener and
     * SplashTimeoutTask all lead here.
     */
    void setFullScreen(boolean fullScreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11036, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11036, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            // Removing message 12 keeps the five-second timeout from calling this a second time
            // after a cancel or config change has already moved on.
            handler.removeMessages(12);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Calls the super version directly, since this class's goMainActivity would show the
            // dialog again while AikanUiConfig is still disabled.
            super.goMainActivity();
            // Unregistering stops later config changes from posting another SplashTimeoutTask to
            // this activity.
            AikanUiConfig.setListener(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the refresh or view counters after the welcome screen.
     */
    @Override
    public void onAfterWelcome() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11031, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11031, new Class[0], Void.TYPE);
            return;
        }
        // Once the view is no longer valid nothing happens, not even the super call.
        if (!isViewValid()) {
            return;
        }

        AppData appData = AppData.getInstance4();
        boolean firstTimeRefreshEnabled = appData.getSearchCount() > 0;
        // With searchCount n > 0 the limit is n - 1; with no searches the limit is 1.
        int searchCount = firstTimeRefreshEnabled ? appData.getSearchCount() - 1 : 1;
        // The counters above are read before super.onAfterWelcome, so the limit reflects their
        // values before that call.
        super.onAfterWelcome();
        // Example with searchCount 3 (limit 2): viewCount 2 grows to 3, then stays since 3 > 2.
        // With searchCount 0 (limit 1): refreshCount goes 0 to 1 to 2 on successive calls and then
        // stops.
        if (firstTimeRefreshEnabled || appData.getRefreshCount() > searchCount) {
            if (firstTimeRefreshEnabled && appData.getViewCount() <= searchCount) {
                appData.incrementViewCount();
            }
        } else {
            appData.incrementRefreshCount();
        }
    }

    /**
     * Check whether welcome intent returned, null is valid
     */
    public abstract Intent checkWelcome();

    @Override
    public void goMainActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11035, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11035, new Class[0], Void.TYPE);
            return;
        }
        if (AikanUiConfig.getInstance().isEnabled()) {
            super.goMainActivity();
        } else {
            // When AikanUiConfig is not enabled yet, waits behind a progress dialog; a cancel, a
            // config change or message 12 after 5000 ms ends the wait, whichever comes first.
            progressDialog = ThemeDialogs.createProgressDialog(this);
            progressDialog.setMessage(getResources().getString(AppResources.ArticleStrings.progress_message));
            progressDialog.show();
            progressDialog.setOnCancelListener(new SplashCancelListener(this));
            // Touching outside cancels the dialog as well, which also goes through
            // SplashCancelListener.
            progressDialog.setCanceledOnTouchOutside(true);
            // Static listener registration; setFullScreen and onDestroy clear it again.
            AikanUiConfig.setListener(this);
            handler.sendEmptyMessageDelayed(12, 5000L);
        }
    }

    @Override
    public final Intent getMainIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11040, new Class[0], Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11040, new Class[0], Intent.class);
        }
        // checkWelcome may return null; that null is passed back untouched and no extras are
        // added.
        Intent intent = checkWelcome();
        if (intent == null) {
            return intent;
        }

        // Extras are added only for set fields: ssoAuthExtValue 3 adds sso_auth_ext_value=3, while
        // 0 adds nothing.
        if (viewUpdate) {
            intent.putExtra("view_update", true);
        }
        if (ssoAuthExtValue > 0) {
            intent.putExtra("sso_auth_ext_value", ssoAuthExtValue);
        }
        if (promptUploadContacts) {
            intent.putExtra("prompt_upload_contacts", true);
        }
        return intent;
    }

    @Override
    public boolean isSplashAdEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11041, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11041, new Class[0], Boolean.TYPE);
        }
        // True only when the launch intent carries quick_launch=true; a missing intent or extra
        // gives false.
        if (getIntent() == null) {
            return false;
        } else if (getIntent().getBooleanExtra("quick_launch", false)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11042, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11042, new Class[0], Void.TYPE);
            return;
        }
        super.findViews();
    }

    @Override
    public boolean getScreenSwitch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11027, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11027, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return super.getScreenSwitch();
    }

    @Override
    public void onWelcomeDone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11043, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11043, new Class[0], Void.TYPE);
            return;
        }
        super.onWelcomeDone();

        // After the super call, view_update from the launch intent is latched for getMainIntent,
        // then AppData's splash check starts with this activity.
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("view_update", false)) {
            this.viewUpdate = true;
        }

        AppData appData = AppData.getInstance4();
        appData.initSplashCheck(this);
    }


    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 11037, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 11037, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Messages arriving after the view is no longer valid are dropped, the five-second message
        // 12 included.
        if (!isViewValid()) {
            return;
        }
        switch (msg.what) {
            // Message 12 is the timeout sent by goMainActivity; every other message goes to the
            // super class.
            case 12:
                setFullScreen(false);
                break;
            default:
                super.handleMsg(msg);
                break;
        }
    }

    @Override
    public void onSplashReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11044, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11044, new Class[0], Void.TYPE);
            return;
        }
        // onActivityResult clears autoProceed for its login request codes, after which this adds
        // no ad view.
        if (autoProceed) {
            SplashAdNative adController = SplashAdManager.getSplashAdController(getApplicationContext()).getSplashAdNative();
            // Clicks on the ad and its end are answered by SplashAdListener.
            adController.setActionListener(new SplashAdListener(this));
            ViewGroup contentView = adController.getSplashAdView(this.getBaseContext());
            // Without an ad view, message 100 goes out at once, the same message SplashAdListener
            // sends when the ad ends; resume logging is enabled first.
            if (contentView == null) {
                LaunchTimingManager.enableResumeLogging();
                handler.sendEmptyMessage(100);
                return;
            }
            splashLayout.addView(contentView);
        }
    }

    /**
     * Override this for dealing with other activities returning
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 11030, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 11030, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }

        // Request 109 continues to the main activity; the listed codes are handled below and any
        // other code, 101 included, goes to the super class.
        if (requestCode == 109) {
            goMainActivity();
        } else if (requestCode == 102 ||
            requestCode == 108 ||
            requestCode == 103 ||
            requestCode == 104 ||
            requestCode == 105 ||
            requestCode == 106 ||
            requestCode == 110 ||
            requestCode == 111 ||
            requestCode == 107) {
            // Request 107 skips both the success events and the auth value.
            boolean shouldUpdateStatus = requestCode != 107;
            if (shouldUpdateStatus) {
                SpipeData spipeData = SpipeData.getInstance();
                if (spipeData != null) {
                    // Each code is paired with one platform key, and its success tag is logged
                    // only if that platform reports logged in now; a code never logs another
                    // code's tag.
                    if (requestCode == 102 && spipeData.isPlatformLoggedIn("sina_weibo")) {
                        logNewTab("recommend_login_sina_success");
                    }
                    if (requestCode == 103 && spipeData.isPlatformLoggedIn("qq_weibo")) {
                        logNewTab("recommend_login_qq_success");
                    }
                    if (requestCode == 104 && spipeData.isPlatformLoggedIn("qzone_sns")) {
                        logNewTab("recommend_login_qzone_success");
                    }
                    if (requestCode == 105 && spipeData.isPlatformLoggedIn("renren_sns")) {
                        logNewTab("recommend_login_renren_success");
                    }
                    if (requestCode == 106 && spipeData.isPlatformLoggedIn("kaixin_sns")) {
                        logNewTab("recommend_login_kaixin_success");
                    }
                    if (requestCode == 108 && spipeData.isPlatformLoggedIn("weixin")) {
                        logNewTab("login_weixin_success");
                    }
                    if (requestCode == 110 && spipeData.isPlatformLoggedIn("flyme")) {
                        logNewTab("login_flyme_success");
                    }
                    if (requestCode == 111 && spipeData.isPlatformLoggedIn("huawei")) {
                        logNewTab("login_huawei_success");
                    }
                }

                // Only an OK result with data counts; a 0 or missing auth_ext_value leaves any
                // earlier positive value in place.
                int authExtValue = resultCode == RESULT_OK && data != null
                    ? data.getIntExtra("auth_ext_value", 0)
                    : 0;
                if (authExtValue > 0) {
                    ssoAuthExtValue = authExtValue;
                }
            }
            // Every code in this branch, 107 included, clears autoProceed, so onSplashReady will
            // not add the ad view afterwards.
            autoProceed = false;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11028, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11028, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // These hooks run before super.onCreate so they cover it; timer 10004 is stopped in
        // onPostCreate and again in onResume.
        LaunchTimingManager.onActivityCreated(this);
        PageTimer.start(10002);
        PageTimer.start(10004);
        PerfTrace.mark("BaseSplash#onCreateStart");
        super.onCreate(savedInstanceState);
        // A fresh callbacks object per onCreate; it unregisters itself at the first activity
        // created after this point.
        getApplication().registerActivityLifecycleCallbacks(new BaseSplashActivity.SplashLifecycleCallbacks());
        PerfTrace.mark("BaseSplash#onCreateEnd");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11048, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11048, new Class[0], Void.TYPE);
            return;
        }
        // A non-null dialog means goMainActivity chose the waiting path, so the pending message 12
        // and the static AikanUiConfig listener are cleared before the activity goes away.
        if (progressDialog != null) {
            handler.removeMessages(12);
            progressDialog.dismiss();
            AikanUiConfig.setListener(null);
        }
        super.onDestroy();
        PageTimer.pause(10000);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11047, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11047, new Class[0], Void.TYPE);
            return;
        }
        // Timer 10000 pauses before super.onPause and resumes before super.onResume.
        PageTimer.pause(10000);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11029, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11029, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onPostCreate(savedInstanceState);
        PageTimer.stop(10004);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11046, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11046, new Class[0], Void.TYPE);
            return;
        }
        PageTimer.resume(10000);
        super.onResume();
        PageTimer.stop(10004);
        LaunchTimingManager.onActivityStarted(this);
    }

    /**
     * One-shot callbacks: the first onActivityCreated unregisters them and starts the post-splash
     * work; every other callback is empty.
     */
    static class SplashLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (PatchProxy.isSupport(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 11058, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 11058, new Class[]{Activity.class, Bundle.class}, Void.TYPE);
                return;
            }
            // Unregistering first means activities created later never reach this.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            // A FeedView delays startSplash until its first refresh through ActivityReadyCallback;
            // any other activity runs it at once.
            if (activity instanceof FeedView) {
                ((FeedView)activity).addRefreshListener(new ActivityReadyCallback(this, activity));
            } else {
                startSplash(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

    }
}
