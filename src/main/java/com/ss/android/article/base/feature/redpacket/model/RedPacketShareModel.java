/*
 * Parses one channel's share payload from JSON and reports where its image can come from. fromJson
 * maps a null object to null and fills defaults for missing keys: false for image_have_qrcode, ""
 * for the strings, 1 for type and "system" for channel. localImagePath is not set here;
 * hasLocalImage checks only that it is non-empty, while isImageDownloaded also requires a regular
 * file at that path.
 */
package com.ss.android.article.base.feature.redpacket.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

/**
 * 红包分享对象
 */
public class RedPacketShareModel {

    /**
     * A source-retained annotation with no members, so it is absent at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SHARE_WAY {
    }

    public boolean imageHaveQrcode;
    public String text;
    public String landingUrl;
    public String imageUrl;
    public String localImagePath; // 本地图片路径
    public String qrCodeUrl;
    public int type;
    public String channel;

    public static RedPacketShareModel fromJson(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, patchRedirect, true, 10743, new Class[]{JSONObject.class}, RedPacketShareModel.class)) {
            return (RedPacketShareModel) PatchProxy.accessDispatch(new Object[]{data}, null, patchRedirect, true, 10743, new Class[]{JSONObject.class}, RedPacketShareModel.class);
        }
        if (data == null) {
            return null;
        }
        RedPacketShareModel model = new RedPacketShareModel();
        model.imageHaveQrcode = data.optBoolean("image_have_qrcode", false);
        model.text = data.optString("text", "");
        model.landingUrl = data.optString("landing_url", "");
        model.imageUrl = data.optString("image_url", "");
        model.qrCodeUrl = data.optString("qr_code_url", "");
        model.type = data.optInt("type", 1);
        model.channel = data.optString("channel", "system");
        return model;
    }

    public boolean hasImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10744, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10744, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A missing image_url parses to "", so hasImage is false for it.
        return !TextUtils.isEmpty(imageUrl);
    }

    public boolean hasLocalImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10745, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10745, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return !TextUtils.isEmpty(localImagePath);
    }

    public static ChangeQuickRedirect patchRedirect;

    /**
     * True once the share image was saved to localImagePath.
     */
    public boolean isImageDownloaded() {
        // A path whose file was deleted, or that points to a directory, gives false here even
        // though hasLocalImage still gives true.
        return !TextUtils.isEmpty(localImagePath) && new java.io.File(localImagePath).isFile();
    }
}
