/*
 * Extends the app exit controller with back-press handling for the feed: a first press may refresh
 * the feed instead of exiting, and a repeat press that meets the configured rule finishes the app.
 * Each call to onResumeHook is the decision point. It reads A/B settings from AppData, keeps the
 * inherited lastExitTime, pendingExit and fragmentRef across calls, and hands the exit to
 * ExitDownloadChecker with a BackPressRefreshCallback. resetRefreshState finishes and clears that
 * state. The other overrides add feed-data, notification and video-position cleanup to the
 * inherited shutdown steps.
 */
package com.ss.android.article.base.feature.main;

import android.app.Activity;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.video.VideoPref;
import com.ss.android.downloadlib.addownload.exitcheck.ExitDownloadChecker;
import com.ss.android.newmedia.alert.AppExitController;

import java.lang.ref.WeakReference;

public class BackPressRefreshHandler extends AppExitController {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BackPressRefreshHandler(Activity activity) {
        super(activity);
    }

    /**
     * Finishes the exit and zeroes lastExitTime and pendingExit, so a later call starts from a
     * first-press state. In onResumeHook, every exiting return except the processKilled branch
     * goes through here.
     */
    private void resetRefreshState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10328, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10328, new Class[0], Void.TYPE);
        } else {
            this.finishAndExit();
            lastExitTime = 0L;
            pendingExit = false;
        }
    }

    @Override
    public void stopBackgroundWork() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10324, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10324, new Class[0], Void.TYPE);
        } else {
            // The inherited shutdown runs first, then the AppData singleton drops its feed
            // presenters and cache entries.
            super.stopBackgroundWork();
            AppData appData = AppData.getInstance();
            appData.clearFeedPresenters();
            appData.resetCacheEntries();

            // Cancelling the two exit notifications is best effort: any exception is swallowed so
            // the saved video position below is still removed.
            try {
                this.notificationManager.cancel(AppResources.Id.exit_notification);
                this.notificationManager.cancel(AppResources.Id.exit_notification_secondary);
            } catch (Exception e) {
                ;
            }

            VideoPref.removeLastVideoIdAndPos();
        }
    }

    @Override
    public void flushLogs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10325, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10325, new Class[0], Void.TYPE);
        } else {
            // The article database is flushed before the inherited log flush runs.
            ArticleDBHelper.flush();
            super.flushLogs();
        }
    }

    @Override
    public void killPluginProcesses() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10326, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10326, new Class[0], Void.TYPE);
        } else {
            super.killPluginProcesses();
        }
    }

    @Override
    public void onResumeHook() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10327, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10327, new Class[0], Void.TYPE);
        } else if (this.processKilled) {
            this.finishAndExit();
        } else {
            // A repeated back press (by position or by interval) exits; otherwise the feed may refresh first.
            if (AppData.getInstance().getAbSettings().isBackPressedRefreshEnable() && this.pendingExit) {
                if (AppData.getInstance().getAbSettings().isBackPressedMoveStrategy()) {
                    if (this.activity instanceof FeedTabHost && ((FeedTabHost) this.activity).getFirstVisiblePosition() <= 0 && this.fragmentRef != null && ((FeedTabHost) this.activity).getCurrentFragment() == this.fragmentRef.get()) {
                        this.resetRefreshState();
                        return;
                    }
                } else if (AppData.getInstance().getAbSettings().isBackPressedIntervalStrategy() && System.currentTimeMillis() - this.lastExitTime <= AppData.getInstance().getAbSettings().getBackPressedRefreshInterval()) {
                    this.resetRefreshState();
                    return;
                }

                // Neither strategy matched, so the pending refresh is dropped and this press
                // counts as a first press again.
                this.pendingExit = false;
            } else if (System.currentTimeMillis() - this.lastExitTime <= AppData.getInstance().getAbSettings().getBackPressedRefreshInterval()) {
                this.resetRefreshState();
                return;
            }

            // Recorded before the download check, so the next press measures its interval from
            // this one.
            this.lastExitTime = System.currentTimeMillis();
            boolean canRefresh;
            // A refresh is possible only when nothing is pending, the activity is a FeedTabHost,
            // and back-press refresh is enabled.
            if (!this.pendingExit && this.activity instanceof FeedTabHost && AppData.getInstance().getAbSettings().isBackPressedRefreshEnable()) {
                canRefresh = true;
            } else {
                canRefresh = false;
            }

            // When checkOnExit returns true, nothing more happens here and the cancel outcome
            // arrives through the callback passed in.
            if (!ExitDownloadChecker.getInstance().checkOnExit(this.activity, canRefresh, new BackPressRefreshCallback(this, canRefresh))) {
                if (!this.pendingExit) {
                    // The exit hint toast appears only when no refresh is pending.
                    ViewUtils.showToast(this.activity, AppResources.ArticleStrings.back_press_exit_hint);
                }

                if (canRefresh) {
                    // pendingExit takes whatever doBackPressRefresh returns. The current fragment
                    // is held weakly so the move strategy can later check the same tab is shown,
                    // without keeping that fragment alive.
                    this.pendingExit = ((FeedTabHost) this.activity).doBackPressRefresh();
                    this.fragmentRef = new WeakReference(((FeedTabHost) this.activity).getCurrentFragment());
                } else {
                    this.pendingExit = false;
                }
            }
        }
    }
}
