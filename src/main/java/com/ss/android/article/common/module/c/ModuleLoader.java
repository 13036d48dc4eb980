/*
 * Resolves service interfaces to single instances. A lookup checks the shared singleton registry
 * first; on a miss it creates the class named in ModuleRegistry by reflection and registers it.
 * Registration stores an instance only if none exists yet for that interface. It then notifies
 * each listener from ModuleListenerRegistry and hands the instance to any callback stored for that
 * interface. When no instance can be had, a deprecated variant returns a dynamic proxy that
 * answers with default values, and reports the failure for a fixed set of implementation classes.
 * Most methods first defer to a patch redirect when one claims them.
 */
package com.ss.android.article.common.module.c;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.a.ModuleRegistry;
import com.ss.android.article.common.module.b.ModuleListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.json.JSONObject;

public class ModuleLoader {
    public static ChangeQuickRedirect changeRedirect;
    private static final String TAG = ModuleLoader.class.getSimpleName();
    /**
     * Holds at most one callback per interface; it is fired and dropped on the first successful
     * registration of that interface.
     */
    private static HashMap<Class, ServiceCallback> pendingCallbacks = new HashMap<>();

    /**
     * Receives the instance once its interface has been registered.
     */
    public interface ServiceCallback<T> {
        void onAvailable(T t);
    }

    // Only failures of these implementation classes are logged and reported.
    private static boolean isKnownDependImpl(String className) {
        if (PatchProxy.isSupport(new Object[]{className}, null, changeRedirect, true, 13579, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{className}, null, changeRedirect, true, 13579, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Exact, case-sensitive match against seven names, with the literal on the left, so null
        // or any other name yields false.
        return "com.ss.android.feed.FeedDependImpl".equals(className) || "com.ss.android.ugc.TopicDependImpl".equals(className) || "com.ss.android.mine.MineDependImpl".equals(className) || "com.ss.android.video.VideoDependImpl".equals(className) || "com.ss.android.wenda.WendaDependImpl".equals(className) || "com.ss.android.detail.DetailDependImpl".equals(className) || "com.ss.android.redpackage.RedPackageDependIml".equals(className);
    }

    /**
     * Synchronized on the class, so concurrent registrations of one interface cannot both pass the
     * empty check. A null instance, or an interface that already has one, is ignored silently: the
     * first registration wins, and later ones touch neither listeners nor callbacks.
     */
    public static synchronized <T> void registerService(Class<T> cls, T t) {
        if (PatchProxy.isSupport(new Object[]{cls, t}, null, changeRedirect, true, 13580, new Class[]{Class.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cls, t}, null, changeRedirect, true, 13580, new Class[]{Class.class, Object.class}, Void.TYPE);
        } else if (t != null && SingletonRegistry.getInstance(cls) == null) {
            SingletonRegistry.register(cls, t);
            // Listeners run while the class lock is held, and before the stored callback.
            for (ModuleListener listener : ModuleListenerRegistry.getInstance().getListeners()) {
                listener.onModuleRegistered(cls);
            }
            ServiceCallback serviceCallback = pendingCallbacks.get(cls);
            if (serviceCallback != null) {
                serviceCallback.onAvailable(t);
                // Removed only after the call, so if the callback throws it stays stored while the
                // instance remains registered.
                pendingCallbacks.remove(cls);
            }
        }
    }

    @Nullable
    public static <T> T getService(Class<T> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, null, changeRedirect, true, 13578, new Class[]{Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{cls}, null, changeRedirect, true, 13578, new Class[]{Class.class}, Object.class);
        }
        // Fast path: an instance that is already registered is returned without consulting
        // ModuleRegistry.
        T instance = SingletonRegistry.getInstance(cls);
        if (instance == null) {
            // A missing mapping or an empty name is logged with a synthetic exception, which gives
            // a stack trace, and yields null.
            String className = ModuleRegistry.implClassNames.get(cls);
            if (TextUtils.isEmpty(className)) {
                String message = "classname " + cls.getName() + " is empty.";
                Logger.logThrowable(TAG, message, new Exception(message));
                return null;
            }
            try {
                // Needs an accessible no-argument constructor; the cast is unchecked under
                // erasure, so no type check happens at this point.
                instance = (T) Class.forName(className).newInstance();
                registerService(cls, instance);
                // Re-read because another thread may have registered first; registerService then
                // keeps the earlier instance, and that one is returned instead of the one just
                // created.
                instance = SingletonRegistry.getInstance(cls);
            } catch (Throwable th) {
                if (isKnownDependImpl(className)) {
                    Logger.logThrowable(TAG, "load " + className + " exception.", th);
                }
            }
        }
        return instance;
    }

    @Deprecated
    public static <T> T getServiceOrStub(Class<T> cls) {
        T service = getService(cls);
        if (service != null) {
            return service;
        }
        try {
            // The proxy implements only cls, so cls must be an interface; otherwise Proxy throws
            // and the catch returns null.
            service = (T) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new DefaultInvocationHandler());
            // Falls back to the interface's canonical name, which counts as known only if it
            // equals one of the listed names.
            String className = ModuleRegistry.implClassNames.get(cls);
            if (TextUtils.isEmpty(className)) {
                className = cls.getCanonicalName();
            }
            // Only known implementation names are reported to the monitor; the stub is returned
            // either way.
            if (!isKnownDependImpl(className)) {
                return service;
            }
            JSONObject params = new JSONObject();
            params.put("module", className);
            MonitorReporter.reportJson("dex_module_fail", params);
            return service;
        } catch (Throwable th) {
            return service;
        }
    }

