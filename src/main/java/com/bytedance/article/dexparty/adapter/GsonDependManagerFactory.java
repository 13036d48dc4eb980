/*
 * Creates the single JsonParser held by JsonParser.getInstance. SingletonFactory.get calls create
 * only once and caches the result, so callers of getInstance share one parser.
 */
package com.bytedance.article.dexparty.adapter;

import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GsonDependManagerFactory extends SingletonFactory {
    public static ChangeQuickRedirect quickRedirect;

    GsonDependManagerFactory() {
    }

    public final JsonParser newInstance() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 439, new Class[0], JsonParser.class) ? (JsonParser) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 439, new Class[0], JsonParser.class) : new JsonParser();
    }

    @Override
    public Object create() {
        return newInstance();
    }
}
