package com.ss.android.article.base.feature.detail.model;

import org.json.JSONObject;

/**
 * A banner ad under an article: a picture with a title and a description.
 */
public class BannerModel extends ImageModel {
    public String title;
    public String description;

    @Override
    public void extractFields(JSONObject json) {
        if (json == null) {
            return;
        }
        super.extractFields(json);
        title = json.optString("title");
        description = json.optString("description");
    }
}
