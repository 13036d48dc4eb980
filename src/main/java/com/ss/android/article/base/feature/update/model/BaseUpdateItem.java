/*
 * Shared base for feed update entries: holds the author, text, timing and device fields plus an
 * ItemSocialState of digg users and comments, and reads the common fields from a JSON object.
 * Subclasses call parseFromJson through super before their own parsing and supply toJson
 * themselves. copyFrom merges another entry's plain fields into this one while keeping its own id
 * and social state. The deduplication key comes from the id fixed at construction.
 */
package com.ss.android.article.base.feature.update.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.JsonUtils;
import com.ss.android.newmedia.listener.DedupItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseUpdateItem implements DedupItem {
    public static ChangeQuickRedirect quickRedirect;
    protected final String itemKey;
    public final long itemId;
    public int deviceType;
    public String deviceModel;
    public long modifyTime;
    public long displayTime;
    public long createTime;
    public int type;
    public UserProfile user;
    public String content;
    public ItemSocialState socialState;
    public String actionDesc;
    public boolean isPgcAuthor;

    public BaseUpdateItem(long id) {
        this.socialState = new ItemSocialState();
        this.itemId = id;
        // Non-positive ids get an empty key, so every such entry reports the same key "".
        this.itemKey = id > 0 ? String.valueOf(id) : "";
    }

    public abstract JSONObject toJson() throws JSONException;

    /**
     * Copies the author, text and device fields but not itemId, itemKey or socialState; a null
     * argument or the object itself is ignored.
     */
    public void copyFrom(BaseUpdateItem other) {
        if (other == null || other == this)
            return;
        this.createTime = other.createTime;
        this.user = other.user;
        this.type = other.type;
        this.content = other.content;
        this.actionDesc = other.actionDesc;
        this.deviceType = other.deviceType;
        this.deviceModel = other.deviceModel;
        this.modifyTime = other.modifyTime;
        this.isPgcAuthor = other.isPgcAuthor;
        // displayTime only moves forward: with 100 here and 80 in other it stays 100, with 120 in
        // other it becomes 120.
        if (this.displayTime < other.displayTime)
            this.displayTime = other.displayTime;
    }

    public boolean parseFromJson(JSONObject input) {
        // When PatchProxy reports a redirect for this method, the call is handed over and none of
        // the parsing below runs.
        if (PatchProxy.isSupport(new Object[]{input}, this, quickRedirect, false, 11373, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{input}, this, quickRedirect, false, 11373, new Class[]{JSONObject.class}, Boolean.TYPE);
        }
        // Missing keys read as 0 or "" through optLong and optString; cell_type defaults to 1, the
        // value UpdateItem uses to pick its detail parser.
        this.socialState.cursor = input.optLong("cursor");
        this.socialState.reason = input.optString("reason");
        this.socialState.cellType = input.optInt("cell_type", 1);
        this.createTime = input.optLong("create_time");
        this.type = input.optInt("type");
        this.content = input.optString("content");
        this.actionDesc = input.optString("action_desc");
        this.deviceType = input.optInt("device_type");
        this.deviceModel = input.optString("device_model");
        this.user = UserProfile.fromJson(input.optJSONObject("user"), false);
        this.modifyTime = input.optLong("modify_time");
        this.isPgcAuthor = JsonUtils.optBoolean(input, "is_pgc_author", false);
        // A missing or non-positive modify_time falls back to create_time, e.g. create_time 1500
        // with no modify_time gives 1500.
        if (this.modifyTime <= 0L) {
            this.modifyTime = this.createTime;
        }
        return true;
    }

    @Override
    public String getItemKey() {
        return this.itemKey;
    }

    @Override
    public boolean skipDedup() {
        return false;
    }

    /**
     * Social data for one item; the digg and comment lists start empty and the fields holding them
     * are never reassigned, so anyone keeping a list reference sees later additions.
     */
    public static class ItemSocialState {
        public final List<UserProfile> diggs;
        public int diggLimit;
        public final List<Comment> comments;
        public long cursor;
        public String reason;
        public int visibleCommentCount;
        public int cellType;

        public ItemSocialState() {
            this.diggs = new ArrayList<>();
            this.comments = new ArrayList<>();
        }
    }
}
