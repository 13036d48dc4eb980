/*
 * Turns the timing and error fields of an ArticleQueryObj into a JSON object that describes one
 * load, or returns null when there is nothing to report.
 */
package com.ss.android.article.common;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceTraceUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static JSONObject buildLoadStatus(Context context, ArticleQueryObj articleQueryObj) {
        if (PatchProxy.isSupport(new Object[]{context, articleQueryObj}, null, patchRedirect, true, 13087, new Class[]{Context.class, ArticleQueryObj.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{context, articleQueryObj}, null, patchRedirect, true, 13087, new Class[]{Context.class, ArticleQueryObj.class}, JSONObject.class);
        }
        // Null is returned when either argument is null, when neither the network time nor the
        // local load time is positive, or when startTime is not positive, since total_time is
        // measured from startTime.
        if (context == null || articleQueryObj == null || (articleQueryObj.netRequestTime <= 0 && articleQueryObj.localLoadTime <= 0)) {
            return null;
        }

        if (articleQueryObj.startTime <= 0) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            // total_time is the wall-clock milliseconds from startTime to now, and every other key
            // appears only when its value is positive or non-empty. For example, netRequestTime
            // 120, localLoadTime 0 and a start 900 ms ago give
            // {"net_request_time":120,"total_time":900}.
            long cost = System.currentTimeMillis() - articleQueryObj.startTime;
            jsonObject = new JSONObject();
            if (articleQueryObj.netRequestTime > 0) {
                jsonObject.put("net_request_time", articleQueryObj.netRequestTime);
            }
            if (articleQueryObj.localLoadTime > 0) {
                jsonObject.put("local_load_time", articleQueryObj.localLoadTime);
            }
            jsonObject.put("total_time", cost);
            if (!StringUtils.isEmpty(articleQueryObj.exception)) {
                jsonObject.put("exception", articleQueryObj.exception);
            }
            if (!StringUtils.isEmpty(articleQueryObj.exceptionMsg)) {
                jsonObject.put("exception_msg", articleQueryObj.exceptionMsg);
            }
            if (!StringUtils.isEmpty(articleQueryObj.errorIp)) {
                jsonObject.put("error_ip", articleQueryObj.errorIp);
            }
            if (Logger.debug()) {
                Logger.d("Performance", "PerformanceTraceUtils.sendLoadStatusEvent:" + jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
