/*
 * Holds one article-feed ad parsed from a JSON object. extractFields lets BaseAd read the shared
 * fields first, then fills the display text, form size and URL, the main image and image list,
 * optional dislike filter words and optional video details. parseImageList and parseVideoInfo are
 * helpers called from extractFields, and hasEnoughImages reports afterwards whether the first
 * three list entries are present. Every method here first asks PatchProxy whether
 * changeQuickRedirect supplies a replacement and, if so, returns that result instead of running
 * its own body.
 */
package com.ss.android.article.base.feature.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleAd extends BaseAd {
    public ImageInfo image;

    public int formHeight;
    public int formWidth;

    public String formUrl;  //表单连接

    public String sourceName;
    public String description;
    public String title;
    public String label;
    public String source;
    public List<ImageInfo> imageList;
    public int displayType;
    public String buttonText;
    public int showDislike;
    /**
     * Filled only when show_dislike is positive; extractFields appends to this list and does not
     * clear it first.
     */
    public List<FilterWord> filterWords = new ArrayList<FilterWord>();

    public boolean useSizeValidation;

    public int displaySubtype;
    public String btnText; // 对应界面的btn_text

    /**
     * Raw video_info object; the five video fields below are read from it and keep their previous
     * values when it is absent.
     */
    public JSONObject videoInfo;
    public int videoWidth;
    public int videoHeight;
    public int videoDuration;
    public String videoId;
    public String coverUrl;

    /**
     * Precondition: videoInfo is non-null, which extractFields checks before calling; missing keys
     * give 0 for the sizes and duration and an empty string for the id and cover URL.
     */
    private void parseVideoInfo() {

        // When PatchProxy reports a replacement for this method through changeQuickRedirect, the
        // call is handed over and the body below is skipped; the other methods here open with the
        // same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10639, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10639, new Class[0], Void.TYPE);
            return;
        }

        try {
            videoWidth = videoInfo.optInt("width");
            videoHeight = videoInfo.optInt("height");
            videoDuration = videoInfo.optInt("video_duration");
            videoId = videoInfo.optString("video_id");
            coverUrl = videoInfo.optString("cover_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void parseImageList(JSONArray imageListJson) {
        if (PatchProxy.isSupport(new Object[]{imageListJson}, this, changeQuickRedirect, false, 10640, new Class[]{JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageListJson}, this, changeQuickRedirect, false, 10640, new Class[]{JSONArray.class}, Void.TYPE);
            return;
        }

        // Cleared first so that a missing or empty image_list leaves null rather than the previous
        // list; if optImageList returns null or an empty list, imageList stays null.
        imageList = null;
        List<ImageInfo> list = ImageInfo.optImageList(imageListJson, false);
        if (list != null && !list.isEmpty()) {
            imageList = list;
        }
    }

    /**
     * True only when the list has at least three entries and none of the first three is null;
     * extra entries are ignored, so a list of four images gives true, whereas
     * FeedAd.hasThreeImages needs exactly three.
     */
    public boolean hasEnoughImages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10641, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10641, new Class[0], Boolean.TYPE)).booleanValue();
        }

        boolean hasThreeImages = false;
        if (imageList != null && imageList.size() >= 3) {
            for (int i = 0; i < 3 ; i++) {
                if (imageList.get(i) == null) {
                    return hasThreeImages;
                }
            }
            hasThreeImages = true;
        }
        return hasThreeImages;
    }

    @Override
    public void extractFields(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10638, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10638, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        // A null object leaves every field, including BaseAd's, unchanged, because the super call
        // is skipped too.
        if (jsonObject == null) {
            return;
        }
        // BaseAd's shared fields are read before the ones below.
        super.extractFields(jsonObject);
        image = ImageInfo.fromJson(jsonObject.optJSONObject("image"), true);
        // Defaults to true when the key is absent, unlike the other numeric and boolean fields
        // here, which default to 0 or false.
        useSizeValidation = jsonObject.optBoolean("use_size_validation", true);
        formHeight = jsonObject.optInt("form_height");
        formWidth = jsonObject.optInt("form_width");
        formUrl = jsonObject.optString("form_url");
        sourceName = jsonObject.optString("source_name");
        description = jsonObject.optString("description");
        title = jsonObject.optString("title");
        label = jsonObject.optString("label");
        buttonText = jsonObject.optString("button_text");
        btnText = jsonObject.optString("btn_text");
        source = jsonObject.optString("source");
        displaySubtype = jsonObject.optInt("display_subtype");
        displayType = jsonObject.optInt("display_type");
        parseImageList(jsonObject.optJSONArray("image_list"));
        // Filter words are read only when show_dislike is positive; 0 or a missing key skips
        // filter_words entirely.
        showDislike = jsonObject.optInt("show_dislike", 0);
        if (showDislike > 0) {
            JSONArray wordsArray = jsonObject.optJSONArray("filter_words");
            if (wordsArray != null) {
                for (int i = 0; i < wordsArray.length(); i++) {
                    JSONObject wordsObject = wordsArray.optJSONObject(i);
                    if (wordsObject != null) {
                        String id = wordsObject.optString("id");
                        String name = wordsObject.optString("name");
                        boolean isSelected = wordsObject.optBoolean("is_selected");
                        // Entries lacking either an id or a name are dropped; a non-object array
                        // element is skipped because optJSONObject returns null for it.
                        if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(name)) {
                            FilterWord filterWord = new FilterWord(id, name, isSelected);
                            filterWords.add(filterWord);
                        }
                    }
                }
            }
        }
        // When video_info is absent the video fields are not reset.
        videoInfo = jsonObject.optJSONObject("video_info");
        if (videoInfo != null) {
            parseVideoInfo();
        }
    }

    /**
     * Static hook consulted by PatchProxy at the top of each method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
