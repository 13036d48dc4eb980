/*
 * Message entry of the update list, adding post, forum and comment ids plus two open URLs to
 * BaseUpdateItem. fromJson reads "id", constructs the item and delegates to parseFromJson.
 * parseFromJson fills the base fields through super and then reads its own keys. toJson writes
 * those same message keys back, so the JSON stored by the cache can be fed to fromJson again.
 */
package com.ss.android.article.base.feature.message;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import com.ss.android.article.base.feature.update.model.BaseUpdateItem;

public class UpdateMessageItem extends BaseUpdateItem {
    public static ChangeQuickRedirect patchRedirect;
    public static final Pair<Integer, Integer> rangeLow = new Pair(Integer.valueOf(41), Integer.valueOf(100));
    public static final Pair<Integer, Integer> rangeMid = new Pair(Integer.valueOf(101), Integer.valueOf(110));
    public static final Pair<Integer, Integer> rangeHigh = new Pair(Integer.valueOf(111), Integer.valueOf(120));
    public long dongtaiId;
    public long forumId;
    public long dongtaiCommentId;
    public String openUrl;
    public String extraOpenUrl;

    public UpdateMessageItem(long id) {
        super(id);
    }

    public static UpdateMessageItem fromJson(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, null, patchRedirect, true, 10477, new Class[]{JSONObject.class}, UpdateMessageItem.class)) {
            return (UpdateMessageItem) PatchProxy.accessDispatch(new Object[]{obj}, null, patchRedirect, true, 10477, new Class[]{JSONObject.class}, UpdateMessageItem.class);
        }
        // Returns null for a null object or an id that is missing or non-positive (optLong gives 0
        // for a missing key). Callers must skip null results.
        if (obj == null) {
            return null;
        }
        long itemId = obj.optLong("id");
        if (itemId <= 0) {
            return null;
        }
        UpdateMessageItem item = new UpdateMessageItem(itemId);
        // parseFromJson as written always returns true, so without a patch a null result comes
        // only from the checks above.
        if (item.parseFromJson(obj)) {
            return item;
        }
        return null;
    }

    /**
     * forum_id is written, so it survives a save and reload.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10479, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10479, new Class[0], JSONObject.class);
        }
        // A fresh object holding only the fields listed here. user is left out entirely when null
        // rather than written as a JSON null.
        JSONObject obj = new JSONObject();
        obj.put("id", this.itemId);
        obj.put("type", this.type);
        obj.put("content", this.content);
        if (this.user != null) {
            obj.put("user", this.user.toJson());
        }
        obj.put("dongtai_id", this.dongtaiId);
        obj.put("forum_id", this.forumId);
        obj.put("dongtai_comment_id", this.dongtaiCommentId);
        obj.put("action_desc", this.actionDesc);
        obj.put("open_url", this.openUrl);
        obj.put("extra_open_url", this.extraOpenUrl);
        return obj;
    }

    @Override
    public boolean parseFromJson(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 10476, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 10476, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // The base class result is ignored. Base fields are filled first, then the
        // message-specific keys.
        super.parseFromJson(obj);
        // Missing numeric keys become 0, and optString gives a non-null default, so openUrl and
        // extraOpenUrl are never null after parsing.
        this.dongtaiId = obj.optLong("dongtai_id");
        this.forumId = obj.optLong("forum_id");
        this.dongtaiCommentId = obj.optLong("dongtai_comment_id");
        this.openUrl = obj.optString("open_url");
        this.extraOpenUrl = obj.optString("extra_open_url");
        return true;
    }
}
