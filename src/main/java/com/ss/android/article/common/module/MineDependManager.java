/*
 * Forwards MineDepend calls to an implementation that initAdapter loads by reflection, reached
 * through the shared instance from getInstance. Each method lets PatchProxy take the call first,
 * then loads the adapter if needed and delegates to it. Without an adapter, setMineEnabled does
 * nothing and getMineClass returns null, so callers must handle a null Class.
 */
package com.ss.android.article.common.module;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

public class MineDependManager implements MineDepend {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Singleton<MineDependManager> sInstance = new MineDependManagerFactory();
    private static final String TAG = MineDependManager.class.getSimpleName();
    /**
     * Null until a load succeeds; a failed load is retried on every later call because the null
     * check in initAdapter passes again.
     */
    private MineDepend mMineDependAdapter;

    // Loads the mine module implementation by reflection on first use.
    private void initAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13555, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13555, new Class[0], Void.TYPE);
            return;
        }
        if (mMineDependAdapter == null) {
            String adapterClazz = "com.ss.android.mine.MineSettingsModule";
            if (!TextUtils.isEmpty(adapterClazz)) {
                try {
                    Class<?> clazz = Class.forName(adapterClazz);
                    // Throws if the class has no accessible no-argument constructor; the Throwable
                    // catch below logs the failure under the module tag with TAG.
                    Object object = clazz.newInstance();
                    if (object instanceof MineDepend) {
                        mMineDependAdapter = (MineDepend) object;
                    }
                } catch (Throwable t) {
                    Logger.log("module", "load " + TAG + " exception: " + t);
                }
            }
        }
    }

    public static MineDependManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 13554, new Class[0], MineDependManager.class)) {
            return (MineDependManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 13554, new Class[0], MineDependManager.class);
        }
        return sInstance.get();
    }

    public void setMineEnabled(boolean enabled) {
        // true is passed to PatchProxy as Byte 1 and false as Byte 0, with Boolean.TYPE in the
        // signature array.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13556, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13556, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        initAdapter();
        if (mMineDependAdapter != null) {
            mMineDependAdapter.setMineEnabled(enabled);
        }
    }

    public Class<?> getMineClass() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13557, new Class[0], Class.class)) {
            // The patched result is cast from Object to Class.
            return (Class) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13557, new Class[0], Class.class);
        }
        initAdapter();
        if (mMineDependAdapter != null) {
            return mMineDependAdapter.getMineClass();
        }
        // Returned when no adapter loaded, which is also a value an adapter could return, so null
        // alone does not tell the two cases apart.
        return null;
    }
}
