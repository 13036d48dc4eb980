/*
 * Serializable user profile for user-generated content, converted to and from JSON by two static
 * methods. extractFromUserInfoJson accepts the verified and follow flags as either integers or
 * booleans and splits the user_auth_info string into authInfo and authType, while
 * extractFromUgcUser writes those flags back as 1 or 0 and keeps user_auth_info as the raw string.
 * isUserVerified decides verification from user_auth_info, not from the deprecated flag.
 */
package com.ss.android.article.base.feature.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UgcUser implements Serializable {

    public String avatar_url;
    public String name; // 用户名
    public String description;
    public long user_id;
    public boolean follow;

    /**
     * 是否已认证达人
     * 不再作为是否是达人的依据，换成根据user_auth_info该字段是否为空判断。
     */
    @Deprecated
    public boolean user_verified;

    /**
     * Neither JSON method here reads or writes this flag.
     */
    public boolean isLoading;

    /**
     * 认证信息
     */
    public String verified_content;

    /**
     * {"auth_info":"...", "auth_type":"..."}
     */
    public String user_auth_info;
    /**
     * These defaults stay when user_auth_info is empty or cannot be parsed; a parsed object
     * lacking the keys sets both to empty strings instead.
     */
    public String authType = "0";
    public String authInfo = "";

    public static JSONObject extractFromUgcUser(UgcUser ugcUser) {

        if (PatchProxy.isSupport(new Object[]{ugcUser}, null, changeQuickRedirect, true, 10655, new Class[]{UgcUser.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{ugcUser}, null, changeQuickRedirect, true, 10655, new Class[]{UgcUser.class}, JSONObject.class);
        }

        // A null user gives null, not an empty object.
        if (null == ugcUser) {
            return null;
        }

        JSONObject info = new JSONObject();
        try {
            // org.json's put removes the key for a null value, so null string fields are simply
            // absent from the result.
            info.put("avatar_url", ugcUser.avatar_url);
            info.put("name", ugcUser.name);
            info.put("description", ugcUser.description);
            info.put("user_id", ugcUser.user_id);

            // 全部用int传，不用bool
            info.put("user_verified", ugcUser.user_verified ? 1 : 0);
            info.put("verified_content", ugcUser.verified_content);
            info.put("user_auth_info", ugcUser.user_auth_info);

            int followShow = ugcUser.follow ? 1 : 0;
            info.put("follow", followShow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public static UgcUser extractFromUserInfoJson(JSONObject userInfo) {
        if (PatchProxy.isSupport(new Object[]{userInfo}, null, changeQuickRedirect, true, 10654, new Class[]{JSONObject.class}, UgcUser.class)) {
            return (UgcUser) PatchProxy.accessDispatch(new Object[]{userInfo}, null, changeQuickRedirect, true, 10654, new Class[]{JSONObject.class}, UgcUser.class);
        }

        // Returns null for a null input.
        if (null == userInfo) {
            return null;
        }
        UgcUser ugcUser = new UgcUser();

        ugcUser.avatar_url = userInfo.optString("avatar_url");
        ugcUser.name = userInfo.optString("name");
        ugcUser.description = userInfo.optString("description");
        ugcUser.user_id = userInfo.optLong("user_id");

        // 兼容整型和bool两种情况
        int userVerifiedInt = userInfo.optInt("user_verified", -1);

        // -1 marks a value optInt could not read as a number, such as a boolean or a missing key,
        // so the flag is read again with optBoolean; e.g. true gives -1 here and then true, 2
        // gives true, 0 gives false, and an absent key gives false.
        if (userVerifiedInt == -1) {
            ugcUser.user_verified = userInfo.optBoolean("user_verified", false);
        } else {
            ugcUser.user_verified = userVerifiedInt != 0;
        }
        ugcUser.verified_content = userInfo.optString("verified_content");
        ugcUser.user_auth_info = userInfo.optString("user_auth_info");
        // authInfo and authType keep their defaults when the string is empty; a malformed string
        // is only printed.
        if (!TextUtils.isEmpty(ugcUser.user_auth_info)) {
            try {
                JSONObject authInfoJson = new JSONObject(ugcUser.user_auth_info);
                ugcUser.authInfo = authInfoJson.optString("auth_info");
                ugcUser.authType = authInfoJson.optString("auth_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 兼容整型和bool两种情况
        int followShow = userInfo.optInt("follow", -1);
        // Same integer-or-boolean handling as user_verified; an absent key means false.
        if (followShow == -1) {
            ugcUser.follow = userInfo.optBoolean("follow", false);
        } else {
            ugcUser.follow = followShow != 0;
        }

        return ugcUser;
    }

    public boolean isUserVerified() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10656, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10656, new Class[0], Boolean.TYPE)).booleanValue();
        }

        // Any non-empty user_auth_info counts as verified, whatever user_verified holds.
        return !TextUtils.isEmpty(this.user_auth_info);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
