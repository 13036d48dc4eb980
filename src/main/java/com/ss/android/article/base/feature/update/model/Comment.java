/*
 * Models one comment on an update: fromJson picks an id, builds the object and fills it through
 * parseFields, returning null for a missing id or a missing author, and toJson writes the fields
 * back under the "id" key that fromJson checks first. The id also serves as the deduplication key.
 */
package com.ss.android.article.base.feature.update.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.JsonUtils;
import com.ss.android.newmedia.listener.DedupItem;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment implements DedupItem {
    public static ChangeQuickRedirect quickRedirect;
    private final String itemKey;
    public final long id;
    public String content;
    public UserProfile user;
    public UserProfile replyUser;
    public boolean isPgcAuthor;
    public long replyId;
    public long createTime;
    public int diggCount;
    public boolean userDigg;

    public Comment(long id) {
        this.id = id;
        // Non-positive ids map to an empty key.
        this.itemKey = id > 0 ? String.valueOf(id) : "";
    }

    public static Comment fromJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, quickRedirect, true, 11376, new Class[]{JSONObject.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{json}, null, quickRedirect, true, 11376, new Class[]{JSONObject.class}, Comment.class);
        }
        if (json == null)
            return null;
        // "id" wins whenever the key is present, even with value 0, in which case comment_id is
        // not consulted and the result is null; only without "id" is comment_id read.
        long cid = json.has("id") ? json.optLong("id") : json.optLong("comment_id");
        if (cid <= 0)
            return null;
        Comment comment = new Comment(cid);
        // The built comment is discarded when parseFields rejects it.
        return comment.parseFields(json) ? comment : null;
    }

    private boolean parseFields(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 11375, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, 11375, new Class[]{JSONObject.class}, Boolean.TYPE);
        }
        // Every field is overwritten; a missing digg_count gives 0 and missing flags give false.
        this.createTime = data.optLong("create_time");
        this.content = data.optString("content");
        this.user = UserProfile.fromJson(data.optJSONObject("user"), false);
        this.replyUser = UserProfile.fromJson(data.optJSONObject("reply_user"), false);
        this.replyId = data.optLong("reply_id");
        this.diggCount = data.optInt("digg_count", 0);
        this.userDigg = JsonUtils.optBoolean(data, "user_digg", false);
        this.isPgcAuthor = JsonUtils.optBoolean(data, "is_pgc_author", false);
        // Success depends only on the author: a comment without a parsable "user" object is
        // rejected.
        return this.user != null;
    }

    public JSONObject toJson() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11374, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11374, new Class[0], JSONObject.class);
        }
        JSONObject json = new JSONObject();
        json.put("id", this.id);
        json.put("create_time", this.createTime);
        json.put("content", this.content);
        json.put("is_pgc_author", this.isPgcAuthor);
        // user and reply_user are written only when set, and an object saved without a user is
        // rejected when read back through fromJson.
        if (this.user != null) {
            json.put("user", this.user.toJson());
        }
        if (this.replyUser != null) {
            json.put("reply_user", this.replyUser.toJson());
        }
        // reply_id and digg_count are left out when not positive, which reads back as 0 anyway.
        if (this.replyId > 0L) {
            json.put("reply_id", this.replyId);
        }
        if (this.diggCount > 0) {
            json.put("digg_count", this.diggCount);
        }
        json.put("user_digg", this.userDigg);
        return json;
    }

    @Override
    public String getItemKey() {
        return this.itemKey;
    }

    @Override
    public boolean skipDedup() {
        return false;
    }
}
