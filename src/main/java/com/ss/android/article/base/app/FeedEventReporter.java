/*
 * Builds analytics payloads for short-video feed interactions and passes each to
 * EventLogger.onEvent under an event name the caller supplies. The methods that take a CellRef and
 * a UGCVideoEntity start from buildParams, which copies category, log_pb, entry source, group
 * identifiers and list entrance. Each of them then adds its own fields, such as user_id, position,
 * is_follow or share_platform. The category, card and refresh methods build their JSON directly
 * from plain arguments. Every method first asks PatchProxy, through the shared quickRedirect,
 * whether a patch replaces it; if so, it forwards the call and skips its own body.
 */
package com.ss.android.article.base.app;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小视频事件上报的封装类
 */
public class FeedEventReporter {

    /**
     * Shared redirect handle that every PatchProxy check in this class consults; when a check
     * reports support, the call goes to PatchProxy.accessDispatch instead of the code below it.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Always returns a new JSON object. When ugcVideoEntity is null the object stays empty even if
     * cellRef is set, so callers still get a non-null object to extend. A JSONException stops the
     * filling midway, and the partly filled object is returned.
     */
    private static JSONObject buildParams(CellRef cellRef, UGCVideoEntity ugcVideoEntity, String listEntrance) {
        if (PatchProxy.isSupport(new Object[]{cellRef, ugcVideoEntity, listEntrance}, null, quickRedirect, true, 6208, new Class[]{CellRef.class, UGCVideoEntity.class, String.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{cellRef, ugcVideoEntity, listEntrance}, null, quickRedirect, true, 6208, new Class[]{CellRef.class, UGCVideoEntity.class, String.class}, JSONObject.class);
        }
        JSONObject params = new JSONObject();
        if (ugcVideoEntity != null) {
            try {
                if (cellRef != null) {
                    params.put("category_name", cellRef.listKey);
                    params.put("log_pb", cellRef.logPb);
                    // The "__all__" list key is reported as click_headline and any other key as
                    // click_category, e.g. listKey "__all__" gives enter_from=click_headline.
                    if (!cellRef.listKey.equals("__all__")) {
                        params.put("enter_from", "click_category");
                    } else {
                        params.put("enter_from", "click_headline");
                    }
                }
                // Group fields are read from the entity argument, not from cellRef.ugcVideo.
                if (ugcVideoEntity.raw_data != null) {
                    params.put("group_source", ugcVideoEntity.raw_data.group_source);
                    params.put("group_id", ugcVideoEntity.raw_data.group_id);
                    params.put("item_id", ugcVideoEntity.raw_data.item_id);
                }
                // A null or empty listEntrance leaves the key absent rather than blank.
                if (!TextUtils.isEmpty(listEntrance)) {
                    params.put("list_entrance", listEntrance);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * Logs only when cellRef is non-null. ugcVideoEntity may be null, in which case buildParams
     * adds nothing and the payload holds just user_id (when it can be resolved), position and
     * is_follow.
     */
    public static void sendFollowEvent(String event, CellRef cellRef, UGCVideoEntity ugcVideoEntity, int isFollow, String listEntrance) {
        if (PatchProxy.isSupport(new Object[]{event, cellRef, ugcVideoEntity, new Integer(isFollow), listEntrance}, null, quickRedirect, true, 6211, new Class[]{String.class, CellRef.class, UGCVideoEntity.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, cellRef, ugcVideoEntity, new Integer(isFollow), listEntrance}, null, quickRedirect, true, 6211, new Class[]{String.class, CellRef.class, UGCVideoEntity.class, Integer.TYPE, String.class}, Void.TYPE);
        } else if (cellRef != null) {
            JSONObject json = buildParams(cellRef, ugcVideoEntity, listEntrance);
            try {
                // user_id comes from cellRef.ugcVideo, which may differ from the ugcVideoEntity
                // argument. Each link of the chain is null-checked, and the key is omitted if any
                // link is missing.
                if (!(cellRef.ugcVideo == null || cellRef.ugcVideo.raw_data == null || cellRef.ugcVideo.raw_data.user == null || cellRef.ugcVideo.raw_data.user.info == null)) {
                    json.put("user_id", cellRef.ugcVideo.raw_data.user.info.user_id);
                }
                json.put("position", "list");
                json.put("is_follow", isFollow);
            } catch (JSONException e) {
            }
            // onEvent is outside the try, so the event is still logged if a put throws, carrying
            // whatever fields were added before the failure.
            EventLogger.onEvent(event, json);
        }
    }

    /**
     * Same shape as sendFollowEvent plus share_platform, but user_id is added only when the cell's
     * raw_data.group_source equals 16; for any other group source the key is omitted.
     */
    public static void sendShareEvent(String event, CellRef cellRef, UGCVideoEntity ugcVideoEntity, int isFollow, String listEntrance, String sharePlatform) {
        if (PatchProxy.isSupport(new Object[]{event, cellRef, ugcVideoEntity, new Integer(isFollow), listEntrance, sharePlatform}, null, quickRedirect, true, 6210, new Class[]{String.class, CellRef.class, UGCVideoEntity.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, cellRef, ugcVideoEntity, new Integer(isFollow), listEntrance, sharePlatform}, null, quickRedirect, true, 6210, new Class[]{String.class, CellRef.class, UGCVideoEntity.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
        } else if (cellRef != null) {
            JSONObject json = buildParams(cellRef, ugcVideoEntity, listEntrance);
            try {
                if (!(cellRef.ugcVideo == null || cellRef.ugcVideo.raw_data == null || cellRef.ugcVideo.raw_data.user == null || cellRef.ugcVideo.raw_data.group_source != 16 || cellRef.ugcVideo.raw_data.user.info == null)) {
                    json.put("user_id", cellRef.ugcVideo.raw_data.user.info.user_id);
                }
                json.put("position", "list");
                json.put("share_platform", sharePlatform);
                json.put("is_follow", isFollow);
            } catch (JSONException e) {
            }
            EventLogger.onEvent(event, json);
        }
    }

    /**
     * Unlike the follow and user methods, this requires both cellRef and ugcVideoEntity to be
     * non-null. It reads follow and friend state from the entity's user relation instead of from a
     * flag the caller passes, and source is always video_feed.
     */
    public static void sendVideoFeedEvent(String tag, CellRef cellRef, UGCVideoEntity ugcVideoEntity, String listEntrance) {
        if (PatchProxy.isSupport(new Object[]{tag, cellRef, ugcVideoEntity, listEntrance}, null, quickRedirect, true, 6209, new Class[]{String.class, CellRef.class, UGCVideoEntity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, cellRef, ugcVideoEntity, listEntrance}, null, quickRedirect, true, 6209, new Class[]{String.class, CellRef.class, UGCVideoEntity.class, String.class}, Void.TYPE);
        } else if (cellRef != null && ugcVideoEntity != null) {
            JSONObject json = buildParams(cellRef, ugcVideoEntity, listEntrance);
            try {
                if (!(ugcVideoEntity.raw_data == null || ugcVideoEntity.raw_data.user == null || ugcVideoEntity.raw_data.user.relation == null)) {
                    json.put("is_follow", ugcVideoEntity.raw_data.user.relation.is_following);
                    json.put("is_friend", ugcVideoEntity.raw_data.user.relation.is_friend);
                }
                json.put("source", "video_feed");
                if (!(ugcVideoEntity.raw_data == null || ugcVideoEntity.raw_data.app_download == null)) {
                    // The download flag is written as a string via String.valueOf, not as a
                    // number.
                    json.put("app_download_flag", String.valueOf(ugcVideoEntity.raw_data.app_download.flag));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventLogger.onEvent(tag, json);
        }
    }

    /**
     * Skips null or empty event names. The payload uses the same "__all__" to click_headline
     * mapping as buildParams, but it is built from the category string alone.
     */
    public static void sendCategoryEvent(String event, String category) {
        if (PatchProxy.isSupport(new Object[]{event, category}, null, quickRedirect, true, 6217, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, category}, null, quickRedirect, true, 6217, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(event)) {
            JSONObject json = new JSONObject();
            try {
                json.put("category_name", category);
                if (category.equals("__all__")) {
                    json.put("enter_from", "click_headline");
                } else {
                    json.put("enter_from", "click_category");
                }
                json.put("position", "list");
                // onEvent sits inside the try, so any exception while building the payload,
                // including one from the category comparison, means nothing is logged.
                EventLogger.onEvent(event, json);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The payload is sendCategoryEvent's plus card_id, which holds the long id unchanged. It
     * follows the same rules: an empty event name is skipped, and a failure before onEvent means
     * nothing is logged.
     */
    public static void sendCardEvent(String event, String category, long id) {
        if (PatchProxy.isSupport(new Object[]{event, category, new Long(id)}, null, quickRedirect, true, 6216, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, category, new Long(id)}, null, quickRedirect, true, 6216, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE);
        } else if (!TextUtils.isEmpty(event)) {
            JSONObject json = new JSONObject();
            try {
                json.put("category_name", category);
                if (category.equals("__all__")) {
                    json.put("enter_from", "click_headline");
                } else {
                    json.put("enter_from", "click_category");
                }
                json.put("position", "list");
                json.put("card_id", id);
                EventLogger.onEvent(event, json);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Extends sendCardEvent's payload with group_source. Here it is a string the caller supplies,
     * not the entity field that buildParams uses.
     */
    public static void sendCardGroupEvent(String event, String category, long id, String groupSource) {
        if (PatchProxy.isSupport(new Object[]{event, category, new Long(id), groupSource}, null, quickRedirect, true, 6218, new Class[]{String.class, String.class, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, category, new Long(id), groupSource}, null, quickRedirect, true, 6218, new Class[]{String.class, String.class, Long.TYPE, String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(event)) {
            JSONObject json = new JSONObject();
            try {
                json.put("category_name", category);
                if (category.equals("__all__")) {
                    json.put("enter_from", "click_headline");
                } else {
                    json.put("enter_from", "click_category");
                }
                json.put("position", "list");
                json.put("card_id", id);
                json.put("group_source", groupSource);
                EventLogger.onEvent(event, json);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Has no empty-event guard and no CellRef input. The boolean is boxed as a Byte of 1 or 0 for
     * the PatchProxy call. A JSONException is printed and the event is dropped.
     */
    public static void sendRefreshEvent(String event, String category, String refreshMode, boolean isMainTab) {
        if (PatchProxy.isSupport(new Object[]{event, category, refreshMode, new Byte(isMainTab ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 6219, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, category, refreshMode, new Byte(isMainTab ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 6219, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
            // The return stops the body below from also running after dispatch; the other methods
            // get the same effect from their else branches.
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("category_name", category);
            json.put("refresh_type", refreshMode);
            // list_entrance is set to main_tab only when isMainTab is true; otherwise the key is
            // absent.
            if (isMainTab) {
                json.put("list_entrance", "main_tab");
            }
            // Fixed __demandId__ value sent with every refresh event.
            json.put("__demandId__", "100380");
            EventLogger.onEvent(event, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same payload as sendFollowEvent: buildParams output, the cell-derived user_id,
     * position list and the caller's isFollow value.
     */
    public static void sendFollowClickEvent(String event, CellRef cellRef, UGCVideoEntity ugcVideoEntity, int isFollow, String listEntrance) {
        if (PatchProxy.isSupport(new Object[]{event, cellRef, ugcVideoEntity, new Integer(isFollow), listEntrance}, null, quickRedirect, true, 6214, new Class[]{String.class, CellRef.class, UGCVideoEntity.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, cellRef, ugcVideoEntity, new Integer(isFollow), listEntrance}, null, quickRedirect, true, 6214, new Class[]{String.class, CellRef.class, UGCVideoEntity.class, Integer.TYPE, String.class}, Void.TYPE);
        } else if (cellRef != null) {
            JSONObject json = buildParams(cellRef, ugcVideoEntity, listEntrance);
            try {
                if (!(cellRef.ugcVideo == null || cellRef.ugcVideo.raw_data == null || cellRef.ugcVideo.raw_data.user == null || cellRef.ugcVideo.raw_data.user.info == null)) {
                    json.put("user_id", cellRef.ugcVideo.raw_data.user.info.user_id);
                }
                json.put("position", "list");
                json.put("is_follow", isFollow);
            } catch (JSONException e) {
            }
            EventLogger.onEvent(event, json);
        }
    }

    /**
     * The payload is buildParams output plus user_id from cellRef.ugcVideo and position list, with
     * no follow flag. sendUserShowEvent and sendUserTapEvent build the identical payload and
     * differ only in the event name callers pass.
     */
    public static void sendUserClickEvent(String event, CellRef cellRef, UGCVideoEntity ugcVideoEntity, String listEntrance) {
        if (PatchProxy.isSupport(new Object[]{event, cellRef, ugcVideoEntity, listEntrance}, null, quickRedirect, true, 6212, new Class[]{String.class, CellRef.class, UGCVideoEntity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, cellRef, ugcVideoEntity, listEntrance}, null, quickRedirect, true, 6212, new Class[]{String.class, CellRef.class, UGCVideoEntity.class, String.class}, Void.TYPE);
        } else if (cellRef != null) {
            JSONObject json = buildParams(cellRef, ugcVideoEntity, listEntrance);
            try {
                if (!(cellRef.ugcVideo == null || cellRef.ugcVideo.raw_data == null || cellRef.ugcVideo.raw_data.user == null || cellRef.ugcVideo.raw_data.user.info == null)) {
                    json.put("user_id", cellRef.ugcVideo.raw_data.user.info.user_id);
                }
                json.put("position", "list");
            } catch (JSONException e) {
            }
            EventLogger.onEvent(event, json);
        }
    }

    /**
     * Same payload as sendUserClickEvent; only cellRef must be non-null.
     */
    public static void sendUserShowEvent(String event, CellRef cellRef, UGCVideoEntity ugcVideoEntity, String listEntrance) {
        if (PatchProxy.isSupport(new Object[]{event, cellRef, ugcVideoEntity, listEntrance}, null, quickRedirect, true, 6213, new Class[]{String.class, CellRef.class, UGCVideoEntity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, cellRef, ugcVideoEntity, listEntrance}, null, quickRedirect, true, 6213, new Class[]{String.class, CellRef.class, UGCVideoEntity.class, String.class}, Void.TYPE);
        } else if (cellRef != null) {
            JSONObject json = buildParams(cellRef, ugcVideoEntity, listEntrance);
            try {
                if (!(cellRef.ugcVideo == null || cellRef.ugcVideo.raw_data == null || cellRef.ugcVideo.raw_data.user == null || cellRef.ugcVideo.raw_data.user.info == null)) {
                    json.put("user_id", cellRef.ugcVideo.raw_data.user.info.user_id);
                }
                json.put("position", "list");
            } catch (JSONException e) {
            }
            EventLogger.onEvent(event, json);
        }
    }

    /**
     * Same payload rules as sendUserClickEvent, and the event is still logged if a put fails
     * partway.
     */
    public static void sendUserTapEvent(String event, CellRef cellRef, UGCVideoEntity ugcVideoEntity, String listEntrance) {
        if (PatchProxy.isSupport(new Object[]{event, cellRef, ugcVideoEntity, listEntrance}, null, quickRedirect, true, 6220, new Class[]{String.class, CellRef.class, UGCVideoEntity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, cellRef, ugcVideoEntity, listEntrance}, null, quickRedirect, true, 6220, new Class[]{String.class, CellRef.class, UGCVideoEntity.class, String.class}, Void.TYPE);
        } else if (cellRef != null) {
            JSONObject json = buildParams(cellRef, ugcVideoEntity, listEntrance);
            try {
                if (!(cellRef.ugcVideo == null || cellRef.ugcVideo.raw_data == null || cellRef.ugcVideo.raw_data.user == null || cellRef.ugcVideo.raw_data.user.info == null)) {
                    json.put("user_id", cellRef.ugcVideo.raw_data.user.info.user_id);
                }
                json.put("position", "list");
            } catch (JSONException e) {
            }
            EventLogger.onEvent(event, json);
        }
    }
}
