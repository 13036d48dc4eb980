/*
 * User profile model on top of BaseUser that is read from and written back to JSON. fromJson takes
 * the id from "user_id" or else "id", optionally rejects negative ids, then fills the remaining
 * fields through extractFields. toJson writes the fields back under the keys that extractFields
 * checks first.
 */
package com.ss.android.article.base.feature.update.model;

import com.bytedance.article.dexparty.adapter.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.BaseUser;
import com.ss.android.article.common.entity.UserRoleEntity;
import com.ss.android.article.common.model.EntityConverter;
import com.ss.android.article.common.model.UserRole;
import com.ss.android.common.JsonUtils;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile extends BaseUser {
    public static ChangeQuickRedirect quickRedirect;

    public List<ImageInfo> authorBadges;
    public String description;
    public int role;
    public UserRole userRole;
    public String userName;
    public String avatarUrl;
    public boolean verified;
    public String verifiedReason;
    public final long userId;

    public UserProfile(long userId) {
        super(userId);
        this.userId = userId;
    }

    @Override
    public boolean extractFields(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 11392, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 11392, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        super.extractFields(json);
        // The first of screen_name, name and user_name that is present wins; if none is present,
        // userName keeps its previous value.
        if (json.has("screen_name")) {
            userName = json.optString("screen_name");
        } else if (json.has("name")) {
            userName = json.optString("name");
        } else if (json.has("user_name")) {
            userName = json.optString("user_name");
        }
        authorBadges = ImageInfo.optImageList(json, "author_badge", true);
        // optString gives an empty string for a missing key, so these fields become "" rather than
        // null; role and verified default to 0 and false.
        avatarUrl = json.optString("avatar_url");
        description = json.optString("description");
        verified = JsonUtils.optBoolean(json, "user_verified", false);
        verifiedReason = json.optString("verified_reason");
        role = json.optInt("role");

        // A missing user_role, or one the parser cannot turn into an entity, leaves userRole
        // unchanged.
        JSONObject object = json.optJSONObject("user_role");
        if (object != null) {
            UserRoleEntity userRoleEntity = JsonParser.getInstance().fromJson(object.toString(), UserRoleEntity.class);
            if (userRoleEntity != null) {
                userRole = EntityConverter.toUserRole(userRoleEntity);
            }
        }

        // Following can only be switched on here: it stays true if already set, or becomes true
        // when is_friend is 1.
        if (mStatus != null) {
            mStatus.setIsFollowing(mStatus.isFollowing() || json.optInt("is_friend") == 1);
        }
        // This body always reports success, so fromJson returns null only for a null object or a
        // rejected id.
        return true;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11391, new Class[0], JSONObject.class)) {
            return (JSONObject)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11391, new Class[0], JSONObject.class);
        }
        JSONObject json = super.toJson();
        json.put("user_id", userId);
        // In org.json, put with a null value removes the key, so a null userName produces no
        // screen_name entry.
        json.put("screen_name", userName);
        json.put("avatar_url", avatarUrl);
        json.put("description", description);
        json.put("user_verified", verified);
        json.put("verified_reason", verifiedReason);
        json.put("role", role);

        // author_badge is written only when the conversion returns an array.
        JSONArray badgeJson = ImageInfo.toJsonArray(authorBadges);
        if (badgeJson != null) {
            json.put("author_badge", badgeJson);
        }
        if (userRole != null) {
            JSONObject object = new JSONObject();
            object.put("role_name", userRole.mRoleName);
            // The display type is stored as its ordinal plus one, so the first constant becomes 1.
            object.put("role_display_type", userRole.mDisplayType.ordinal() + 1);
            json.put("user_role", object);
        }
        return json;
    }

    public static UserProfile fromJson(JSONObject json, boolean validateId) {
        UserProfile userProfile = null;
        if (PatchProxy.isSupport(new Object[]{json, Byte.valueOf(validateId ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 11393, new Class[]{JSONObject.class, Boolean.TYPE}, UserProfile.class)) {
            return (UserProfile)PatchProxy.accessDispatch(new Object[]{json, Byte.valueOf(validateId ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 11393, new Class[]{JSONObject.class, Boolean.TYPE}, UserProfile.class);
        }
        if (json != null) {
            // optLong gives 0 when the key is absent, so an object with neither user_id nor id
            // gets id 0, which still passes validation.
            long userId = json.optLong("user_id");
            if (json.has("user_id")) {
                userId = json.optLong("user_id");
            } else if (json.has("id")) {
                userId = json.optLong("id");
            }
            // With validateId only negative ids such as -1 are rejected, and then the result is
            // null.
            if (!validateId || userId >= 0) {
                UserProfile profile = new UserProfile(userId);
                if (profile.extractFields(json)) {
                    userProfile = profile;
                }
            }
        }
        return userProfile;
    }
}
