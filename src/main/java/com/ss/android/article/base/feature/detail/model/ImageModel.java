/*
 * Reads a picture ad from JSON in three steps: the base ad fields through BaseAd.extractFields,
 * then the optional "image" object's url and size, then the label.
 */
package com.ss.android.article.base.feature.detail.model;

import com.ss.android.ad.model.BaseAd;

import org.json.JSONObject;

/**
 * A picture ad under an article: an image with a label.
 */
public class ImageModel extends BaseAd {
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public String label;

    @Override
    public void extractFields(JSONObject json) {
        if (json == null) {
            return;
        }
        super.extractFields(json);
        // Without an "image" object the url and size keep their earlier values (null and 0 on a
        // new object).
        JSONObject image = json.optJSONObject("image");
        if (image != null) {
            imageUrl = image.optString("url");
            imageWidth = image.optInt("width");
            imageHeight = image.optInt("height");
        }
        label = json.optString("label");
    }
}
