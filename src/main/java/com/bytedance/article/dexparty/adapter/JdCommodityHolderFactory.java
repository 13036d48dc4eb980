package com.bytedance.article.dexparty.adapter;

import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Creates the single JdCommodityHolder; the package-private constructor keeps the factory to this
 * package.
 */
public final class JdCommodityHolderFactory extends SingletonFactory<JdCommodityHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    JdCommodityHolderFactory() {
    }

    /**
     * Builds a new holder each call; sharing one instance relies on SingletonFactory.get.
     */
    @Override
    public JdCommodityHolder create() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 419, new Class[0],
                JdCommodityHolder.class)) {
            return (JdCommodityHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 419,
                    new Class[0], JdCommodityHolder.class);
        }
        return new JdCommodityHolder();
    }
}
