/*
 * Builds the common parameter map the crash monitor attaches to its reports. CrashInitThread
 * passes it to CrashMonitor.init, and each getCommonParams call gathers a fresh map from
 * NetworkUtils2.putCommonParams.
 */
package com.ss.android.article.base.app;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.crash.log.CrashMonitor;
import com.ss.android.http.legacy.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashHeaderProvider implements CrashMonitor.CommonParamsProvider {
    public static ChangeQuickRedirect quickRedirect;
    final CrashInitThread owner;

    CrashHeaderProvider(CrashInitThread crashInitThread) {
        this.owner = crashInitThread;
    }

    @Override // com.ss.android.crash.log.CrashMonitor.CommonParamsProvider
    public Map<String, Object> getCommonParams() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6104, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6104, new Class[0], Map.class);
        }
        Map<String, Object> headers = new HashMap<>();
        List<NameValuePair> commonParams = new ArrayList<>();
        // The true flag is passed through unchanged, and the list is filled in place.
        NetworkUtils2.putCommonParams(commonParams, true);
        for (NameValuePair param : commonParams) {
            String _k = param.getName();
            String _v = param.getValue();
            // Pairs with an empty or null name or value are dropped. A repeated name keeps its
            // last value, since HashMap.put overwrites.
            if (!TextUtils.isEmpty(_k) && !TextUtils.isEmpty(_v)) {
                headers.put(_k, _v);
            }
        }
        return headers;
    }
}
