package com.ss.android.article.base.feature.redpacket.model;

import org.json.JSONObject;

/**
 * An activity entrance on the mine tab: its image, the page it opens and the activity it belongs
 * to. A staged activity reports "stage" instead of its name.
 */
public class BannerItem {
    public String imageUrl;
    public String url;
    public String activityName;
    public String type;

    public boolean isStage() {
        return "stage".equals(type);
    }

    void parse(JSONObject json) {
        imageUrl = json.optString("image_url");
        url = json.optString("url");
        activityName = json.optString("activity_name");
        type = json.optString("type");
    }
}
