/*
 * Exposes a lazily created singleton that implements ISsPushManager and forwards most calls to
 * LiteProxy.inst(), passing the arguments through unchanged. Each method first asks
 * PatchProxy.isSupport whether a replacement is registered in changeQuickRedirect. If one is,
 * accessDispatch runs instead and the normal body is skipped. A few methods do their own work:
 * initPushOnApplication stores the IMessageContext that getIMessageContext later returns,
 * handleMySelfPushIntent reads a payload from a matching intent, and trackClickPush builds and
 * sends a click event. getIMessageContext returns null until initPushOnApplication has run.
 */
package com.bytedance.common.plugin.interfaces.pushmanager.client;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.common.plugin.faces.LiteProxy;
import com.bytedance.common.plugin.interfaces.pushmanager.IMessageContext;
import com.bytedance.common.plugin.interfaces.pushmanager.ISsPushManager;
import com.bytedance.common.plugin.interfaces.pushmanager.MessageConstants;
import com.bytedance.common.plugin.interfaces.pushmanager.message.PushRegisterResultHandler;
import com.bytedance.common.plugin.interfaces.pushmanager.setting.PushSetting;
import com.bytedance.frameworks.baselib.network.http.util.ProcessUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

public class SsPushManager implements ISsPushManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by the first inst() call that no replacement handles; because the field is public,
     * other code can also read or overwrite it directly.
     */
    public static SsPushManager sSsPushManager;
    /**
     * Set only by initPushOnApplication, so it is null before that call.
     */
    private IMessageContext mIMessageContext;

    /**
     * Private, so inst() is the only path in this class that creates an instance.
     */
    private SsPushManager() {
    }

    /**
     * The method is static synchronized and also locks SsPushManager.class inside, which is the
     * same monitor, so the inner lock re-enters and the null check plus creation happen once
     * across threads. When a replacement is dispatched, its return value is used and the singleton
     * field is left untouched.
     */
    public static synchronized SsPushManager inst() {
        SsPushManager ssPushManager;
        synchronized (SsPushManager.class) {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1327, new Class[0], SsPushManager.class)) {
                ssPushManager = (SsPushManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1327, new Class[0], SsPushManager.class);
            } else {
                if (sSsPushManager == null) {
                    sSsPushManager = new SsPushManager();
                }
                ssPushManager = sSsPushManager;
            }
        }
        return ssPushManager;
    }

    @Override // com.bytedance.common.plugin.interfaces.pushmanager.ISsPushManager
    public Map<String, String> getHttpCommonParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1335, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1335, new Class[0], Map.class);
        } else {
            return LiteProxy.inst().getHttpCommonParams();
        }
    }

    public IMessageContext getIMessageContext() {
        return this.mIMessageContext;
    }

    @Override // com.bytedance.common.plugin.interfaces.pushmanager.ISsPushManager
    public void handleAppLogUpdate(Context context, String value, Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{context, value, map}, this, changeQuickRedirect, false, 1331, new Class[]{Context.class, String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, value, map}, this, changeQuickRedirect, false, 1331, new Class[]{Context.class, String.class, Map.class}, Void.TYPE);
        } else {
            LiteProxy.inst().handleAppLogUpdate(context, value, map);
        }
    }

    /**
     * Forwards with the flag fixed to false, e.g. handleAppLogUpdate(ctx, m) reaches LiteProxy
     * like handleAppLogUpdate(ctx, m, false), but without passing through that method's own
     * dispatch check.
     */
    public synchronized void handleAppLogUpdate(Context context, Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{context, map}, this, changeQuickRedirect, false, 1329, new Class[]{Context.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, map}, this, changeQuickRedirect, false, 1329, new Class[]{Context.class, Map.class}, Void.TYPE);
        } else {
            LiteProxy.inst().handleAppLogUpdate(context, map, false);
        }
    }

    @Override // com.bytedance.common.plugin.interfaces.pushmanager.ISsPushManager
    public synchronized void handleAppLogUpdate(Context context, Map<String, String> value, boolean map) {
        // The boolean is packed as a Byte of 1 or 0 in the argument array handed to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{context, value, new Byte(map ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1330, new Class[]{Context.class, Map.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, value, new Byte(map ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1330, new Class[]{Context.class, Map.class, Boolean.TYPE}, Void.TYPE);
        } else {
            LiteProxy.inst().handleAppLogUpdate(context, value, map);
        }
    }

    /**
     * Extracts the raw message payload from an intent of the app's own push action; no parsing
     * happens here.
     */
    public String handleMySelfPushIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 1332, new Class[]{Intent.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 1332, new Class[]{Intent.class}, String.class);
        } else if (intent == null) {
            return null;
        } else {
            if (!"com.ss.android.message".equals(intent.getAction())) {
                return null;
            }
            // Null when the intent has no "message_data" extra, since getStringExtra returns null
            // for a missing key.
            return intent.getStringExtra("message_data");
        }
    }

    @Override // com.bytedance.common.plugin.interfaces.pushmanager.ISsPushManager
    public void initDaemon(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1333, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1333, new Class[]{Context.class}, Void.TYPE);
        } else {
            LiteProxy.inst().initDaemon(context);
        }
    }

    @Override // com.bytedance.common.plugin.interfaces.pushmanager.ISsPushManager
    public void initPushOnApplication(Context context, IMessageContext messageContext) {
        if (PatchProxy.isSupport(new Object[]{context, messageContext}, this, changeQuickRedirect, false, 1328, new Class[]{Context.class, IMessageContext.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, messageContext}, this, changeQuickRedirect, false, 1328, new Class[]{Context.class, IMessageContext.class}, Void.TYPE);
            return;
        }
        this.mIMessageContext = messageContext;
        PushSetting.init(context);
        LiteProxy.inst().initPushOnApplication(context, messageContext);
        // Registration-result handling starts only in the main process; other processes stop after
        // the LiteProxy setup.
        if (ProcessUtil.isMainProcess(context)) {
            PushRegisterResultHandler.inst().onAppStart(context);
        }
    }

    @Override // com.bytedance.common.plugin.interfaces.pushmanager.ISsPushManager
    public boolean isPushAvailable(Context context, int pushType) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(pushType)}, this, changeQuickRedirect, false, 1340, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(pushType)}, this, changeQuickRedirect, false, 1340, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            return LiteProxy.inst().isPushAvailable(context, pushType);
        }
    }

    @Override // com.bytedance.common.plugin.interfaces.pushmanager.ISsPushManager
    public void registerAllThirdPush(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1336, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1336, new Class[]{Context.class}, Void.TYPE);
        } else {
            LiteProxy.inst().registerAllThirdPush(context);
        }
    }

    @Override // com.bytedance.common.plugin.interfaces.pushmanager.ISsPushManager
    public void registerSelfPush(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1337, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1337, new Class[]{Context.class}, Void.TYPE);
        } else {
            LiteProxy.inst().registerSelfPush(context);
        }
    }

    @Override // com.bytedance.common.plugin.interfaces.pushmanager.ISsPushManager
    public void setAlias(Context context, String alias, int type) {
        if (PatchProxy.isSupport(new Object[]{context, alias, new Integer(type)}, this, changeQuickRedirect, false, 1334, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, alias, new Integer(type)}, this, changeQuickRedirect, false, 1334, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            LiteProxy.inst().setAlias(context, alias, type);
        }
    }

    /**
     * Sends a "push_click" event. When extra is non-null, the caller's object is modified in
     * place.
     */
    public void trackClickPush(Context context, long ruleId, boolean fromNotify, String postBack, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(ruleId), new Byte(fromNotify ? (byte) 1 : 0), postBack, extra}, this, changeQuickRedirect, false, 1341, new Class[]{Context.class, Long.TYPE, Boolean.TYPE, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(ruleId), new Byte(fromNotify ? (byte) 1 : 0), postBack, extra}, this, changeQuickRedirect, false, 1341, new Class[]{Context.class, Long.TYPE, Boolean.TYPE, String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            // A null extra gets a fresh object, so the sent event then holds only the keys added
            // below.
            JSONObject event = extra == null ? new JSONObject() : extra;
            // put overwrites any key of the same name already present in extra.
            if (fromNotify) {
                event.put("click_position", "notify");
            } else {
                event.put("click_position", "alert");
            }
            // TextUtils.isEmpty treats null and "" alike, so post_back is omitted in both cases,
            // e.g. ruleId=7, fromNotify=false, postBack=null, extra=null sends
            // {"click_position":"alert","rule_id":7}.
            if (!TextUtils.isEmpty(postBack)) {
                event.put("post_back", postBack);
            }
            // Example: ruleId=42, fromNotify=true, postBack="x" gives
            // {"click_position":"notify","post_back":"x","rule_id":42} plus any keys already
            // present.
            event.put("rule_id", ruleId);
            MessageConstants.getIMessageDepend().onEventV3("push_click", event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.bytedance.common.plugin.interfaces.pushmanager.ISsPushManager
    public void trackPush(Context context, int type, Object data) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type), data}, this, changeQuickRedirect, false, 1339, new Class[]{Context.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(type), data}, this, changeQuickRedirect, false, 1339, new Class[]{Context.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            LiteProxy.inst().trackPush(context, type, data);
        }
    }

    @Override // com.bytedance.common.plugin.interfaces.pushmanager.ISsPushManager
    public void unRegisterAllThirdPush(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1338, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1338, new Class[]{Context.class}, Void.TYPE);
        } else {
            LiteProxy.inst().unRegisterAllThirdPush(context);
        }
    }
}
