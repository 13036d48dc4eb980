/*
 * Connects the network layer's request hooks to the app: urls get AppLog's common parameters or an
 * AntiSpamManager signature, header reports go to CommonParamsUtil, and the toJson hook triggers
 * AppLog.checkConfigUpdate. The per-request success and failure hooks do nothing here.
 */
package com.ss.android.newmedia;

import com.bytedance.frameworks.baselib.network.http.HttpConfig;
import com.bytedance.ttnet.model.HttpRequestInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.CommonParamsUtil;
import com.ss.android.newmedia.network.AntiSpamManager;

import java.util.Map;

public class HttpCallbackAdapter implements HttpConfig.RequestHook<HttpRequestInfo> {
    public static ChangeQuickRedirect patchRedirect;

    final NewMediaApp owner;

    HttpCallbackAdapter(NewMediaApp owner) {
        this.owner = owner;
    }

    @Override
    public String processUrl(final String originUrl, final boolean withCommonParams) {
        // PatchProxy receives booleans boxed as Byte 1 or 0, so true is passed as (byte) 1 while
        // the Class array still names Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{originUrl, Byte.valueOf(withCommonParams ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 18563, new Class[]{String.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{originUrl, Byte.valueOf(withCommonParams ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 18563, new Class[]{String.class, Boolean.TYPE}, String.class);
        }
        // The url is returned as AppLog rewrites it; withCommonParams passes through unchanged.
        return AppLog.addCommonParams(originUrl, withCommonParams);
    }

    @Override
    public String encryptParams(final String originUrl, final boolean withCommonParams, final Object... modParams) {
        if (PatchProxy.isSupport(new Object[]{originUrl, Byte.valueOf(withCommonParams ? (byte) 1 : (byte) 0), modParams}, this, patchRedirect, false, 18564, new Class[]{String.class, Boolean.TYPE, Object[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{originUrl, Byte.valueOf(withCommonParams ? (byte) 1 : (byte) 0), modParams}, this, patchRedirect, false, 18564, new Class[]{String.class, Boolean.TYPE, Object[].class}, String.class);
        }
        // Signing uses owner as the Context and forwards the varargs array as one argument, so
        // signUrl gets the same elements this hook received.
        return AntiSpamManager.getInstance(owner).signUrl(originUrl, withCommonParams, modParams);
    }

    /**
     * This and onFailure have empty bodies, so neither outcome of a request triggers any work
     * through this hook.
     */
    @Override
    public void onSuccess(String url, long bytesReceived, HttpRequestInfo result) {
    }

    @Override
    public void onFailure(String url, Throwable error, long bytesReceived, HttpRequestInfo result) {
    }

    @Override
    public void reportHeaders(Map<String, String> headers, boolean reportToServer) {
        if (PatchProxy.isSupport(new Object[]{headers, Byte.valueOf(reportToServer ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 18565, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{headers, Byte.valueOf(reportToServer ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 18565, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The headers map and reportToServer pass straight through to CommonParamsUtil.
        CommonParamsUtil.reportCommonParams(headers, reportToServer);
    }

    @Override
    public void toJson() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18566, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18566, new Class[0], Void.TYPE);
        } else {
            // Despite its name, this hook serializes nothing; it only asks AppLog to check for a
            // config update.
            AppLog.checkConfigUpdate();
        }
    }

}
