/*
 * Reports a "dislike" for a lock-screen cell to the server. reportActionAsync collects the cell's
 * group and item ids, a millisecond timestamp, an empty filter-word array and a small extra JSON
 * string. If a context is present and the network is connected, it starts a new thread running
 * DislikeTask, which calls back into doSendActions. doSendActions posts a JSON body through the
 * network adapter registered with LockScreenManager and judges the reply with isSuccess, which
 * ArticleLoader also uses. Each method first lets an installed patch replace its body through
 * PatchProxy.
 */
package com.ss.android.lockscreen.action;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.http.api.ApiUrlBuilder;
import com.ss.android.lockscreen.http.data.ScreenCell;
import com.ss.android.lockscreen.utils.Logger;
import com.ss.android.lockscreen.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionReporter {
    public static    ChangeQuickRedirect patchRedirect;
    /**
     * Tag under which doSendActions logs any failure.
     */
    static            String            logTag        = "LockScreenAction";

    /**
     * Fire-and-forget: it returns at once and gives no result, so a failed request shows up only
     * in the log. Nothing is sent when context is null or no network is connected.
     */
    public static void reportActionAsync(Context context, ScreenCell cell) {
        if (PatchProxy.isSupport(new Object[]{context, cell}, null, patchRedirect, true, 17353, new Class[]{Context.class, ScreenCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cell}, null, patchRedirect, true, 17353, new Class[]{Context.class, ScreenCell.class}, Void.TYPE);
            return;
        }
        long      groupId      = cell.groupId;
        long      itemId       = cell.itemId;
        // Captured on the caller's thread, so the reported time is when the action happened, not
        // when the worker thread later runs.
        long      timestamp    = System.currentTimeMillis();
        JSONArray filterWords  = new JSONArray();
        JSONObject mExtraInfo  = new JSONObject();
        // A failed put is only printed, and the extra is then sent as an empty JSON object.
        try {
            mExtraInfo.put("channel_id", Long.valueOf("76722923628"));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Serialized once here, so the worker receives the extra as a string and doSendActions
        // nests it as a string field rather than as an object.
        final String      extra        = mExtraInfo.toString();
        if (context == null || !NetworkUtils.isNetworkConnected(context)) {
            return;
        }
        // One bare thread per report keeps the network call off the calling thread; nothing joins
        // or tracks it.
        Thread thread = new Thread(new DislikeTask(context, groupId, itemId, timestamp, filterWords, extra));
        thread.start();
    }

    /**
     * True only for a non-null object whose "message" field is exactly "success"; a missing field
     * reads as an empty string and counts as failure.
     */
    public static boolean isSuccess(JSONObject json) throws JSONException {
        return PatchProxy.isSupport(new Object[]{json}, null, patchRedirect, true, 17355, new Class[]{JSONObject.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{json}, null, patchRedirect, true, 17355, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue() : json != null && "success".equals(json.optString("message"));
    }

    /**
     * Blocking, so it runs on DislikeTask's worker thread. It returns false when no adapter is
     * registered, the reply is empty, the reply is not JSON, or anything throws; throwables are
     * logged, not rethrown.
     */
    static boolean doSendActions(Context context, String action, long id, long itemId, int clickPosition, int type, long timestamp, JSONArray filterWords, String extra) {
        if (PatchProxy.isSupport(new Object[]{context, action, new Long(id), new Long(itemId), new Integer(clickPosition), new Integer(type), new Long(timestamp), filterWords, extra}, null, patchRedirect, true, 17354, new Class[]{Context.class, String.class, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, JSONArray.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, action, new Long(id), new Long(itemId), new Integer(clickPosition), new Integer(type), new Long(timestamp), filterWords, extra}, null, patchRedirect, true, 17354, new Class[]{Context.class, String.class, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, JSONArray.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            String       url         = ApiUrlBuilder.dislikeUrl(context);
            JSONObject   jsonData    = new JSONObject();
            jsonData.put("action", action);
            jsonData.put("type", type);
            jsonData.put("id", id);
            jsonData.put("item_id", itemId);
            // clickPosition is sent under "aggr_type"; DislikeTask passes 1 for both this and
            // type.
            jsonData.put("aggr_type", clickPosition);
            // The body carries seconds, not milliseconds: for example, 12345 ms becomes 12.
            jsonData.put("timestamp", timestamp / 1000);
            jsonData.put("filter_words", filterWords);
            jsonData.put("extra", extra);
            // Encoded as UTF-8 to match the charset declared in the Content-Type header below.
            byte[]       postData    = jsonData.toString().getBytes("UTF-8");
            Map<String, String> headers     = new HashMap<String, String>();
            String      contentType = "application/json; charset=utf-8";
            headers.put("Content-Type", contentType);
            // The host app supplies the transport; with none registered, the report is dropped and
            // false is returned.
            LockScreen.NetworkAdapter adapter = LockScreenManager.getInstance().getNetworkAdapter();
            if (adapter == null) {
                return false;
            }
            String result = adapter.request(url, headers, postData, contentType);
            if (result == null || result.length() == 0) {
                return false;
            }
            JSONObject json = new JSONObject(result);
            return  isSuccess(json);
        } catch (Throwable e) {
            Logger.logError(logTag, "throwable in doSendActionsV3 : " + e.toString());
            return false;
        }
    }
}
