/*
 * Sends a WeChat auth request and relays the response to a caller-supplied callback and to an
 * optional listener. login remembers the launching activity as the listener when it implements
 * WeChatAuthListener. handleAuthResponse then reports the outcome to the callback first and the
 * listener second. The listener is held weakly and dropped after each report, so each login
 * produces at most one listener notification.
 */
package com.ss.android.account.sso;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;

public class WeChatAuthManager {

    public interface WeChatAuthCallback {
        void onSuccess(String code);
        void onError(int errCode, String errMsg);
    }
    
    public interface WeChatAuthListener{
        void onAuthResult(boolean isSuccess, String code);
    }

    /**
     * callback must be non-null. onError gets -4 for a null response, otherwise the response's own
     * errCode, with "invalid_reponse" when the code is empty; only a non-empty code reaches
     * onSuccess.
     */
    public static void handleAuthResponse(SendAuth.Resp resp, WeChatAuthCallback callback) {
        if (resp == null) {
            callback.onError(-4, "unknown");
            notifyListener(false, "");
            return;
        }

        int errCode = resp.errCode;

        if (errCode != 0) {
            callback.onError(errCode, resp.errStr);
            notifyListener(false, "");
            return;
        }

        String code = null;

        try {
            code = resp.code;

            if (!TextUtils.isEmpty(code)) {
                callback.onSuccess(code);
                notifyListener(true, code);
                return;
            }
        } catch (Exception e) {
            Log.w("weixin", "weixin sso exception: " + e);
        }

        callback.onError(errCode, "invalid_reponse");
        // code may be null or empty on this path.
        notifyListener(false, code);
    }

    /**
     * Held weakly so a finished activity can still be collected while auth is pending; login sets
     * it and notifyListener clears it.
     */
    private static WeakReference<WeChatAuthListener> callbackRef;
    
    private static void notifyListener(boolean isSuccess, String code){
        if(callbackRef != null && callbackRef.get() != null){
            callbackRef.get().onAuthResult(isSuccess,code);
        }
        // Cleared even when nothing was notified, so a later response without a new login reaches
        // no listener.
        callbackRef = null;
    }

    /**
     * Returns what wxapi.sendReq reports, or false if building or sending throws; the response
     * arrives elsewhere and must be passed to handleAuthResponse. A context that does not
     * implement the listener clears any earlier one.
     */
    public static boolean login(Activity ctx, IWXAPI wxapi, String scope, String state){
        try {
            if (ctx != null && ctx instanceof WeChatAuthListener) {
                callbackRef = new WeakReference<>((WeChatAuthListener)ctx);
            }else{
                callbackRef = null;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = scope;
            req.state = state;
            return wxapi.sendReq(req);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
