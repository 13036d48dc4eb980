/*
 * Value holder for a content key. The constructor maps a null prefix, suffix or category to an
 * empty string, and the three lists start empty for callers to fill.
 */
package com.ss.android.newmedia.dialog;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ContentKey {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String category;
    public final List<String> excludes = new ArrayList();
    public final List<String> keywords = new ArrayList();
    public long lastModified;
    /**
     * Not final, unlike suffix and category, so it can be reassigned after construction.
     */
    public String prefix;
    public final String suffix;
    public final List<String> tags = new ArrayList();

    public ContentKey(String prefix, String suffix, String category) {
        if (suffix == null) {
            suffix = "";
        }
        this.suffix = suffix;
        if (category == null) {
            category = "";
        }
        this.category = category;
        if (prefix == null) {
            prefix = "";
        }
        this.prefix = prefix;
    }

    /**
     * Joins two keys with an underscore, e.g. feed and tech give feed_tech; if StringUtils.isEmpty
     * reports either key empty, the result is an empty string rather than a half key.
     */
    public static String joinKeys(String key1, String key2) {
        if (PatchProxy.isSupport(new Object[]{key1, key2}, null, changeQuickRedirect, true, 19568, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key1, key2}, null, changeQuickRedirect, true, 19568, new Class[]{String.class, String.class}, String.class);
        } else if (StringUtils.isEmpty(key1) || StringUtils.isEmpty(key2)) {
            return "";
        } else {
            return key1 + "_" + key2;
        }
    }
}
