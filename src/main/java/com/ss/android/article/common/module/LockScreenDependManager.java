/*
 * Forwards every LockScreenDepend call to a wrapper that initAdapter loads by reflection from a
 * class name, so the host compiles without the lock screen code. Each public method first lets
 * PatchProxy take the call, then runs initAdapter and delegates to mLockScreenDependAdapter if
 * loading worked. Without an adapter, the void hooks do nothing and the three boolean queries
 * report false, so the feature reads as off. Callers get one shared manager through getInstance,
 * backed by the Singleton in sInstance.
 */
package com.ss.android.article.common.module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

public class LockScreenDependManager implements LockScreenDepend {
    /**
     * Static hook that PatchProxy.isSupport checks for every method of this class; when a patch is
     * set for a method, the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built by LockScreenDependManagerFactory.createInstance and read through sInstance.get() in
     * getInstance.
     */
    private static Singleton<LockScreenDependManager> sInstance = new LockScreenDependManagerFactory();
    private static final String TAG = LockScreenDependManager.class.getSimpleName();
    /**
     * Null until the reflective load succeeds. No shown code resets it, so once set it is reused
     * for the manager's lifetime, while a failed load is retried on the next call.
     */
    private LockScreenDepend mLockScreenDependAdapter;

    // Loads the lock screen SDK wrapper by reflection on first use.
    private void initAdapter() {
        // A patch registered for this method replaces the whole lazy load.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13541, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13541, new Class[0], Void.TYPE);
            return;
        }
        // Skips the reflection once an adapter is held, so repeated calls cost only this null
        // check.
        if (mLockScreenDependAdapter == null) {
            String adapterClazz = "com.ss.android.lockscreen.wrapper.LockScreenSDKWrapper";
            if (!TextUtils.isEmpty(adapterClazz)) {
                try {
                    Class<?> clazz = Class.forName(adapterClazz);
                    // newInstance needs an accessible no-argument constructor on the wrapper; any
                    // exception that it or forName throws lands in the catch below.
                    Object object = clazz.newInstance();
                    // An object that does not implement LockScreenDepend is dropped, and the field
                    // stays null.
                    if (object instanceof LockScreenDepend) {
                        mLockScreenDependAdapter = (LockScreenDepend) object;
                    }
                } catch (Throwable t) {
                    // Failures are only printed, not rethrown, so a missing wrapper falls back to
                    // the no-adapter defaults instead of crashing the caller.
                    t.printStackTrace();
                }
            }
        }
    }

    public static LockScreenDependManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 13540, new Class[0], LockScreenDependManager.class)) {
            return (LockScreenDependManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 13540, new Class[0], LockScreenDependManager.class);
        }
        return sInstance.get();
    }

    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 13542, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 13542, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Every method calls initAdapter, not only init, so loading happens on the first call of
        // any of them and no call order is required.
        initAdapter();
        if (mLockScreenDependAdapter != null) {
            mLockScreenDependAdapter.init(context);
        }
    }

    public boolean getLockScreenEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13544, new Class[0], Boolean.TYPE)) {
            // PatchProxy returns an Object, so the patched result is cast to Boolean and unboxed;
            // a null result would throw NullPointerException here.
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13544, new Class[0], Boolean.TYPE)).booleanValue();
        }
        initAdapter();
        if (mLockScreenDependAdapter != null) {
            return mLockScreenDependAdapter.getLockScreenEnable();
        }
        // Reported as disabled when the wrapper could not be loaded.
        return false;
    }

    public boolean getLockScreenServerEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13545, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13545, new Class[0], Boolean.TYPE)).booleanValue();
        }
        initAdapter();
        if (mLockScreenDependAdapter != null) {
            return mLockScreenDependAdapter.getLockScreenServerEnable();
        }
        // Same fallback as getLockScreenEnable: false without a wrapper.
        return false;
    }

    public void startLockScreenSettingActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 13546, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 13546, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        initAdapter();
        if (mLockScreenDependAdapter != null) {
            // Without a wrapper, no settings screen is started and the Activity is left untouched.
            mLockScreenDependAdapter.startLockScreenSettingActivity(activity);
        }
    }

    public boolean isNeedPermissionGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13547, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13547, new Class[0], Boolean.TYPE)).booleanValue();
        }
        initAdapter();
        if (mLockScreenDependAdapter != null) {
            return mLockScreenDependAdapter.isNeedPermissionGuide();
        }
        // False when no wrapper is loaded.
        return false;
    }

    public void updateServiceState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13548, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13548, new Class[0], Void.TYPE);
            return;
        }
        initAdapter();
        if (mLockScreenDependAdapter != null) {
            mLockScreenDependAdapter.updateServiceState();
        }
    }

    public void onApplicationCreate(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 13549, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 13549, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        initAdapter();
        if (mLockScreenDependAdapter != null) {
            // The hooks from here on only forward their Context or Activity argument, and each
            // call is silently dropped if loading failed.
            mLockScreenDependAdapter.onApplicationCreate(context);
        }
    }

    public void onMainActivityCreate(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 13550, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 13550, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        initAdapter();
        if (mLockScreenDependAdapter != null) {
            mLockScreenDependAdapter.onMainActivityCreate(activity);
        }
    }

    public void onMainActivityReturnFromRedPacket(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 13551, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 13551, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        initAdapter();
        if (mLockScreenDependAdapter != null) {
            mLockScreenDependAdapter.onMainActivityReturnFromRedPacket(activity);
        }
    }

    public void onDetailActivityCreate(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 13552, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 13552, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        initAdapter();
        if (mLockScreenDependAdapter != null) {
            mLockScreenDependAdapter.onDetailActivityCreate(activity);
        }
    }
}
