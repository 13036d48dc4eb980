package com.bytedance.common.plugin.interfaces.pushmanager;

/**
 * Keys of the server ids in the push settings' ssid map.
 */
public class PushCommonConstants {
    public static final String KEY_CLIENTUDID = "clientudid";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_INSTALL_ID = "install_id";

    private PushCommonConstants() {
    }
}
