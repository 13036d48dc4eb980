/*
 * Handles the outcomes of a lock screen feed load on behalf of NewLockScreenActivity. Every
 * outcome first clears reportHidden. The error, empty and invalid-token paths also clear loading,
 * cancel refreshRotateAnimator and stop the refresh animation, then report
 * lockscreen_request_stream_fail with an error_type. A valid token is stored and used to request
 * articles without clearing loading. Loaded cells are filtered and prepended to feedAdapter, held
 * back through ApplyDataRunnable so they appear no sooner than one second after loadStartTime.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.http.data.CellListResponse;
import com.ss.android.lockscreen.http.data.ExpiringToken;
import com.ss.android.lockscreen.LockScreen.ReportListener;
import com.ss.android.lockscreen.settings.SettingsFacade;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestCallback implements LockScreenLoader.LoadCallback {
    /**
     * When PatchProxy reports a redirect registered here, a callback forwards its call through
     * accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeRedirect;
    final NewLockScreenActivity activity;

    RequestCallback(NewLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17483, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17483, new Class[0], Void.TYPE);
        } else {
            this.activity.reportHidden = false;
            this.activity.loading = false;
            // The animator may not exist yet, hence the null check; stopRefreshAnimation runs
            // either way.
            if (this.activity.refreshRotateAnimator != null) {
                this.activity.refreshRotateAnimator.cancel();
            }

            this.activity.stopRefreshAnimation();
            ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
            if (reportListener != null) {
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("error_type", "request_fail");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                reportListener.reportEvent("lockscreen_request_stream_fail", jsonObject);
            }

        }
    }

    @Override
    public void onLoaded(CellListResponse page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeRedirect, false, 17484, new Class[]{CellListResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{page}, this, changeRedirect, false, 17484, new Class[]{CellListResponse.class}, Void.TYPE);
        } else {
            this.activity.reportHidden = false;
            this.activity.loading = false;
            if (this.activity.refreshRotateAnimator != null) {
                this.activity.refreshRotateAnimator.cancel();
            }

            this.activity.stopRefreshAnimation();
            // A null page, a null list or an empty list counts as no data and is reported as
            // no_data without touching the feed.
            if (page != null && page.cells != null && page.cells.size() > 0) {
                page.cells = this.activity.filterCells(page.cells);
                // The time elapsed since loadStartTime decides whether to apply the cells now or
                // wait.
                long deltaTime = System.currentTimeMillis() - this.activity.loadStartTime;
                // Show the new data no sooner than one second after loading started
                if (deltaTime > 1000L) {
                    this.activity.feedAdapter.prependCells((ArrayList)page.cells);
                    this.activity.feedAdapter.notifyDataSetChanged();
                    this.activity.feedList.setSelection(0);
                } else {
                    // A response 300 ms after the start is posted with a 700 ms delay, and one at
                    // exactly 1000 ms fails the > test and is posted with no delay;
                    // ApplyDataRunnable repeats the three steps above and reaches the activity
                    // through this callback.
                    this.activity.mainHandler.postDelayed(new ApplyDataRunnable(this, page), 1000L - deltaTime);
                }
            } else {
                ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
                if (reportListener != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("error_type", "no_data");
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    reportListener.reportEvent("lockscreen_request_stream_fail", jsonObject);
                }
            }

        }
    }

    @Override
    public void onTokenLoaded(ExpiringToken token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, changeRedirect, false, 17482, new Class[]{ExpiringToken.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, changeRedirect, false, 17482, new Class[]{ExpiringToken.class}, Void.TYPE);
        } else {
            this.activity.reportHidden = false;
            if (token != null && token.isValid()) {
                // adConfig must be set before the refreshArticle call below, which reads its token
                // field.
                this.activity.adConfig = token;
                SettingsFacade.getSettingsStore().setOpenApiToken(token);
                this.activity.topDataLoader.refreshArticle(this.activity.getApplicationContext(), this.activity.adConfig.token);
            } else {
                // A null or invalid token ends the load the same way a request failure does.
                this.activity.loading = false;
                if (this.activity.refreshRotateAnimator != null) {
                    this.activity.refreshRotateAnimator.cancel();
                }

                this.activity.stopRefreshAnimation();
                ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
                if (reportListener != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("error_type", "request_fail");
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    reportListener.reportEvent("lockscreen_request_stream_fail", jsonObject);
                }
            }

        }
    }

    @Override
    public void onEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17485, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17485, new Class[0], Void.TYPE);
        } else {
            this.activity.reportHidden = false;
            this.activity.loading = false;
            if (this.activity.refreshRotateAnimator != null) {
                this.activity.refreshRotateAnimator.cancel();
            }

            this.activity.stopRefreshAnimation();
            ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
            if (reportListener != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("error_type", "request_fail");
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                reportListener.reportEvent("lockscreen_request_stream_fail", jsonObject);
            }

        }
    }
}
