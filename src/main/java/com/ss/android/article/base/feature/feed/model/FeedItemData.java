/*
 * Data for one feed item: category, time, title and label links, position and display flags, with
 * isValid as its single check.
 */
package com.ss.android.article.base.feature.feed.model;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class FeedItemData {

    public static ChangeQuickRedirect patchRedirect;

    public String category;

    public long timestamp;

    /**
     * 跳转到的item的链接地址
     *
     */
    public String title;

    public String subtitle = "";

    public String summary = "";

    public int position;

    public String label;

    public boolean deleted = false;

    public boolean visible = true;

    public boolean pinned;

    public long updateTime;

    public JSONObject extraJson = new JSONObject();

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9923, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9923, new Class[0], Boolean.TYPE);
        }
        // The item is valid only when timestamp is positive, title and label both pass
        // CommonUtils.isHttpUrl, category is non-empty and position is zero or more. For example,
        // a timestamp of 0 fails however good the rest is, and so does a position of -1.
        return timestamp > 0 && CommonUtils.isHttpUrl(title) && CommonUtils.isHttpUrl(label) &&
                !StringUtils.isEmpty(category) &&
                position >= 0;
    }
}
