/*
 * Sends share content to WX through the IWXAPI SDK from one process-wide instance. getInstance
 * creates the instance and sets timelineMode, setScene picks scene 0 or 1, and share then checks
 * isAvailable, builds a WXMediaMessage and sends it with sendReq. isAvailable creates and
 * registers the API when needed and logs a diagnostic event when that fails. Because scene,
 * timelineMode and titleFirst live on the singleton, every caller shares them, so they must be set
 * right before share.
 */
package com.ss.android.article.share.channel;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.reflect.ReflectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.ShareResources;
import com.ss.android.article.share.model.ShareEvent;
import com.ss.android.article.share.config.ShareConfig;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.WeChatShareBuilder;
import com.ss.android.article.share.util.ShareBitmapUtils;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class WXShareHelper extends AbstractShareHelper {
    public static ChangeQuickRedirect redirect;
    /**
     * Created lazily under instanceLock and kept for the life of the process.
     */
    private static WXShareHelper instance;
    private static final Object instanceLock = new Object();
    private IWXAPI api;
    /**
     * Context used for the API, string resources, toasts and event logs.
     */
    private Context appContext;
    public static ShareEvent callback;
    /**
     * Last time in milliseconds recorded by needsRegister; 0 means none.
     */
    private long lastRegisterTime = 0;
    /**
     * 0 or 1, from setScene; copied into each request and passed to buildMessage.
     */
    public int scene;
    private boolean timelineMode = false;
    /**
     * When true the message title shows the share title, otherwise the description; scene 0
     * overrides this.
     */
    private boolean titleFirst = true;
    /**
     * Limits handed to ShareBitmapUtils.truncateUtf8 for title and description; public and static,
     * so a change affects every message.
     */
    public static int titleMaxLength = 500;
    public static int descMaxLength = 1000;
    /**
     * Cached by loadApiClass and used only by validateSignature.
     */
    public static Class<?> wxApiImplClass;

    /**
     * Sets titleFirst, read by buildMessage when choosing the message title.
     */
    public void setTitleFirst(boolean b){
        if (b){
            titleFirst = true;
        }else{
            titleFirst = false;
        }
    }

    private WXShareHelper(Context context) {
        // The application context is kept rather than the caller's, and BaseApplication's context
        // replaces it when the caller has a different package name.
        this.appContext = context.getApplicationContext();
        if (BaseApplication.getAppContext() != null
                && !TextUtils.equals(context.getPackageName(), BaseApplication.getAppContext().getPackageName())) {
            this.appContext = BaseApplication.getAppContext();
        }
    }

    public static WXShareHelper getInstance(Context context, boolean isTimeline) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(isTimeline ? (byte) 1 : (byte) 0)}, null, redirect, true, 14065, new Class[]{Context.class, Boolean.TYPE}, WXShareHelper.class)) {
            return (WXShareHelper) PatchProxy.accessDispatch(new Object[]{context, new Byte(isTimeline ? (byte) 1 : (byte) 0)}, null, redirect, true, 14065, new Class[]{Context.class, Boolean.TYPE}, WXShareHelper.class);
        }
        // Only creation is locked; the timelineMode write below happens on every call, so the last
        // caller's flag wins.
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new WXShareHelper(context);
            }
        }
        // ShareBuilder passes its useAlternate flag here, and this value is later handed to
        // createMediaObject.
        instance.timelineMode = isTimeline;
        return instance;
    }

    public boolean isAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 14069, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 14069, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.api != null && !needsRegister()) {
            return true;
        } else {
            String appId = ShareConfig.getAppId(ShareAction.wx);
            boolean register = false;
            // With an empty app id nothing is created and api keeps its previous value, which may
            // still be non-null.
            if (!StringUtils.isEmpty(appId)) {
                long startTime = System.currentTimeMillis();
                try {
                    this.api = WXAPIFactory.createWXAPI(this.appContext, appId, true);
                    register = this.api.registerApp(appId);
                    // A failed registerApp or any throw drops the API, so the method returns false
                    // and share shows the unavailable toast.
                    if (!register) {
                        this.api = null;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    this.api = null;
                }
                // Logs how many milliseconds creating and registering took.
                Logger.i("WXShareHelper", "init Wx: " + (System.currentTimeMillis() - startTime));
            }
            boolean y = this.api != null;
            // On failure, records the signature check result, the register flag, the signature
            // hash or the text failed_to_get_signature_hash, and the app id in one weixin_share
            // event.
            if (!y) {
                String signatureHash = AppLog.getSignatureHash(this.appContext);
                String validateSignatureResult = validateSignature();
                String signatureHashLog = signatureHash == null ? "failed_to_get_signature_hash" : "signature_hash " + signatureHash;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("validateAppSignatureResult", validateSignatureResult);
                    jsonObject.put("registerResult", register);
                    jsonObject.put("signatureHash", signatureHashLog);
                    jsonObject.put("wxAppId", appId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventLogger2.onEvent(this.appContext, "weixin_share", "wei_share_check", 0, 0, jsonObject);
            }
            return y;
        }
    }

    public boolean share(BaseShareContent content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, redirect, false, 14066, new Class[]{BaseShareContent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{content}, this, redirect, false, 14066, new Class[]{BaseShareContent.class}, Boolean.TYPE)).booleanValue();
        } else if (this.appContext == null) {
            return false;
        } else {
            // isAvailable may create or re-register the API, so it runs before api is checked.
            if (!isAvailable()) {
                ViewUtils.showToast(this.appContext, ShareResources.drawable.icon_failure, ShareResources.string.weixin_unavailable);
                return false;
            } else if (content == null || this.api == null) {
                Logger.d("WXShareHelper", "share weixin init parameters is null");
                return false;
            } else {
                try {
                    // buildMessage returns null when no media object exists; nothing is sent then.
                    WXMediaMessage WXMsg = buildMessage(new WeChatShareBuilder(content), this.scene);
                    if (WXMsg == null) {
                        return false;
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction id is the current time in milliseconds as a decimal string.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.scene = this.scene;
                    req.message = WXMsg;
                    // The result of sendReq is not checked; true means the request was handed to
                    // the SDK.
                    this.api.sendReq(req);
                    return true;
                } catch (IOException ex) {
                    Logger.d("WXShareHelper", "get message execption" + ex.toString());
                    return false;
                }
            }
        }
    }

    private WXMediaMessage buildMessage(WeChatShareBuilder cmd, int scene) throws IOException {
        if (PatchProxy.isSupport(new Object[]{cmd, new Integer(scene)}, this, redirect, false, 14067, new Class[]{WeChatShareBuilder.class, Integer.TYPE}, WXMediaMessage.class)) {
            return (WXMediaMessage) PatchProxy.accessDispatch(new Object[]{cmd, new Integer(scene)}, this, redirect, false, 14067, new Class[]{WeChatShareBuilder.class, Integer.TYPE}, WXMediaMessage.class);
        }
        // The media object depends on both the scene argument and the singleton's timelineMode.
        WXMediaMessage.IMediaObject mediaObject = cmd.createMediaObject(scene, this.timelineMode);
        if (mediaObject == null) {
            Logger.d("WXShareHelper", "mediaObject is null");
            return null;
        }
        WXMediaMessage msg = new WXMediaMessage();
        // The thumbnail is attached before the text fields; addImage falls back to a bundled
        // default image.
        addImage(msg, cmd);
        String title = ShareBitmapUtils.truncateUtf8(cmd.getTitle(), titleMaxLength);
        String desc = ShareBitmapUtils.truncateUtf8(cmd.getText(), descMaxLength);
        msg.mediaObject = mediaObject;
        // An empty title or description, after truncation, is replaced by the app name string.
        if (TextUtils.isEmpty(title)) {
            title = this.appContext.getString(ShareResources.string.app_name);
        }
        if (TextUtils.isEmpty(desc)) {
            desc = this.appContext.getString(ShareResources.string.app_name);
        }
        String  dshow;
        if (titleFirst){
            dshow = title;
        }else{
            dshow = desc;
        }
        // Scene 0 always shows the title. Example: titleFirst false with scene 1 shows the
        // description as the title; the same with scene 0 shows the title.
        if(scene == 0){
            dshow = title;
        }
        msg.title = dshow;
        // The description field always gets desc, whatever was chosen for the title.
        msg.description = desc;
        return msg;
    }

    private void addImage(WXMediaMessage msg, WeChatShareBuilder cmd) throws IOException {
        if (PatchProxy.isSupport(new Object[]{msg, cmd}, this, redirect, false, 14068, new Class[]{WXMediaMessage.class, WeChatShareBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, cmd}, this, redirect, false, 14068, new Class[]{WXMediaMessage.class, WeChatShareBuilder.class}, Void.TYPE);
        } else if (msg == null) {
            Logger.d("WXShareHelper", "addImage msg is null");
        } else {
            // Image bytes come from the builder using appContext; null triggers the fallback
            // below.
            byte[] data = cmd.getImageBytes2(this.appContext);
            if (data == null) {
                try {
                    // Logs the image URL that gave no bytes; a JSON error only skips this event,
                    // and the fallback still runs.
                    EventLogger2.onEvent(this.appContext, "ImageUtils", "getCachedImageBytes", 0, 0, new JSONObject().put("image_url", cmd.getImageUrl()));
                } catch (JSONException e) {
                }
                // Default thumbnail from resources; returning here keeps thumbData from being set
                // to null.
                ShareBitmapUtils.setThumbnailFromResource(this.appContext, msg, ShareResources.drawable.share_default_thumb);
                return;
            }
            msg.thumbData = data;
        }
    }

    public static synchronized void loadApiClass() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, 14071, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, 14071, new Class[0], Void.TYPE);
        } else if (wxApiImplClass == null) {
            try {
                wxApiImplClass = Class.forName("com.tencent.mm.sdk.openapi.WXApiImplComm");
            } catch (Throwable th) {
            }
        }
    }

    private boolean needsRegister() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 14070, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 14070, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Returns false only when a time was recorded less than 1800000 ms (30 minutes) ago, and
        // then moves that time to now.
        if (this.lastRegisterTime != 0 && System.currentTimeMillis() - this.lastRegisterTime < 1800000) {
            this.lastRegisterTime = System.currentTimeMillis();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Produces a readable status string for the failure event: missing class, success, failure, or
     * a non-boolean result.
     */
    private String validateSignature() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 14072, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 14072, new Class[0], String.class);
        }
        loadApiClass();
        if (wxApiImplClass == null) {
            return "cannot get WXApiImplComm class";
        }
        // Calls validateAppSignatureForPackage on the loaded class by reflection with appContext,
        // the package com.tencent.mm and true.
        Object ret = ReflectUtils.invokeStaticMethod(wxApiImplClass, "validateAppSignatureForPackage", new Class[]{Context.class, String.class, Boolean.TYPE}, new Object[]{this.appContext, "com.tencent.mm", Boolean.valueOf(true)}, new Object[0]);
        if (ret instanceof Boolean) {
            return ((Boolean) ret).booleanValue() ? "validateAppSignature success" : "validateAppSignature failure";
        } else {
            return "validateAppSignatureForPackage doesnot return boolean type";
        }
    }

    /**
     * true selects scene 1, false scene 0; ShareBuilder calls this right after getInstance.
     */
    public void setScene(boolean isWXTimeLine) {
        this.scene = isWXTimeLine ? 1 : 0;
    }

    public void clearCallback() {
        // callback is static, so this clears it for every user of the class, not just this
        // instance.
        this.callback = null;
    }
}
