package com.bytedance.common.plugin.interfaces.pushmanager;

import android.content.Context;

import com.bytedance.common.plugin.interfaces.pushmanager.setting.PushSetting;

/**
 * Hands the app's push-relevant state to the push settings: whether the network may be used and
 * the last location (JSON).
 */
public class PushSettingManager {
    private static final PushSettingManager INSTANCE = new PushSettingManager();

    private PushSettingManager() {
    }

    public static PushSettingManager getInstance() {
        return INSTANCE;
    }

    public void notifyAllowNetwork(Context context, boolean allow) {
        PushSetting.init(context);
        PushSetting setting = PushSetting.getInstance();
        if (setting != null) {
            setting.putBoolean("allow_network", allow);
        }
    }

    public void notifyLoc(Context context, String locationJson) {
        PushSetting.init(context);
        PushSetting setting = PushSetting.getInstance();
        if (setting != null) {
            setting.putString("loc", locationJson);
        }
    }
}
