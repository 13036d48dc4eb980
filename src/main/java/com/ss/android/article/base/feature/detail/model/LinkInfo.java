/*
 * Reads a link entry's name, desc, icon_url and url from a JSON object into public fields, and
 * missing keys become "". A null object leaves the fields unchanged.
 */
package com.ss.android.article.base.feature.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class LinkInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public String desc;
    public String iconUrl;
    public String url;
    /**
     * Not filled by parse.
     */
    public String extra;

    /**
     * Each call overwrites all four parsed fields, so reusing an instance drops their earlier
     * values.
     */
    public void parse(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 6839, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 6839, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jsonObject != null) {
            this.name = jsonObject.optString("name");
            this.desc = jsonObject.optString("desc");
            this.iconUrl = jsonObject.optString("icon_url");
            this.url = jsonObject.optString("url");
        }
    }
}
