/*
 * Launch screen that picks the intent leading into the app while initialization runs in the
 * background. onCreate starts AsyncInitThread, whose goMainIfReady looks up a redirect intent
 * while the static asyncInitDone is false, releases initLatch, then registers RefreshAdManager
 * with CategoryManager and preloads the feed. isSplashAdEnabled waits up to 100 ms on that latch.
 * checkWelcome returns the stored redirect intent if any, otherwise a MainActivity intent with the
 * splash flag, category and tab.
 */
package com.ss.android.article.lite.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.bytedance.ttstat.LaunchTimingManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.category.manager.CategoryManager;
import com.ss.android.article.base.feature.feed.datasource.FeedPreloadManager;
import com.ss.android.article.base.feature.feed.presenter.RefreshAdManager;
import com.ss.android.article.base.feature.main.MainTabManager;
import com.ss.android.article.base.feature.shrink.extend.ArticleBaseExtendManager;
import com.ss.android.article.base.feature.splash.BaseSplashActivity;
import com.ss.android.article.interesting.R;
import com.ss.android.common.ad.IsSplash;
import com.ss.android.common.util.StatusBarHelper;
import com.ss.android.device.StubLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@IsSplash
public class SplashActivity extends BaseSplashActivity {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Static, so it outlives one activity: once any instance finishes goMainIfReady, later splash
     * screens in the same process skip the redirect lookup.
     */
    private static boolean asyncInitDone = false;
    /**
     * Set only by handleIntentAndGoMain when ArticleBaseExtendManager wants a redirect; read by
     * isSplashAdEnabled and checkWelcome, possibly on another thread than the one that wrote it.
     */
    private Intent splashIntent = null;
    /**
     * One count per activity instance, released by the first handleIntentAndGoMain; later
     * countDown calls do nothing once it is at zero.
     */
    private CountDownLatch initLatch = new CountDownLatch(1);

    private void handleIntentAndGoMain() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 14004, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 14004, new Class[0], Void.TYPE);
            return;
        }
        try {
            if (!asyncInitDone) {
                if (ArticleBaseExtendManager.getInstance().shouldRedirect(this)) {
                    splashIntent = ArticleBaseExtendManager.getInstance().getRedirectIntent(this);
                }
            }
        } finally {
            // Counting down in finally means a throwing redirect check still releases a waiting
            // isSplashAdEnabled instead of leaving it to time out.
            initLatch.countDown();
        }
    }

    /**
     * The main intent that BaseSplashActivity.getMainIntent() completes with its extras.
     */
    @Override
    public Intent checkWelcome() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 14003, new Class[0], Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 14003, new Class[0], Intent.class);
        }
        // A stored redirect intent is returned as is, without the flags and extras added below.
        if (splashIntent != null) {
            return splashIntent;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("bundle_from_splash", true);
        intent.putExtra("category", AppData.getInstance().getAppSettings().getDefaultCategory());
        String savedTab = ShortVideoRedPacketSettings.getInstance().getSaveTabId();
        // Tab example: with isSaveFeedTab on and a saved id that MainTabManager.isFeedTab accepts,
        // the saved id is sent; with isSaveTaskTab on and the saved id "tab_task", it is sent too;
        // every other combination sends the default tab from the app settings.
        intent.putExtra("tab", ((AppData.getInstance().getAbSettings().isSaveFeedTab() && MainTabManager.isFeedTab(savedTab)) || (AppData.getInstance().getAbSettings().isSaveTaskTab() && "tab_task".equals(savedTab))) ? savedTab : AppData.getInstance().getAppSettings().getDefaultTab());
        // From API 21 onward, CLEAR_TOP and SINGLE_TOP join the CLEAR_TASK flag set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    @Override
    public boolean isSplashAdEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 14002, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 14002, new Class[0], Boolean.TYPE)).booleanValue();
        }
        try {
            // Blocks the caller for at most 100 ms; on timeout it runs the redirect lookup itself
            // on this thread, so the lookup can run on both this thread and AsyncInitThread.
            if (!initLatch.await(100L, TimeUnit.MILLISECONDS)) {
                handleIntentAndGoMain();
            }
        } catch (InterruptedException e) {
            // After an interrupt the wait simply ends, and the decision uses whatever splashIntent
            // holds at that moment.
            e.printStackTrace();
        }
        // A pending redirect forces true, so the parent's decision is consulted only when there is
        // none.
        if (splashIntent != null) {
            return true;
        }
        return super.isSplashAdEnabled();
    }

    @Override
    public StatusBarHelper.StatusBarBuilder getImmersedStatusBarConfig() {
        // A new builder is returned on each call, setting the R.color.vr bar color with the
        // light-status-bar, immersed and immersive-content options all off.
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 14007, new Class[0], StatusBarHelper.StatusBarBuilder.class) ? (StatusBarHelper.StatusBarBuilder) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 14007, new Class[0], StatusBarHelper.StatusBarBuilder.class) : new StatusBarHelper.StatusBarBuilder()
                .setStatusBarColorRes(R.color.vr)
                .setLightStatusBarFlag(false)
                .setImmersedEnabled(false)
                .setImmersiveContent(false);
    }

    public void goMainIfReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 14005, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 14005, new Class[0], Void.TYPE);
            return;
        }
        handleIntentAndGoMain();
        // The flag is set only after the lookup, so this first call still performs it; from then
        // on every instance skips it.
        if (!asyncInitDone) {
            asyncInitDone = true;
        }
        // These steps come after the latch release, so a waiting isSplashAdEnabled is not held up
        // by listener registration or feed preloading.
        CategoryManager.getInstance(this).addListener(RefreshAdManager.getInstance(this));
        FeedPreloadManager.getInstance().preload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, 14000, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, 14000, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        // finish() only schedules closing; the rest of onCreate, including the background thread
        // and super.onCreate, still runs.
        if (!this.isTaskRoot()) {
            finish();
        }

        // This mark and the one at the end of the method frame all of onCreate, the thread start
        // included.
        LaunchTimingManager.onActivityStopped(this);
        StubLogger.primary.log("SplashActivity#onCreateStart");
        // Cached entries and feed presenters are reset only when AppData reports it is already
        // initialized.
        if (AppData.isInitialized2()) {
            AppData.getInstance().resetCacheEntries();
            AppData.getInstance().clearFeedPresenters();
        }

        // Started before super.onCreate so the redirect lookup can overlap the parent's setup.
        new AsyncInitThread(this, "Splash-AsyncInit").start();

        StubLogger.primary.log("SplashActivity#initReadApk");
        super.onCreate(savedInstanceState);
        StubLogger.primary.log("SplashActivity#onCreateEnd");

        LaunchTimingManager.onActivityDestroyed(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 14001, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 14001, new Class[0], Void.TYPE);
        } else {
            // The marks wrap super.onResume so the span measured is the parent's resume work.
            LaunchTimingManager.onActivityViewReady(this);
            super.onResume();
            LaunchTimingManager.onActivityDrawn(this);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 14006, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 14006, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // The trace starts only after the parent has finished its own onStop handling.
        LaunchTimingManager.startActivityTrace(this);
    }
}
