/*
 * Starts an ad's app download from a tips dialog button and logs the click as
 * "tips_alert_install". It builds a payload with the fixed label "embeded_ad" and the AdModel's
 * download url and id. Below API 23 it passes that payload straight to AdServiceProxy.logAdEvent;
 * from API 23 on it passes it through AdInstallPermissionTask after storage permission is granted.
 * The click event is logged on both paths for ads with a positive id.
 */
package com.ss.android.ad.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.AdServiceProxy;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInstallClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdModel adModel;
    final Context context;

    AdInstallClickListener(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If PatchProxy reports a patch, the patch runs and none of the body does.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5485, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5485, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            JSONObject jsonObject = new JSONObject();
            JSONObject extJson = new JSONObject();
            try {
                extJson.put("url", this.adModel.downloadUrl);
                extJson.put("ad_id", this.adModel.id);
                // The label is a fixed string, not taken from the model, so every download started
                // here carries the same label.
                jsonObject.put("label", "embeded_ad");
                jsonObject.put("ext_json", extJson);
            } catch (JSONException e) {
            }
            // Runtime storage permission is required from API 23 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The permission task keeps this listener, so the granted path reads downloadUrl,
                // appName and context from the same AdModel.
                if (this.context instanceof Activity) {
                    PermissionManager.getInstance().requestPermissions((Activity)
                                    this.context,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                            new AdInstallPermissionTask(this, jsonObject));
                }
            } else {
                // The app name fills the second argument that AdDownloadHandler fills with its
                // referrer.
                AdServiceProxy.getInstance().logAdEvent(this.adModel.downloadUrl, this.adModel.appName,
                        this.context, true, true, true, false, jsonObject);
            }
            // An id of 0 or below skips the event, but the download request above has already been
            // made.
            if (this.adModel.id > 0) {
                EventLogger2.onEvent(this.context, "notify", "tips_alert_install", this.adModel.id, 0L);
            }
        }
    }
}
