/*
 * Holds the data for one ad download prompt and handles its three outcomes as an
 * AdModel.AdDialogCallback; the positive, negative and cancel listeners in this package forward
 * dialog events to such a callback. On confirm it builds a label and ext_json payload and starts
 * the download through AdServiceProxy.logAdEvent. Below API 23 it does this directly; from API 23
 * on it goes through AdDownloadPermissionTask once storage permission is granted. It then logs the
 * confirm event, while decline and cancel both log "download_cancel".
 */
package com.ss.android.ad.model;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.AdServiceProxy;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdDownloadHandler implements AdModel.AdDialogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final String adUrl;
    final long adId;
    final String label;
    final Context context;
    /**
     * The referrer is the second argument to logAdEvent. AdDownloadPermissionTask reads it,
     * together with adUrl and context, back from this handler.
     */
    final String referrer;
    /**
     * eventName and extraJson go into every EventLogger2 call in this class. extraLabel is used
     * only for the confirm event; decline and cancel use "download_cancel" instead.
     */
    final String eventName;
    final String extraLabel;
    final JSONObject extraJson;

    AdDownloadHandler(String adUrl, long adId, String label, Context context, String referrer, String eventName, String extraLabel, JSONObject extraJson) {
        this.adUrl = adUrl;
        this.adId = adId;
        this.label = label;
        this.context = context;
        this.referrer = referrer;
        this.eventName = eventName;
        this.extraLabel = extraLabel;
        this.extraJson = extraJson;
    }

    @Override
    public void onPositive() {
        // When PatchProxy reports a patch, it replaces the whole body, including the download and
        // the event.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5477, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5477, new Class[0], Void.TYPE);
        } else {
            // The payload has the shape {label, ext_json: {url, ad_id}}, and the same object
            // reaches logAdEvent on both paths.
            JSONObject jsonObject = new JSONObject();
            JSONObject extJson = new JSONObject();
            // put declares JSONException, but these literal keys with string, long and object
            // values give it nothing to reject.
            try {
                extJson.put("url", this.adUrl);
                extJson.put("ad_id", this.adId);
                jsonObject.put("label", this.label);
                jsonObject.put("ext_json", extJson);
            } catch (JSONException e) {
            }
            // Runtime storage permission is required from API 23 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On this path the download waits for the permission result, and logAdEvent then
                // runs in AdDownloadPermissionTask.onAllGranted with this same payload.
                if (this.context instanceof Activity) {
                    PermissionManager.getInstance().requestPermissions((Activity)
                                    this.context,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                            new AdDownloadPermissionTask(this, jsonObject));
                }
            } else {
                // The flags true, true, true, false match those in the permission task, so both
                // paths make the same call.
                AdServiceProxy.getInstance().logAdEvent(this.adUrl, this.referrer, this.context,
                        true, true, true, false, jsonObject);
            }
            // The confirm event is logged right away, without waiting for the permission result,
            // so the click is counted whatever the user answers later.
            EventLogger2.onEvent(this.context, this.eventName, this.extraLabel, this.adId, 0L, this.extraJson);
        }
    }

    @Override
    public void onNegative() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5478, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5478, new Class[0], Void.TYPE);
        } else {
            // Decline logs the same "download_cancel" label as cancel, so in the event data both
            // outcomes fall under one label.
            EventLogger2.onEvent(this.context, this.eventName, "download_cancel", this.adId, 0L, this.extraJson);
        }
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5479, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5479, new Class[0], Void.TYPE);
        } else {
            EventLogger2.onEvent(this.context, this.eventName, "download_cancel", this.adId, 0L, this.extraJson);
        }
    }
}
