/*
 * Logs follow and unfollow actions as "rt_follow" or "rt_unfollow" events. Callers fill a
 * FollowEventParams with optional string fields. toJson starts from extraJson, if it parses, and
 * adds five of those fields; reportFollowEvent then writes every non-empty field on top. As a
 * result, fields set on the params replace same-named keys that came from extraJson.
 */
package com.ss.android.article.common.helper;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowEventReporter {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * The follow flag only picks the event name; the payload is built the same way for both.
     */
    public static void reportFollowEvent(FollowEventParams params, boolean follow) {
        if (PatchProxy.isSupport(new Object[]{params, new Byte(follow ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 13397, new Class[]{FollowEventParams.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{params, new Byte(follow ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 13397, new Class[]{FollowEventParams.class, boolean.class}, void.class);
            return;
        }
        // A null params object logs nothing at all, for either follow or unfollow.
        if (params == null) {
            return;
        }
        // The base object already holds the extraJson keys and to_user_id, media_id,
        // category_name, source and position. Writing those five again below stores the same
        // values.
        JSONObject json = params.toJson();
        // If a JSONException occurs, the remaining fields are skipped, but the event is still
        // logged with the keys added before the failure.
        try {
            if (!StringUtils.isEmpty(params.toUserId)) {
                json.put("to_user_id", params.toUserId);
            }
            if (!StringUtils.isEmpty(params.mediaId)) {
                json.put("media_id", params.mediaId);
            }
            if (!StringUtils.isEmpty(params.serverExtra)) {
                json.put("server_extra", params.serverExtra);
            }
            if (!StringUtils.isEmpty(params.followType)) {
                json.put("follow_type", params.followType);
            }
            if (!StringUtils.isEmpty(params.groupId)) {
                json.put("group_id", params.groupId);
            }
            if (!StringUtils.isEmpty(params.itemId)) {
                json.put("item_id", params.itemId);
            }
            if (!StringUtils.isEmpty(params.enterFrom)) {
                json.put("enter_from", params.enterFrom);
            }
            if (!StringUtils.isEmpty(params.categoryName)) {
                json.put("category_name", params.categoryName);
            }
            if (!StringUtils.isEmpty(params.source)) {
                json.put("source", params.source);
            }
            if (!StringUtils.isEmpty(params.serverSource)) {
                json.put("server_source", params.serverSource);
            }
            if (!StringUtils.isEmpty(params.position)) {
                json.put("position", params.position);
            }
            if (!StringUtils.isEmpty(params.logPb)) {
                // log_pb is nested as a JSON object rather than a string. If logPb does not parse,
                // the exception skips log_pb and every field after it, from is_redpacket to
                // is_shortvideo.
                json.put("log_pb", new JSONObject(params.logPb));
            }
            if (!StringUtils.isEmpty(params.isRedpacket)) {
                json.put("is_redpacket", params.isRedpacket);
            }
            if (!StringUtils.isEmpty(params.profileUserId)) {
                json.put("profile_user_id", params.profileUserId);
            }
            if (!StringUtils.isEmpty(params.order)) {
                json.put("order", params.order);
            }
            if (!StringUtils.isEmpty(params.actionType)) {
                json.put("action_type", params.actionType);
            }

            if (!StringUtils.isEmpty(params.commentId)) {
                json.put("comment_id", params.commentId);
            }

            if (!StringUtils.isEmpty(params.fromPage)) {
                json.put("from_page", params.fromPage);
            }

            if (!StringUtils.isEmpty(params.demandId)) {
                // The demand id goes under the key "__demandId__", with double underscores, unlike
                // the snake_case keys around it.
                json.put("__demandId__", params.demandId);
            }
            if (!StringUtils.isEmpty(params.groupSource)) {
                json.put("group_source", params.groupSource);
            }
            if (!StringUtils.isEmpty(params.recommendType)) {
                json.put("recommend_type", params.recommendType);
            }
            if (!StringUtils.isEmpty(params.videoId)) {
                json.put("video_id", params.videoId);
            }

            if (!StringUtils.isEmpty(params.isShortVideo)) {
                json.put("is_shortvideo", params.isShortVideo);
            }
        } catch (JSONException e) {
        }
        if (follow) {
            EventLogger.logEvent("rt_follow", json);
        } else {
            EventLogger.logEvent("rt_unfollow", json);
        }
    }

    /**
     * A mutable holder in which every field is optional and is written to the event only when
     * non-empty. extraJson is never written as a key of its own; toJson uses it as the starting
     * object.
     */
    public static class FollowEventParams {

        public static ChangeQuickRedirect quickRedirect;

        public String toUserId; // 关注的用户id
        public String mediaId; // 关注的媒体id
        public String serverExtra;
        public String followType; // 关注类型
        public String groupId; // 关注行为发生时的group id
        public String itemId; // 关注的item id
        public String enterFrom; // 进入方式
        public String categoryName; // 关注行为发生时的频道名
        public String source; // 关注行为来源
        public String serverSource; // 传给server的source
        public String position; // 点击位置
        public String logPb; // log_pb字段(需要是json)
        public String isRedpacket;
        public String profileUserId; // profile的用户id
        public String order; // 用户列表中的位置
        public String actionType;
        public String commentId;
        public String fromPage; // 跳入页面
        /**
         * Parsed by toJson as the base payload. Its keys survive unless a field below sets the
         * same key.
         */
        public String extraJson; // 扩展json
        public String demandId;
        public String groupSource;
        public String recommendType; // 推荐类型
        public String videoId; // 视频的id
        public String isShortVideo; // 是否为短视频

        /**
         * Returns the parsed extraJson, or a new empty object when extraJson is empty or not valid
         * JSON, with the five fields below added when they are non-empty.
         */
        public JSONObject toJson() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13398, new Class[0], JSONObject.class)) {
                return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13398, new Class[0], JSONObject.class);
            }
            JSONObject object = new JSONObject();
            if (!StringUtils.isEmpty(extraJson)) {
                try {
                    // On a parse failure, object keeps the empty JSONObject created above, so
                    // malformed extraJson is dropped without notice.
                    object = new JSONObject(extraJson);
                } catch (JSONException e) {

                }
            }
            if (object == null) {
                object = new JSONObject();
            }
            try {
                if (!StringUtils.isEmpty(toUserId)) {
                    object.put("to_user_id", toUserId);
                }
                if (!StringUtils.isEmpty(mediaId)) {
                    object.put("media_id", mediaId);
                }
                if (!StringUtils.isEmpty(categoryName)) {
                    object.put("category_name", categoryName);
                }
                if (!StringUtils.isEmpty(source)) {
                    object.put("source", source);
                }
                if (!StringUtils.isEmpty(position)) {
                    object.put("position", position);
                }
            } catch (JSONException e) {
            }
            return object;
        }
    }
}
