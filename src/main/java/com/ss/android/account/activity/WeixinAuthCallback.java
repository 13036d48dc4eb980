/*
 * Callback that WXEntryActivity gives to WeChatAuthManager.handleAuthResponse. It keeps that
 * activity so an error can close it.
 */
package com.ss.android.account.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.sso.WeChatAuthManager;

public class WeixinAuthCallback implements WeChatAuthManager.WeChatAuthCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WXEntryActivity activity;

    WeixinAuthCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    /**
     * On an error it finishes the entry activity, skipping one that is already destroyed, so a
     * failed reply does not leave it open.
     */
    @Override
    public void onError(int errorCode, String errorHint) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(errorCode), errorHint}, this, changeQuickRedirect, false, 4676, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(errorCode), errorHint}, this, changeQuickRedirect, false, 4676, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            if (!this.activity.isDestroyed()) {
                this.activity.finish();
            }

        }
    }

    @Override
    public void onSuccess(String token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, changeQuickRedirect, false, 4677, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, changeQuickRedirect, false, 4677, new Class[]{String.class}, Void.TYPE);
        } else {
            if (!this.activity.isDestroyed()) {
                ;
            }

        }
    }
}
