/*
 * Forwards DetailDepend calls to an implementation that initAdapter loads by reflection from a
 * class name string, so callers reach the detail module without a compile-time reference to it.
 * Each public method first lets PatchProxy take the call, then runs initAdapter and delegates to
 * mDetailDependAdapter when one was loaded. Without an adapter, setDetailEnabled does nothing and
 * getDetailInfo returns null. Callers share one manager, obtained from getInstance and backed by
 * the Singleton in sInstance.
 */
package com.ss.android.article.common.module;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.DetailLauncher;
import com.ss.android.common.util.Singleton;

public class DetailDependManager implements DetailDepend {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The factory subclass builds the manager in createInstance, and getInstance reads it through
     * sInstance.get().
     */
    private static Singleton<DetailDependManager> sInstance = new DetailDependManagerFactory();
    private static final String TAG = DetailDependManager.class.getSimpleName();
    /**
     * Stays null until a load succeeds, and a failed load leaves it null, so every later call
     * retries the reflection.
     */
    private DetailDepend mDetailDependAdapter;

    // Loads the detail module implementation by reflection on first use.
    private void initAdapter() {
        // When PatchProxy reports a patch for this method, the patched code runs instead and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13528, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13528, new Class[0], Void.TYPE);
            return;
        }
        if (mDetailDependAdapter == null) {
            String adapterClazz = "com.ss.android.f.a";
            if (!TextUtils.isEmpty(adapterClazz)) {
                try {
                    Class<?> clazz = Class.forName(adapterClazz);
                    Object object = clazz.newInstance();
                    // An object of the wrong type is dropped without logging, and the field stays
                    // null.
                    if (object instanceof DetailDepend) {
                        mDetailDependAdapter = (DetailDepend) object;
                    }
                } catch (Throwable t) {
                    Logger.log("module", "load " + TAG + " exception: " + t);
                }
            }
        }
    }

    public static DetailDependManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 13527, new Class[0], DetailDependManager.class)) {
            return (DetailDependManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 13527, new Class[0], DetailDependManager.class);
        }
        return sInstance.get();
    }

    @Override
    public void setDetailEnabled(boolean enabled) {
        // The boolean is passed as a Byte, 1 for true and 0 for false, while the type array still
        // lists Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13530, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13530, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        initAdapter();
        if (mDetailDependAdapter != null) {
            mDetailDependAdapter.setDetailEnabled(enabled);
        }
    }

    @Override
    public DetailLauncher getDetailInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13529, new Class[0], DetailLauncher.class)) {
            return (DetailLauncher) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13529, new Class[0], DetailLauncher.class);
        }
        initAdapter();
        if (mDetailDependAdapter != null) {
            return mDetailDependAdapter.getDetailInfo();
        }
        return null;
    }
}
