/*
 * Carries an app-download request between components by reading it out of an Android Bundle and
 * exposing it through getters. fromBundle fills each field from fixed keys. buildExtraJson must be
 * called afterwards to derive extraJson, because it reads the extra string that fromBundle stores;
 * until then getExtraJson returns null. Fields are overwritten in place, so a second fromBundle
 * call replaces the earlier values.
 */
package com.ss.android.article.base.feature.detail.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.model.DownloadUrlModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadBundleModel {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Boxed, so it stays null until fromBundle runs. After that it is 0 when the bundle has no
     * ad_id.
     */
    private Long adId;
    private String adEvent;
    private String appName;
    private String downloadUrl;
    private String extra;
    private JSONObject extraJson;
    private String logExtra;
    private DownloadUrlModel deeplinkInfo;
    private int linkMode;
    private String packageName;
    private int downloadMode;

    public Long getAdId() {
        return this.adId;
    }

    public void fromBundle(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, quickRedirect, false, 6884, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, quickRedirect, false, 6884, new Class[]{Bundle.class}, Void.TYPE);
        } else if (bundle != null) {
            this.adId = Long.valueOf(bundle.getLong("ad_id", 0L));
            this.logExtra = bundle.getString("bundle_download_app_log_extra");
            this.packageName = bundle.getString("package_name");
            this.adEvent = bundle.getString("bundle_app_ad_event");
            this.downloadUrl = bundle.getString("bundle_download_url");
            this.appName = bundle.getString("bundle_download_app_name");
            this.extra = bundle.getString("bundle_download_app_extra");
            this.downloadMode = bundle.getInt("bundle_download_mode", 0);
            this.linkMode = bundle.getInt("bundle_link_mode", 0);
            // Built from the three deeplink strings even when all of them are absent, so
            // getDeeplinkInfo is not null after fromBundle.
            this.deeplinkInfo = new DownloadUrlModel(bundle.getString("bundle_deeplink_open_url"), bundle.getString("bundle_deeplink_web_url"), bundle.getString("bundle_deeplink_web_title"));
        }
    }

    public void buildExtraJson(String refererUrl, String initUrl) {
        if (PatchProxy.isSupport(new Object[]{refererUrl, initUrl}, this, quickRedirect, false, 6885, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refererUrl, initUrl}, this, quickRedirect, false, 6885, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Each call replaces extraJson with a new object, which discards values from any earlier
        // call.
        this.extraJson = new JSONObject();
        try {
            this.extraJson.put("download_app_extra", this.extra);
            this.extraJson.put("referer_url", refererUrl);
            // init_url is added only when it carries new information. For example, referer a with
            // init b gives both keys. Referer a with init a, or an empty referer, gives
            // referer_url alone.
            if (!TextUtils.isEmpty(refererUrl) && !refererUrl.equals(initUrl)) {
                this.extraJson.put("init_url", initUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getLogExtra() {
        return this.logExtra;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public JSONObject getExtraJson() {
        return this.extraJson;
    }

    public String getAdEvent() {
        return this.adEvent;
    }

    public String getExtra() {
        return this.extra;
    }

    public DownloadUrlModel getDeeplinkInfo() {
        if (this.deeplinkInfo == null) {
            return null;
        }
        return this.deeplinkInfo;
    }

    public int getLinkMode() {
        return this.linkMode;
    }

    public int getDownloadMode() {
        return this.downloadMode;
    }
}
