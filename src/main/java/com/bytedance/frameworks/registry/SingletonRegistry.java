/*
 * Holds one instance per class, either registered directly or created on first lookup from an
 * InstanceProvider in the providers map. Lookups read the concurrent map without locking and take
 * the lock only when the instance is missing.
 */
package com.bytedance.frameworks.registry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;

public class SingletonRegistry {
    public static ChangeQuickRedirect quickRedirect;
    private static final ConcurrentHashMap<Class, Object> instances = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class, InstanceProvider<?>> providers = new ConcurrentHashMap<>();

    /** Returns the registered instance, creating it once from its provider if needed. */
    public static <T> T getInstance(Class<T> mClass) {
        if (PatchProxy.isSupport(new Object[]{mClass}, null, quickRedirect, true, 3376, new Class[]{Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{mClass}, null, quickRedirect, true, 3376, new Class[]{Class.class}, Object.class);
        }
        Object instance = instances.get(mClass);
        if (instance == null) {
            synchronized (instances) {
                // Checked again under the lock so that two threads missing at the same moment
                // create the instance only once; the provider is removed after use, so it runs at
                // most once per class.
                instance = instances.get(mClass);
                if (instance == null) {
                    InstanceProvider<?> provider = providers.get(mClass);
                    // With neither an instance nor a provider for the class, the lookup returns
                    // null.
                    if (provider != null) {
                        instance = provider.create();
                        instances.put(mClass, instance);
                        providers.remove(mClass);
                    }
                }
            }
        }
        return (T) instance;
    }

    /** A registered service: the same lookup as getInstance. */
    public static <T> T getService(Class<T> mClass) {
        return getInstance(mClass);
    }

    public static <T> void register(Class<T> mClass, T instance) {
        if (!PatchProxy.isSupport(new Object[]{mClass, instance}, null, quickRedirect, true, 3378, new Class[]{Class.class, Object.class}, Void.TYPE)) {
            // Replaces any earlier instance for the class; a null instance throws
            // NullPointerException, because ConcurrentHashMap rejects null values.
            instances.put(mClass, instance);
        } else {
            PatchProxy.accessDispatch(new Object[]{mClass, instance}, null, quickRedirect, true, 3378, new Class[]{Class.class, Object.class}, Void.TYPE);
        }
    }
}
