package com.bytedance.article.dexparty.adapter;

import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Creates the single BcCommodityHolder; the package-private constructor keeps the factory to this
 * package.
 */
public final class BcCommodityHolderFactory extends SingletonFactory<BcCommodityHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    BcCommodityHolderFactory() {
    }

    /**
     * Builds a new holder each call; sharing one instance relies on SingletonFactory.get.
     */
    @Override
    public BcCommodityHolder create() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 414, new Class[0],
                BcCommodityHolder.class)) {
            return (BcCommodityHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 414,
                    new Class[0], BcCommodityHolder.class);
        }
        return new BcCommodityHolder();
    }
}
