/*
 * Receives share results that the WeChat SDK returns to the app and turns each into a success flag
 * keyed by its transaction string, which it passes to two registries.
 */
package com.ss.android.article.interesting.wxapi;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.share.WeixinShareActivity;
import com.ss.android.newmedia.alert.ShareListenerRegistry;
import com.ss.android.polaris.adapter.ShareCallbackRegistry;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信分享接受回调Activity
 * */
public class WXEntryActivity extends WeixinShareActivity {
    /**
     * PatchProxy checks this hook before each method body; when it reports a patch, the patch runs
     * instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13962, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13962, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.isSupport(new Object[]{baseResp}, this, changeQuickRedirect, false, 13963, new Class[]{BaseResp.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseResp}, this, changeQuickRedirect, false, 13963, new Class[]{BaseResp.class}, Void.TYPE);
            return;
        }
        super.onResp(baseResp);
        // A null response still reaches the superclass above but notifies no registry.
        if (baseResp != null) {
            String transaction = baseResp.transaction;
            boolean success = true;
            // Only errCode 0 counts as success; any other value reports failure.
            if (baseResp.errCode != 0) {
                success = false;
            }

            // Both registries get the same transaction and flag, ShareListenerRegistry first.
            ShareListenerRegistry.dispatchResult(transaction, success);
            ShareCallbackRegistry.dispatchResult(transaction, success);
        }
    }
}
