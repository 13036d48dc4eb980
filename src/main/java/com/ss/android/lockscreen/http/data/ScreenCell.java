/*
 * Holds one content cell, filled by the list parser and persisted through the toJson/fromJson
 * overrides of ArticleAppData. toJson writes each field under an m-prefixed key and the enum name
 * under "type", and fromJson reads the same keys back. A key renamed in one method must be renamed
 * in the other.
 */
package com.ss.android.lockscreen.http.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.cache.task.ArticleAppData;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenCell extends ArticleAppData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum Type {
        Feed,
        LittleVideo,
        NoImage,
        RightImage,
        ThreeImage;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Starts as Feed, so a cell whose type is never assigned still serializes with a valid enum
     * name.
     */
    public Type type = Type.Feed;
    public String title;
    public long behotTime;
    public String openUrl;
    public long groupId;
    public long itemId;
    public String imageUrl;
    public String imageUrl2;
    public String imageUrl3;
    public boolean hasVideo;
    public String articleUrl;
    public String schemaUrl;
    /**
     * The list parser never sets this, so it stays 0 until changed elsewhere. It is still written
     * and read under "mShowTimes".
     */
    public int showTimes = 0;

    public static ScreenCell instance = null;

    public ScreenCell(){
    }

    @Override
    public JSONObject toJson() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17568, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17568, new Class[0], JSONObject.class);
        }
        JSONObject json = new JSONObject();
        json.put("type", type.name());
        // Null strings are left out rather than written as JSON null. fromJson then reads the
        // missing keys as empty strings, so a round trip turns null into "".
        if (title != null) {
            json.put("mTitle", title);
        }
        json.put("mBehotTime", behotTime);
        if (openUrl != null) {
            json.put("mOpenUrl", openUrl);
        }
        json.put("mGroupId", groupId);
        json.put("mItemId", itemId);
        if (imageUrl != null) {
            json.put("mImageUrl", imageUrl);
        }
        if (imageUrl2 != null) {
            json.put("mImageUrl2", imageUrl2);
        }
        if (imageUrl3 != null) {
            json.put("mImageUrl3", imageUrl3);
        }
        json.put("mHasVideo", hasVideo);
        if (articleUrl != null) {
            json.put("mArticleUrl", articleUrl);
        }
        if (schemaUrl != null) {
            json.put("mSchemaUrl", schemaUrl);
        }
        json.put("mShowTimes", showTimes);
        return json;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException, NullPointerException {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 17569, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 17569, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Fails fast with the NullPointerException the signature declares, before any field is
        // overwritten.
        if (jsonObject == null) {
            throw new NullPointerException();
        }
        // A missing "type" falls back to Feed. A name that matches no constant makes Type.valueOf
        // throw IllegalArgumentException, which escapes this method.
        type = Type.valueOf(jsonObject.optString("type", Type.Feed.name()));
        title = jsonObject.optString("mTitle");
        // Absent numeric keys read as 0 and absent booleans as false, so a sparse object still
        // yields a complete cell.
        behotTime = jsonObject.optLong("mBehotTime");
        openUrl = jsonObject.optString("mOpenUrl");
        groupId = jsonObject.optLong("mGroupId");
        itemId = jsonObject.optLong("mItemId");
        imageUrl = jsonObject.optString("mImageUrl");
        imageUrl2 = jsonObject.optString("mImageUrl2");
        imageUrl3 = jsonObject.optString("mImageUrl3");
        hasVideo = jsonObject.optBoolean("mHasVideo");
        articleUrl = jsonObject.optString("mArticleUrl");
        schemaUrl = jsonObject.optString("mSchemaUrl");
        showTimes = jsonObject.optInt("mShowTimes");
    }
}
