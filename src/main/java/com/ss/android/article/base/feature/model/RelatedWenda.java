package com.ss.android.article.base.feature.model;

import com.bytedance.common.utility.StringUtils;

import org.json.JSONObject;

/**
 * A related question shown under an article: its title and the link that opens it.
 */
public class RelatedWenda {
    public String title;
    public String openUrl;

    public void fillFromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        title = obj.optString("title");
        openUrl = obj.optString("open_url");
    }

    public boolean isValid() {
        return !StringUtils.isEmpty(title) && !StringUtils.isEmpty(openUrl);
    }
}
