/*
 * Forwards the anti-fraud data result to the ArticleJsBridge for the stored callback key. The
 * success flag becomes a numeric code, true as 1 and false as 0, and result is passed through
 * unchanged.
 */
package com.ss.android.article.base.feature.app.callback;

import com.bytedance.common.antifraud.AntiFraudManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ResultCallback implements AntiFraudManager.DataCallback {

    public static ChangeQuickRedirect patchRedirect;
    
    final ArticleJsBridge host;
    final String key;

    ResultCallback(ArticleJsBridge host, String key) {
        this.host = host;
        this.key = key;
    }

    @Override
    public void onResult(boolean isSuccess, JSONObject result) {
        // The boolean is boxed as a Byte of 1 or 0 so it fits the Object array the patch
        // dispatcher takes.
        if(PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte)1 : (byte)0), result}, this, patchRedirect, false, 6723, new Class[]{Boolean.TYPE, JSONObject.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte)1 : (byte)0), result}, this, patchRedirect, false, 6723, new Class[]{Boolean.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        host.callbackWithCode(key, isSuccess ? 1 : 0, result);
    }
}
