/*
 * Builds analytics events for an article detail screen and sends them, using the DetailParams it
 * receives at construction. logGoDetail and logDrawDetail build an ItemIdentity and an extra JSON
 * object for either the current item or an offset item, and add comment flags to that object. They
 * then pass it to sendEventLog, sendAdLog or both, depending on AbSettings switches read from
 * AppData. sendAdLog and sendShareLog derive enter_from and category_name from the click-from
 * label and the category in the shared DetailParams, then pass their JSON to EventLogger, while
 * sendEventLog logs through EventLogger2. Each public method first asks PatchProxy whether it
 * supports the call; if it does, the call is dispatched there and the method's own body is
 * skipped.
 */
package com.ss.android.article.base.feature.detail2.actions;

import android.content.Context;

import com.bytedance.article.common.pushlog.JsonBuilder;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.mvp.MvpView;
import com.bytedance.frameworks.base.mvp.PresenterComponent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.params.DetailParams;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.model.ItemIdentity;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailTracker extends PresenterComponent<MvpView> {
    /**
     * Shared by all five PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Source of every logged value: the click-from label, category, log_pb, search fields and the
     * per-item params. It is set once in the constructor and never reassigned here.
     */
    private DetailParams detailSource;

    public DetailTracker(Context context, DetailParams detailParams) {
        super(context);
        this.detailSource = detailParams;
    }

    /**
     * Logs go_detail_draw for the item at the given offset, read through getInnerParamsWithOffset.
     * Unlike logGoDetail, it sends only the new-format event and passes withStagingFlag as false,
     * so _staging_flag is never added.
     */
    public void logDrawDetail(int index) {
        boolean hasZzComment;
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, patchRedirect, false, 8225, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, patchRedirect, false, 8225, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        ItemIdentity itemIdentity = new ItemIdentity(this.detailSource.getInnerParamsWithOffset(index).groupId, this.detailSource.getInnerParamsWithOffset(index).itemId, this.detailSource.getInnerParamsWithOffset(index).aggrType);
        JSONObject extra = this.detailSource.buildExtJson();
        // Comment flags are added only when comment info is enabled and buildExtJson returned an
        // object. Otherwise extra is passed on unchanged, possibly null, and the logging methods
        // fill in their own defaults.
        if (!(this.detailSource.isCommentInfoDisabled() || extra == null)) {
            // has_zz_comment is 1 only when the article exists and has at least one extra comment.
            // A null article, or a null or empty comment list, gives 0.
            if (this.detailSource.getInnerParamsWithOffset(index).article == null || this.detailSource.getInnerParamsWithOffset(index).article.extraComments == null || this.detailSource.getInnerParamsWithOffset(index).article.extraComments.isEmpty()) {
                hasZzComment = false;
            } else {
                hasZzComment = true;
            }
            try {
                extra.put("has_zz_comment", hasZzComment ? 1 : 0);
                if (hasZzComment) {
                    // mid comes from the first extra comment only; the isEmpty check above
                    // guarantees that index 0 exists.
                    extra.put("mid", this.detailSource.getInnerParamsWithOffset(index).article.extraComments.get(0).mediaId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Without the new app-log switch this method sends nothing at all.
        if (AppData.getInstance4().getAbSettings().isAppLogNew()) {
            sendAdLog("go_detail_draw", itemIdentity, this.detailSource.getInnerParamsWithOffset(index).adId, extra, false);
        }
    }

    /**
     * Sends an event through EventLogger2, using the click-from label as enter_from; an empty
     * event name drops the event. A null itemIdentity maps item id, aggr type and group id to 0.
     * For example, a null identity with adId 5 logs group 0, ad 5, item_id 0 and aggr_type 0.
     */
    public void sendEventLog(String eventName, ItemIdentity itemIdentity, long adId, JSONObject extra) {
        long itemId;
        int aggrType;
        if (PatchProxy.isSupport(new Object[]{eventName, itemIdentity, new Long(adId), extra}, this, patchRedirect, false, 8226, new Class[]{String.class, ItemIdentity.class, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName, itemIdentity, new Long(adId), extra}, this, patchRedirect, false, 8226, new Class[]{String.class, ItemIdentity.class, Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        String enterFrom = this.detailSource.getClickFrom();
        if (!StringUtils.isEmpty(eventName)) {
            if (itemIdentity != null) {
                itemId = itemIdentity.mItemId;
            } else {
                itemId = 0;
            }
            if (itemIdentity != null) {
                aggrType = itemIdentity.mAggrType;
            } else {
                aggrType = 0;
            }
            // A null extra is replaced by a fresh object so that item_id and aggr_type can still
            // be attached.
            if (extra == null) {
                try {
                    extra = new JSONObject();
                } catch (Exception e) {
                }
            }
            try {
                // item_id and aggr_type are added only when missing, so values the caller already
                // set are kept. A non-null caller object is modified in place.
                if (!extra.has("item_id")) {
                    extra.put("item_id", itemId);
                }
                if (!extra.has("aggr_type")) {
                    extra.put("aggr_type", aggrType);
                }
            } catch (Exception e) {
                // the extra fields are best effort
            }
            long groupId = 0;
            if (itemIdentity != null) {
                groupId = itemIdentity.mGroupId;
            }
            EventLogger2.logEvent(getContext(), eventName, enterFrom, groupId, adId, extra);
        }
    }

    /**
     * Sends a JSON event through EventLogger with group_id, ad_id, log_pb, enter_from and
     * category_name, plus the keys of extra. _staging_flag is added only when withStagingFlag is
     * true and the AbSettings app-log staging switch is also on.
     */
    public void sendAdLog(String eventName, ItemIdentity itemIdentity, long adId, JSONObject extra, boolean withStagingFlag) {
        String categoryName;
        String enterFromLabel;
        long itemId;
        JSONObject extraJson;
        int aggrType;
        if (PatchProxy.isSupport(new Object[]{eventName, itemIdentity, new Long(adId), extra, new Byte(withStagingFlag ? (byte) 1 : 0)}, this, patchRedirect, false, 8227, new Class[]{String.class, ItemIdentity.class, Long.TYPE, JSONObject.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName, itemIdentity, new Long(adId), extra, new Byte(withStagingFlag ? (byte) 1 : 0)}, this, patchRedirect, false, 8227, new Class[]{String.class, ItemIdentity.class, Long.TYPE, JSONObject.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        String enterFrom = this.detailSource.getClickFrom();
        if (!StringUtils.isEmpty(eventName)) {
            String defaultCategory = this.detailSource.category;
            // derive enter_from and category_name from the "click_*" label
            if (enterFrom != null) {
                // Worked example with category "news": click_news becomes enter_from
                // click_category with category news. click_headline keeps its label, with category
                // news. Any other label, such as click_video, keeps its label and yields category
                // video once the first "click_" is removed. A null label stays null, with the
                // DetailParams category.
                if (enterFrom.equals("click_" + this.detailSource.category)) {
                    categoryName = this.detailSource.category;
                    enterFromLabel = "click_category";
                } else if (enterFrom.equals("click_headline")) {
                    enterFromLabel = "click_headline";
                    categoryName = this.detailSource.category;
                } else {
                    enterFromLabel = enterFrom;
                    categoryName = enterFrom.replaceFirst("click_", "");
                }
            } else {
                enterFromLabel = enterFrom;
                categoryName = defaultCategory;
            }
            if (itemIdentity != null) {
                itemId = itemIdentity.mItemId;
            } else {
                itemId = 0;
            }
            if (itemIdentity != null) {
                aggrType = itemIdentity.mAggrType;
            } else {
                aggrType = 0;
            }
            // As in sendEventLog, a missing extra becomes an empty object before the id fields are
            // checked.
            if (extra == null) {
                try {
                    extraJson = new JSONObject();
                } catch (Exception e) {
                    extraJson = extra;
                }
            } else {
                extraJson = extra;
            }
            try {
                if (!extraJson.has("item_id")) {
                    extraJson.put("item_id", itemId);
                }
                if (!extraJson.has("aggr_type")) {
                    extraJson.put("aggr_type", aggrType);
                }
            } catch (Exception e) {
                // the extra fields are best effort
            }
            // group_id falls back to 0 when no identity is given, matching the item_id and
            // aggr_type defaults above.
            JsonBuilder jsonBuilder = new JsonBuilder().put("group_id", Long.valueOf(itemIdentity != null ? itemIdentity.mGroupId : 0L)).put("ad_id", Long.valueOf(adId)).put("log_pb", this.detailSource.logPb).put("enter_from", enterFromLabel).put("category_name", categoryName).putAll(extraJson);
            if (AppData.getInstance4().getAbSettings().isApplogStaging() && withStagingFlag) {
                jsonBuilder.put("_staging_flag", Integer.valueOf(1));
            }
            // The search fields are added only when searchResultId is non-zero.
            if (this.detailSource.searchResultId != 0) {
                jsonBuilder.put("search_result_id", Long.valueOf(this.detailSource.searchResultId)).put("source", this.detailSource.source).put("query", this.detailSource.query);
            }
            EventLogger.logEvent(eventName, jsonBuilder.getJson());
        }
    }

    /**
     * Logs a share event for the current item. Group id, item id and media user id come from
     * getCurrentParams rather than from the arguments; an empty event name sends nothing.
     */
    public void sendShareLog(String eventName, String position, String sharePlatform) {
        String enterFromLabel;
        String categoryName;
        if (PatchProxy.isSupport(new Object[]{eventName, position, sharePlatform}, this, patchRedirect, false, 8228, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName, position, sharePlatform}, this, patchRedirect, false, 8228, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        boolean isAikanDetailSlideEnable = AppData.getInstance4().getAbSettings().isAikanDetailSlideEnable();
        if (!StringUtils.isEmpty(eventName)) {
            JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder();
            String enterFrom = this.detailSource.getClickFrom();
            String defaultCategory = this.detailSource.category;
            if (enterFrom != null) {
                // For every label, including null, this mapping gives the same enter_from and
                // category_name as the one in sendAdLog.
                if (enterFrom.equals("click_" + this.detailSource.category)) {
                    enterFromLabel = "click_category";
                    categoryName = this.detailSource.category;
                } else if (enterFrom.equals("click_headline")) {
                    categoryName = defaultCategory;
                    enterFromLabel = enterFrom;
                } else {
                    enterFromLabel = enterFrom;
                    categoryName = enterFrom.replaceFirst("click_", "");
                }
            } else {
                enterFromLabel = enterFrom;
                categoryName = defaultCategory;
            }
            // user_id is 0 when the current item has no articleInfo.
            long mediaUserId = this.detailSource.getCurrentParams().articleInfo != null ? this.detailSource.getCurrentParams().articleInfo.mediaUserId : 0;
            jsonParamsBuilder.put("enter_from", enterFromLabel);
            jsonParamsBuilder.put("category_name", categoryName);
            jsonParamsBuilder.put("user_id", mediaUserId);
            jsonParamsBuilder.put("position", position);
            jsonParamsBuilder.put("share_platform", sharePlatform);
            jsonParamsBuilder.put("group_id", this.detailSource.getCurrentParams().groupId);
            jsonParamsBuilder.put("item_id", this.detailSource.getCurrentParams().itemId);
            jsonParamsBuilder.put("log_pb", this.detailSource.logPb);
            // Here the staging flag depends on the Aikan slide switch being off, read once at the
            // top of the method, rather than on a caller argument.
            if (AppData.getInstance4().getAbSettings().isApplogStaging() && !isAikanDetailSlideEnable) {
                jsonParamsBuilder.put("_staging_flag", 1);
            }
            EventLogger.logEvent(eventName, jsonParamsBuilder.getJson());
        }
    }

    /**
     * Logs go_detail for the current item. The old-format event (sendEventLog) and the new-format
     * event (sendAdLog) are gated separately, so zero, one or both may be sent. When both are sent
     * they share one extra object, and if that object is non-null, sendEventLog adds item_id and
     * aggr_type before sendAdLog reads it.
     */
    public void logGoDetail() {
        boolean hasZzComment;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8224, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8224, new Class[0], Void.TYPE);
            return;
        }
        ItemIdentity itemIdentity = new ItemIdentity(this.detailSource.getCurrentParams().groupId, this.detailSource.getCurrentParams().itemId, this.detailSource.getCurrentParams().aggrType);
        JSONObject extra = this.detailSource.buildExtJson();
        if (!(this.detailSource.isCommentInfoDisabled() || extra == null)) {
            if (this.detailSource.getCurrentParams().article == null || this.detailSource.getCurrentParams().article.extraComments == null || this.detailSource.getCurrentParams().article.extraComments.isEmpty()) {
                hasZzComment = false;
            } else {
                hasZzComment = true;
            }
            try {
                extra.put("has_zz_comment", hasZzComment ? 1 : 0);
                if (hasZzComment) {
                    extra.put("mid", this.detailSource.getCurrentParams().article.extraComments.get(0).mediaId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (AppData.getInstance4().getAbSettings().isAppLogOld()) {
            sendEventLog("go_detail", itemIdentity, this.detailSource.getCurrentParams().adId, extra);
        }
        if (AppData.getInstance4().getAbSettings().isAppLogNew()) {
            // Passing true lets this event carry _staging_flag whenever app-log staging is
            // enabled.
            sendAdLog("go_detail", itemIdentity, this.detailSource.getCurrentParams().adId, extra, true);
        }
    }
}
