/*
 * Holds a title plus a web page title and URL, filled in place by extractFields from the matching
 * JSON keys.
 */
package com.ss.android.article.base.feature.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class WebTitleModel {
    public static ChangeQuickRedirect quickRedirect;
    public String title;
    public String webTitle;
    public String webUrl;

    public void extractFields(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 6883, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 6883, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            this.title = json.optString("title");
            this.webTitle = json.optString("web_title");
            this.webUrl = json.optString("web_url");
        }
    }
}
