/*
 * Reads a praise count and a selection link from a nested praise_data object inside the given
 * JSON.
 */
package com.ss.android.article.base.feature.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PraiseData {
    public static ChangeQuickRedirect quickRedirect;
    public int praiseNum;
    public String selectLink;

    public static PraiseData fromJson(JSONObject json) {
        JSONObject praiseJson;
        if (PatchProxy.isSupport(new Object[]{json}, null, quickRedirect, true, 6895, new Class[]{JSONObject.class}, PraiseData.class)) {
            return (PraiseData) PatchProxy.accessDispatch(new Object[]{json}, null, quickRedirect, true, 6895, new Class[]{JSONObject.class}, PraiseData.class);
        }
        // Returns null both for null input and when praise_data is absent or not an object, so
        // callers cannot tell these cases apart. A present object always yields an instance, with
        // 0 and an empty string for its missing keys.
        if (json == null || (praiseJson = json.optJSONObject("praise_data")) == null) {
            return null;
        }
        PraiseData praiseData = new PraiseData();
        praiseData.selectLink = praiseJson.optString("select_link");
        praiseData.praiseNum = praiseJson.optInt("praise_num");
        return praiseData;
    }
}
