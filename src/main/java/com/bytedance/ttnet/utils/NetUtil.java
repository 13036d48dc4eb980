package com.bytedance.ttnet.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.common.applog.AppLog;

import java.util.Map;

/**
 * The server-side ids of this install (device, install and user id) for the network layer.
 */
public class NetUtil {
    private NetUtil() {
    }

    public static void getSsids(Context context, Map<String, String> map) {
        if (map == null) {
            return;
        }
        put(map, "device_id", AppLog.getDeviceId());
        put(map, "install_id", AppLog.getInstallId());
        put(map, "user_id", AppLog.getUserId());
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
