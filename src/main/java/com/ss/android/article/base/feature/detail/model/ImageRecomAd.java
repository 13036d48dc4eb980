package com.ss.android.article.base.feature.detail.model;

import com.ss.android.article.base.feature.model.FeedAd;

import org.json.JSONObject;

/**
 * The ad page at the end of a picture group; type is the ad's type string ("web", "app", ...).
 */
public class ImageRecomAd extends FeedAd {
    public String type;

    @Override
    public void extractFields(JSONObject json) {
        if (json == null) {
            return;
        }
        super.extractFields(json);
        type = json.optString("type");
    }
}
