/*
 * Builds a secondary block of title, abstract and image from JSON through a static factory. The
 * factory is the only way to get an instance, since the constructor is private. isValid then
 * checks that all three parts are usable.
 */
package com.ss.android.article.base.feature.detail.model;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class SubInfo {
    public static ChangeQuickRedirect quickRedirect;
    public String abstractText;
    public ImageInfo image;
    public String title;

    private SubInfo() {
    }

    public static SubInfo fromJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, quickRedirect, true, 6893, new Class[]{JSONObject.class}, SubInfo.class)) {
            return (SubInfo) PatchProxy.accessDispatch(new Object[]{json}, null, quickRedirect, true, 6893, new Class[]{JSONObject.class}, SubInfo.class);
        }
        if (json == null) {
            return null;
        }
        SubInfo subInfo = new SubInfo();
        // Any exception during parsing is printed and swallowed, and the partly filled instance is
        // still returned.
        try {
            subInfo.title = json.optString("sub_title");
            subInfo.abstractText = json.optString("sub_abstract");
            JSONObject imageJson = json.optJSONObject("sub_image");
            if (imageJson != null) {
                subInfo.image = ImageInfo.fromJson(imageJson, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subInfo;
    }

    public boolean isValid() {
        // Valid only with a non-empty title, a non-null abstract and a valid image. optString
        // gives an empty string for a missing key, so a parsed abstract is not null, and an empty
        // abstract still passes.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6894, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6894, new Class[0], Boolean.TYPE)).booleanValue() : (StringUtils.isEmpty(this.title) || this.abstractText == null || this.image == null || !this.image.isValid()) ? false : true;
    }
}
