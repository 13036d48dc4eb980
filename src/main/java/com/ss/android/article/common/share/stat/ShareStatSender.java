/*
 * Sends share statistics. sendShareResult turns a QQ or Qzone result code into ShareStatParams for
 * the event held by QQShareHelper, sends them, then asks the helper to clear its event. The key
 * and name come from isQzone, the event's groupType and whether the code is 0. sendShareEvent
 * merges the event's ids and title into JSON and hands it to ShareStatEvent.sendStat.
 */
package com.ss.android.article.common.share.stat;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.share.handler.QQShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareStatSender {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void sendShareResult(Context context, int errorCode, boolean isQzone) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(errorCode), new Byte(isQzone ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 13702, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(errorCode), new Byte(isQzone ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 13702, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        ShareStatEvent event = QQShareHelper.getCurrentEvent();
        // Nothing is sent, and nothing cleared, when QQShareHelper has no current event.
        if (event != null) {
            ShareStatParams statParams = new ShareStatParams(event);
            statParams.setErrorCode(errorCode);
            // The key names the JSON field that carries errorCode. groupType 45 gets its own
            // done/fail names. Example: a cancel (-2) on QQ with groupType 2 gives the key
            // qq_share_error_code and the name share_qq_fail.
            statParams.setEventKey(isQzone ? "qzone_share_error_code" : "qq_share_error_code");
            if (isQzone) {
                if (event.groupType == 45) {
                    statParams.setEventName(errorCode == 0 ? "hotsoon_list_share_qzone_done" : "hotsoon_list_share_qzone_fail");
                } else {
                    statParams.setEventName("share_qzone_done");
                }
            } else if (event.groupType == 45) {
                statParams.setEventName(errorCode == 0 ? "hotsoon_list_share_qq_done" : "hotsoon_list_share_qq_fail");
            } else {
                statParams.setEventName(errorCode == 0 ? "share_qq_done" : "share_qq_fail");
            }
            sendShareEvent(context, statParams);
            QQShareHelper.clearEvent();
        }
    }

    public static void sendShareEvent(Context context, ShareStatParams shareStatParams) {
        if (PatchProxy.isSupport(new Object[]{context, shareStatParams}, null, changeQuickRedirect, true, 13701, new Class[]{Context.class, ShareStatParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, shareStatParams}, null, changeQuickRedirect, true, 13701, new Class[]{Context.class, ShareStatParams.class}, Void.TYPE);
        } else if (shareStatParams != null && shareStatParams.getEvent() != null) {
            ShareStatEvent event = shareStatParams.getEvent();
            JSONObject json = null;
            try {
                // These puts write into the event's own extraJson, so they stay on the event after
                // the send.
                if (event.extraJson == null) {
                    event.extraJson = new JSONObject();
                }
                event.extraJson.put("group_id", event.groupId);
                event.extraJson.put("title", event.title);
                event.extraJson.put("gtype", event.groupType);
                event.extraJson.put("item_id", event.itemId);
                // Copying through toString gives a separate object, so the error-code key is added
                // to the copy and not left on the event. If a put throws, json can stay null or
                // lack the error key, and sendStat is still called with it.
                json = new JSONObject(event.extraJson.toString());
                json.put(shareStatParams.getEventKey(), shareStatParams.getErrorCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // eventName becomes the label, so an empty name makes sendStat skip logging.
            event.sendStat(context, shareStatParams.getEventName(), json);
        }
    }
}
