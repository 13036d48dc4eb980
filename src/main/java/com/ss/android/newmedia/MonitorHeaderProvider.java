/*
 * Builds the common parameters for the monitor library as a fresh map on each call, taking them
 * from NetworkUtils2 and dropping any pair with an empty name or value.
 */
package com.ss.android.newmedia;

import android.text.TextUtils;

import com.bytedance.framwork.core.monitor.MonitorManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MonitorHeaderProvider implements MonitorManager.CommonParamsProvider {
    public static ChangeQuickRedirect patchRedirect;
    MonitorHeaderProvider() {
    }

    @Override
    public Map<String, String> getParams() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18578, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18578, new Class[0], Map.class);
        }
        Map<String, String> headers = new HashMap<>();
        List<NameValuePair> hs = new ArrayList<>();
        NetworkUtils2.putCommonParams(hs, true);
        for (NameValuePair nameValuePair : hs) {
            String key = nameValuePair.getName();
            String value = nameValuePair.getValue();
            // HashMap.put keeps the last value for a repeated name, so pairs ("ac","wifi") then
            // ("ac","4g") leave "4g"; a pair ("os","") is skipped.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                headers.put(key, value);
            }
        }
        return headers;
    }
}
