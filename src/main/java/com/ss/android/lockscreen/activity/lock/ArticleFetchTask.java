/*
 * Runs on a worker thread started by LockScreenLoader.startFetch to obtain an expiring access
 * token. It asks the shared NetworkAdapter to resolve the device-auth request string, parses the
 * returned text as JSON, and builds an ExpiringToken from its data object. Results never reach the
 * callback on this thread: success posts NotifySuccessTask and each checked failure posts
 * NotifyFailureTask to the loader's main-thread handler.
 */
package com.ss.android.lockscreen.activity.lock;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.action.ActionReporter;
import com.ss.android.lockscreen.http.api.ApiUrlBuilder;
import com.ss.android.lockscreen.http.data.ExpiringToken;
import com.ss.android.lockscreen.LockScreen.NetworkAdapter;
import com.ss.android.lockscreen.utils.Logger;
import com.ss.android.lockscreen.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleFetchTask implements Runnable {

    /**
     * Hot-patch redirect consulted by each method here; when PatchProxy reports support, the call
     * is dispatched to the patch and the body below is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    final LockScreenLoader loader;
    final Context appContext;

    ArticleFetchTask(LockScreenLoader loader, Context appContext) {
        this.loader = loader;
        this.appContext = appContext;
    }

    /**
     * Failure is posted rather than called directly, so the listener is reached on the main looper
     * whichever worker thread hits the error.
     */
    private void notifyFailure() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17420,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17420,
                    new Class[0], void.class);
            return;
        }
        loader.mainHandler.post(new NotifyFailureTask(this));
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17419,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17419,
                    new Class[0], void.class);
            return;
        }

        // With no adapter no request can be made, so this fails before building the request
        // string.
        LockScreenManager manager = LockScreenManager.getInstance();
        NetworkAdapter networkAdapter = manager.getNetworkAdapter();
        if (networkAdapter == null) {
            notifyFailure();
            return;
        }

        // The adapter's result replaces the built string, and an empty result counts as a failure.
        String url = ApiUrlBuilder.authDeviceUrl(appContext);
        url = networkAdapter.resolveUrl(url);
        if (StringUtils.isEmptyString(url)) {
            notifyFailure();
            return;
        }

        JSONObject jsonData = null;

        try {
            // The adapter's returned text is parsed as the response body; malformed text throws
            // JSONException and ends in the failure branch.
            jsonData = new JSONObject(url);
            // Response status is judged by ActionReporter.isSuccess; a rejected response is logged
            // with its full JSON before failing.
            if (!ActionReporter.isSuccess(jsonData)) {
                Logger.logDebug("LockScreenLoader",
                        "get article info error: " + jsonData);
                notifyFailure();
                return;
            }

            // A missing or non-object data field throws JSONException, which is also reported as
            // failure.
            jsonData = jsonData.getJSONObject("data");

            // optString and optLong fall back to empty and 0 for missing keys, so a response
            // without expires_in yields a token already at its expiry; expires_in 3600 gives now
            // plus 3,600,000 ms.
            ExpiringToken token = new ExpiringToken();
            token.token = jsonData.optString("access_token");
            // expires_in is given in seconds
            token.expireTime = System.currentTimeMillis() + jsonData.optLong("expires_in") * 1000L;

            loader.mainHandler.post(new NotifySuccessTask(this, token));
        } catch (JSONException e) {
            notifyFailure();
            return;
        }
    }
}
