/*
 * Supplies the extra headers that app-log requests carry: a ROM version on every call, plus a
 * device fingerprint under "fp" when the network config has fingerprinting on and the anti-fraud
 * manager returns a non-empty value. The constructor is package-private, so instances come from
 * code in this package such as AppLogHeaderRegistrar.
 */
package com.ss.android.article.common.helper;

import com.bytedance.common.antifraud.AntiFraudManager;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttnet.config.TTNetConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLogHeaders;

import java.util.HashMap;

public final class AppLogHeaderProvider implements AppLogHeaders.HeaderProvider {

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public HashMap<String, String> getHeaders() {
        // When a Robust patch is loaded for this method, PatchProxy runs it and its map is
        // returned in place of the body below.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13390, new Class[0], HashMap.class)) {
            return (HashMap<String, String>) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13390, new Class[0], HashMap.class);
        }
        // A new map is built on every call, so a caller that edits the returned map does not
        // change later results.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("rom_version", RomVersionHelper.getRomVersion());
        // The config flag is read again on each call, so turning fingerprinting on or off affects
        // the next header request.
        if (TTNetConfigManager.getInstance(BaseApplication.getAppContext()).isFingerprintEnabled()) {
            String FP = AntiFraudManager.getInstance(BaseApplication.getAppContext()).getFingerprint();
            // An empty fingerprint is left out instead of being sent as a blank "fp" header.
            if (!StringUtils.isEmpty(FP)) {
                headers.put("fp", FP);
            }
        }
        return headers;
    }

    AppLogHeaderProvider() {
    }
}
