/*
 * Merges an extra asset path into a running Android app's resources and moves every host and
 * plugin Application and Activity onto the merged AssetManager by reflection on framework fields.
 * createPluginResources drives it: it gets the manager from the nested path manager, rewires
 * existing contexts, clears their caches and resets their themes, builds a Resources of the base's
 * vendor subclass, then points the framework's active Resources at the new assets. The singleton
 * holds the latest manager, the path manager with its ordered path list, a weak top-Activity
 * reference and static reflective handles. Most methods first ask PatchProxy for a redirect and,
 * if one exists, return its result.
 */
package com.bytedance.frameworks.plugin.resource;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.bytedance.frameworks.plugin.HostContext;
import com.bytedance.frameworks.plugin.core.ActivityThreadCompat;
import com.bytedance.frameworks.plugin.pm.PluginPackageManager;
import com.bytedance.frameworks.plugin.reflect.FieldAccessor;
import com.bytedance.frameworks.plugin.reflect.MethodAccessor;
import com.bytedance.frameworks.plugin.util.AssetsUtils;
import com.bytedance.frameworks.plugin.util.LogDispatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Monkey [手动刷新资源池新方案]类
 */
public class ResourcesReplacer {


    /**
     * 单例
     */
    private volatile static ResourcesReplacer sInstance = null;

    private ArrayList<String> mPluginPaths = new ArrayList<String>();

    /**
     * 最近一次创建的 AssetManager
     */
    private volatile AssetManager mAssetManager;

