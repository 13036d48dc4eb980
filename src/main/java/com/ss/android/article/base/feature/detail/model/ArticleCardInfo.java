/*
 * Fills a detail-page phone ad from JSON. The superclass parses the shared ad fields first. Then
 * the parsed image's URL and size are copied, a non-empty image.url in the JSON replaces that URL,
 * and the phone, button, link, app and tag strings are read.
 */
package com.ss.android.article.base.feature.detail.model;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.model.ArticleAd;

import org.json.JSONObject;

/**
 * The "phone" ad of an article's detail page: a card with a number to call and a button.
 */
public class ArticleCardInfo extends ArticleAd {
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public int width;
    public int height;
    public String videoUrl;
    public String phoneNumber;
    public String callButtonText;
    public String buttonLink;
    public String appName;
    public String tag;

    @Override
    public void extractFields(JSONObject json) {
        if (json == null) {
            return;
        }
        super.extractFields(json);
        if (image != null) {
            imageUrl = image.mUri;
            imageWidth = image.mWidth;
            imageHeight = image.mHeight;
        }
        JSONObject imageJson = json.optJSONObject("image");
        // An empty url is skipped, so it cannot blank out the URL taken from image.
        if (imageJson != null && !StringUtils.isEmpty(imageJson.optString("url"))) {
            imageUrl = imageJson.optString("url");
        }
        width = imageWidth;
        height = imageHeight;
        videoUrl = json.optString("video_url");
        phoneNumber = json.optString("phone_number");
        // Falls back to the inherited buttonText when the key is absent.
        callButtonText = json.optString("call_button_text", buttonText);
        buttonLink = json.optString("button_link");
        appName = json.optString("app_name");
        tag = json.optString("tag");
    }

    public boolean isAdValid() {
        return super.isValid();
    }
}
