package com.bytedance.article.dexparty.adapter;

import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Creates the single LocationHolder; the package-private constructor keeps the factory to this
 * package.
 */
public final class LocationHolderFactory extends SingletonFactory<LocationHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    LocationHolderFactory() {
    }

    /**
     * Builds a new holder each call; sharing one instance relies on SingletonFactory.get.
     */
    @Override
    public LocationHolder create() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 431, new Class[0],
                LocationHolder.class)) {
            return (LocationHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 431,
                    new Class[0], LocationHolder.class);
        }
        return new LocationHolder();
    }
}