    /**
     * 当前顶部 Activity 的弱引用
     */
    private WeakReference<Activity> mTopActivity = null;
    /**
     * Static redirect handle of the outer class, passed to every PatchProxy.isSupport and
     * accessDispatch call here; the nested AssetPathManager keeps its own separate handle.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Get Instance for ResourcesReplacer class.
     *
     * @return single instance of this class [ResourcesReplacer]
     */
    public static final ResourcesReplacer getInstance() {

        // When PatchProxy reports a redirect for this method, the dispatched result replaces the
        // whole body, including the lazy creation below.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2671,
                new Class[0], ResourcesReplacer.class)) {
            return (ResourcesReplacer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    2671, new Class[0], ResourcesReplacer.class);
        }
        // Double-checked locking: the first test avoids taking the class lock once the instance
        // exists, and the volatile field makes a fully constructed instance visible to threads
        // that skip the lock.
        if (sInstance == null) {
            synchronized (ResourcesReplacer.class) {
                // Re-tested under the lock so that two threads that both saw null in the first
                // test cannot each build an instance.
                if (sInstance == null) {
                    sInstance = new ResourcesReplacer();
                }
            }
        }
        // Every caller shares this single instance, so the stored AssetManager, path manager and
        // top Activity reference are process-wide.
        return sInstance;
    }

    /**
     * Private so that getInstance is the only way to obtain the shared object.
     */
    private ResourcesReplacer() {
    }

    /**
     * Create expand [Resources] , by combining origin [Resources] and [AssetManager]
     * <p>
     * 1) for some specify phone produced by [android.content.res.MiuiResources], [android.content.res.BaiduResources]
     *    or [android.content.res.SPRDResources];
     * 2) for some specify phone produced by [android.content.res.HwResources] .
     *
     * @param base          the base [Resources] instance
     * @param assetManager  the base [AssetManager] instance
     * @return              expand [Resources] instance
     */
    public Resources createResources(Resources base, AssetManager assetManager) {

        // A registered redirect supplies the Resources instead of the vendor checks below.
        if (PatchProxy.isSupport(new Object[]{base, assetManager}, this, changeQuickRedirect, false, 2674,
                new Class[]{Resources.class, AssetManager.class}, Resources.class)) {
            return (Resources) PatchProxy.accessDispatch(new Object[]{base, assetManager}, this, changeQuickRedirect,
                    false, 2674, new Class[]{Resources.class, AssetManager.class}, Resources.class);
        }
        // Stays null when the base is not one of the recognized vendor subclasses or when its
        // reflective construction throws; either case falls through to the plain constructor at
        // the end.
        Resources resources = null;
        Constructor<?> constructor;
        // 增加对MIUI底层AssetManager的兼容
        if (TextUtils.equals(base.getClass().getName(), "android.content.res.MiuiResources")) {
            try {
                // The vendor constructor takes the same three arguments as the framework one;
                // display metrics and configuration come from the base so the new object reports
                // the same display state while reading the new assets.
                constructor = Class.forName("android.content.res.MiuiResources").getDeclaredConstructor(AssetManager.class, DisplayMetrics.class, Configuration.class);
                constructor.setAccessible(true);
                resources = (Resources) constructor.newInstance(assetManager, base.getDisplayMetrics(), base.getConfiguration());
            } catch (Exception e) {
                // The exception is only printed; resources remains null and the framework
                // Resources is built instead.
                e.printStackTrace();
            }
        }
        // 增加对Baidu底层AssetManager的兼容
        else if (TextUtils.equals(base.getClass().getName(), "android.content.res.BaiduResources")) {
            try {
                constructor = Class.forName("android.content.res.BaiduResources").getDeclaredConstructor(AssetManager.class, DisplayMetrics.class, Configuration.class);
                constructor.setAccessible(true);
                resources = (Resources) constructor.newInstance(assetManager, base.getDisplayMetrics(), base.getConfiguration());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 增加对SPRD底层AssetManager的兼容
        else if (TextUtils.equals(base.getClass().getName(), "android.content.res.SPRDResources")) {
            try {
                constructor = Class.forName("android.content.res.SPRDResources").getDeclaredConstructor(AssetManager.class, DisplayMetrics.class, Configuration.class);
                constructor.setAccessible(true);
                resources = (Resources) constructor.newInstance(assetManager, base.getDisplayMetrics(), base.getConfiguration());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 增加对HuaWei底层AssetManager的兼容
        else if (TextUtils.equals(base.getClass().getName(), "android.content.res.HwResources")) {
            try {
                // Above API 23 the HwResources constructor also takes a DisplayAdjustments and an
                // IBinder; the adjustments are read from the base through its
                // getDisplayAdjustments method and the token is passed as null.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    Class<?> displayAdjustmentsClazz = Class.forName("android.view.DisplayAdjustments");
                    constructor = Class.forName("android.content.res.HwResources").getDeclaredConstructor(AssetManager.class, DisplayMetrics.class, Configuration.class, displayAdjustmentsClazz, IBinder.class);
                    constructor.setAccessible(true);
                    // Read reflectively from the base so the new object keeps the same display
                    // adjustments as the Resources it replaces.
                    Object displayAdjustmentsObj = MethodAccessor.invokeMethod(base, "getDisplayAdjustments");
                    resources = (Resources) constructor.newInstance(assetManager, base.getDisplayMetrics(), base.getConfiguration(), displayAdjustmentsObj, null);
                } else {
                    // At API 23 and below the three-argument HwResources constructor is used,
                    // matching the other vendor branches.
                    constructor = Class.forName("android.content.res.HwResources").getDeclaredConstructor(AssetManager.class, DisplayMetrics.class, Configuration.class);
                    constructor.setAccessible(true);
                    resources = (Resources) constructor.newInstance(assetManager, base.getDisplayMetrics(), base.getConfiguration());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 默认构建Java层原生的类
        if (resources == null) {
            // Reached on stock devices and whenever a vendor branch failed; for example a base of
            // class MiuiResources whose constructor lookup throws ends up here as a plain
            // Resources over the same manager.
            resources = new Resources(assetManager, base.getDisplayMetrics(), base.getConfiguration());
        }
        return resources;
    }

    /**
     * Create Plugin [Resources] object , if [resPaths] is valid .
     * <p>
     * 1. Check preconditions for [base] and [resPaths].
     * 2. Create new [AssetManager] object by resPaths list.
     * 3. MonkeyExisted resources.
     * 4. Create plugin resources.
     * 5. Update active resources references.
     * 6. Return plugin resources.
     *
     * @param base      the base [Resources] instance
     * @param resPaths  the specify naked project assets dir
     * @return          the plugin [Resources] instance
     */
    public synchronized Resources createPluginResources(final Resources base,
                                                        final String resPaths) {

        // With a redirect registered, the dispatch result is returned and none of the steps below
        // run.
        if (PatchProxy.isSupport(new Object[]{base, resPaths}, this, changeQuickRedirect, false, 2672,
                new Class[]{Resources.class, String.class}, Resources.class)) {
            return (Resources) PatchProxy.accessDispatch(new Object[]{base, resPaths}, this, changeQuickRedirect,
                    false, 2672, new Class[]{Resources.class, String.class}, Resources.class);
        }
        // 1. Check preconditions for [base] and [resPaths].
        if (base == null || TextUtils.isEmpty(resPaths)) {
            // A null base or empty path is rejected before any shared state changes.
            throw new IllegalArgumentException();
        }

        // 2. Create new [AssetManager] object by resPaths list.
        final AssetManager assetManager = createAssetManager(base, resPaths);
        // A null manager returns null and leaves the previously stored mAssetManager as it was, so
        // getAssetManager keeps reporting the older one.
        if (assetManager == null) {
            return null;
        } else {
            // Stored before the existing contexts are rewired so that getAssetManager already
            // returns the merged manager while that happens.
            mAssetManager = assetManager;
        }

        // 3. MonkeyExisted resources.
        updateExistingResources(assetManager, collectApplications(),
                collectActivities());

        // 4. Create plugin resources.
        final Resources result = createResources(base, assetManager);

        // 5. Update active resources references.
        updateResourcesReferences(result);

        // 6. Return plugin resources.
        return result;
    }

    /**
     * 资源更新
     * <p>
     * 1. MonkeyExisted Activities and its context .
     * 2. MonkeyExisted Top Activity .
     * 3. MonkeyExisted Applications .
     *
     * @param assetManager   the [AssetManager] instance
     * @param applications   the [Application] Collections instance
     * @param activities     the [Activity] Collections instance
     */
    private void updateExistingResources(final AssetManager assetManager,
                                         final Collection<Application> applications,
                                         final Collection<Activity> activities) {

        // A redirect replaces the whole update of existing contexts.
        if (PatchProxy.isSupport(new Object[]{assetManager, applications, activities}, this, changeQuickRedirect,
                false, 2680, new Class[]{AssetManager.class, Collection.class, Collection.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{assetManager, applications, activities}, this, changeQuickRedirect,
                    false, 2680, new Class[]{AssetManager.class, Collection.class, Collection.class},
                    void.class);
            return;
        }
        // Without a manager there is nothing to point contexts at.
        if (assetManager == null) {
            return;
        }

        // One catch covers every step, so a failure part-way, such as a missing theme field on one
        // Application, is logged once and the remaining Activities and Applications are left
        // unchanged.
        try {
            // The manager's string blocks are built before any context is switched to it; if this
            // reflective call throws, no context is updated.
            MethodAccessor.findMethod(AssetManager.class, "ensureStringBlocks", new Class[0])
                    .invoke(assetManager);

            // 1. MonkeyExisted Activities and its context .
            if (activities != null && activities.size() > 0) {
                // Each Activity from collectActivities has already passed isTargetActivity;
                // resetActivityAssets forces the swap even when the Activity already uses this
                // manager.
                for (Activity activity : activities) {
                    resetActivityAssets(activity, assetManager);
                }
            }

            // 2. MonkeyExisted Top Activity .
            if (mTopActivity != null && mTopActivity.get() != null &&
                    isTargetActivity(mTopActivity.get())) {
                // The Activity recorded by setTopActivity is reset as well, on top of the
                // collected list, provided it is still alive and belongs to the host or a
                // non-standalone installed plugin; it may be processed twice.
                resetActivityAssets(mTopActivity.get(), assetManager);
            }

            // 3. MonkeyExisted Applications .
            if (applications != null && applications.size() > 0) {
                for (Application application : applications) {
                    // Only Applications from collectApplications reach here, so each belongs to
                    // the host or to a non-standalone installed plugin.
                    final Resources resources = application.getResources();
                    if (resources != null) {
                        // The manager is swapped only when it differs, but the theme reset further
                        // down runs for every Application with non-null Resources.
                        if (resources.getAssets() != assetManager) {
                            try {
                                // Resources.mAssets holds the manager on releases where it exists;
                                // when writing it throws, the catch writes mAssets on the
                                // ResourcesImpl object held in mResourcesImpl instead, and a
                                // failure there ends the whole update through the outer catch.
                                FieldAccessor.getField(Resources.class, "mAssets").set(resources,
                                        assetManager);
                            } catch (Exception e) {
                                Object resourcesImpl = FieldAccessor.getField(
                                        Resources.class,
                                        "mResourcesImpl")
                                        .get(resources);
                                FieldAccessor.getField(
                                        resourcesImpl.getClass(),
                                        "mAssets")
                                        .set(resourcesImpl, assetManager);
                            }
                            // Cached drawables, colors and typed arrays were produced from the old
                            // manager, so they are dropped before updateConfiguration reloads
                            // state against the new one.
                            clearResourceCaches(resources);
                            resources.updateConfiguration(
                                    resources.getConfiguration(),
                                    resources.getDisplayMetrics());
                        }
                        // The theme id is read before the fields are cleared; with mTheme null and
                        // mThemeResource zero, setTheme with the saved id sees a changed id and
                        // builds a new Theme from the new assets. For example a saved id T becomes
                        // 0 and is then set back to T.
                        int themeId = (Integer) FieldAccessor
                                .readField(application.getBaseContext(),
                                        "mThemeResource");
                        FieldAccessor.writeField(application.getBaseContext(),
                                "mTheme", null);
                        FieldAccessor.writeField(application.getBaseContext(),
                                "mThemeResource", Integer.valueOf(0));
                        application.getBaseContext().setTheme(themeId);
                    }
                }
            }
        } catch (Throwable e) {
            LogDispatcher.error("monkeyExistedContextResources error.",
                    e);
        }
    }

    /**
     * Clears resources caches .
     *
     * @param result the Resources instance
     */
    private void clearResourceCaches(Object result) {

        // A redirect replaces all cache clearing for this object.
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 2686,
                new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 2686,
                    new Class[]{Object.class}, void.class);
            return;
        }
        // 1. Clear mTypedArrayPool in Android 5.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field field = FieldAccessor.getField(Resources.class, "mTypedArrayPool");
                Object origTypedArrayPool = field.get(result);
                Method method = MethodAccessor.findMethod(origTypedArrayPool.getClass(), "acquire", new Class[0]);
                // The loop body is empty on purpose: each acquire removes one pooled entry and the
                // null result marks the pool as empty. Any failure simply leaves the pool as it
                // was.
                while (method.invoke(origTypedArrayPool) != null) {
                    // NOOP
                }
            } catch (Throwable ignored) {
            }
        }

        // 2. Use the ResourcesImpl object in Android 7.0+
        Object resourceImplObj = result;

        // Above API 23 the caches live on the ResourcesImpl held in mResourcesImpl; if reading it
        // fails the Resources itself stays the target.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                Field implField = FieldAccessor.getField(Resources.class, "mResourcesImpl");
                resourceImplObj = implField.get(result);
            } catch (Throwable ignored) {
            }
        }

        // 3. MonkeyExisted drawable and color cache
        Object lock = null;
        try {
            // From API 18 the lock is the mAccessLock field of the target's class, which for API
            // 18 to 23 is the Resources itself; earlier releases use the Resources mTmpValue
            // object as the lock.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Class<?> resourcesImplCls = resourceImplObj.getClass();
                Field field = FieldAccessor.getField(resourcesImplCls, "mAccessLock");
                lock = field.get(resourceImplObj);
            } else {
                Field field = FieldAccessor.getField(Resources.class, "mTmpValue");
                lock = field.get(resourceImplObj);
            }
        } catch (Throwable ignored) {
        }

        // When no framework lock could be read, the class object is used, so the clears below are
        // still serialized against each other within this class.
        if (lock == null) {
            lock = ResourcesReplacer.class;
        }

        // All cache clears run under one lock so each cache is emptied while no other holder of
        // that lock is reading it.
        synchronized (lock) {
            clearCache(resourceImplObj, "mDrawableCache");
            clearCache(resourceImplObj, "mColorDrawableCache");
            clearCache(resourceImplObj, "mColorStateListCache");
            // 增加对mAnimatorCache/mStateListAnimatorCache缓存的清理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                clearCache(resourceImplObj, "mAnimatorCache");
                clearCache(resourceImplObj, "mStateListAnimatorCache");
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private boolean clearCache(Object owner, String name) {

        // A redirect replaces the clearing of this one cache.
        if (PatchProxy.isSupport(new Object[]{owner, name}, this, changeQuickRedirect, false, 2687,
                new Class[]{Object.class, String.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{owner, name}, this, changeQuickRedirect, false,
                    2687, new Class[]{Object.class, String.class}, boolean.class);
        }
        // True only when one of the clearing branches ran to completion; the color-state-list
        // branch for API 16 to 22 clears without setting it, so it reports false.
        boolean result = false;
        // Clear Drawable cache
        try {
            // The field is first looked up on owner's class and, if absent, on Resources. Any
            // failure leaves result false.
            Field field = FieldAccessor.getField(owner.getClass(), name);
            if (field == null) {
                field = FieldAccessor.getField(Resources.class, name);
            }
            // cacheCls is the field's declared type, not the runtime class of the cache object;
            // the API 23+ method search and the API 16–22 type checks are made against it.
            Object cacheObj = field.get(owner);
            Class<?> cacheCls = field.getType();
            // Below API 16 the caches are plain sparse arrays and are cleared directly;
            // LongSparseArray is only checked from API 14.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                if (cacheObj instanceof SparseArray<?>) {
                    ((SparseArray<?>) cacheObj).clear();
                    result = true;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    if (cacheObj instanceof LongSparseArray<?>) {
                        ((LongSparseArray<?>) cacheObj).clear();
                        result = true;
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Clear drawable cache
                do {
                    try {
                        Method method = MethodAccessor.findMethod(cacheCls, "onConfigurationChange", new Class[]{int.class});
                        method.invoke(cacheObj, -1);
                        result = true;
                        break;
                    } catch (Throwable ignored) {
                    }
                    // Moving to the superclass after a failed lookup or call; reaching Object's
                    // null superclass ends the search with result false.
                    cacheCls = cacheCls.getSuperclass();
                } while (cacheCls != null);
            } else {
                // For API 16 to 22 the color-state-list cache is a LongSparseArray cleared
                // directly, without the framework helper.
                if ("mColorStateListCache".equals(name)) {
                    if (cacheObj instanceof LongSparseArray<?>) {
                        ((LongSparseArray<?>) cacheObj).clear();
                    }
                } else if (cacheCls.isAssignableFrom(ArrayMap.class)) {
                    Method method = MethodAccessor.findMethod(Resources.class, "clearDrawableCachesLocked", new Class[]{ArrayMap.class, int.class});
                    method.invoke(owner, cacheObj, -1);
                    result = true;
                } else if (cacheCls.isAssignableFrom(LongSparseArray.class)) {
                    Method method = MethodAccessor.findMethod(Resources.class, "clearDrawableCachesLocked", new Class[]{LongSparseArray.class, int.class});
                    method.invoke(owner, cacheObj, -1);
                    result = true;
                }
            }
        } catch (Throwable ignored) {

        }

        return result;
    }

    /**
     * Creates expand or new AssetManager instance .
     *
     * @param base       the Resources instance
     * @param dexDir     the asset path to add
     * @return           the AssetManager instance
     */
    private AssetManager createAssetManager(final Resources base,
                                            final String dexDir) {

        // A redirect supplies the manager instead of the path manager.
        if (PatchProxy.isSupport(new Object[]{base, dexDir}, this, changeQuickRedirect, false, 2676,
                new Class[]{Resources.class, String.class}, AssetManager.class)) {
            return (AssetManager) PatchProxy.accessDispatch(new Object[]{base, dexDir}, this, changeQuickRedirect,
                    false, 2676, new Class[]{Resources.class, String.class}, AssetManager.class);
        }
        // Created on first use and kept for the singleton's lifetime, so paths recorded by earlier
        // calls are replayed when a later call builds a new manager.
        if (mAssetPathManager == null) {
            mAssetPathManager = new AssetPathManager();
        }
        // The base's own manager is the starting point; on API 24+ it is modified in place and
        // returned.
        return mAssetPathManager.createExpandedAssetManager(base.getAssets(), dexDir);
    }


    private static Field findField(Object instance, String fieldName) throws NoSuchFieldException {
        // A redirect supplies the Field instead of the hierarchy search.
        if (PatchProxy.isSupport(new Object[]{instance, fieldName}, null, changeQuickRedirect, true, 2689,
                new Class[]{Object.class, String.class}, Field.class)) {
            return (Field) PatchProxy.accessDispatch(new Object[]{instance, fieldName}, null, changeQuickRedirect,
                    true, 2689, new Class[]{Object.class, String.class}, Field.class);
        }
        // The search starts at the runtime class and walks up, so a field declared in a subclass
        // shadows one with the same name higher up.
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(fieldName);

                if (!field.isAccessible()) {
                    // Made accessible before being returned so callers can read or write private
                    // framework fields directly.
                    field.setAccessible(true);
                }

                return field;
            } catch (NoSuchFieldException e) {
                // ignore and search next
            }
        }

        // Thrown only after every class up to Object lacked the field; the message names the class
        // the search started from.
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + instance.getClass());
    }

    /**
     * Replaces the specify Activity resources and its context .
     *
     * @param activity the specify Activity
     * @param am       the expand or new AssetManager instance
     */
    private void replaceActivityAssetManager(final Activity activity, final AssetManager am) {

        // A redirect replaces the swap for this Activity.
        if (PatchProxy.isSupport(new Object[]{activity, am}, this, changeQuickRedirect, false, 2684,
                new Class[]{Activity.class, AssetManager.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, am}, this, changeQuickRedirect, false, 2684,
                    new Class[]{Activity.class, AssetManager.class}, void.class);
            return;
        }
        // The Activity's Resources and its base context's Resources may be separate objects, so
        // both get the new manager.
        final Resources activityResources = activity.getResources();
        final Context baseContext = activity.getBaseContext();
        final Resources baseContextResources = baseContext.getResources();
        try {
            // Writing Resources.mAssets directly; when that throws, the catch writes the manager
            // into each object's ResourcesImpl instead.
            Field mAssetsField = FieldAccessor.getField(Resources.class,
                    "mAssets");
            FieldAccessor.setField(mAssetsField, activityResources, am);
            FieldAccessor.setField(mAssetsField,
                    baseContextResources, am);
        } catch (Exception e) {
            try {
                Field mResourcesImplField = FieldAccessor.getField(Resources.class,
                        "mResourcesImpl");
                // The mAssets field is looked up on the Activity's impl class and reused for the
                // base context's impl, so both impls are taken to share that field.
                Object activityResourcesImpl = mResourcesImplField
                        .get(activityResources);
                Field mAssetsField = FieldAccessor.getField(
                        activityResourcesImpl.getClass(), "mAssets");
                mAssetsField.set(activityResourcesImpl, am);
                Object baseContextResourcesImpl = mResourcesImplField
                        .get(baseContextResources);
                mAssetsField.set(baseContextResourcesImpl, am);
            } catch (Exception e1) {
                // Only logged; the cache clearing and configuration update below still run even if
                // no manager was written.
                LogDispatcher.errorWithTag("ResourcesManager",
                        "ReplaceActivityAssetManager failed.", e1);
            }
        }
        // Only the Activity's own Resources has its caches cleared and its configuration
        // reapplied, not the base context's.
        clearResourceCaches(activityResources);
        activityResources.updateConfiguration(activityResources.getConfiguration(), activityResources.getDisplayMetrics());
    }

    /**
     * Replaces the specify Activity resources and its context .
     *
     * @param activity the specify Activity
     * @param r        the specify plugin or host resources
     */
    private void replaceActivityResources(final Activity activity, Resources r) {

        // A redirect replaces the Resources swap.
        if (PatchProxy.isSupport(new Object[]{activity, r}, this, changeQuickRedirect, false, 2683,
                new Class[]{Activity.class, Resources.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, r}, this, changeQuickRedirect, false, 2683,
                    new Class[]{Activity.class, Resources.class}, void.class);
            return;
        }
        // A null replacement or the same object already in use makes the call a no-op.
        if (r == null || activity.getResources() == r) {
            return;
        }
        // Kept for the display-metrics comparison at the end of the method.
        final Resources old = activity.getResources();
        try {
            // The base context's mResources is replaced first; a failure is logged and the
            // Activity fields are still updated.
            FieldAccessor.writeField(activity.getBaseContext(), "mResources", r);
        } catch (IllegalAccessException e) {
            LogDispatcher.errorWithTag("ResourcesManager",
                    "ReplaceActivityResources activity.getBaseContext() failed.", e);
        }
        // Every class from the Activity's own up to, but not including, Object is checked for a
        // declared mResources field and each one found is set, so a field with that name in any
        // class of the hierarchy points at the new object.
        Class<?> cls = activity.getClass();
        do {
            try {
                Field field = cls.getDeclaredField("mResources");
                if (field != null) {
                    FieldAccessor.setField(field, activity, r);
                }
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
                LogDispatcher.errorWithTag("ResourcesManager",
                        "ReplaceActivityResources activity) failed.", e);
            }
            cls = cls.getSuperclass();
        } while (cls != Object.class);
        // On API 26+, when the replacement is an HwResources whose display metrics differ from the
        // old ones, the base context's cached mDisplay is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && "android.content.res.HwResources".equals(r.getClass()
                .getName())) {
            if (!old.getDisplayMetrics().equals(r.getDisplayMetrics())) {
                try {
                    FieldAccessor.writeField(activity.getBaseContext(), "mDisplay",
                            null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks if the specify [Activity]'s information is valid.
     *
     * @param activity the specify [Activity] instance
     * @return if the specify [Activity]'s information is valid, return true ;
     * Under other circumstances, return false.
     */
    private boolean isTargetActivity(Activity activity) {

        // A redirect decides whether the Activity qualifies.
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 2679,
                new Class[]{Activity.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false,
                    2679, new Class[]{Activity.class}, boolean.class);
        }
        // An Activity without ApplicationInfo is never a target.
        ApplicationInfo ai = activity.getApplicationInfo();
        if (ai == null) {
            return false;
        } else {
            // 判断修复对象是否为宿主
            if (TextUtils.equals(ai.packageName, HostContext.getAppContext().getPackageName())) {
                // Activities of the host package always qualify.
                return true;
            }
            // 判断修复对象是否为插件
            if (!PluginPackageManager.isStandalone(ai.packageName)
                    && PluginPackageManager.isPluginInstalled(ai.packageName)) {
                // Other packages qualify only when installed as a plugin and not standalone.
                return true;
            }
        }

        return false;
    }

    /**
     * Collects applications.
     *
     * @return instance of list which consisted of [Application]
     */
    private List<Application> collectApplications() {

        // A redirect supplies the Application list.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2677,
                new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2677,
                    new Class[0], List.class);
        }
        // 1. Collects applications
        List<Application> apps = new ArrayList<Application>();
        try {
            // The list is read from the mAllApplications field of the current ActivityThread.
            Object activityThread = ActivityThreadCompat.currentActivityThread();
            // 增加对mAllApplications可能为空的保护
            Field field = FieldAccessor.getField(activityThread.getClass(), "mAllApplications");
            List<Application> mAllApplications = (List<Application>) field.get(activityThread);
            // A null or empty list gives an empty result instead of an exception.
            if (mAllApplications == null || mAllApplications.size() <= 0) {
                return apps;
            }
            // Null Applications and ones without ApplicationInfo are skipped; the rest pass the
            // same host-or-plugin test as isTargetActivity. Any exception ends the loop and the
            // entries gathered so far are returned.
            for (Application app : mAllApplications) {
                if (app != null) {
                    final ApplicationInfo ai = app.getApplicationInfo();
                    if (ai != null) {
                        // 判断修复对象是否为宿主
                        if (TextUtils.equals(ai.packageName, HostContext.getAppContext().getPackageName())) {
                            apps.add(app);
                        }
                        // 判断修复对象是否为插件
                        else {
                            if (!PluginPackageManager.isStandalone(ai.packageName)
                                    && PluginPackageManager.isPluginInstalled(ai.packageName)) {
                                apps.add(app);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) { //catch all exception
        }

        // 2. Return result
        return apps;
    }

    /**
     * Update theme of specify [activity]
     *
     * @param activity the specify [Activity] instance
     */
    private void updateActivityTheme(Activity activity) {

        // A redirect replaces the theme refresh.
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 2685,
                new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 2685,
                    new Class[]{Activity.class}, void.class);
            return;
        }
        // The reset is applied twice: first on the base context's theme fields, then on the
        // Activity's own; a failure in the first step skips the second.
        try {
            // 1. Set base context theme .
            int themeId = (Integer) FieldAccessor.readField(activity.getBaseContext(),
                    "mThemeResource");
            FieldAccessor.writeField(activity.getBaseContext(), "mTheme",
                    null);
            FieldAccessor.writeField(activity.getBaseContext(), "mThemeResource", Integer.valueOf(0));
            activity.getBaseContext().setTheme(themeId);

            // 2. Set activity theme .
            int activityThemeId = (Integer) FieldAccessor.readField(activity, "mThemeResource");
            FieldAccessor.writeField(activity, "mTheme", null);
            FieldAccessor.writeField(activity, "mThemeResource", Integer.valueOf(0));
            activity.setTheme(activityThemeId);
        } catch (Exception e) {
            // The failure is printed and logged; the Activity keeps whatever theme state had been
            // set before the exception.
            e.printStackTrace();
            LogDispatcher.errorWithTag("ResourcesManager",
                    "UpdateActivityTheme failed.", e);
        }
    }

    /**
     * Collects activities.
     *
     * @return instance of list which consisted of [Activity]
     */
    @TargetApi(19)
    private List<Activity> collectActivities() {

        // A redirect supplies the Activity list.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2678,
                new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2678,
                    new Class[0], List.class);
        }
        // 1. Collects Activities .
        List<Activity> activities = new ArrayList<Activity>();
        try {
            // The current ActivityThread's mActivities map is read; its values are per-Activity
            // records.
            Object activityThread = ActivityThreadCompat.currentActivityThread();
            Field field = FieldAccessor
                    .getField(activityThread.getClass(), "mActivities");
            Object value = field.get(activityThread);
            Collection<Object> activityRecords = null;
            // Android K 起 ArrayMap 替代了 HashMap
            if (value instanceof HashMap) {
                @SuppressWarnings("unchecked")
                HashMap<Object, Object> activities_ = (HashMap<Object, Object>) value;
                // Older releases keep the records in a HashMap.
                activityRecords = activities_.values();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && value instanceof ArrayMap) {
                @SuppressWarnings("unchecked")
                ArrayMap<Object, Object> activities_ = (ArrayMap<Object, Object>) value;
                // From API 19 an ArrayMap is accepted as well.
                activityRecords = activities_.values();
            }
            // Any other map type, or null, gives an empty list.
            if (activityRecords == null) {
                return activities;
            }

            // Each record's field named activity holds the instance; records where it is null are
            // skipped, and any exception returns the Activities gathered so far.
            for (Object activityRecord : activityRecords) {
                final Class<?> activityRecordClass = activityRecord.getClass();
                final Field activityField = FieldAccessor.getField(
                        activityRecordClass, "activity");
                final Activity activity = (Activity) activityField
                        .get(activityRecord);
                if (activity == null) {
                    continue;
                }
                if (isTargetActivity(activity)) {
                    activities.add(activity);
                }
            }
        } catch (Throwable e) {
        }

        // 2. Return result
        return activities;
    }

    /**
     * Resets specify Activity's assets .
     *
     * @param activity The specify Activity.
     */
    public synchronized void resetActivityAssets(Activity activity, AssetManager am) {

        // A redirect replaces the reset.
        if (PatchProxy.isSupport(new Object[]{activity, am}, this, changeQuickRedirect, false, 2681,
                new Class[]{Activity.class, AssetManager.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, am}, this, changeQuickRedirect, false, 2681,
                    new Class[]{Activity.class, AssetManager.class}, void.class);
            return;
        }
        // Delegates with force set, so on API 23 and below the manager is rewritten even when the
        // Activity already uses it.
        resetActivityTheme(activity, am, true, true);
    }

    /**
     * 重置 Activity的Theme
     *
     * @param activity Activity
     * @param am   An actual [AssetManager] instance
     * @param reset    仅用于日志输出
     * @param force    为 false 时，若 AssetManager 未变化则跳过（API 23 及以下）
     */
    public synchronized void resetActivityTheme(Activity activity, AssetManager am, boolean reset, boolean force) {

        // The boolean flags are passed to PatchProxy as Byte values, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{activity, am, new Byte(reset ? (byte) 1 : (byte) 0),
                new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2682,
                new Class[]{Activity.class, AssetManager.class, boolean.class, boolean.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, am, new Byte(reset ? (byte) 1 : (byte) 0),
                    new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                    2682, new Class[]{Activity.class, AssetManager.class, boolean.class, boolean.class},
                    void.class);
            return;
        }
        LogDispatcher.info("reset activity theme: " + activity.getClass().getSimpleName() + " | " + reset);
        // A null manager ends the call before any field is touched.
        if (activity == null || am == null) {
            return;
        }
        // 通过对比AssetManager引用，提前过滤掉不需要处理的Activity
        final Resources activityResources = activity.getResources();
        // Up to API 23 the manager inside the Activity's Resources is swapped; later releases
        // replace the Activity's Resources object with the Application's, and am is not passed on
        // that path.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            // Without force, an Activity already on this manager is skipped entirely, including
            // its theme refresh.
            if (!force && activityResources.getAssets() == am) {
                return;
            }
            replaceActivityAssetManager(activity, am);
        } else {
            replaceActivityResources(activity, activity.getApplication().getResources());
        }
        // Themes are rebuilt after either swap so they resolve against the new assets.
        updateActivityTheme(activity);
    }

    /**
     * Points all active resources to the assets of the given [Resources].
     *
     * @param resources the Resources whose AssetManager is applied
     */
    public void updateResourcesReferences(Resources resources) {
        // A redirect replaces the update of framework references.
        if (PatchProxy.isSupport(new Object[]{resources}, this, changeQuickRedirect, false, 2688,
                new Class[]{Resources.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{resources}, this, changeQuickRedirect, false, 2688,
                    new Class[]{Resources.class}, void.class);
            return;
        }
        // Needed only on API 18 and below, where the active map lives on ActivityThread.
        Object activityThread = ActivityThreadCompat.currentActivityThread();
        try {
            Collection<WeakReference<Resources>> references = null;
            // Three layouts are handled: up to API 18 a HashMap on ActivityThread, API 19 to 23 an
            // ArrayMap on the ResourcesManager singleton, and API 24+ the mResourceReferences
            // collection; the static handles come from the class initializer, and if that lookup
            // failed the resulting exception ends the update in the outer catch.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HashMap<?, WeakReference<Resources>> map =
                        (HashMap<?, WeakReference<Resources>>) sActiveResourcesField.get(activityThread);
                references = map.values();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Object resourcesManager = sGetInstanceMethod.invoke(sResourcesManagerClass);
                ArrayMap<?, WeakReference<Resources>> activeResources19 =
                        (ArrayMap<?, WeakReference<Resources>>) sActiveResourcesField.get(resourcesManager);
                references = activeResources19.values();
            } else {
                Object resourcesManager = sGetInstanceMethod.invoke(sResourcesManagerClass);
                references = (Collection<WeakReference<Resources>>) sActiveResourcesField.get(resourcesManager);
            }

            // Cleared weak references yield null and skip the asset write and configuration
            // update, but the later steps still run for that entry.
            for (WeakReference<Resources> wr : references) {
                Resources resourcesEntry = wr.get();
                // Before API 24 the manager lives on Resources.mAssets; from API 24 it is written
                // into the entry's ResourcesImpl, found through findField on the impl's hierarchy.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (resourcesEntry != null) {
                        sAssetsField.set(resourcesEntry, resources.getAssets());
                    }
                } else {
                    if (resourcesEntry != null) {
                        Field implFiled = Resources.class.getDeclaredField("mResourcesImpl");
                        implFiled.setAccessible(true);
                        Object resourcesImpl = implFiled.get(resourcesEntry);
                        Field impl_assetsFiled = findField(resourcesImpl, "mAssets");
                        impl_assetsFiled.setAccessible(true);
                        impl_assetsFiled.set(resourcesImpl, resources.getAssets());
                    }
                }

                // On API 20 to 23 the argument's TypedArray pool is replaced by a fresh pool of
                // the same capacity; for example an mPool array of length 5 yields a new pool
                // built with 5. This repeats for each entry, and any failure is ignored.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        // The resources instance is passed here, so the search starts at its
                        // own class and goes up to Resources.
                        Field mTypedArrayPoolField = findField(resources, "mTypedArrayPool");
                        Object origTypedArrayPool = mTypedArrayPoolField.get(resources);
                        Field poolField = findField(origTypedArrayPool, "mPool");
                        Constructor poolConstructor = origTypedArrayPool.getClass().getConstructor(int.class);
                        poolConstructor.setAccessible(true);
                        Object typedArrayPool = poolConstructor.newInstance(((Object[]) poolField.get(origTypedArrayPool)).length);
                        mTypedArrayPoolField.set(resources, typedArrayPool);
                    } catch (Throwable ignored) {
                        // ignored
                    }
                }
                // Each live entry takes the configuration and display metrics of the argument,
                // which also reloads its state against the newly written manager.
                if (resourcesEntry != null) {
                    resourcesEntry.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
                }

                // 更新 v7 包中 sCache 缓存里的 resources 引用
                // 1.1 获取sCache变量
                Class clazz;
                // When the support-library TintContextWrapper class is absent, the cache step is
                // skipped for this entry.
                try {
                    clazz = Class.forName("android.support.v7.widget.TintContextWrapper");
                } catch (ClassNotFoundException e) {
                    continue;
                }
                // sCache is static, so the object passed to get is ignored; a null cache skips
                // this step.
                Field cacheField = clazz.getDeclaredField("sCache");
                cacheField.setAccessible(true);
                Object object = cacheField.get(clazz);
                if (object == null) {
                    continue;
                }
                // 1.2 替换resources对象
                ArrayList cacheList = (ArrayList) object;
                // Entries whose weak reference is null or cleared give a null cacheEntry and are
                // skipped.
                for (int i = 0; i < cacheList.size(); i++) {
                    // Each cached wrapper's mResources object is read, and that object's own
                    // mResources field, found through findField from its class upward, is set to
                    // the argument. This cache pass repeats for every reference entry.
                    WeakReference weakReference = (WeakReference) cacheList.get(i);
                    Object cacheEntry = weakReference == null ? null : weakReference.get();
                    if (cacheEntry == null) {
                        continue;
                    }
                    Field resourcesField = clazz.getDeclaredField("mResources");
                    resourcesField.setAccessible(true);
                    Object res = resourcesField.get(cacheEntry);
                    Field mResources_Field = findField(res, "mResources");
                    mResources_Field.set(res, resources);
                }
            }
        } catch (Throwable e) {

            // Any failure ends the whole update; entries not yet reached keep their previous
            // assets.
            e.printStackTrace();
        }
    }

    /**
     * Returns the manager stored by the last createPluginResources that got a non-null one, or
     * null before that.
     */
    public synchronized AssetManager getAssetManager() {
        return mAssetManager;
    }

    /**
     * 记录当前顶部 Activity
     *
     * @param activity the top [Activity] instance
     */
    public void setTopActivity(Activity activity) {

        // A redirect replaces the recording of the top Activity.
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 2670,
                new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 2670,
                    new Class[]{Activity.class}, void.class);
            return;
        }
        // Held weakly so recording an Activity does not keep it alive after it is destroyed;
        // updateExistingResources reads it.
        mTopActivity = new WeakReference<Activity>(activity);
    }

    /**
     * Keeps the ordered list of added asset paths and picks the merge strategy: in-place append
     * from API 24, rebuilding a fresh AssetManager below that.
     */
    private static class AssetPathManager {

        /**
         * The nested class's own redirect handle, separate from the outer class's.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 标准系统提供的路径，需要过滤掉
         */
        private static Map<String, Integer> sSystemPaths = new HashMap<String, Integer>();

        //init static values.
        static {
            // System asset paths are loaded once when the class initializes; the map is used as a
            // set, the 0 values carry nothing.
            final List<String> paths = AssetsUtils.getSystemAssetPaths();
            if (paths != null && paths.size() > 0) {
                for (String path : paths) {
                    sSystemPaths.put(path, 0);
                }
            }
        }

        private boolean mExpanded;

        /**
         * 记录最新的插件列表，用于新创建时拼装
         */
        private LinkedHashMap<String, Integer> mAppendedPaths = new LinkedHashMap<String, Integer>();

        /**
         * The host APK's sourceDir is the first recorded path, so managers rebuilt on older
         * releases always list it before any plugin path.
         */
        public AssetPathManager() {
            mExpanded = false;
            final ApplicationInfo applicationInfo = HostContext.getAppContext()
                    .getApplicationInfo();
            // LinkedHashMap keeps insertion order and re-putting an existing key keeps its
            // original position, so a path added twice is replayed once, in its first place.
            mAppendedPaths.put(applicationInfo.sourceDir, 0);
        }

        /**
         * API 24 and later modify the existing manager instead of building a new one.
         */
        private boolean supportsAssetPathAppend() {
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
        }

        private AssetManager appendAssetPath(AssetManager am, String path) {

            // A redirect supplies the result instead of the reflective addAssetPath calls.
            if (PatchProxy.isSupport(new Object[]{am, path}, this, changeQuickRedirect, false, 2692,
                    new Class[]{AssetManager.class, String.class}, AssetManager.class)) {
                return (AssetManager) PatchProxy.accessDispatch(new Object[]{am, path}, this, changeQuickRedirect,
                        false, 2692, new Class[]{AssetManager.class, String.class}, AssetManager.class);
            } else {
                final Method addAssetPathMethod = MethodAccessor.findMethod(
                        AssetManager.class, "addAssetPath", new Class[]{String.class});
                if (addAssetPathMethod != null) {
                    // Up to four attempts, for i from 3 down to 0: a non-zero cookie means the
                    // path was added and ends the loop, while a zero cookie or an exception moves
                    // to the next attempt. For example, three zero cookies followed by 5 logs
                    // success on the fourth call.
                    for (int i = 3; i >= 0; i--) {
                        try {
                            int cookie = (Integer) addAssetPathMethod.invoke(am, path);
                            if (cookie != 0) {
                                LogDispatcher.info(String.format("appendAssetPath success[cookie:%d]:%s: ", cookie, path));
                                break;
                            } else {
                                LogDispatcher.warn("appendAssetPath failed: cookie is " + cookie);
                            }
                        } catch (Exception e) {
                            LogDispatcher.warnWithDetail("appendAssetPath failed.", e.getMessage());
                            e.printStackTrace();
                            continue;
                        }
                    }
                } else {
                    // Without the method no path is added, but am is still returned unchanged.
                    LogDispatcher.warn("appendAssetPath failed: addAssetPathMethod is null!!!");
                }
                // The same manager is returned whether or not any attempt succeeded.
                return am;
            }
        }

        /**
         * Create expand [AssetManager] by combining origin [AssetManager] and specific path;
         *
         * For Android 7.0 (API 24) and above, AssetManager#addAssetPath() is called on the origin instance,
         * otherwise a new AssetManager instance is created.
         *
         * @param origin    origin AssetManager instance
         * @param path      specify path need to be added in the AssetManager
         * @return          expand AssetManager instance
         */
        public AssetManager createExpandedAssetManager(AssetManager origin, String path) {

            // A redirect supplies the manager and the path is not recorded.
            if (PatchProxy.isSupport(new Object[]{origin, path}, this, changeQuickRedirect, false, 2690,
                    new Class[]{AssetManager.class, String.class}, AssetManager.class)) {
                return (AssetManager) PatchProxy.accessDispatch(new Object[]{origin, path}, this, changeQuickRedirect,
                        false, 2690, new Class[]{AssetManager.class, String.class}, AssetManager.class);
            }
            AssetManager assetManager = null;
            // 1. Create expand or new AssetManager instance .
            if (supportsAssetPathAppend()) {
                LogDispatcher.info("Support expand AssetManager.");
                // The origin manager is changed in place, so every Resources already sharing it
                // sees the new path.
                assetManager = appendAssetPath(origin, path);
            } else {
                LogDispatcher.info("Not support expand AssetManager.");
                // The path is recorded only after this call, so createNewAssetManager replays the
                // earlier paths and then appends this one explicitly.
                assetManager = createNewAssetManager(origin, path);
            }

            // 2. Add path to the AssetManager object .
            mAppendedPaths.put(path, 0);
            // Recorded in both branches, so later rebuilds on older releases include this path.
            LogDispatcher.info("Updated AssetsManager: " + AssetsUtils.describeAssetManager(assetManager));

            return assetManager;
        }

        /**
         * Creates new AssetManager instance for Android versions below 7.0 ;
         *
         * @param origin    origin AssetManager instance
         * @param path      specify path need to be added in the AssetManager
         * @return          expand AssetManager instance
         */
        public AssetManager createNewAssetManager(AssetManager origin, String path) {

            // A redirect supplies the rebuilt manager.
            if (PatchProxy.isSupport(new Object[]{origin, path}, this, changeQuickRedirect, false, 2691,
                    new Class[]{AssetManager.class, String.class}, AssetManager.class)) {
                return (AssetManager) PatchProxy.accessDispatch(new Object[]{origin, path}, this, changeQuickRedirect,
                        false, 2691, new Class[]{AssetManager.class, String.class}, AssetManager.class);
            }
            AssetManager assetManager = null;

            // 1. Get paths information of Origin AssetManager.
            final List<String> originPaths = AssetsUtils.getAssetPaths(origin);
            // Collects paths in the origin that are neither system paths, nor recorded, nor the
            // new path; they are appended last so the rebuilt manager keeps them.
            final List<String> originAppendedPaths = new ArrayList<String>();
            // Receives each appended path without separators; it is used only for the webview
            // check below.
            final StringBuilder stringBuilder = new StringBuilder();

            // 2. Selects paths need to add
            for (String originPath : originPaths) {
                if (!sSystemPaths.containsKey(originPath) &&
                        !mAppendedPaths.containsKey(originPath) &&
                        !originPath.equals(path)) {
                    originAppendedPaths.add(originPath);
                }
            }

            try {
                // 3. Create AssetManager instance
                if (origin.getClass().getName().equals("android.content.res.BaiduAssetManager")) {
                    // A Baidu AssetManager origin is rebuilt with its own public no-argument
                    // constructor so the vendor type is kept.
                    Class<?> cls = Class.forName("android.content.res.BaiduAssetManager");
                    Constructor<?> constructor = cls.getConstructor();
                    assetManager = (AssetManager) constructor.newInstance();
                } else {
                    // Any other origin is replaced by a plain AssetManager built with its
                    // no-argument constructor.
                    assetManager = AssetManager.class.newInstance();
                }

                // 4. Adds new added assets by combining with exists assets.
                Iterator<Map.Entry<String, Integer>> iterator = mAppendedPaths.entrySet().iterator();
                // Recorded paths are replayed in insertion order, host APK first, then earlier
                // plugin paths.
                while (iterator.hasNext()) {
                    final Map.Entry<String, Integer> appendedPath = iterator.next();
                    final String assetPath = appendedPath.getKey();
                    if (!sSystemPaths.containsKey(iterator)) {
                        stringBuilder.append(assetPath);
                        appendAssetPath(assetManager, assetPath);
                    }
                }
                stringBuilder.append(path);
                // The new path follows the recorded ones and precedes the origin's leftover paths.
                appendAssetPath(assetManager, path);

                // 5. Adds exists assets of origin AssetManager to the new one .
                if (!originAppendedPaths.isEmpty()) {
                    for (String originAppendPath : originAppendedPaths) {
                        stringBuilder.append(originAppendPath);
                        appendAssetPath(assetManager, originAppendPath);
                    }
                }
                // On API 21 and 22, if no appended path contains "webview" in lowercase, the
                // WebView provider APK is appended; its package name comes from the framework
                // string config_webViewPackageName.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    final String stringBuilderToString = stringBuilder.toString().toLowerCase();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                            && !stringBuilderToString.contains("webview")) {
                        try {
                            final Resources resources = HostContext.getAppContext()
                                    .getResources();
                            final int id = resources.getIdentifier("android:string/config_webViewPackageName",
                                    "string", "android");
                            final String name = resources.getString(id);
                            final Context wvContext = HostContext.getAppContext().createPackageContext(name, 0);
                            final String path0 = wvContext.getApplicationInfo().sourceDir;
                            // An empty sourceDir adds nothing; any exception in the lookup is
                            // printed and the manager is kept without it.
                            if (!TextUtils.isEmpty(path0)) {
                                appendAssetPath(assetManager, path0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure before this point drops the partly built manager and falls back to
                // the origin with the new path appended in place.
                LogDispatcher.error("Create new AssetManager failed.", e);
                // If some steps to created new AssetManager are failed,
                // fall back to the origin AssetManager instance.
                appendAssetPath(origin, path);
                assetManager = origin;
            }

            // 6. Invoke the AssetManager#ensureStringBlocks() .
            try {
                // Run on whichever manager is returned, new or origin; a failure is logged and the
                // manager is still returned.
                MethodAccessor.invokeMethod(assetManager, "ensureStringBlocks");
            } catch (Exception e) {
                LogDispatcher.error(
                        "Invoke AssetManager#ensureStringBlocks method failed.",
                        e);
            }

            // 7. Return result .
            return assetManager;
        }
    }

    /**
     * AssetManager管理对象
     */
    private AssetPathManager mAssetPathManager = null;

    /**
     * Reflective handles resolved once by the static initializer below for the running API tier;
     * they stay null if that lookup fails.
     */
    static Field sActiveResourcesField = null;
    static Class sResourcesManagerClass = null;
    static Method sGetInstanceMethod = null;
    /**
     * Set only below API 24, where Resources itself holds mAssets.
     */
    static Field sAssetsField = null;

    static {
        // Any exception leaves the remaining handles null; updateResourcesReferences then fails
        // inside its own catch.
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                sActiveResourcesField = Class.forName("android.app.ActivityThread").getDeclaredField("mActiveResources");
                sActiveResourcesField.setAccessible(true);
                sAssetsField = Resources.class.getDeclaredField("mAssets");
                sAssetsField.setAccessible(true);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                sResourcesManagerClass = Class.forName("android.app.ResourcesManager");
                sActiveResourcesField = sResourcesManagerClass.getDeclaredField("mActiveResources");
                sActiveResourcesField.setAccessible(true);
                sGetInstanceMethod = sResourcesManagerClass.getDeclaredMethod("getInstance");
                sGetInstanceMethod.setAccessible(true);
                sAssetsField = Resources.class.getDeclaredField("mAssets");
                sAssetsField.setAccessible(true);
            } else {
                sResourcesManagerClass = Class.forName("android.app.ResourcesManager");
                sActiveResourcesField = sResourcesManagerClass.getDeclaredField("mResourceReferences");
                sActiveResourcesField.setAccessible(true);
                sGetInstanceMethod = sResourcesManagerClass.getDeclaredMethod("getInstance");
                sGetInstanceMethod.setAccessible(true);
            }
        } catch (Throwable throwable) {
            // ignored
        }
    }

}
