/*
 * A pair of URL and display text, built from a JSON object by fromJson.
 */
package com.ss.android.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class TextLink {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String url;
    public String text;

    /**
     * Returns null for a null object; otherwise a new link whose url and text come from the "url"
     * and "text" keys, with a missing key giving "".
     */
    public static TextLink fromJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 18193, new Class[]{JSONObject.class}, TextLink.class)) {
            return (TextLink) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 18193, new Class[]{JSONObject.class}, TextLink.class);
        }
        if (json == null)
            return null;

        TextLink textLink = new TextLink();
        textLink.url = json.optString("url", "");
        textLink.text = json.optString("text", "");
        return textLink;
    }
}