    /**
     * Checks registration only; unlike getService, it never loads or creates the implementation.
     */
    public static boolean hasService(Class cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, null, changeRedirect, true, 13582, new Class[]{Class.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{cls}, null, changeRedirect, true, 13582, new Class[]{Class.class}, Boolean.TYPE)).booleanValue();
        }
        return SingletonRegistry.getInstance(cls) != null;
    }

    // Answers every call with a default value for the method's return type.
    public static class DefaultInvocationHandler implements InvocationHandler {
        public static ChangeQuickRedirect changeRedirect;

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (PatchProxy.isSupport(new Object[]{proxy, method, args}, this, changeRedirect, false, 13584, new Class[]{Object.class, Method.class, Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{proxy, method, args}, this, changeRedirect, false, 13584, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
            } else if (method.getReturnType().equals(Boolean.TYPE)) {
                return Boolean.valueOf(false);
            } else {
                // Integral and char results get a zero boxed in the wrapper of their own type.
                if (method.getReturnType().equals(Short.TYPE)) {
                    return Short.valueOf((short) 0);
                }
                if (method.getReturnType().equals(Long.TYPE)) {
                    return Long.valueOf(0L);
                }
                if (method.getReturnType().equals(Byte.TYPE)) {
                    return Byte.valueOf((byte) 0);
                }
                if (method.getReturnType().equals(Character.TYPE)) {
                    return Character.valueOf((char) 0);
                }
                // Only int can match here, because the other types in this test have already
                // returned above.
                if (method.getReturnType().equals(Integer.TYPE) || method.getReturnType().equals(Short.TYPE) || method.getReturnType().equals(Long.TYPE) || method.getReturnType().equals(Byte.TYPE) || method.getReturnType().equals(Character.TYPE)) {
                    return Integer.valueOf(0);
                }
                if (method.getReturnType().equals(Float.TYPE)) {
                    return Float.valueOf(0.0f);
                }
                // Float has already returned above, so only double reaches this branch.
                if (method.getReturnType().equals(Float.TYPE) || method.getReturnType().equals(Double.TYPE)) {
                    // Double results get a boxed Double.
                    return Double.valueOf(0.0d);
                }
                // Void methods and every reference return type get null.
                return null;
            }
        }
    }
}
