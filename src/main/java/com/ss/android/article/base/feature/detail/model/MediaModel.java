/*
 * Reads a media account ad from JSON in three steps: the base ad fields, then the optional "image"
 * object's url and size, then the title, description and open url.
 */
package com.ss.android.article.base.feature.detail.model;

import com.ss.android.ad.model.BaseAd;

import org.json.JSONObject;

/**
 * A media (pgc account) ad under an article, opened through its open url.
 */
public class MediaModel extends BaseAd {
    public String imageUrl;
    public int width;
    public int height;
    public String title;
    public String description;
    public String openUrl;

    /**
     * A null object leaves the ad untouched. The base fields are read before this class's own
     * fields.
     */
    @Override
    public void extractFields(JSONObject json) {
        if (json == null) {
            return;
        }
        super.extractFields(json);
        JSONObject image = json.optJSONObject("image");
        if (image != null) {
            imageUrl = image.optString("url");
            width = image.optInt("width");
            height = image.optInt("height");
        }
        title = json.optString("title");
        description = json.optString("description");
        openUrl = json.optString("open_url");
    }
}
