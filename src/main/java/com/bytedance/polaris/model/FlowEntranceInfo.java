package com.bytedance.polaris.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The rewards entrance shown in a detail page's title bar: an icon that opens a rewards page.
 */
public class FlowEntranceInfo {
    public String iconUrl;
    public String url;

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(url);
    }

    void parseEntrance(JSONObject json) {
        if (json != null) {
            iconUrl = json.optString("icon_url");
            url = json.optString("url");
        }
    }
}
