package com.bytedance.article.common.setting;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one instance of each settings class: its generated "$$Impl" subclass (which loads,
 * saves and updates the fields), or the class itself when there is none.
 */
public class SettingsManager {
    private static final ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap<>();

    private SettingsManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> settingsClass) {
        Object instance = instances.get(settingsClass);
        if (instance == null) {
            synchronized (instances) {
                instance = instances.get(settingsClass);
                if (instance == null) {
                    instance = create(settingsClass);
                    instances.put(settingsClass, instance);
                }
            }
        }
        return (T) instance;
    }

    private static Object create(Class<?> settingsClass) {
        try {
            Class<?> impl = Class.forName(settingsClass.getName() + "$$Impl", true, settingsClass.getClassLoader());
            if (settingsClass.isAssignableFrom(impl)) {
                return impl.newInstance();
            }
        } catch (ClassNotFoundException e) {
            // no generated subclass: the class itself
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + settingsClass.getName(), e);
        }
        try {
            return settingsClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + settingsClass.getName(), e);
        }
    }
}
