/*
 * Builds and sends analytics events for one feed cell. The constructor fixes the context, category
 * id, concern id and referType, and setArticle swaps the current cell. reportAction sends under
 * the fixed label "new_list". reportEvent derives a gtype from the cell type and sends through
 * EventLogger2 with the group ids and a JSON payload from buildEventJson. An event is dropped
 * without notice when the cell, its article, the label or the tag is missing.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.share.entry.ShareParams;
import com.ss.android.common.stats.EventLogger2;
import com.ss.android.model.ItemIdentity;

import org.json.JSONObject;

public class FeedActionTracker {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The current cell; while it is null, reportEvent sends nothing and getGroupId returns 0.
     */
    private CellRef article;
    private Context context;
    private String categoryId;
    private long concernId;
    /**
     * Public and mutable; each event copies its value into ShareParams.sequence and uses it as
     * refer.
     */
    public int referType;

    public FeedActionTracker(Context ctx, CellRef article,
            String category, long concernId, int referType) {
        this.article = article;
        this.context = ctx;
        this.categoryId = category;
        this.concernId = concernId;
        this.referType = referType;
    }

    /**
     * Returns 0 when there is no cell or the cell has no article.
     */
    public long getGroupId() {
        return article != null && article.article != null ? article.article.mGroupId : 0;
    }

    /**
     * Returns null for a null item. Otherwise returns a JSONObject with the category id, concern
     * id, refer, item id, aggregation type and gtype.
     */
    public JSONObject buildEventJson(final ItemIdentity item,
            final int refer, final int gtype) {
        if (PatchProxy.isSupport(new Object[]{item, refer, gtype}, this, patchRedirect, false, 9423,
                new Class[]{ItemIdentity.class, int.class, int.class},
                JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{item, refer, gtype},
                    this, patchRedirect, false, 9423, new Class[]{ItemIdentity.class, int.class,
                            int.class}, JSONObject.class);
        } else if (item == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        // If a put throws, the exception is swallowed and the partly filled object is still
        // returned.
        try {
            json.put("category_id", categoryId);
            json.put("concern_id", concernId);
            json.put("refer", refer);
            json.put("item_id", item.mItemId);
            json.put("aggr_type", item.mAggrType);
            json.put("gtype", gtype);
        } catch (Exception e) {
        }
        return json;
    }

    public void setArticle(CellRef article) {
        this.article = article;
    }

    public void reportAction(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, patchRedirect, false, 9421,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, patchRedirect, false, 9421,
                    new Class[]{String.class}, void.class);
        } else {
            reportEvent("new_list", action);
        }
    }

    public void reportEvent(String label, String tag) {
        if (PatchProxy.isSupport(new Object[]{label, tag}, this, patchRedirect, false, 9422,
                new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{label, tag}, this, patchRedirect, false, 9422,
                    new Class[]{String.class, String.class}, void.class);
            return;
        }
        // Any missing piece ends the call quietly.
        if (article == null || StringUtils.isEmpty(label) || StringUtils.isEmpty(tag)) {
            return;
        }
        Article item = article.article;
        if (item == null) {
            return;
        }
        // cellType 32 maps to gtype 33 and cellType 0 to 1; any other type gives 0.
        int gtype = 0;
        if (article.cellType == 32) {
            gtype = 33;
        } else if (article.cellType == 0) {
            gtype = 1;
        }
        // ShareParams.sequence is static, so the most recent referType is visible to all code that
        // reads it.
        ShareParams.sequence = referType;
        long groupId = getGroupId();
        // Two ids are passed: the article's mGroupId through getGroupId, and the cell's own
        // groupId.
        EventLogger2.onEvent(context, label, tag, groupId, article.groupId, buildEventJson(item,
                referType, gtype));
    }
}
