/*
 * Receives the results of a lock-screen load and writes them back into the activity's shared
 * state. That state includes the reportHidden and loading flags, the stored token, the feed
 * adapter and the load-more animation. A token load stores and persists the token, then starts the
 * article refresh with it. A cell load filters the cells and appends them to the feed no sooner
 * than one second after loadStartTime. Every failure path clears loading, stops the animation and
 * reports "lockscreen_request_stream_fail" when a report listener is registered.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.http.data.CellListResponse;
import com.ss.android.lockscreen.http.data.ExpiringToken;
import com.ss.android.lockscreen.settings.SettingsFacade;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DataRequestCallback implements LockScreenLoader.LoadCallback {

    public static ChangeQuickRedirect patchRedirect;
    final NewLockScreenActivity activity;

    DataRequestCallback(NewLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenLoaded(ExpiringToken token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, patchRedirect, false, 17487, new Class[]{ExpiringToken.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, patchRedirect, false, 17487, new Class[]{ExpiringToken.class}, Void.TYPE);
            return;
        }
        // Each callback clears reportHidden first, whatever the outcome.
        activity.reportHidden = false;
        // A missing or invalid token ends this load. Loading is cleared here because no article
        // request will follow, so no later callback would clear it.
        if (token == null || !token.isValid()) {
            activity.loading = false;
            activity.stopLoadMoreAnimation();
            LockScreen.ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
            if (reportListener != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("error_type", "request_fail");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                reportListener.reportEvent("lockscreen_request_stream_fail", jsonObject);
            }
            return;
        }

        // The token is stored on the activity before the refresh call below, which reads it back
        // through activity.adConfig.
        activity.adConfig = token;
        // The token is also saved to the settings store, outside the activity.
        SettingsFacade.getSettingsStore().setOpenApiToken(token);
        activity.bottomDataLoader.refreshArticle(activity.getApplicationContext(), activity.adConfig.token);
    }

    @Override
    public void onLoaded(CellListResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, 17489, new Class[]{CellListResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, 17489, new Class[]{CellListResponse.class}, Void.TYPE);
            return;
        }
        // Loading and the animation are cleared before the result is inspected, so they are reset
        // on both the data and the no-data paths.
        activity.reportHidden = false;
        activity.loading = false;
        activity.stopLoadMoreAnimation();
        // A null response, a null list or an empty list all go to the "no_data" report instead.
        if (response != null && response.cells != null && response.cells.size() > 0) {
            // Cells are filtered through the activity before use, and the filtered list replaces
            // the response's own list. That list is what the delayed update later reads.
            response.cells = activity.filterCells(response.cells);
            // Elapsed time since loadStartTime decides whether to show the cells now or wait.
            long duration = System.currentTimeMillis() - activity.loadStartTime;
            // If more than 1000 ms have passed, the cells are appended and the adapter is notified
            // at once.
            if (duration > 1000l) {
                activity.feedAdapter.appendCells((ArrayList) response.cells);
                activity.feedAdapter.notifyDataSetChanged();
            } else {
                // Otherwise the update waits out the rest of one second on the main handler. For
                // example, a load that took 300 ms is shown after a further 700 ms.
                activity.mainHandler.postDelayed(new DelayedListUpdate(this, response), 1000l - duration);
            }
        } else {
            LockScreen.ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
            if (reportListener != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("error_type", "no_data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                reportListener.reportEvent("lockscreen_request_stream_fail", jsonObject);
            }
        }

    }

    @Override
    public void onError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17488, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17488, new Class[0], Void.TYPE);
            return;
        }
        activity.reportHidden = false;
        activity.loading = false;
        activity.stopLoadMoreAnimation();
        // A failed request is reported as "request_fail".
        LockScreen.ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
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

    @Override
    public void onEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17490, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17490, new Class[0], Void.TYPE);
            return;
        }
        activity.reportHidden = false;
        activity.loading = false;
        activity.stopLoadMoreAnimation();
        // The empty case is also reported with error_type "request_fail", not "no_data".
        LockScreen.ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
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
