/*
 * Builds the analytics events of the short-video detail page and hands them to
 * EventLogger2.onEventV3. Every report starts from buildEventParams2, which copies the item's
 * group, item and user ids and its log_pb, plus the page's enter_from, category_name and
 * list_entrance from DetailState. Report-specific keys are built with the extra and put helpers
 * and merged on top in sendEvent, so they win over a common key of the same name. A JSONException
 * from any put is swallowed, which drops only that key and not the whole event. The two stay-page
 * reports build and send their params themselves and return the object they sent.
 */
package com.ss.android.ugc.detail.analytics;

import android.text.TextUtils;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.ui.DetailState;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Event reporter of the short-video detail page: each report builds the item's and the page's
 * params and sends them as a v3 event through EventLogger2.
 */
public class DetailEventReporter {
    /** For Kotlin callers, which call the position reports on an instance. */
    public static final DetailEventReporter instance = new DetailEventReporter();

    /** Params shared by every event of the page: the item, its author and where the page came from. */
    public static JSONObject buildEventParams2(DetailItem item, DetailState state) {
        // A null item or a null state only leaves out its own keys. With both null, the event goes
        // out with an empty params object.
        JSONObject params = new JSONObject();
        try {
            if (item != null) {
                params.put("group_id", item.getGroupId());
                params.put("item_id", item.getId());
                params.put("user_id", item.getUserId());
                // log_pb is written as a nested object with exactly three fields, and only when
                // the item carries one.
                UGCVideoEntity.LogPb logPb = item.getLogPb();
                if (logPb != null) {
                    JSONObject pb = new JSONObject();
                    pb.put("impr_id", logPb.impr_id);
                    pb.put("is_reposted", logPb.is_reposted);
                    pb.put("repost_gid", logPb.repost_gid);
                    params.put("log_pb", pb);
                }
            }
            if (state != null) {
                params.put("enter_from", state.getEnterFrom());
                params.put("category_name", state.getCategoryName());
                params.put("list_entrance", state.getFromType());
            }
        } catch (JSONException ignored) {
        }
        return params;
    }

