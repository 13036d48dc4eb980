/*
 * Lets a host app run plugin Activities, Services, content providers and receivers by creating
 * plugin classes from a plugin ClassLoader and giving them the runtime state of a registered proxy
 * component. The load methods build an instance through its no-arg constructor and type-check it.
 * The attach methods then copy framework fields from the proxy into that plugin instance through
 * ObjectReflector, so attach must come after load and after the proxy itself is attached.
 * tryConvertPlugin2Proxy works in the other direction on outgoing intents: it swaps plugin class
 * names for proxy class names from PluginRegistry.resourceMap so that the system starts the proxy.
 * Every method first asks PatchProxy whether changeQuickRedirect supports it, and if so forwards
 * the whole call through accessDispatch instead of running its own body.
 */
package com.bytedance.common.plugin.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;

import com.bytedance.common.plugin.PluginRegistry;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.reflect.ObjectReflector;
import com.bytedance.common.plugin.framework.PluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ComponentHelper {
    /**
     * Shared by all methods of this class as the argument to PatchProxy.isSupport, so a value set
     * here can reroute any of them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ComponentHelper() {
    }

    /**
     * Makes pluginActivity behave as if the system had launched it, reusing proxyActivity's
     * context, window, token and thread state; if any argument is null it does nothing. The proxy
     * must already have a window, an intent and a base context, because those are read and handed
     * to the plugin.
     */
    @TargetApi(11)
    public static void attach(Activity proxyActivity, Activity pluginActivity, ObjectReflector proxyReflector, ObjectReflector pluginReflector) {
        if (PatchProxy.isSupport(new Object[]{proxyActivity, pluginActivity, proxyReflector, pluginReflector}, (Object) null, changeQuickRedirect, true, 910, new Class[]{Activity.class, Activity.class, ObjectReflector.class, ObjectReflector.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{proxyActivity, pluginActivity, proxyReflector, pluginReflector}, (Object) null, changeQuickRedirect, true, 910, new Class[]{Activity.class, Activity.class, ObjectReflector.class, ObjectReflector.class}, Void.TYPE);
        } else if (proxyActivity != null && pluginActivity != null && proxyReflector != null && pluginReflector != null) {
            // Runs first so that the plugin's base context is the proxy, and Context calls made on
            // the plugin resolve through the proxy.
            pluginReflector.call("attachBaseContext", new Class[]{Context.class}, new Object[]{proxyActivity});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    // On API 11 and later, binds the plugin's fragment manager to the plugin
                    // activity. Any reflection failure here is printed, and the rest of attach
                    // still runs.
                    Object fragmentMgr = pluginReflector.get("mFragments", new Class[]{Class.forName("android.app.FragmentManagerImpl")});
                    if (fragmentMgr != null) {
                        ObjectReflector.of(fragmentMgr).call("attachActivity", new Class[]{Activity.class, Class.forName("android.app.FragmentContainer"), Fragment.class}, new Object[]{pluginActivity, pluginReflector.get("mContainer", new Class[]{Class.forName("android.app.FragmentContainer")}), null});
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // The plugin shares the proxy's Window. Setting the callback routes that window's key,
            // touch and menu events to the plugin instead of the proxy.
            Window pluginWindow = proxyActivity.getWindow();
            pluginWindow.setCallback(pluginActivity);
            LayoutInflater inflater = pluginWindow.getLayoutInflater();
            if (inflater != null) {
                ObjectReflector inflaterReflector = ObjectReflector.of(inflater);

                try {
                    // Any failure to install the plugin as the inflater's private factory is
                    // swallowed without logging.
                    inflaterReflector.call("setPrivateFactory", new Class[]{android.view.LayoutInflater.Factory2.class}, new Object[]{pluginActivity});
                } catch (Throwable ignored) {
                    ;
                }
            }

            // Each name below must match a private Activity field on the running platform version,
            // because ObjectReflector addresses fields by name.
            pluginReflector.set("mWindow", pluginWindow);
            pluginReflector.set("mUiThread", Thread.currentThread());
            pluginReflector.set("mMainThread", proxyReflector.get("mMainThread", new Class[0]));
            // Comes from PluginManager rather than from the proxy, so Activity calls that go
            // through mInstrumentation, such as startActivity, use the plugin manager's
            // Instrumentation.
            pluginReflector.set("mInstrumentation", PluginManager.getInstance().getInstrumentation());
            pluginReflector.set("mToken", proxyReflector.get("mToken", new Class[0]));
            pluginReflector.set("mIdent", proxyReflector.get("mIdent", new Class[0]));
            pluginReflector.set("mApplication", proxyActivity.getApplication());
            pluginReflector.set("mIntent", proxyActivity.getIntent());
            pluginReflector.set("mComponent", proxyActivity.getIntent().getComponent());
            pluginReflector.set("mActivityInfo", proxyReflector.get("mActivityInfo", new Class[0]));
            pluginActivity.setTitle(proxyActivity.getTitle());
            pluginReflector.set("mParent", proxyReflector.get("mParent", new Class[0]));
            pluginReflector.set("mEmbeddedID", proxyReflector.get("mEmbeddedID", new Class[0]));
            // The field holding retained non-configuration state has different names on API 11 and
            // later than before it, so the branch copies whichever set exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pluginReflector.set("mLastNonConfigurationInstances", proxyReflector.get("mLastNonConfigurationInstances", new Class[0]));
            } else {
                pluginReflector.set("mLastNonConfigurationInstance", proxyReflector.get("mLastNonConfigurationInstance", new Class[0]));
                pluginReflector.set("mLastNonConfigurationChildInstances", proxyReflector.get("mLastNonConfigurationChildInstances", new Class[0]));
            }

            pluginReflector.set("mWindowManager", pluginWindow.getWindowManager());
            pluginReflector.set("mCurrentConfig", proxyReflector.get("mCurrentConfig", new Class[0]));
            // Runs last, so that the proxy's base context reports the plugin as its outer context.
            ObjectReflector.of(proxyActivity.getBaseContext()).call("setOuterContext", new Class[]{Context.class}, new Object[]{pluginActivity});
        }
    }

    /**
     * Service counterpart of the Activity attach. It sets the proxy as the plugin's base context,
     * then copies the thread, class name, token, activity manager and start-compatibility flag
     * from the proxy, and the application from getApplication. If any argument is null it does
     * nothing.
     */
    public static void attach(Service proxyService, Service pluginService, ObjectReflector proxyReflector, ObjectReflector pluginReflector) {
        if (PatchProxy.isSupport(new Object[]{proxyService, pluginService, proxyReflector, pluginReflector}, (Object) null, changeQuickRedirect, true, 912, new Class[]{Service.class, Service.class, ObjectReflector.class, ObjectReflector.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{proxyService, pluginService, proxyReflector, pluginReflector}, (Object) null, changeQuickRedirect, true, 912, new Class[]{Service.class, Service.class, ObjectReflector.class, ObjectReflector.class}, Void.TYPE);
        } else if (proxyService != null && pluginService != null && proxyReflector != null && pluginReflector != null) {
            pluginReflector.call("attachBaseContext", new Class[]{Context.class}, new Object[]{proxyService});
            pluginReflector.set("mThread", proxyReflector.get("mThread", new Class[0]));
            pluginReflector.set("mClassName", proxyReflector.get("mClassName", new Class[0]));
            pluginReflector.set("mToken", proxyReflector.get("mToken", new Class[0]));
            pluginReflector.set("mApplication", proxyService.getApplication());
            pluginReflector.set("mActivityManager", proxyReflector.get("mActivityManager", new Class[0]));
            pluginReflector.set("mStartCompatibility", proxyReflector.get("mStartCompatibility", new Class[0]));
        }
    }

    /**
     * Loads className through loader and calls its no-arg constructor. Returns null for a null
     * loader or an empty name, and also when any Throwable is raised, for example a missing class,
     * a constructor that cannot be accessed, or a constructor that throws.
     */
    private static Object loadClass(ClassLoader loader, String className) {
        if (PatchProxy.isSupport(new Object[]{loader, className}, (Object) null, changeQuickRedirect, true, 908, new Class[]{ClassLoader.class, String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{loader, className}, (Object) null, changeQuickRedirect, true, 908, new Class[]{ClassLoader.class, String.class}, Object.class);
        } else if (loader != null && !TextUtils.isEmpty(className)) {
            try {
                return loader.loadClass(className).newInstance();
            } catch (Throwable e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns null both when loadClass fails and when the instance is not an Activity, for example
     * when className names a Service.
     */
    public static Activity loadPluginActivity(ClassLoader loader, String className) {
        if (PatchProxy.isSupport(new Object[]{loader, className}, (Object) null, changeQuickRedirect, true, 909, new Class[]{ClassLoader.class, String.class}, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{loader, className}, (Object) null, changeQuickRedirect, true, 909, new Class[]{ClassLoader.class, String.class}, Activity.class);
        } else {
            Object component = loadClass(loader, className);
            return component instanceof Activity ? (Activity) component : null;
        }
    }

    /**
     * Same contract as loadPluginActivity, with the type check against ContentProvider.
     */
    public static ContentProvider loadPluginProvider(ClassLoader loader, String className) {
        if (PatchProxy.isSupport(new Object[]{loader, className}, (Object) null, changeQuickRedirect, true, 914, new Class[]{ClassLoader.class, String.class}, ContentProvider.class)) {
            return (ContentProvider) PatchProxy.accessDispatch(new Object[]{loader, className}, (Object) null, changeQuickRedirect, true, 914, new Class[]{ClassLoader.class, String.class}, ContentProvider.class);
        } else {
            Object component = loadClass(loader, className);
            return component instanceof ContentProvider ? (ContentProvider) component : null;
        }
    }

    /**
     * Same contract as loadPluginActivity, with the type check against BroadcastReceiver.
     */
    public static BroadcastReceiver loadPluginReceiver(ClassLoader loader, String className) {
        if (PatchProxy.isSupport(new Object[]{loader, className}, (Object) null, changeQuickRedirect, true, 913, new Class[]{ClassLoader.class, String.class}, BroadcastReceiver.class)) {
            return (BroadcastReceiver) PatchProxy.accessDispatch(new Object[]{loader, className}, (Object) null, changeQuickRedirect, true, 913, new Class[]{ClassLoader.class, String.class}, BroadcastReceiver.class);
        } else {
            Object component = loadClass(loader, className);
            return component instanceof BroadcastReceiver ? (BroadcastReceiver) component : null;
        }
    }

    /**
     * Same contract as loadPluginActivity, with the type check against Service.
     */
    public static Service loadPluginService(ClassLoader loader, String className) {
        if (PatchProxy.isSupport(new Object[]{loader, className}, (Object) null, changeQuickRedirect, true, 911, new Class[]{ClassLoader.class, String.class}, Service.class)) {
            return (Service) PatchProxy.accessDispatch(new Object[]{loader, className}, (Object) null, changeQuickRedirect, true, 911, new Class[]{ClassLoader.class, String.class}, Service.class);
        } else {
            Object component = loadClass(loader, className);
            return component instanceof Service ? (Service) component : null;
        }
    }

    // Points intents that target plugin components at their registered proxy classes.
    public static Intent[] tryConvertPlugin2Proxy(Context context, COMPONENT_TYPE intentType, Intent... paramIntents) {
        if (PatchProxy.isSupport(new Object[]{context, intentType, paramIntents}, (Object) null, changeQuickRedirect, true, 915, new Class[]{Context.class, COMPONENT_TYPE.class, Intent[].class}, Intent[].class)) {
            return (Intent[]) PatchProxy.accessDispatch(new Object[]{context, intentType, paramIntents}, (Object) null, changeQuickRedirect, true, 915, new Class[]{Context.class, COMPONENT_TYPE.class, Intent[].class}, Intent[].class);
        } else if (context != null && paramIntents != null) {
            // One try block covers the whole loop. An exception, such as a null element or a proxy
            // class that cannot be found, ends conversion at that index: earlier intents stay
            // converted and later ones are left untouched.
            try {
                int len = paramIntents.length;

                for (int i = 0; i < len; ++i) {
                    Intent paramIntent = paramIntents[i];
                    String pluginClass = null;
                    ComponentName cn = paramIntent.getComponent();
                    // An explicit component supplies the plugin class name directly; only implicit
                    // intents need to be resolved.
                    if (cn != null) {
                        pluginClass = cn.getClassName();
                    } else {
                        // Resolution is done only for ACTIVITY and SERVICE. For PROVIDER or
                        // RECEIVER, an implicit intent keeps a null pluginClass.
                        switch (intentType) {
                            case ACTIVITY:
                                ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(paramIntent, 0);
                                if (resolveInfo != null && resolveInfo.activityInfo != null) {
                                    pluginClass = resolveInfo.activityInfo.name;
                                }
                                break;
                            case SERVICE:
                                ResolveInfo serviceResolveInfo = context.getPackageManager().resolveService(paramIntent, 0);
                                if (serviceResolveInfo != null && serviceResolveInfo.serviceInfo != null) {
                                    pluginClass = serviceResolveInfo.serviceInfo.name;
                                }
                        }
                    }

                    // Worked example: if resourceMap maps "p.PluginA" to "h.ProxyA", an intent for
                    // p.PluginA is redirected to h.ProxyA. When no proxy is mapped, proxyClass is
                    // null or empty and the intent is not changed.
                    String proxyClass = PluginRegistry.resourceMap.get(pluginClass);
                    if (Logger.debug()) {
                        Logger.d("Plugin", "get proxyClass = " + proxyClass + " from pluginClass = " + pluginClass);
                    }

                    if (!TextUtils.isEmpty(proxyClass)) {
                        // Class.forName uses this class's own loader, so the proxy class must be
                        // loadable from the host. setClass replaces both the component and its
                        // package with those of context.
                        paramIntent.setClass(context, Class.forName(proxyClass));
                        // Each converted intent stays at its own index in the array.
                        paramIntents[i] = paramIntent;
                    }
                }
            } catch (Throwable ignored) {
                ;
            }

            return paramIntents;
        } else {
            // A null context or a null array is returned unchanged.
            return paramIntents;
        }
    }

    /**
     * The kind of component an intent targets. Only ACTIVITY and SERVICE change the behaviour of
     * tryConvertPlugin2Proxy.
     */
    public static enum COMPONENT_TYPE {
        ACTIVITY,
        SERVICE,
        PROVIDER,
        RECEIVER;

        public static ChangeQuickRedirect changeQuickRedirect;

        private COMPONENT_TYPE() {
        }
    }
}
