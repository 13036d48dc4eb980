package com.bytedance.article.dexparty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.dexparty.api.UrlOpener;
import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holder that loads a UrlOpener by class name and forwards URLs to it when it loads.
 */
public class JdCommodityHolder implements UrlOpener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static SingletonFactory<JdCommodityHolder> factory = new JdCommodityHolderFactory();

    public static JdCommodityHolder getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 415, new Class[0],
                JdCommodityHolder.class)) {
            return (JdCommodityHolder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 415,
                    new Class[0], JdCommodityHolder.class);
        }
        return factory.get();
    }

    private UrlOpener adapter;


    /**
     * Loads the adapter once by reflection; a missing class is logged and leaves adapter null, so
     * a later call retries.
     */
    public void initAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 416, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 416, new Class[0], void.class);
            return;
        }
        if (adapter != null) {
            return;
        }
        // The adapter is found by this fixed class name, so renaming that class disables URL
        // opening without an error.
        String proxyAdapterPath = "com.ss.android.dex.party.commodity4jingdong.CommodityJDDependAdapter";
        if (TextUtils.isEmpty(proxyAdapterPath)) {
            return;
        }
        try {
            Class<?> clz = Class.forName(proxyAdapterPath);
            Object tmpObj = clz.newInstance();
            if (tmpObj instanceof UrlOpener) {
                adapter = (UrlOpener) tmpObj;
            }
        } catch (Throwable e) {
            Log.d("DexParty", "load CommodityJDDependManager exception: " + e);
        }
    }

    /**
     * With no adapter, the URL is silently not opened.
     */
    @Override
    public void openUrl(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, this, changeQuickRedirect, false, 418,
                new Class[]{Context.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, url}, this, changeQuickRedirect, false, 418,
                    new Class[]{Context.class, String.class}, void.class);
            return;
        }
        if (adapter != null) {
            adapter.openUrl(context, url);
        }
    }
}
