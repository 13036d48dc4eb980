package com.bytedance.article.dexparty.adapter;

import android.app.Activity;
import android.util.Log;

import com.bytedance.article.util.SingletonFactory;
import com.bytedance.common.plugin.faces.LiteProxy;
import com.bytedance.common.plugin.interfaces.alipay.IAliPay;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Process-wide holder that forwards pay calls to LiteProxy when that object implements IAliPay.
 */
public class AliPayHolder implements IAliPay {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static SingletonFactory<AliPayHolder> factory = new AliPayHolderFactory();

    /**
     * Returns the one shared instance, created lazily by the factory.
     */
    public static AliPayHolder getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 404, new Class[0], AliPayHolder.class)) {
            return (AliPayHolder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 404,
                    new Class[0], AliPayHolder.class);
        }
        return factory.get();
    }

    private IAliPay adapter;

    /**
     * Runs at most once successfully; a failed or non-matching lookup leaves adapter null, so a
     * later call can try again.
     */
    public void initAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 405, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 405, new Class[0], void.class);
            return;
        }
        if (adapter != null) {
            return;
        }
        try {
            LiteProxy liteProxy = LiteProxy.inst();
            if (liteProxy instanceof IAliPay) {
                adapter = (IAliPay) liteProxy;
            }
        } catch (Throwable e) {
            Log.d("DexParty", "load AliPayAdapter exception: " + e);
        }
    }

    /**
     * Returns an empty string when no adapter is loaded, so callers must treat an empty result as
     * no payment performed.
     */
    @Override
    public String pay(Activity activity, String orderInfo) {
        if (PatchProxy.isSupport(new Object[]{activity, orderInfo}, this, changeQuickRedirect, false, 406,
                new Class[]{Activity.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{activity, orderInfo}, this, changeQuickRedirect,
                    false, 406, new Class[]{Activity.class, String.class}, String.class);
        }
        if (adapter != null) {
            return adapter.pay(activity, orderInfo);
        }
        return "";
    }

}
