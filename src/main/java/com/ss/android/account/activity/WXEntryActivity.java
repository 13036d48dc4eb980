/*
 * Activity that receives a WeChat SDK intent and only routes the reply, without showing anything.
 * onCreate builds an IWXAPI from the app id held by AccountDelegate, lets it dispatch the intent
 * to onReq or onResp, and finishes. Only an authorization response is acted on: it is passed to
 * WeChatAuthManager together with a WeixinAuthCallback bound to this activity.
 */
package com.ss.android.account.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.sso.WeChatAuthManager;
import com.ss.android.newmedia.activity.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The callback holds this activity so the result handling can finish it.
     */
    WeChatAuthManager.WeChatAuthCallback authCallback = new WeixinAuthCallback(this);

    public WXEntryActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4674, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4674, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            IWXAPI wxApi = null;
            String appId = AccountDelegate.getInstance().getAppId();
            // With an empty app id no API is created, the intent is not handled, and the activity
            // just finishes.
            if (!TextUtils.isEmpty(appId)) {
                wxApi = WXAPIFactory.createWXAPI(this, appId, true);
            }

            if (wxApi != null) {
                wxApi.handleIntent(this.getIntent(), this);
            }

            // Finishing here ends the activity whether or not a response was handled.
            this.finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.isSupport(new Object[]{baseResp}, this, changeQuickRedirect, false, 4675, new Class[]{BaseResp.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseResp}, this, changeQuickRedirect, false, 4675, new Class[]{BaseResp.class}, Void.TYPE);
        } else if (1 == baseResp.getType() && baseResp instanceof SendAuth.Resp) {
            WeChatAuthManager.handleAuthResponse((SendAuth.Resp)baseResp, this.authCallback);
            this.finish();
        }
    }
}
