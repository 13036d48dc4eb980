package com.ss.android.newmedia.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.common.plugin.interfaces.pushmanager.app.ShutPushType;
import com.bytedance.common.plugin.interfaces.pushmanager.client.SsPushManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.registry.ListenerRegistry;
import com.ss.android.ConfigSyncListener;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.newmedia.message.dialog.PushDialogConfig;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;

/**
 * Push message switches of the app: whether notifications are shown, whether the user allowed
 * them from the push guide, and whether messages that arrive while they cannot be shown are kept
 * for later. The switches live in the "push_setting" preferences; turning notifications on or off
 * registers or unregisters the push channels.
 */
public class MessageManager {
    private static final String TAG = "MessageManager";
    private static final String PREFS = "push_setting";

    /** Opened by init(); DelayedConfigPush waits on it for at most 8 seconds. */
    public static final CountDownLatch initLatch = new CountDownLatch(1);
    /** Opened when the application's async work starts. */
    public static final CountDownLatch readyLatch = new CountDownLatch(1);
    public static ShutPushType sShutPushType;
    public static boolean sShowSettingsNotifyEnable = true;

    private static volatile MessageManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean notifyEnabled = true;
    private boolean allowNotify = false;
    private boolean messageCacheEnabled = true;
    private boolean[] enabledFlags = new boolean[0];
    private boolean started;

    /** Loads, saves and updates the push dialog and push message settings with the app settings (held here, as the registry keeps it weakly). */
    private final ConfigSyncListener pushSettings = new ConfigSyncListener() {
        public void onLoad() {}
        public void onSave() {}
        public void readFrom(SharedPreferences sp) {
            PushDialogConfig.getInstance(BaseApplication.getAppContext()).loadSetting(sp);
            PushMessageConfig.getInstance(BaseApplication.getAppContext()).loadFromPreferences(sp);
        }
        public void readFromJson(JSONObject obj) {}
        public void reset() {}
        public void setEnabled(boolean enable) {}
        public boolean applyJson(JSONObject obj) {
            return PushDialogConfig.getInstance(BaseApplication.getAppContext()).updateSetting(obj)
                    | PushMessageConfig.getInstance(BaseApplication.getAppContext()).updateConfig(obj);
        }
        public void writeTo(SharedPreferences.Editor editor) {
            PushDialogConfig.getInstance(BaseApplication.getAppContext()).saveSetting(editor);
            PushMessageConfig.getInstance(BaseApplication.getAppContext()).saveToEditor(editor);
        }
    };

    private MessageManager() {
        ListenerRegistry.register(ConfigSyncListener.class, pushSettings);
    }

    public static MessageManager getInstance() {
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    public static void init() {
        init(BaseApplication.getAppContext());
    }

    /**
     * Loads the switches and opens initLatch.
     */
    public static void init(Context context) {
        MessageManager manager = getInstance();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            manager.notifyEnabled = prefs.getBoolean("notify_enabled", true);
            manager.allowNotify = prefs.getBoolean("allow_notify", false);
            manager.messageCacheEnabled = prefs.getBoolean("message_cache_enabled", true);
        }
        initLatch.countDown();
    }

    /**
     * When the settings screen shows no notification switch, the user cannot turn notifications
     * back on, so they are kept on.
     */
    public static void handleAllowSettingsNotifyEnable(Context context) {
        if (!sShowSettingsNotifyEnable && !getInstance().isNotifyEnabled()) {
            getInstance().setEnabled(true);
        }
    }

    /**
     * Push is available when the push service of this app can be started.
     */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageManager().resolveService(new Intent(context, MessageHandler.class), 0) != null;
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setEnabled(Boolean enabled) {
        notifyEnabled = enabled != null && enabled;
        save("notify_enabled", notifyEnabled);
        Context context = BaseApplication.getAppContext();
        if (context == null || !started) {
            return;
        }
        try {
            if (notifyEnabled) {
                SsPushManager.inst().registerAllThirdPush(context);
                SsPushManager.inst().registerSelfPush(context);
            } else {
                SsPushManager.inst().unRegisterAllThirdPush(context);
            }
        } catch (Throwable t) {
            Logger.e(TAG, "push register failed: " + t);
        }
        new ConfigLoadTask(this).start();
    }

    public void setAllowNotify(Boolean allow) {
        allowNotify = allow != null && allow;
        save("allow_notify", allowNotify);
    }

    public boolean isMessageCacheEnabled() {
        return messageCacheEnabled;
    }

    public boolean hasMessages() {
        return !PendingMessageManager.getInstance(BaseApplication.getAppContext()).getMessageList().isEmpty();
    }

    public void setEnabledFlags(boolean[] flags) {
        enabledFlags = flags != null ? flags : new boolean[0];
    }

    /**
     * Starts the push channels once init has run and pushes the config in the background.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        Context context = BaseApplication.getAppContext();
        if (context != null && notifyEnabled) {
            try {
                SsPushManager.inst().registerAllThirdPush(context);
                SsPushManager.inst().registerSelfPush(context);
            } catch (Throwable t) {
                Logger.e(TAG, "push register failed: " + t);
            }
        }
        new DelayedConfigPush(this, true, enabledFlags).start();
    }

    /**
     * Hands the switches to the push layer with the AppLog parameters.
     */
    void refreshAppLogConfig(boolean[] flags) {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return;
        }
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("notify_enabled", notifyEnabled ? "1" : "0");
        try {
            SsPushManager.inst().handleAppLogUpdate(context, params, flags != null && flags.length > 0 && flags[0]);
        } catch (Throwable t) {
            Logger.e(TAG, "push config failed: " + t);
        }
    }

    void reportNotifyEnabledLoad() {
        Logger.d(TAG, "notify enabled = " + notifyEnabled + ", allow notify = " + allowNotify);
    }

    void sendConfig(boolean[] flags) {
        refreshAppLogConfig(flags);
        reportNotifyEnabledLoad();
    }

    private void save(String key, boolean value) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }
    }
}
