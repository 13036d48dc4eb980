/*
 * Sends a user's actions on a video item to the server and fetches more videos, each as a static
 * method that posts form fields or a gzipped JSON body and reads the reply. dislike acts only for
 * the detail source and calls buildDislikeActions to build a one-element action array, which
 * sendBatchAction then posts. diggOrCancel picks digg or cancelDigg by action type. Every method
 * first offers the call to PatchProxy with its numeric id and runs its own body only when no patch
 * takes it.
 */
package com.ss.android.ugc.detail.detail.api;

import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.params.NameValuePair;
import com.ss.android.ugc.detail.analytics.ResponseChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UgcApi {
    /**
     * Shared by every method here. When it is set and PatchProxy.isSupport accepts a method's id,
     * that call goes to PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Posts group_id and the caller's JSON action string as form fields. The throws clause is
     * never reached from the body, because the catch below prints any exception and still returns
     * groupId.
     */
    public static long sendItemAction(long groupId, String jsonAction) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), jsonAction}, null, quickRedirect, true, 21054, new Class[]{Long.TYPE, String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(groupId), jsonAction}, null, quickRedirect, true, 21054, new Class[]{Long.TYPE, String.class}, Long.TYPE)).longValue();
        }
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("group_id", String.valueOf(groupId)));
            params.add(new NameValuePair("action", jsonAction));
            String ret = NetworkUtils2.executePost(0, "http://api.example/2/data/item_action/", params);
            // The response is checked but the group id is returned either way.
            if (!ResponseChecker.isSuccessResponse(ret)) {
                return groupId;
            }
            return groupId;
        } catch (Exception e) {
            e.printStackTrace();
            return groupId;
        }
    }

    /**
     * Returns videoId on every path, so callers learn nothing about the request's outcome.
     * TextUtils.equals treats null as unequal to "detail", so a null from skips the request, and
     * for any other source the || short-circuits before anything is built.
     */
    public static long dislike(long videoId, String from, String currentDetail) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Long(videoId), from, currentDetail}, null, quickRedirect, true, 21047, new Class[]{Long.TYPE, String.class, String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(videoId), from, currentDetail}, null, quickRedirect, true, 21047, new Class[]{Long.TYPE, String.class, String.class}, Long.TYPE)).longValue();
        }
        // Only the detail page reports the dislike; the video id is returned in every case.
        if (!TextUtils.equals(from, "detail") || !sendBatchAction(buildDislikeActions(videoId, currentDetail))) {
            return videoId;
        }
        return videoId;
    }

    /**
     * Returns true only when the reply parses as JSON whose message field equals "success". A null
     * or empty array returns false without a request, and so do an empty or missing reply, a
     * non-JSON reply, or any Throwable while building or posting.
     */
    private static boolean sendBatchAction(JSONArray actions) {
        if (PatchProxy.isSupport(new Object[]{actions}, null, quickRedirect, true, 21048, new Class[]{JSONArray.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{actions}, null, quickRedirect, true, 21048, new Class[]{JSONArray.class}, Boolean.TYPE)).booleanValue();
        } else if (actions == null || actions.length() <= 0) {
            return false;
        } else {
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("actions", actions);
                // time_sync is added only when AppLog has one; otherwise the key is left out of
                // the body entirely.
                JSONObject timeSyncObj = AppLog.getInstance(BaseApplication.getInstance()).getTimeSync();
                if (timeSyncObj != null) {
                    jsonBody.put("time_sync", timeSyncObj);
                }
                jsonBody.put("dislike_source", "1");
                // Unlike the form posts elsewhere here, the body is the UTF-8 bytes of one JSON
                // object, for example {"actions":[...],"time_sync":{...},"dislike_source":"1"},
                // sent gzip-compressed as application/json.
                String result = NetworkUtils2.executePost(-1, "http://api.example/user_data/batch_action/", jsonBody.toString().getBytes("UTF-8"), NetworkUtils.CompressType.GZIP, "application/json; charset=utf-8");
                if (result == null || result.length() == 0) {
                    return false;
                }
                JSONObject result2 = new JSONObject(result);
                if (result2.has("message")) {
                    // Any other message, such as an error text, gives false.
                    return TextUtils.equals(result2.optString("message"), "success");
                }
                return false;
            } catch (Throwable th) {
                return false;
            }
        }
    }

    /**
     * Builds an array holding a single dislike action, with videoId written to both id and item_id
     * and the time in whole seconds.
     */
    private static JSONArray buildDislikeActions(long videoId, String currentDetail) {
        if (PatchProxy.isSupport(new Object[]{new Long(videoId), currentDetail}, null, quickRedirect, true, 21049, new Class[]{Long.TYPE, String.class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{new Long(videoId), currentDetail}, null, quickRedirect, true, 21049, new Class[]{Long.TYPE, String.class}, JSONArray.class);
        }
        JSONArray actions = new JSONArray();
        if (currentDetail == null) {
            // A null detail becomes an empty string, because org.json's put removes the key when
            // given null, so extra would otherwise be missing.
            currentDetail = "";
        }
        // Integer division drops the milliseconds: 12345 ms becomes 12 s.
        long timestamp = System.currentTimeMillis() / 1000;
        JSONObject action = new JSONObject();
        try {
            action.put("action", "dislike");
            action.put("type", 1);
            action.put("id", videoId);
            action.put("item_id", videoId);
            action.put("aggr_type", 1);
            action.put("timestamp", timestamp);
            action.put("filter_words", "");
            action.put("extra", currentDetail);
            // If any put above throws, this line is skipped and the array stays empty, so
            // sendBatchAction returns false without posting.
            actions.put(action);
        } catch (JSONException e) {
        }
        return actions;
    }

    /**
     * Action type "1" means cancel. Any other value, null included, sends a digg.
     */
    public static boolean diggOrCancel(long groupId, String actionType) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), actionType}, null, quickRedirect, true, 21050, new Class[]{Long.TYPE, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(groupId), actionType}, null, quickRedirect, true, 21050, new Class[]{Long.TYPE, String.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.equals(actionType, "1")) {
            return cancelDigg(groupId);
        } else {
            return digg(groupId);
        }
    }

    /**
     * Posts group_id as a form field and returns whether ResponseChecker accepts the reply. Any
     * exception during the request is printed and gives false.
     */
    public static boolean digg(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, null, quickRedirect, true, 21052, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, null, quickRedirect, true, 21052, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("group_id", groupId + ""));
            return ResponseChecker.isSuccessResponse(NetworkUtils2.executePost(0, "http://api.example/ugc/video/v1/digg/digg/", params));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same request and same true/false rules as digg, sent to the cancel endpoint instead.
     */
    public static boolean cancelDigg(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, null, quickRedirect, true, 21051, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, null, quickRedirect, true, 21051, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("group_id", groupId + ""));
            return ResponseChecker.isSuccessResponse(NetworkUtils2.executePost(0, "http://api.example/ugc/video/v1/digg/cancel/", params));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the raw response text for the caller to parse when ResponseChecker accepts it. A
     * rejected reply or any exception, which is swallowed silently, gives null.
     */
    public static String loadMoreVideos(long groupId, long userId, long startCursor) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(userId), new Long(startCursor)}, null, quickRedirect, true, 21055, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Long(userId), new Long(startCursor)}, null, quickRedirect, true, 21055, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, String.class);
        }
        try {
            HttpRequestBuilder httpBuilder = new HttpRequestBuilder("http://api.example/ugc/video/v1/load_more/video/");
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("group_id", String.valueOf(groupId)));
            params.add(new NameValuePair("user_id", String.valueOf(userId)));
            params.add(new NameValuePair("start_cursor", String.valueOf(startCursor)));
            // Only the builder's string form is used as the URL. group_id, user_id and
            // start_cursor travel in the POST form body.
            String responseStr = NetworkUtils2.executePost(0, httpBuilder.toString(), params);
            if (ResponseChecker.isSuccessResponse(responseStr)) {
                return responseStr;
            }
        } catch (Exception e) {
        }
        return null;
    }
}
