package com.bytedance.common.plugin.interfaces.pushmanager.message;

import android.content.Context;

import com.bytedance.common.plugin.interfaces.pushmanager.setting.PushSetting;

import java.util.Collections;

/**
 * Keeps the push registration facts; at app start it records the start time in the push settings.
 */
public class PushRegisterResultHandler {
    private static final PushRegisterResultHandler INSTANCE = new PushRegisterResultHandler();

    private PushRegisterResultHandler() {
    }

    public static PushRegisterResultHandler inst() {
        return INSTANCE;
    }

    public void onAppStart(Context context) {
        PushSetting.init(context);
        PushSetting setting = PushSetting.getInstance();
        if (setting != null) {
            setting.saveMapToProvider(Collections.singletonMap("last_app_start_time", System.currentTimeMillis()));
        }
    }
}
