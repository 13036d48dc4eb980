/*
 * A thin read-through to PushSetting for the stored server ids.
 */
package com.bytedance.common.plugin.interfaces.pushmanager.setting;

import java.util.Map;

/**
 * The push settings every process reads (the server ids), from PushSetting.
 */
public class PushCommonSetting {
    private static final PushCommonSetting INSTANCE = new PushCommonSetting();

    private PushCommonSetting() {
    }

    public static PushCommonSetting getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing when PushSetting.init has not run yet (the instance is null) or when map is
     * null; it never calls init itself, so the caller's map stays as it was.
     */
    public void getSSIDs(Map<String, String> map) {
        PushSetting setting = PushSetting.getInstance();
        if (setting != null && map != null) {
            setting.getSSIDs(map);
        }
    }
}
