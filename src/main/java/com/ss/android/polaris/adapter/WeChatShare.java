/*
 * Implements the Polaris ShareDepend interface by turning share requests into WeChat SDK requests
 * and QQ SSO calls. A WeChat share builds a WXMediaMessage and stamps it with a time-based
 * transaction. It registers the callback with ShareCallbackRegistry under that transaction, then
 * sends through wxApi, and the result comes back later through
 * ShareCallbackRegistry.dispatchResult. QQ shares instead report success to the callback as soon
 * as the share is started. isWeChatInstalled also works before registration by creating a
 * throwaway handle.
 */
package com.ss.android.polaris.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.polaris.browser.bridge.share.ShareCallback;
import com.bytedance.polaris.depend.ShareDepend;
import com.bytedance.polaris.model.ShareModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.sso.QQSsoManager;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Singleton adapter that sends shares to WeChat and QQ. The WeChat API handle is created lazily
 * and kept in wxApi, so the share methods expect registerWeChatApi to have set it first.
 */
public class WeChatShare implements ShareDepend {
    /**
     * PatchProxy redirect hook checked at the start of each method that has one.
     */
    public static ChangeQuickRedirect changeRedirect;
    private static WeChatShare instance;
    /**
     * Supplies the WeChat app id each time isWeChatInstalled or registerWeChatApi runs.
     */
    private final AppData appInstance = AppData.inst();
    /**
     * Set on the first real registration attempt and never cleared, so after a failed attempt
     * later calls return false without retrying.
     */
    private boolean registered;
    /**
     * Non-null after registerApp succeeds; a registerApp that returns false resets it to null.
     */
    private IWXAPI wxApi;


    private WeChatShare() {
    }

