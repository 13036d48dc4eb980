/*
 * Holds invite pop-up data parsed from JSON: image URL and size, pop-up flag, post and redirect
 * URLs, and a destination that the two checks compare against fixed page names. fromJson fills
 * every field except localImagePath, which stays null until other code sets it.
 * RedPacketInviteDialog reads that path first and falls back to imageUrl.
 */
package com.ss.android.article.base.feature.redpacket.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 邀请弹窗数据，目的页可为邀请页或邀请赛页
 */
public class RedPacketInviteModel {
    public String imageUrl;
    public String localImagePath; // 本地图片路径
    public int imageWidth;
    public int imageHeight;
    public boolean popUp; // 是否弹出，默认为false
    public String popUpPostUrl;
    public String redirectUrl;
    public String destination;

    public static RedPacketInviteModel fromJson(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, patchRedirect, true, 10739, new Class[]{JSONObject.class}, RedPacketInviteModel.class)) {
            return (RedPacketInviteModel) PatchProxy.accessDispatch(new Object[]{data}, null, patchRedirect, true, 10739, new Class[]{JSONObject.class}, RedPacketInviteModel.class);
        }
        if (data == null) {
            return null;
        }
        RedPacketInviteModel model = new RedPacketInviteModel();
        JSONObject imageData = data.optJSONObject("image_data");
        // Without an image_data object, imageUrl stays null rather than empty and width and height
        // stay 0; with it, missing keys give "" and 0.
        if (imageData != null) {
            model.imageUrl = imageData.optString("url", "");
            model.imageWidth = imageData.optInt("width", 0);
            model.imageHeight = imageData.optInt("height", 0);
        }
        model.popUp = data.optBoolean("pop_up", false);
        model.popUpPostUrl = data.optString("pop_up_post_url", "");
        model.redirectUrl = data.optString("redirect_url", "");
        model.destination = data.optString("destination", "");
        return model;
    }

    public boolean isInvitePage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10741, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10741, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The comparison calls equals on the literal, so a null or empty destination gives false,
        // and at most one of the two checks can be true for a given value.
        return "invite_page".equals(destination);
    }

    public boolean isInvitationCompetition() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10742, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10742, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return "invite_competition_page".equals(destination);
    }

    public static ChangeQuickRedirect patchRedirect;
}
