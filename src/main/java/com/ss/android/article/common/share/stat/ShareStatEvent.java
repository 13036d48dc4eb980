/*
 * Holds the context of one share action and logs it through EventLogger2. That context covers the
 * scene code, ids of the shared group, post, user, concern, answer or live item, a title and extra
 * JSON. sendStat derives the event tag, main value and extra value from shareScene, so the scene
 * set at construction decides which id field is reported. Callers fill the public fields before
 * sending, and ShareStatSender writes group and title data into extraJson first.
 */
package com.ss.android.article.common.share.stat;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.model.ShareEvent;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

public class ShareStatEvent implements ShareEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String actionName;
    /**
     * When non-empty, it replaces the scene-derived tag in getEventTag.
     */
    public String eventTag;
    public JSONObject extraJson;
    public long groupId;
    public int  groupType;
    public long  itemId;

    /**
     * Sent as the extra value only for scenes 199, 200 and 201; every other scene sends 0.
     */
    public long listValue;
    public int shareScene = 0;
    public int shareSubScene = 0;
    public int sourceType;
    /**
     * Defaults to the literal string "NULL", which ShareStatSender copies into the JSON when no
     * title was set.
     */
    public String title = "NULL";
    public long userId;
    public long adId;
    public long concernId;
    public long answerId;
    public long commentId;
    public long postId;
    public long liveId;

    /**
     * An explicit eventTag wins. Otherwise the scene picks the tag, and scenes not listed, such as
     * 206 or 210, give an empty tag. Example: scene 208 gives detail_share.
     */
    private String getEventTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13700, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13700, new Class[0], String.class);
        } else if (!StringUtils.isEmpty(this.eventTag)) {
            return this.eventTag;
        } else {
            switch (this.shareScene) {
                case 199:
                    return "detail_mid_share";
                case 200:
                case 208:
                    return "detail_share";
                case 201:
                case 213:
                    return "list_share";
                case 202:
                    return "share_topic";
                case 203:
                    return "share_update_post";
                case 204:
                case 207:
                    return "share_topic_post";
                case 205:
                    return "pgc_profile";
                case 209:
                    return "share_concern";
                case 211:
                    return "share_answer_list";
                case 212:
                    return "share_live_chat";
                default:
                    return "";
            }
        }
    }

    private long getSceneExtraValue() {
        switch (this.shareScene) {
            case 199:
            case 200:
            case 201:
                return this.listValue;
            default:
                return 0;
        }
    }

    /**
     * Picks which id is logged as the event value. Scenes that share a tag can still differ here:
     * 200 reports groupId while 208 reports 0, and 203 and 204 report postId while 207 reports 0.
     */
    private long getSceneValue() {
        switch (this.shareScene) {
            case 199:
            case 200:
            case 201:
            case 213:
                return this.groupId;
            case 203:
            case 204:
                return this.postId;
            case 205:
                return this.userId;
            case 209:
                return this.concernId;
            case 211:
                return this.answerId;
            case 212:
                return this.liveId;
            default:
                return 0;
        }
    }

    /**
     * Does nothing when label is empty or context is null. label becomes the event label, and
     * extraParams is passed on as-is and may be null.
     */
    public void sendStat(Context context, String label, JSONObject extraParams) {
        if (PatchProxy.isSupport(new Object[]{context, label, extraParams}, this, changeQuickRedirect, false, 13699, new Class[]{Context.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, label, extraParams}, this, changeQuickRedirect, false, 13699, new Class[]{Context.class, String.class, JSONObject.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(label) && context != null) {
            EventLogger2.onEvent(context, getEventTag(), label, getSceneValue(), getSceneExtraValue(), extraParams);
        }
    }

    /**
     * Only the scenes are set here; every id starts at 0, so callers must assign the relevant
     * field before sendStat for it to be reported.
     */
    public ShareStatEvent(int shareScene, int shareSubScene) {
        this.shareScene = shareScene;
        this.shareSubScene = shareSubScene;
    }
}
