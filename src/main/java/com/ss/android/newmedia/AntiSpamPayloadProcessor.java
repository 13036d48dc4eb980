/*
 * Adapts the monitor library's payload encryption hook to AntiSpamManager: the request url and
 * JSON body go to signUrl with the application context and true as the second argument, and the
 * string it returns is the result.
 */
package com.ss.android.newmedia;

import com.bytedance.framwork.core.monitor.MonitorNetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.network.AntiSpamManager;

public final class AntiSpamPayloadProcessor implements MonitorNetUtil.PayloadEncryptor {
    public static ChangeQuickRedirect patchRedirect;

    AntiSpamPayloadProcessor() {
    }

    @Override
    public String encryptPayload(String url, byte[] jsonBody) {
        // When PatchProxy has a redirect for this call, the dispatched result is returned and the
        // signing below is skipped.
        if (PatchProxy.isSupport(new Object[]{url, jsonBody}, this, patchRedirect, false, 18577, new Class[]{String.class, byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, jsonBody}, this, patchRedirect, false, 18577, new Class[]{String.class, byte[].class}, String.class);
        }
        return AntiSpamManager.getInstance(NewMediaApp.getInstance().getApplicationContext()).signUrl(url, true, jsonBody);
    }
}
