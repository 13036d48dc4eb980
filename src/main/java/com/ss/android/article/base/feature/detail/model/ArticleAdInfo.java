package com.ss.android.article.base.feature.detail.model;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.model.ArticleAd;

import org.json.JSONObject;

/**
 * The "mixed" ad of an article's detail page: a picture, video or three-image card with a tag.
 */
public class ArticleAdInfo extends ArticleAd {
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public String videoUrl;
    public String tag;
    public String value;
    public boolean useLargeLayout;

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
        if (imageJson != null && !StringUtils.isEmpty(imageJson.optString("url"))) {
            imageUrl = imageJson.optString("url");
        }
        videoUrl = json.optString("video_url");
        tag = json.optString("tag");
        value = json.optString("value");
        useLargeLayout = json.optInt("use_large_layout") > 0;
    }

    /**
     * The checks of BaseAd alone, without the size rules of the subclasses' isValid.
     */
    public boolean isAdValid() {
        return super.isValid();
    }
}
