/*
 * Holds a link parsed from JSON: bindFromJson fills name and openUrl from the name and open_url
 * keys, and isValid accepts the link only when both fields are non-empty.
 */
package com.ss.android.article.common.module;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class OpenLinkInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public String openUrl;

    public void bindFromJson(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 13563, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 13563, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // optString returns an empty string for a missing key instead of throwing, so absent
        // fields fail isValid rather than bindFromJson; a null jsonObject throws
        // NullPointerException.
        name = jsonObject.optString("name");
        openUrl = jsonObject.optString("open_url");
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13564, new Class[0], Boolean.TYPE)) {
            // The patched result is unboxed from Boolean.
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13564, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (StringUtils.isEmpty(this.name) || StringUtils.isEmpty(this.openUrl)) {
            return false;
        } else {
            return true;
        }
    }
}
