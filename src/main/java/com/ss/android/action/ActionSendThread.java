/*
 * Posts one item action to the batch action endpoint on its own thread and reports the outcome to
 * a Handler. sendAction turns the ItemActionV3 into a one-element JSON array. doSendActions wraps
 * that array with optional time-sync data, POSTs it gzip-compressed and checks the reply with
 * isApiSuccess. The result becomes message 1005 (success) or 1006 (failure), carrying the action,
 * which ActionHandler.handleMsg consumes.
 */
package com.ss.android.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.ItemActionV3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报action
 *
 */
public class ActionSendThread extends JsonUtils {

    /**
     * Application context, used for the network check and for AppLog's time sync.
     */
    private Context appContext;
    private ItemActionV3 action;
    /**
     * May be null, in which case the outcome is still computed but not reported.
     */
    private final Handler handler;

    public ActionSendThread(Context context, Handler handler, ItemActionV3 action) {
        super("ActionThreadV3");
        this.appContext = context.getApplicationContext();
        this.handler = handler;
        this.action = action;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5271, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5271, new Class[0], Void.TYPE);
            return;
        }
        Logger.debug("ActionThreadV3", "start ActionThreadV3");
        // Runs on the started thread, so the network call below does not block the code that
        // called start().
        sendAction(action);
        Logger.debug("ActionThreadV3", "stop ActionThreadV3");
    }

    private void sendAction(ItemActionV3 action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, 5272, new Class[]{ItemActionV3.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, 5272, new Class[]{ItemActionV3.class}, Void.TYPE);
            return;
        }
        if (action == null || !action.isValid()) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action.action);
            jsonObject.put("type", action.type);
            jsonObject.put("id", action.identity.mGroupId);
            jsonObject.put("item_id", action.identity.mItemId);
            jsonObject.put("aggr_type", action.identity.mAggrType);
            jsonObject.put("timestamp", action.itemId / 1000L);
            // filter_words is sent only for dislikes and extra only when the action asks for it;
            // other actions omit these keys entirely.
            if (action.isDislike()) {
                jsonObject.put("filter_words", action.filterWords);
            }
            if (action.shouldExtractExtra()) {
                jsonObject.put("extra", action.extra);
            }
            // Ad actions (type 3) also carry the ad id and a nested ad_extra object holding the
            // click flag and the log extra.
            if (action.type == 3) {//ad
                jsonObject.put("ad_id", action.adId);
                JSONObject adExtra = new JSONObject();
                adExtra.put("clicked", action.clicked);
                adExtra.put("log_extra", action.logExtra);
                jsonObject.put("ad_extra", adExtra);
            }
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            Logger.e("ActionThreadV3", "exception in sendActionV3 : " + e.toString());
            return;
        }
        int what = 1005;
        // Any false from doSendActions becomes the failure code 1006; that includes no network, an
        // empty reply or an unparsable reply.
        if (!doSendActions(jsonArray)) {
            what = 1006;
        }
        if (handler != null) {
            Message stateMsg = handler.obtainMessage(what, action);
            handler.sendMessage(stateMsg);
        }
    }

    private boolean doSendActions(JSONArray actions) {
        if (PatchProxy.isSupport(new Object[]{actions}, this, changeQuickRedirect, false, 5273, new Class[]{JSONArray.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{actions}, this, changeQuickRedirect, false, 5273, new Class[]{JSONArray.class}, Boolean.TYPE)).booleanValue();
        }
        boolean isSuccessful = false;
        // The network is checked again here, because it may have dropped after the thread was
        // started; an empty array is never sent.
        if (appContext == null || !NetworkUtils2.isNetworkAvailable(appContext) || actions == null || actions.length() <= 0) {
            return false;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actions", actions);
            // time_sync is added only when AppLog provides one; the request is still sent without
            // it.
            JSONObject timeSync = AppLog.getInstance(appContext).getTimeSync();
            if (timeSync != null) {
                jsonObject.put("time_sync", timeSync);
            }
            String postData = jsonObject.toString();
            byte[] data = postData.getBytes("UTF-8");
            // The body is the UTF-8 JSON text, sent gzip-compressed with a JSON content type; a
            // null or empty reply counts as failure.
            String result = NetworkUtils2.executePost(-1, SpipeData.BATCH_ACTION_URL, data, NetworkUtils.CompressType.GZIP, "application/json; charset=utf-8");
            if (result == null || result.length() == 0) {
                return false;
            }
            jsonObject = new JSONObject(result);
            isSuccessful = isApiSuccess(jsonObject);
        } catch (Throwable throwable) {
            Logger.e("ActionThreadV3", "throwable in doSendActionsV3 : " + throwable.toString());
        }
        return isSuccessful;
    }
}
