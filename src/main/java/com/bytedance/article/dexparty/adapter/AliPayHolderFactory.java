package com.bytedance.article.dexparty.adapter;

import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Creates the single AliPayHolder; the package-private constructor keeps the factory to this
 * package.
 */
public final class AliPayHolderFactory extends SingletonFactory<AliPayHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    AliPayHolderFactory() {
    }

    /**
     * Builds a new holder each call; sharing one instance relies on SingletonFactory.get.
     */
    @Override
    public AliPayHolder create() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 407, new Class[0], AliPayHolder.class)) {
            return (AliPayHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 407,
                    new Class[0], AliPayHolder.class);
        }
        return new AliPayHolder();
    }
}
