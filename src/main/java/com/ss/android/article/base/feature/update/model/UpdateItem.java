/*
 * Full update entry that reads either a detailed post or a user list from JSON and writes the
 * detailed form back. fromJson checks the id, then parseFromJson runs the base parser, whose
 * cell_type selects parseDetail (1), parseUserList (2) or nothing more. parseDetail overwrites
 * only the keys present, so a later partial JSON updates an existing object in place, and it ends
 * by marking GIF thumbnails from the image_type map. addDigg, addComment and copyFromItem change
 * the counters and the social lists that ItemSnapshot objects may share.
 */
package com.ss.android.article.base.feature.update.model;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.common.share.info.ShareVideoInfo;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.common.JsonUtils;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateItem extends BaseUpdateItem implements ShareVideoInfo {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Filled only by parseUserList and copied by copyFromItem.
     */
    public ArrayList<SpipeUser> users = new ArrayList<>();
    public int commentCount;
    public int diggCount;
    public int forwardNum;
    public int itemType;
    /**
     * Nested item parsed from origin_item under the same rules as a top-level one.
     */
    public UpdateItem origin;
    public boolean userDigg;
    @Deprecated
    public long originId;
    public boolean hasMore = false;
    public String moreText = "";
    public String moreUrl = "";
    public String shareUrl = "";
    public List<ImageInfo> largeImages = new ArrayList<>();
    public List<ImageInfo> thumbImages = new ArrayList<>();
    /**
     * Maps an image URI to a numeric type; only entries with a non-zero type are kept, and type 2
     * marks a thumbnail as GIF.
     */
    public Map<String, Integer> imageTypes = new HashMap<>();
    public String title;
    public boolean deleted; // 是不是已经删除了的
    public boolean isAdmin;

    public UpdateItem(long id) {
        super(id);
    }

    /**
     * Linear scan of imageTypes for an entry whose key equals the image's mUri; returns 0 when the
     * map is empty, the image or its URI is missing, or nothing matches. With {"img/a": 2}, an
     * image whose mUri is "img/a" gives 2.
     */
    private int imageTypeOf(ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageInfo}, this, quickRedirect, false, 11387, new Class[]{ImageInfo.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{imageInfo}, this, quickRedirect, false, 11387, new Class[]{ImageInfo.class}, Integer.TYPE);
        }
        if (!this.imageTypes.isEmpty() && imageInfo != null && !TextUtils.isEmpty(imageInfo.mUri)) {
            for (Map.Entry<String, Integer> entry : this.imageTypes.entrySet()) {
                if (imageInfo.mUri.equals(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return 0;
    }

    /**
     * Builds an item from a comment for display; the id -1 gives an empty dedup key, and the
     * comment's reply count becomes commentCount.
     */
    public static UpdateItem fromCommentItem(CommentItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, null, quickRedirect, true, 11388, new Class[]{CommentItem.class}, UpdateItem.class)) {
            return (UpdateItem) PatchProxy.accessDispatch(new Object[]{item}, null, quickRedirect, true, 11388, new Class[]{CommentItem.class}, UpdateItem.class);
        }
        UpdateItem newItem = new UpdateItem(-1L);
        UserProfile profile = new UserProfile(item.userId);
        profile.avatarUrl = item.userAvatarUrl;
        profile.userName = item.userName;
        profile.verifiedReason = item.verifiedReason;
        newItem.user = profile;
        newItem.diggCount = item.diggCount;
        newItem.commentCount = item.replyCount;
        newItem.content = item.text;
        newItem.createTime = item.createTime;
        return newItem;
    }

    /**
     * Returns null for a null object, an id that is missing or not positive, or a failed parse
     * such as a user list with no valid users.
     */
    public static UpdateItem fromJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, quickRedirect, true, 11382, new Class[]{JSONObject.class}, UpdateItem.class)) {
            return (UpdateItem) PatchProxy.accessDispatch(new Object[]{json}, null, quickRedirect, true, 11382, new Class[]{JSONObject.class}, UpdateItem.class);
        }
        if (json == null) {
            return null;
        }
        long itemId = json.optLong("id");
        if (itemId <= 0) {
            return null;
        }
        UpdateItem item = new UpdateItem(itemId);
        return item.parseFromJson(json) ? item : null;
    }

    /**
     * Handles cell type 1. Each field is assigned only when its key is present, so values from an
     * earlier parse survive a JSON that omits them.
     */
    private boolean parseDetail(JSONObject data) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 11380, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, 11380, new Class[]{JSONObject.class}, Boolean.TYPE);
        }
        // A deleted item returns at once with every other field left as it was.
        this.deleted = JsonUtils.optBoolean(data, "delete", false);
        if (this.deleted) {
            return true;
        }
        if (data.has("user_digg")) {
            this.userDigg = JsonUtils.optBoolean(data, "user_digg", false);
        }
        if (data.has("digg_count")) {
            this.diggCount = data.optInt("digg_count");
        }
        if (data.has("share_url")) {
            this.shareUrl = data.optString("share_url");
        }
        if (data.has("comment_count")) {
            this.commentCount = data.optInt("comment_count");
        }
        if (data.has("comment_visible_count")) {
            this.socialState.visibleCommentCount = data.optInt("comment_visible_count");
        }
        JSONArray array = null;
        if (data.has("digg_list")) {
            array = data.optJSONArray("digg_list");
        }
        // A present digg_list replaces the whole list; entries that fail to parse are skipped.
        if (array != null) {
            this.socialState.diggs.clear();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                UserProfile user = UserProfile.fromJson(array.optJSONObject(i), true);
                if (user != null) {
                    this.socialState.diggs.add(user);
                }
            }
        }
        if (data.has("comments")) {
            array = data.optJSONArray("comments");
        } else {
            array = null;
        }
        // Comments that Comment.fromJson rejects (no id or no author) are dropped.
        if (array != null) {
            this.socialState.comments.clear();
            int length2 = array.length();
            for (int i2 = 0; i2 < length2; i2++) {
                Comment remark = Comment.fromJson(array.optJSONObject(i2));
                if (remark != null) {
                    this.socialState.comments.add(remark);
                }
            }
        }
        if (data.has("digg_limit")) {
            this.socialState.diggLimit = data.optInt("digg_limit");
        }
        // Counts are raised to at least the list sizes: digg_count 3 with five parsed diggs gives
        // 5, while a larger count is kept.
        if (this.diggCount < this.socialState.diggs.size()) {
            this.diggCount = this.socialState.diggs.size();
        }
        if (this.commentCount < this.socialState.comments.size()) {
            this.commentCount = this.socialState.comments.size();
        }
        // A negative digg_limit is replaced by ApiUrls.defaultPageSize; 0 is kept.
        if (this.socialState.diggLimit < 0) {
            this.socialState.diggLimit = ApiUrls.defaultPageSize;
        }
        JSONObject originObj = data.optJSONObject("origin_item");
        // parseFromJson calls this method only when cellType is 1, so the check passes on that
        // path; a nested item with a bad id leaves origin null.
        if (originObj != null && this.socialState.cellType == 1) {
            this.origin = fromJson(originObj);
        }
        JSONObject imageTypeObj = null;
        if (data.has("image_type")) {
            imageTypeObj = data.optJSONObject("image_type");
        }
        // The map is rebuilt only when image_type is an object; keys with empty names and values
        // that read as 0 are skipped.
        if (imageTypeObj != null) {
            this.imageTypes.clear();
            Iterator imgTyTx = imageTypeObj.keys();
            while (imgTyTx != null && imgTyTx.hasNext()) {
                String key = (String) imgTyTx.next();
                if (!TextUtils.isEmpty(key)) {
                    int itType = imageTypeObj.optInt(key, 0);
                    if (!(itType == 0)) {
                        this.imageTypes.put(key, itType);
                    }
                }
            }
        }
        if (data.has("origin_id")) {
            this.originId = data.optLong("origin_id");
        }
        if (data.has("item_type")) {
            this.itemType = data.optInt("item_type");
        }
        if (data.has("forward_num")) {
            this.forwardNum = data.optInt("forward_num");
        }
        if (data.has("thumb_image_list")) {
            array = data.optJSONArray("thumb_image_list");
        } else {
            array = null;
        }
        // Parsing stops at the first element that is not a JSON object, so [obj, "x", obj] yields
        // at most one image; a null from ImageInfo.fromJson is skipped without stopping the loop.
        if (array != null) {
            this.thumbImages.clear();
            int length3 = 0;
            while (length3 < array.length()) {
                JSONObject imgObj = array.optJSONObject(length3);
                if (imgObj == null) {
                    break;
                }
                ImageInfo img = ImageInfo.fromJson(imgObj, false);
                if (img != null) {
                    this.thumbImages.add(img);
                }
                length3++;
            }
        }
        if (data.has("large_image_list")) {
            array = data.optJSONArray("large_image_list");
        } else {
            array = null;
        }
        // Same stopping rule as the thumbnail list.
        if (array != null) {
            this.largeImages.clear();
            int length4 = 0;
            while (length4 < array.length()) {
                JSONObject bigImgObj = array.optJSONObject(length4);
                if (bigImgObj == null) {
                    break;
                }
                ImageInfo bigImg = ImageInfo.fromJson(bigImgObj, false);
                if (bigImg != null) {
                    this.largeImages.add(bigImg);
                }
                length4++;
            }
        }
        // is_admin can only turn the flag on; a false value leaves an earlier true in place.
        if (data.has("is_admin")) {
            boolean value = JsonUtils.optBoolean(data, "is_admin", false);
            if (value) {
                this.isAdmin = value;
            }
        }
        // Must run after both imageTypes and thumbImages are filled so the GIF flags match this
        // JSON.
        applyImageTypes();
        return true;
    }

    /**
     * Handles cell type 2: reads the title, the show-more link and the user list, and succeeds
     * only when at least one user was parsed.
     */
    private boolean parseUserList(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 11381, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, 11381, new Class[]{JSONObject.class}, Boolean.TYPE);
        }
        int count;
        this.title = data.optString("title");
        JSONObject more = data.optJSONObject("show_more");
        // Without show_more the flag is cleared but the old URL and text are kept.
        if (more == null) {
            this.hasMore = false;
        } else {
            this.moreUrl = more.optString("url");
            this.moreText = more.optString("text");
            // The link counts only when both text and URL are non-empty.
            this.hasMore = (StringUtils.isEmpty(this.moreText) || StringUtils.isEmpty(this.moreUrl)) ? false : true;
        }
        // The list is always rebuilt, so a missing user_list empties it and the method returns
        // false.
        this.users.clear();
        JSONArray jsonUserList = data.optJSONArray("user_list");
        if (jsonUserList != null) {
            count = jsonUserList.length();
        } else {
            count = 0;
        }
        for (int i2 = 0; i2 < count; i2++) {
            JSONObject jb = jsonUserList.optJSONObject(i2);
            if (jb != null) {
                // A user whose JSON throws is skipped and parsing continues with the next entry.
                try {
                    SpipeUser user = SpipeUser.parseUser(jb);
                    if (user != null) {
                        this.users.add(user);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return !this.users.isEmpty();
    }

    /**
     * Sets mIsGif on every thumbnail, true only for type 2; large images are not touched, and with
     * an empty map the existing flags stay as they are.
     */
    private void applyImageTypes() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11386, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11386, new Class[0], Void.TYPE);
        } else if (!this.imageTypes.isEmpty()) {
            for (ImageInfo itm : this.thumbImages) {
                itm.mIsGif = (imageTypeOf(itm) == 2);
            }
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11378, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11378, new Class[0], JSONObject.class);
        }
        JSONObject data = new JSONObject();
        data.put("cell_type", this.socialState.cellType);
        data.put("id", this.itemId);
        data.put("type", this.type);
        data.put("create_time", this.createTime);
        data.put("is_pgc_author", this.isPgcAuthor);
        data.put("modify_time", this.modifyTime);
        data.put("content", this.content);
        data.put("device_type", this.deviceType);
        data.put("device_model", this.deviceModel);
        data.put("user_digg", this.userDigg ? 1 : 0);
        data.put("digg_count", this.diggCount);
        data.put("comment_count", this.commentCount);
        data.put("comment_visible_count", this.socialState.visibleCommentCount);
        data.put("action_desc", this.actionDesc);
        data.put("share_url", this.shareUrl);
        if (this.user != null) {
            data.put("user", this.user.toJson());
        }
        if (!this.socialState.diggs.isEmpty()) {
            JSONArray array = new JSONArray();
            for (UserProfile user : this.socialState.diggs) {
                array.put(user.toJson());
            }
            data.put("digg_list", array);
        }
        if (!this.socialState.comments.isEmpty()) {
            JSONArray array = new JSONArray();
            for (Comment comment : this.socialState.comments) {
                array.put(comment.toJson());
            }
            data.put("comments", array);
        }
        data.put("digg_limit", this.socialState.diggLimit);
        data.put("delete", this.deleted);
        if (this.origin != null) {
            data.put("origin_id", this.origin.itemId);
            data.put("origin_item", this.origin.toJson());
        }
        data.put("item_type", this.itemType);
        data.put("forward_num", this.forwardNum);
        if (!this.imageTypes.isEmpty()) {
            JSONObject imageTypeObj = new JSONObject();
            for (Map.Entry<String, Integer> entry : this.imageTypes.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    imageTypeObj.put(entry.getKey(), entry.getValue());
                }
            }
            data.put("image_type", imageTypeObj);
        }
        if (!this.thumbImages.isEmpty()) {
            JSONArray array = new JSONArray();
            for (ImageInfo image : this.thumbImages) {
                JSONObject obj = image.toJsonObj();
                if (obj != null) {
                    array.put(obj);
                }
            }
            data.put("thumb_image_list", array);
        }
        if (!this.largeImages.isEmpty()) {
            JSONArray array = new JSONArray();
            for (ImageInfo image : this.largeImages) {
                JSONObject obj = image.toJsonObj();
                if (obj != null) {
                    array.put(obj);
                }
            }
            data.put("large_image_list", array);
        }
        // Written only when true, matching parseDetail, which only ever sets the flag.
        if (this.isAdmin) {
            data.put("is_admin", 1);
        }
        return data;
    }

    /**
     * Inserts the comment at the front and raises commentCount by one; a null comment is ignored.
     */
    public void addComment(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, quickRedirect, false, 11383, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, quickRedirect, false, 11383, new Class[]{Comment.class}, Void.TYPE);
        } else if (comment != null && this.socialState.comments != null) {
            this.commentCount++;
            this.socialState.comments.add(0, comment);
        }
    }

    public void copyFromItem(UpdateItem other) {
        if (PatchProxy.isSupport(new Object[]{other}, this, quickRedirect, false, 11377, new Class[]{UpdateItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{other}, this, quickRedirect, false, 11377, new Class[]{UpdateItem.class}, Void.TYPE);
        } else if (this != other) {
            // Copies the base fields, counters, lists and link data; the lists are refilled with
            // other's elements, but socialState becomes the same object as other's, so diggs or
            // comments added later through either item show on both.
            super.copyFrom(other);
            this.userDigg = other.userDigg;
            this.diggCount = other.diggCount;
            this.commentCount = other.commentCount;
            this.shareUrl = other.shareUrl;
            this.title = other.title;
            this.users.clear();
            this.users.addAll(other.users);
            this.hasMore = other.hasMore;
            this.moreUrl = other.moreUrl;
            this.moreText = other.moreText;
            this.origin = other.origin;
            // originId follows other only when other has an origin; otherwise the old value stays.
            if (other.origin != null) {
                this.originId = other.origin.itemId;
            }
            this.largeImages.clear();
            this.largeImages.addAll(other.largeImages);
            this.thumbImages.clear();
            this.thumbImages.addAll(other.thumbImages);
            this.imageTypes.clear();
            this.imageTypes.putAll(other.imageTypes);
            this.itemType = other.itemType;
            this.forwardNum = other.forwardNum;
            // As in parsing, isAdmin can be set here but never cleared.
            if (other.isAdmin) {
                this.isAdmin = other.isAdmin;
            }
            this.socialState = other.socialState;
            // Reapplies the GIF flags; the ImageInfo objects are the ones other holds, so their
            // flags change for other as well.
            applyImageTypes();
        }
    }

    /**
     * Inserts a new digg user at the front and raises both diggCount and diggLimit by one,
     * matching users by userId. Example: diggs [A, B] plus B gives [B, A] with counts unchanged;
     * plus C gives [C, A, B].
     */
    public void addDigg(UserProfile user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, quickRedirect, false, 11385, new Class[]{UserProfile.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, quickRedirect, false, 11385, new Class[]{UserProfile.class}, Void.TYPE);
        } else if (user != null && this.socialState.diggs != null) {
            // an existing digg by the same user just moves to the front
            for (int i = 0; i < this.socialState.diggs.size(); i++) {
                UserProfile u = this.socialState.diggs.get(i);
                if (u.userId == user.userId) {
                    this.socialState.diggs.remove(i);
                    this.socialState.diggs.add(0, u);
                    return;
                }
            }
            this.diggCount++;
            ItemSocialState itemSocialState = this.socialState;
            itemSocialState.diggLimit++;
            this.socialState.diggs.add(0, user);
        }
    }

    @Override
    public boolean parseFromJson(JSONObject input) {
        if (PatchProxy.isSupport(new Object[]{input}, this, quickRedirect, false, 11379, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{input}, this, quickRedirect, false, 11379, new Class[]{JSONObject.class}, Boolean.TYPE);
        }
        // The base parse sets cellType first, and that value picks the parser below.
        super.parseFromJson(input);
        switch (this.socialState.cellType) {
            case 1:
                try {
                    // A JSONException during the detail parse counts as failure, so fromJson
                    // returns null.
                    return parseDetail(input);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            case 2:
                return parseUserList(input);
            // Unknown cell types keep only the base fields and still count as success.
            default:
                return true;
        }
    }

    /**
     * The share getters map item fields onto ShareVideoInfo: the image list is the thumbnails,
     * getDesc gives the author's avatar URL, getShareType asks AppData for its layout id, getTitle
     * gives content, getCount gives itemType, getTimestamp gives the item id and getSource gives
     * the author's name.
     */
    @Override
    public List<ImageInfo> getImageList() {
        return this.thumbImages;
    }

    @Override
    public String getDesc() {
        return this.user != null ? this.user.avatarUrl : null;
    }

    @Override
    public int getShareType() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11389, new Class[0], Integer.TYPE) ? (Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11389, new Class[0], Integer.TYPE) : AppData.getInstance4().getLayoutId();
    }

    @Override
    public String getTitle() {
        return this.content;
    }

    @Override
    public int getCount() {
        return this.itemType;
    }

    @Override
    public long getTimestamp() {
        return this.itemId;
    }

    @Override
    public String getShareUrl() {
        return this.shareUrl;
    }

    @Override
    public String getSource() {
        return this.user != null ? this.user.userName : null;
    }
}
