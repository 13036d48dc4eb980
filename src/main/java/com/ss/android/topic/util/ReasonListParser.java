/*
 * Parses a JSON string once at construction and reads its "op_reason_list" array into ReasonItem
 * objects on demand, while toJsonString returns the whole parsed object as text. Bad or empty
 * input leaves no parsed object, and the readers then return null or an empty string.
 */
package com.ss.android.topic.util;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.activity.report.ReasonItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReasonListParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    private JSONObject json;

    public ReasonListParser(String data) {
        try {
            // Null or empty data skips parsing, and malformed JSON is only logged, so json stays
            // null in both cases.
            if (!StringUtils.isEmpty(data)) {
                json = new JSONObject(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<ReasonItem> getReasonList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20774, new Class[0], List.class)) {
            return (List<ReasonItem>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20774, new Class[0], List.class);
        }
        if (json == null) {
            return null;
        }
        List<ReasonItem> list = null;
        try {
            JSONArray reasons = json.getJSONArray("op_reason_list");
            // An empty array yields null rather than an empty list. A missing key also yields
            // null, because getJSONArray throws and list is never assigned.
            if (reasons != null && reasons.length() > 0) {
                list = new ArrayList<>();
                int length = reasons.length();
                for (int i = 0; i < length; i++) {
                    ReasonItem item = new ReasonItem();
                    JSONObject reason = reasons.getJSONObject(i);
                    // optInt and optString fall back to 0 and an empty string when an entry lacks
                    // the field, so such entries are still added.
                    item.reasonNo = reason.optInt("reason_no");
                    item.reasonText = reason.optString("reason_text");
                    list.add(item);
                }
            }
        } catch (JSONException e) {
            // on malformed data, whatever was parsed so far is returned
        }
        return list;
    }

    public String toJsonString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20781, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20781, new Class[0], String.class);
        }
        return json == null ? "" : json.toString();
    }
}
