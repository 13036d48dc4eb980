/*
 * Receives Weixin SDK callbacks and turns the result of a message sent to Weixin into share
 * analytics events. onResp reads the pending share from the static WXShareHelper.callback, copies
 * its ids and title into its extra JSON, adds the Weixin error code, and picks event names by
 * friend or moments target, by success, and by which logging switches AppData enables. Old-style
 * events go through sendShareEvent, which derives a label, group id and item id from the share
 * scene; new-style events go through logShareEvent, which turns source into enter_from. Once a
 * send-message result is logged, both static pending references are cleared.
 */
package com.ss.android.article.base.feature.share;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.activity.WXEntryActivity;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.share.stat.ShareStatEvent;
import com.ss.android.article.share.channel.WXShareHelper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinShareActivity extends WXEntryActivity {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Returns the label given as the first event argument: a non-empty eventTag wins, otherwise
     * the share scene picks it, e.g. scene 201 or 213 gives list_share. Scenes with no case, such
     * as 206 or 210, give an empty string, and a null entry gives null.
     */
    private String getEventName(ShareStatEvent shareEntry) {
        if (PatchProxy.isSupport(new Object[] { shareEntry }, this, quickRedirect, false, 10952, new Class[] { ShareStatEvent.class }, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[] { shareEntry }, this, quickRedirect, false, 10952, new Class[] { ShareStatEvent.class }, String.class);
        }
        if(shareEntry == null) {
            return null;
        }

        if (!TextUtils.isEmpty(shareEntry.eventTag)) {
            // 如果shareEntry具有自定义Tag，优先使用eventTag
            return shareEntry.eventTag;
        }

        // map the share scene code to the event name
        String eventName= "";
        switch (shareEntry.shareScene) {
            case 201:
            case 213:
                eventName = "list_share";
                break;
            case 200:
                eventName = "detail_share";
                break;
            case 199:
                eventName = "detail_mid_share";
                break;
            case 202:
                eventName = "share_topic";
                break;
            // Scenes 204 and 207 both give share_topic_post, just as 200 and 208 both give
            // detail_share.
            case 204:
                eventName = "share_topic_post";
                break;
            case 203:
                eventName = "share_update_post";
                break;
            case 205:
                eventName = "pgc_profile";
                break;
            case 207:
                eventName = "share_topic_post";
                break;
            case 209:
                eventName = "share_concern";
                break;
            case 211:
                eventName = "share_answer_list";
                break;
            case 212:
                eventName = "share_live_chat";
                break;
            case 208:
                eventName = "detail_share";
                break;
        }
        return eventName;
    }

    /**
     * Sends an old-style event through EventLogger2 with the scene-derived label, the given event
     * name, the scene-derived group and item ids, and the JSON; a null entry or empty event name
     * sends nothing.
     */
    private void sendShareEvent(ShareStatEvent shareEntry, String enventName, JSONObject shareJson){
        if (PatchProxy.isSupport(new Object[] { shareEntry, enventName, shareJson }, this, quickRedirect, false, 10951, new Class[] { ShareStatEvent.class, String.class, JSONObject.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { shareEntry, enventName, shareJson }, this, quickRedirect, false, 10951, new Class[] { ShareStatEvent.class, String.class, JSONObject.class }, Void.TYPE);
            return;
        }
        if (shareEntry == null || TextUtils.isEmpty(enventName)) {
            return;
        }
        EventLogger2.onEvent(this, getEventName(shareEntry), enventName, getGroupId(shareEntry),
                getItemId(shareEntry), shareJson);
    }

    private void checkExtendObject(ShowMessageFromWX.Req req) {
        if (!(req.message.mediaObject instanceof WXAppExtendObject)) {
            return;
        }
    }

    /**
     * Sends a new-style event through EventLogger after reshaping the JSON in place: source is
     * removed and turned into enter_from, share_platform is set, category_name is written back,
     * and a staging flag of 1 is added when the AB settings enable staging.
     */
    private void logShareEvent(String eventName, String sharePlatform, JSONObject extraValue) {
        if (PatchProxy.isSupport(new Object[] { eventName, sharePlatform, extraValue }, this, quickRedirect, false, 10950, new Class[] { String.class, String.class, JSONObject.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { eventName, sharePlatform, extraValue }, this, quickRedirect, false, 10950, new Class[] { String.class, String.class, JSONObject.class }, Void.TYPE);
            return;
        }
        if (StringUtils.isEmpty(eventName)) {
            return;
        }

        String source = extraValue.optString("source");
        String categoryName = extraValue.optString("category_name");
        String enterFrom;
        // E.g. source headline gives click_headline, a source equal to the category name gives
        // click_category, and source video in any other category gives click_video.
        if (source.equals("headline")) {
            enterFrom = "click_headline";
        } else if (source.equals(categoryName)) {
            enterFrom = "click_category";
        } else {
            enterFrom = "click_" + source;
        }

        // A JSONException here is swallowed, so the event is still sent with whatever keys were
        // set before the failure.
        try {
            extraValue.remove("source");
            extraValue.put("share_platform", sharePlatform);
            extraValue.put("enter_from", enterFrom);
            extraValue.put("category_name", categoryName);
            if (AppData.inst().getAbSettings().isApplogStaging()) {
                extraValue.put("_staging_flag", 1);
            }
        } catch (JSONException e) {
        }

        EventLogger.onEvent(eventName, extraValue);
    }

    /**
     * Picks the id that stands for the group by scene: 201, 213, 200 and 199 use groupId, 203 and
     * 204 the post id, 205 the user id, 209 the concern id, 211 the answer id and 212 the live id;
     * other scenes and a null entry give 0.
     */
    private long getGroupId(ShareStatEvent bzPlaforminfo) {
        long groupId = 0;
        if(bzPlaforminfo != null) {
            switch (bzPlaforminfo.shareScene) {
                case 201:
                case 213:
                case 200:
                case 199:
                    return bzPlaforminfo.groupId;
                case 203:
                case 204:
                    groupId = bzPlaforminfo.postId;
                    break;
                case 205:
                    groupId =  bzPlaforminfo.userId;
                    break;
                case 209:
                    groupId = bzPlaforminfo.concernId;
                    break;
                case 211:
                    groupId = bzPlaforminfo.answerId;
                    break;
                case 212:
                    groupId = bzPlaforminfo.liveId;
                    break;
                default:
                    groupId = 0;
                    break;
            }
        }
        return groupId;
    }

    /**
     * Only scenes 201, 199 and 200 yield a nonzero value, taken from the entry's adId; every other
     * scene, including 213, and a null entry give 0.
     */
    private long getItemId(ShareStatEvent bzPlaforminfo) {
        long itemId = 0;
        if(bzPlaforminfo != null) {
            switch (bzPlaforminfo.shareScene) {
                case 201:
                case 199:
                case 200:
                    itemId = bzPlaforminfo.adId;
                    break;
                default:
                    itemId = 0;
                    break;
            }
        }
        return itemId;
    }

    @Override
    public void onReq(BaseReq req) {
        if (PatchProxy.isSupport(new Object[] { req }, this, quickRedirect, false, 10948, new Class[] { BaseReq.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { req }, this, quickRedirect, false, 10948, new Class[] { BaseReq.class }, Void.TYPE);
            return;
        }
        // A null request is dropped before the base class sees it; afterwards only show-message
        // requests from Weixin are inspected.
        if (req == null) {
            return ;
        }
        super.onReq(req);
        int type = req.getType();
        switch (type) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                checkExtendObject((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (PatchProxy.isSupport(new Object[] { resp }, this, quickRedirect, false, 10949, new Class[] { BaseResp.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { resp }, this, quickRedirect, false, 10949, new Class[] { BaseResp.class }, Void.TYPE);
            return;
        }
        if (resp == null) {
            return ;
        }
        // The base class handles the response first; the analytics below run only for a pending
        // ShareStatEvent.
        super.onResp(resp);
        final int type = resp.getType();
        // Anything in the static callback that is not a ShareStatEvent, including null, stops
        // handling here and leaves both statics untouched.
        ShareStatEvent shareEntry = WXShareHelper.callback instanceof ShareStatEvent ? (ShareStatEvent) WXShareHelper.callback : null;
        if (shareEntry == null) {
            return;
        } else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            JSONObject shareJson = null;
            try {
                // The entry's own extraJson is created if missing and updated in place, so those
                // keys stay on the entry; shareJson is a separate copy made by re-parsing its
                // string, so the error code and the edits logShareEvent makes leave the entry
                // alone.
                if (shareEntry.extraJson == null)
                    shareEntry.extraJson = new JSONObject();
                shareEntry.extraJson.put("group_id", shareEntry.groupId);
                shareEntry.extraJson.put("title", shareEntry.title);
                shareEntry.extraJson.put("gtype", shareEntry.groupType);
                shareEntry.extraJson.put("item_id", shareEntry.itemId);
                shareJson = new JSONObject(shareEntry.extraJson.toString());
                shareJson.put("weixin_share_error_code", resp.errCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Weixin reports success as errCode 0; any nonzero code counts as a failure.
            final boolean success = resp.errCode == 0;

            // With extended sharing on, only the extend done or fail event is sent and the log
            // switches are not read; otherwise the old and new switches each add their own event,
            // so both, one or none may fire.
            final boolean extendShareEnabled = AppData.inst().isShareEnabled();
            // sub scene 0 is a share to a Weixin friend, anything else to moments
            if (shareEntry.shareSubScene == 0) {
                if (extendShareEnabled) {
                    String event = success ? "share_weixin_extend_done" : "share_weixin_extend_fail";
                    sendShareEvent(shareEntry, event, shareJson);
                } else {
                    if (AppData.inst().getAbSettings().isAppLogOld()) {
                        String event = success ? "share_weixin_done" : "share_weixin_fail";
                        sendShareEvent(shareEntry, event, shareJson);
                    }

                    if (AppData.inst().getAbSettings().isAppLogNew()) {
                        String event = success ? "share_to_platform_success" : "share_to_platform_fail";
                        // The new-style event names the platform weixin here and weixin_moments in
                        // the moments branch, with the same success and fail names.
                        logShareEvent(event, "weixin", shareJson);
                    }
                }
            } else {
                if (extendShareEnabled) {
                    String event = success ? "share_weixin_moment_extend_done" : "share_weixin_moment_extend_fail";
                    sendShareEvent(shareEntry, event, shareJson);
                } else {
                    if (AppData.inst().getAbSettings().isAppLogOld()) {
                        String event = success ? "share_weixin_moment_done" : "share_weixin_moment_fail";
                        sendShareEvent(shareEntry, event, shareJson);
                    }
                    if (AppData.inst().getAbSettings().isAppLogNew()) {
                        String event = success ? "share_to_platform_success" : "share_to_platform_fail";
                        logShareEvent(event, "weixin_moments", shareJson);
                    }
                }
            }
            // Clearing both references means a later response with no new share finds no entry and
            // logs nothing.
            WeixinShareHelper.pendingShareEntry = null;
            WXShareHelper.callback = null;
        }
    }
}