    /** Sends the event with the common params and, on top of them, each key of extra. */
    public static void sendEvent(DetailItem item, DetailState state, String event, JSONObject extra) {
        // The common params come first and every key of extra is written over them. For example,
        // the enter_from given to reportCommentAction replaces the one taken from the state.
        JSONObject params = buildEventParams2(item, state);
        if (extra != null) {
            try {
                for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // opt returns the stored value unchanged, so numbers and nested objects keep
                    // their JSON types in the merged params.
                    params.put(key, extra.opt(key));
                }
            } catch (JSONException ignored) {
            }
        }
        // The event is sent even when some puts failed, with whatever params were built.
        EventLogger2.onEventV3(event, params);
    }

    /**
     * Wraps one key and value in a new object. If the put throws JSONException, the object comes
     * back empty and the report still goes out without that key.
     */
    private static JSONObject extra(String key, Object value) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(key, value);
        } catch (JSONException ignored) {
        }
        return extra;
    }

    /**
     * Writes into the given object and returns that same object, so callers may ignore the return
     * value. A failing put leaves the object as it was.
     */
    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * The position becomes the only extra key. With org.json a null value removes the key, so a
     * null position sends the event with no position at all.
     */
    private static void sendWithPosition(DetailItem item, DetailState state, String event, String position) {
        sendEvent(item, state, event, extra("position", position));
    }

    /**
     * Maps the top-bar flag to the position value used by the three share-result reports.
     */
    private static String barOf(boolean fromTopBar) {
        return fromTopBar ? "detail_top_bar" : "detail_bottom_bar";
    }

    public static void reportFavoriteState(DetailItem item, DetailState state, String position, boolean favorite) {
        // The favorite flag picks the event name: true sends rt_favorite and false sends
        // rt_unfavorite, both with the same position key.
        sendWithPosition(item, state, favorite ? "rt_favorite" : "rt_unfavorite", position);
    }

    public static void reportCommentEvent(DetailItem item, DetailState state, String event, String position) {
        sendWithPosition(item, state, event, position);
    }

    public static void reportCustomEvent(DetailItem item, DetailState state, String event, String position) {
        sendWithPosition(item, state, event, position);
    }

    public static void reportCommentAction(DetailItem item, DetailState state, String enterFrom, String event,
                                           String label, long commentId) {
        // The enter_from given here overrides the state's enter_from, label goes under position,
        // and the comment id is sent as a number.
        JSONObject extra = extra("enter_from", enterFrom);
        put(extra, "position", label);
        put(extra, "comment_id", commentId);
        sendEvent(item, state, event, extra);
    }

    public static void reportCommentClick(DetailItem item, DetailState state, String enterFrom, String label, long commentId) {
        reportCommentAction(item, state, enterFrom, "comment_click", label, commentId);
    }

    public static void reportShareSuccess(DetailItem item, DetailState state, String platform, boolean fromTopBar) {
        // share_done, share_fail and rt_share_to_platform carry the same two extra keys and differ
        // only in the event name.
        JSONObject extra = extra("share_platform", platform);
        put(extra, "position", barOf(fromTopBar));
        sendEvent(item, state, "share_done", extra);
    }

    public static void reportShareFail(DetailItem item, DetailState state, String platform, boolean fromTopBar) {
        JSONObject extra = extra("share_platform", platform);
        put(extra, "position", barOf(fromTopBar));
        sendEvent(item, state, "share_fail", extra);
    }

    public static void reportShareToChannel(DetailItem item, DetailState state, String platform, boolean fromTopBar) {
        JSONObject extra = extra("share_platform", platform);
        put(extra, "position", barOf(fromTopBar));
        sendEvent(item, state, "rt_share_to_platform", extra);
    }

    public static void reportShareClick(DetailItem item, DetailState state, String position) {
        sendWithPosition(item, state, "share_button", position);
    }

    public static void reportShareChannelShow(DetailItem item, DetailState state, String platform) {
        // Unlike the other share reports, this one carries no position key.
        sendEvent(item, state, "share_channel_show", extra("share_platform", platform));
    }

    public static void reportDelete(DetailItem item, DetailState state, String position) {
        sendWithPosition(item, state, "rt_delete", position);
    }

    public static void reportDislike(DetailItem item, DetailState state, String position) {
        sendWithPosition(item, state, "rt_dislike", position);
    }

    public static void reportClose(DetailItem item, DetailState state, String position) {
        sendWithPosition(item, state, "detail_close", position);
    }

    public static void reportAvatarClick(DetailItem item, DetailState state, String position) {
        sendWithPosition(item, state, "click_avatar", position);
    }

    public static void reportNameClick(DetailItem item, DetailState state, String position) {
        sendWithPosition(item, state, "click_name", position);
    }

    /** A cell of the profile feed came into view. */
    public static void reportProfileShow(DetailItem item) {
        // With a null state the event has only the item's keys: no enter_from, category_name or
        // list_entrance.
        sendEvent(item, null, "profile_show", null);
    }

    public static void reportProfileEnter(DetailItem item, DetailState state, String enterFrom, String name) {
        JSONObject extra = extra("enter_from", enterFrom);
        // An empty or null name leaves position out instead of sending an empty value.
        if (!TextUtils.isEmpty(name)) {
            put(extra, "position", name);
        }
        sendEvent(item, state, "enter_profile", extra);
    }

    public static void reportProfileFloat(DetailItem item, DetailState state, String event, String name) {
        sendWithPosition(item, state, event, name);
    }

    /** The first stay of the page; returns the params that were sent. */
    public static JSONObject reportStayPage(DetailItem item, DetailState state, long duration) {
        // This does not go through sendEvent, so there is no extra object. stay_time is written
        // straight into the common params.
        JSONObject params = buildEventParams2(item, state);
        put(params, "stay_time", duration);
        EventLogger2.onEventV3("stay_page", params);
        return params;
    }

    /** A later stay (type 274 marks a repeat); returns the params that were sent. */
    public static JSONObject reportStayPageWithType(DetailItem item, DetailState state, long duration, int type) {
        JSONObject params = buildEventParams2(item, state);
        put(params, "stay_time", duration);
        // event_type is the only difference from reportStayPage. Both send the event named
        // stay_page.
        put(params, "event_type", type);
        EventLogger2.onEventV3("stay_page", params);
        return params;
    }

    /** The watched time of one play: type 273 for the first play of the page, 274 for a later one. */
    public static void reportPlayDuration(DetailItem item, DetailState state, long duration, int position, int type) {
        JSONObject extra = extra("duration", duration);
        // Here position is the int argument and is sent as a number, unlike the string positions
        // of the other reports.
        put(extra, "position", position);
        put(extra, "event_type", type);
        sendEvent(item, state, "video_over", extra);
    }

    public static void reportVideoPlay(DetailItem item, DetailState state) {
        sendEvent(item, state, "video_play", null);
    }

    public static void reportVideoPlay(DetailItem item, DetailState state, int type) {
        // This is the same video_play event as the overload above, with event_type as the one
        // extra key.
        sendEvent(item, state, "video_play", extra("event_type", type));
    }

    public void reportEventWithPosition(DetailItem item, DetailState state, String position) {
        // The instance form forwards to reportAvatarClick, so the event sent is click_avatar.
        reportAvatarClick(item, state, position);
    }

    public void reportClickNickname(DetailItem item, DetailState state, String position) {
        // Forwards to reportNameClick, so the event sent is click_name.
        reportNameClick(item, state, position);
    }

    public void reportPositionEvent(DetailItem item, DetailState state, String event, String position) {
        // The instance form of the generic path: any event name with a position key.
        sendWithPosition(item, state, event, position);
    }
}
