package com.bytedance.article.dexparty.adapter;

import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Creates the single KeplerAdHolder; the package-private constructor keeps the factory to this
 * package.
 */
public final class KeplerAdHolderFactory extends SingletonFactory<KeplerAdHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    KeplerAdHolderFactory() {
    }

    /**
     * Builds a new holder each call; sharing one instance relies on SingletonFactory.get.
     */
    @Override
    public KeplerAdHolder create() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 424, new Class[0],
                KeplerAdHolder.class)) {
            return (KeplerAdHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 424,
                    new Class[0], KeplerAdHolder.class);
        }
        return new KeplerAdHolder();
    }
}