    public static WeChatShare getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, 19899, new Class[0], WeChatShare.class)) {
            return (WeChatShare) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, 19899, new Class[0], WeChatShare.class);
        }
        if (instance == null) {
            synchronized (WeChatShare.class) {
                if (instance == null) {
                    instance = new WeChatShare();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isWeChatInstalled(Context context) {
        boolean installed;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, 19900, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, 19900, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            // The registered handle is used when present.
            if (this.wxApi != null) {
                installed = this.wxApi.isWXAppInstalled();
            } else {
                String wxAppId = this.appInstance.getWxAppId();
                // Without a WeChat app id the check reports not installed without touching the
                // SDK.
                if (StringUtils.isEmpty(wxAppId)) {
                    installed = false;
                } else {
                    // The handle created here is unregistered, so it is only used for this check
                    // and not cached; registerWeChatApi creates and registers the cached one.
                    IWXAPI checkApi = WXAPIFactory.createWXAPI(context, wxAppId, true);
                    installed = checkApi.isWXAppInstalled();
                }
            }
            return installed;
        }
    }

    @Override
    public boolean registerWeChatApi(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, 19901, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, 19901, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else if (this.wxApi != null) {
            return true;
        } else {
            // One attempt per instance; a null context returns false without using up that
            // attempt.
            if (this.registered || context == null) {
                return false;
            }
            this.registered = true;
            boolean success = false;
            String wxAppId = this.appInstance.getWxAppId();
            // An empty app id skips creation, leaving success false so the failure event below is
            // logged.
            if (!StringUtils.isEmpty(wxAppId)) {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    this.wxApi = WXAPIFactory.createWXAPI(context, wxAppId, true);
                    success = this.wxApi.registerApp(wxAppId);
                    if (!success) {
                        this.wxApi = null;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
            }
            if (this.wxApi != null) {
                success = true;
            }
            // On failure an analytics event records the app's signature hash, or a fixed label
            // when the hash is null.
            if (!success) {
                wxAppId = AppLog.getSigHash(context);
                EventLogger2.onEvent(context, "weixin_share", wxAppId == null ? "failed_to_get_signature_hash" : "signature_hash " + wxAppId, 0L, System.currentTimeMillis());
            }
            return success;
        }
    }

    @Override
    public void shareToWeChat(String title, String description, String webpageUrl, byte[] thumbData, String text, boolean toTimeline, ShareModel model, ShareCallback callback) {
        if (PatchProxy.isSupport(new Object[]{title, description, webpageUrl, thumbData, text, new Byte(toTimeline ? (byte) 1 : (byte) 0), model, callback}, this, changeRedirect, false, 19903, new Class[]{String.class, String.class, String.class, byte[].class, String.class, Boolean.TYPE, ShareModel.class, ShareCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, description, webpageUrl, thumbData, text, new Byte(toTimeline ? (byte) 1 : (byte) 0), model, callback}, this, changeRedirect, false, 19903, new Class[]{String.class, String.class, String.class, byte[].class, String.class, Boolean.TYPE, ShareModel.class, ShareCallback.class}, Void.TYPE);
            return;
        }
        // Scene 1 targets the timeline and 0 a single chat, as the WeChat SDK defines them.
        int i = toTimeline ? 1 : 0;
        // With no page url the share becomes plain text: text fills both the text object and the
        // description, and title, description and thumbData go unused.
        if (TextUtils.isEmpty(webpageUrl)) {
            WXTextObject textObject = new WXTextObject();
            textObject.text = text;
            WXMediaMessage wXMediaMessage = new WXMediaMessage();
            wXMediaMessage.mediaObject = textObject;
            wXMediaMessage.description = text;
            SendMessageToWX.Req textReq = new SendMessageToWX.Req();
            // A millisecond timestamp is the transaction; registerCallback copies it into model so
            // ShareCallbackRegistry can match the returned result.
            textReq.transaction = String.valueOf(System.currentTimeMillis());
            textReq.scene = i;
            textReq.message = wXMediaMessage;
            // Registered before sendReq, so the callback is in the registry before the request
            // goes out.
            registerCallback(textReq.transaction, model, callback);
            this.wxApi.sendReq(textReq);
            return;
        }
        WXWebpageObject wXWebpageObject = new WXWebpageObject();
        wXWebpageObject.webpageUrl = webpageUrl;
        WXMediaMessage wXMediaMessage2 = new WXMediaMessage();
        wXMediaMessage2.mediaObject = wXWebpageObject;
        wXMediaMessage2.title = title;
        wXMediaMessage2.description = description;
        // A null thumbData leaves the message without a thumbnail.
        if (thumbData != null) {
            wXMediaMessage2.thumbData = thumbData;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = i;
        req.message = wXMediaMessage2;
        registerCallback(req.transaction, model, callback);
        this.wxApi.sendReq(req);
    }

    @Override
    public void shareImageToWeChat(boolean toTimeline, String path, String description, ShareModel model, ShareCallback callback) {
        if (PatchProxy.isSupport(new Object[]{new Byte(toTimeline ? (byte) 1 : (byte) 0), path, description, model, callback}, this, changeRedirect, false, 19907, new Class[]{Boolean.TYPE, String.class, String.class, ShareModel.class, ShareCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(toTimeline ? (byte) 1 : (byte) 0), path, description, model, callback}, this, changeRedirect, false, 19907, new Class[]{Boolean.TYPE, String.class, String.class, ShareModel.class, ShareCallback.class}, Void.TYPE);
            return;
        }
        WXImageObject wXImageObject = new WXImageObject();
        // The image itself is passed by path; the file is decoded below only to make the
        // thumbnail.
        wXImageObject.setImagePath(path);
        WXMediaMessage wXMediaMessage = new WXMediaMessage();
        wXMediaMessage.mediaObject = wXImageObject;
        // An empty description is left unset.
        if (!TextUtils.isEmpty(description)) {
            wXMediaMessage.description = description;
        }
        Bitmap decodeFile = BitmapFactory.decodeFile(path);
        // If the file cannot be decoded the share still goes out, only without a thumbnail.
        if (decodeFile != null) {
            Bitmap thumb;
            // scale the thumbnail down to about 32 KB of pixel data
            if (decodeFile.getByteCount() > 32768) {
                // Dividing both sides by the square root of the size ratio cuts the pixel count by
                // that ratio: a 1000x1000 ARGB_8888 bitmap of 4000000 bytes gives sqrt(122.07) ≈
                // 11.05, so the thumbnail is 90x90, or 32400 bytes.
                double sqrt = Math.sqrt((((double) decodeFile.getByteCount()) * 1.0d) / 32768.0d);
                int width = (int) (((double) decodeFile.getWidth()) / sqrt);
                int height = (int) (((double) decodeFile.getHeight()) / sqrt);
                thumb = Bitmap.createScaledBitmap(decodeFile, width, height, true);
            } else {
                thumb = decodeFile;
            }
            wXMediaMessage.setThumbImage(thumb);
            decodeFile.recycle();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wXMediaMessage;
        // Same scene mapping as shareToWeChat.
        req.scene = toTimeline ? 1 : 0;
        registerCallback(req.transaction, model, callback);
        this.wxApi.sendReq(req);
    }

    @Override
    public void shareToQQ(boolean shareToZone, String targetUrl, String description, String imageUrl, String pageUrl, String title, ShareModel stat, Activity activity, ShareCallback callback) {
        if (PatchProxy.isSupport(new Object[]{new Byte(shareToZone ? (byte) 1 : (byte) 0), targetUrl, description, imageUrl, pageUrl, title, stat, activity, callback}, this, changeRedirect, false, 19905, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, ShareModel.class, Activity.class, ShareCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(shareToZone ? (byte) 1 : (byte) 0), targetUrl, description, imageUrl, pageUrl, title, stat, activity, callback}, this, changeRedirect, false, 19905, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, ShareModel.class, Activity.class, ShareCallback.class}, Void.TYPE);
            return;
        }
        // activity and callback are used without null checks, so both must be non-null.
        String appName = activity.getString(ResourceIds.StringRes2.stringResId);
        // The app name with the QQ app id appended, passed alongside the plain name.
        String appNameWithId = appName + QQSsoManager.getAppId();
        if (shareToZone) {
            QQSsoManager.shareToQzone(activity, title, targetUrl, description, imageUrl, pageUrl, appName, appNameWithId);
        } else {
            QQSsoManager.shareToQQ(activity, title, targetUrl, description, imageUrl, pageUrl, appName, appNameWithId);
        }
        // Success is reported as soon as the QQ share is started, not when QQ answers, and nothing
        // goes through ShareCallbackRegistry.
        callback.onShareResult(stat, true);
    }

    @Override
    public boolean isQQInstalled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, 19902, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, 19902, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // Delegates to QQSsoManager; no state of this object is used.
        return QQSsoManager.isQQSupported(context);
    }

    @Override
    public void shareToQQWithType(boolean shareToZone, String targetUrl, String description, String imageUrl, String pageUrl, String title, ShareModel stat, Activity activity, ShareCallback callback) {
        if (PatchProxy.isSupport(new Object[]{new Byte(shareToZone ? (byte) 1 : (byte) 0), targetUrl, description, imageUrl, pageUrl, title, stat, activity, callback}, this, changeRedirect, false, 19906, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, ShareModel.class, Activity.class, ShareCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(shareToZone ? (byte) 1 : (byte) 0), targetUrl, description, imageUrl, pageUrl, title, stat, activity, callback}, this, changeRedirect, false, 19906, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, ShareModel.class, Activity.class, ShareCallback.class}, Void.TYPE);
            return;
        }
        String appName = activity.getString(ResourceIds.StringRes2.stringResId);
        String appNameWithId = appName + QQSsoManager.getAppId();
        if (shareToZone) {
            QQSsoManager.shareToQzone(activity, title, targetUrl, description, imageUrl, pageUrl, appName, appNameWithId);
        } else {
            // This differs from shareToQQ only here, where the chat branch passes an extra
            // argument of 5; the Qzone branch is the same.
            QQSsoManager.shareToQQ(activity, title, targetUrl, description, imageUrl, pageUrl, appName, appNameWithId, 5);
        }
        callback.onShareResult(stat, true);
    }

    /**
     * The transaction is copied into model before registering, because ShareCallbackRegistry
     * matches results on model.transaction.
     */
    private void registerCallback(String requestCode, ShareModel model, ShareCallback callback) {
        if (PatchProxy.isSupport(new Object[]{requestCode, model, callback}, this, changeRedirect, false, 19904, new Class[]{String.class, ShareModel.class, ShareCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, model, callback}, this, changeRedirect, false, 19904, new Class[]{String.class, ShareModel.class, ShareCallback.class}, Void.TYPE);
            return;
        }
        // A null model is not stamped, and the registry then ignores the pair, so no result is
        // delivered for that share.
        if (model != null) {
            model.transaction = requestCode;
        }
        ShareCallbackRegistry.register(model, callback);
    }
}
