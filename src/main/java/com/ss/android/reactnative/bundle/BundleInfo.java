package com.ss.android.reactnative.bundle;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * One React Native bundle of the bundle list: its name and version, the URL prefix of the pages it
 * serves, where its file is downloaded from, the web page shown instead while it is not ready,
 * whether its screen has a toolbar, and extra values for the screen.
 */
public class BundleInfo {
    public String name;
    public int version;
    public String schema;
    public String url;
    public String webUrl;
    public boolean needToolbar;
    public Map<String, String> extras = new HashMap<String, String>();

    public boolean isNeedToolbar() {
        return needToolbar;
    }

    /** True when the page URI starts with this bundle's schema (ignoring the query). */
    public boolean matches(Uri uri) {
        if (uri == null || TextUtils.isEmpty(schema)) {
            return false;
        }
        String page = uri.buildUpon().clearQuery().fragment(null).build().toString();
        return page.startsWith(schema);
    }

    public static BundleInfo fromJson(JSONObject json) {
        if (json == null || TextUtils.isEmpty(json.optString("name"))) {
            return null;
        }
        BundleInfo info = new BundleInfo();
        info.name = json.optString("name");
        info.version = json.optInt("version");
        info.schema = json.optString("schema", null);
        info.url = json.optString("url", null);
        info.webUrl = json.optString("web_url", null);
        info.needToolbar = json.optBoolean("need_toolbar", false);
        JSONObject extras = json.optJSONObject("extras");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                info.extras.put(key, extras.optString(key));
            }
        }
        return info;
    }
}
