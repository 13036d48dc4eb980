/*
 * Parses one red packet activity entry from JSON and answers two questions about it: whether it
 * has both URLs needed to show it, and whether its destination is the invitation competition page.
 * fromJson turns a null object into null and any missing key into an empty string, so a freshly
 * parsed model holds no null strings.
 */
package com.ss.android.article.base.feature.redpacket.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 红包活动信息对象
 */
public class RedPacketActivityModel {
    public String imageUrl; // 入口图片URL
    public String activityUrl; // 对应活动URL
    public String destination;

    public static RedPacketActivityModel fromJson(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, patchRedirect, true, 10730, new Class[]{JSONObject.class}, RedPacketActivityModel.class)) {
            return (RedPacketActivityModel) PatchProxy.accessDispatch(new Object[]{data}, null, patchRedirect, true, 10730, new Class[]{JSONObject.class}, RedPacketActivityModel.class);
        }
        if (data == null) {
            return null;
        }
        RedPacketActivityModel model = new RedPacketActivityModel();
        model.imageUrl = data.optString("image_url", "");
        model.activityUrl = data.optString("activity_url", "");
        model.destination = data.optString("destination", "");
        return model;
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10731, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10731, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Both URLs must be non-empty; for example, a JSON with only image_url parses to an
        // activityUrl of "" and fails here.
        return !TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(activityUrl);
    }

    public boolean isInvitationCompetition() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10733, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10733, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // This is an exact, case-sensitive match, so the default empty destination gives false.
        return "invite_competition_page".equals(destination);
    }

    public static ChangeQuickRedirect patchRedirect;
}
