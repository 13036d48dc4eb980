/*
 * Holds an action card for a detail page, built on FeedAd so the shared ad fields come from the
 * base parser. extractFields adds an optional image, a type string for isType to compare against,
 * dial settings and app download data. isValid then decides whether the card has enough to be
 * shown.
 */
package com.ss.android.article.base.feature.detail.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.FeedAd;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class DetailActionModel extends FeedAd {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Stays null when the JSON has no image object, and isValid then falls back to the first entry
     * of the base imageList.
     */
    public ImageInfo image;

    public int displayType;
    public String type;
    public String phoneNumber;
    public int dialActionType;
    public String appName;
    public String packageName;
    public String downloadUrl;
    public int autoOpen;
    public int downloadMode;

    public boolean isType(String typeName) {
        // TextUtils.equals treats two nulls as equal, so isType(null) is true only while type is
        // still null. After extractFields, type is at least an empty string.
        return PatchProxy.isSupport(new Object[]{typeName}, this, quickRedirect, false, 6880, new Class[]{String.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{typeName}, this, quickRedirect, false, 6880, new Class[]{String.class}, Boolean.TYPE)).booleanValue() : TextUtils.equals(this.type, typeName);
    }

    @Override
    public void extractFields(JSONObject json) {
        // A loaded patch performs the whole parse, and the base and local parsing below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 6878, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 6878, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Base fields are parsed first so that imageList is filled before isValid looks at it.
        super.extractFields(json);
        JSONObject imageJson = json.optJSONObject("image");
        if (imageJson != null) {
            this.image = ImageInfo.fromJson(imageJson, true);
        }
        // Missing numeric keys become 0 and missing string keys become empty strings, so none of
        // these string fields is null after parsing.
        this.displayType = json.optInt("display_type");
        this.type = json.optString("type");
        this.phoneNumber = json.optString("phone_number");
        this.dialActionType = json.optInt("dial_action_type");
        this.appName = json.optString("app_name");
        this.packageName = json.optString("package");
        this.downloadUrl = json.optString("download_url");
        this.autoOpen = json.optInt("auto_open");
        this.downloadMode = json.optInt("download_mode");
    }

    @Override
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6879, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6879, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Needs valid base data plus something to show: either a valid image or a valid first
        // entry in imageList (FeedAd leaves it null, never empty, when the JSON has none).
        return super.isValid() && ((this.image != null && this.image.isValid()) || (this.imageList != null && this.imageList.get(0).isValid()));
    }
}
