/*
 * Acts as one shared ActionHandler that forwards each host callback to an optional adapter class,
 * which it finds by its fully qualified name at run time. getInstance creates the single manager
 * on first use. Each callback first lets PatchProxy run a hot patch if one is installed, then asks
 * loadAdapter for the class it names. loadAdapter creates that class by reflection on first use
 * and keeps it in extendAdapters, so later callbacks reuse the same object. When a class is absent
 * or fails to load, void callbacks do nothing, and canHandle and createIntent fall back to the
 * inherited NoopActionHandler answers.
 */
package com.ss.android.article.base.feature.shrink.extend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.host.action.ActionHandler;
import com.ss.android.common.host.action.NoopActionHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads optional extension adapters by class name and forwards calls to them.
 */
public class ArticleBaseExtendManager extends NoopActionHandler {
    /**
     * Read by PatchProxy in every method: when it holds a patch for that method's numeric id, the
     * patched body runs and the code below is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Typed as the base class so getInstance can return it directly; it is assigned once, under
     * the class lock.
     */
    private static NoopActionHandler instance = null;
    /**
     * Cache keyed by class name. Only loadAdapter fills it and nothing clears it, so each adapter
     * lives as long as the manager.
     */
    public Map<String, ActionHandler> extendAdapters = new HashMap<>();

    /**
     * Returns the cached or newly created handler for className. It returns null when the name is
     * null or empty, when the class cannot be found or created, or when it is not an
     * ActionHandler. Any Throwable is logged and swallowed and nothing is cached, so a missing
     * class is looked up again on every callback.
     */
    private ActionHandler loadAdapter(String className) {
        ActionHandler actionHandler = null;
        if (PatchProxy.isSupport(new Object[]{className}, this, patchRedirect, false, 11018, new Class[]{String.class}, ActionHandler.class)) {
            return (ActionHandler) PatchProxy.accessDispatch(new Object[]{className}, this, patchRedirect, false, 11018, new Class[]{String.class}, ActionHandler.class);
        } else if (StringUtils.isEmpty(className)) {
            return actionHandler;
        }
        try {
            ActionHandler cachedHandler = this.extendAdapters.get(className);
            if (cachedHandler != null) {
                return cachedHandler;
            }
            // The class needs an accessible no-argument constructor; otherwise newInstance throws
            // and the catch below returns null.
            Object newInstance = Class.forName(className).newInstance();
            if (newInstance instanceof ActionHandler) {
                actionHandler = (ActionHandler) newInstance;
            }
            // An instance that is not an ActionHandler is stored here as null, which the lookup
            // above treats as a miss.
            this.extendAdapters.put(className, actionHandler);
            Logger.debug("CoreExtendAdapter", "load ThirdExtendLibAdapter done: " + className);
            return actionHandler;
        } catch (Throwable th) {
            Logger.warn("CoreExtendAdapter", "load " + className + " has exception: " + th);
            return actionHandler;
        }
    }

    /**
     * Double-checked creation. The outer test skips the lock once instance is set, and the inner
     * test stops two threads that both saw null from building two managers.
     */
    public static NoopActionHandler getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 11017, new Class[0], NoopActionHandler.class)) {
            return (NoopActionHandler) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 11017, new Class[0], NoopActionHandler.class);
        }
        if (instance == null) {
            synchronized (ArticleBaseExtendManager.class) {
                if (instance == null) {
                    instance = new ArticleBaseExtendManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onActivityReady(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 11022, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 11022, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // With no adapter the callback is dropped silently; the other void callbacks follow the
        // same pattern with their own class names.
        ActionHandler loadAdapter = loadAdapter("com.ss.android.article.base.feature.shrink.extend.RegistDeviceManagerAda");
        if (loadAdapter != null) {
            loadAdapter.onActivityReady(activity);
        }
    }

    @Override
    public void onContextReady(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 11019, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 11019, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        ActionHandler loadAdapter = loadAdapter("com.ss.android.article.base.feature.shrink.extend.GoogleAdAdapter");
        if (loadAdapter != null) {
            loadAdapter.onContextReady(context);
        }
    }

    @Override
    public void onContextPath(Context context, String path) {
        if (PatchProxy.isSupport(new Object[]{context, path}, this, patchRedirect, false, 11025, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, path}, this, patchRedirect, false, 11025, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        ActionHandler loadAdapter = loadAdapter("com.ss.android.article.base.feature.shrink.extend.AppseeStatisticsAdapter");
        if (loadAdapter != null) {
            loadAdapter.onContextPath(context, path);
        }
    }

    @Override
    public boolean canHandle(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 11020, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 11020, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // canHandle and createIntent name the same class, so both share one cached adapter
        // instance; without it the inherited no-op answer is returned.
        ActionHandler loadAdapter = loadAdapter("com.ss.android.article.base.feature.shrink.extend.UgrReadApkAdapter");
        if (loadAdapter != null) {
            return loadAdapter.canHandle(context);
        }
        return super.canHandle(context);
    }

    @Override
    public Intent createIntent(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 11021, new Class[]{Context.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 11021, new Class[]{Context.class}, Intent.class);
        }
        ActionHandler loadAdapter = loadAdapter("com.ss.android.article.base.feature.shrink.extend.UgrReadApkAdapter");
        if (loadAdapter != null) {
            return loadAdapter.createIntent(context);
        }
        return super.createIntent(context);
    }

    @Override
    public void onHandled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 11023, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 11023, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        ActionHandler loadAdapter = loadAdapter("com.ss.android.article.base.feature.shrink.extend.BaiduStatisticsAdapter");
        if (loadAdapter != null) {
            loadAdapter.onHandled(context);
        }
    }
}
