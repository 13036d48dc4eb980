/*
 * Runs as an ordinary Service that stands in for a service class loaded through the plugin class
 * loader. It relays each lifecycle callback to that loaded instance and routes Context operations
 * through a plugin-specific context. In onCreate the proxy finds the target class name from its
 * own runtime class name, then loads and attaches the instance, builds the PluginContextImpl, and
 * only then forwards onCreate. The shared state is the two nullable fields mPluginService and
 * mPluginContextImpl: each override checks one of them and uses plain Service behaviour when it is
 * null. Every method except onStart first asks PatchProxy whether a replacement is registered on
 * changeQuickRedirect; if so, it returns the dispatched result instead of running its own body.
 */
package com.bytedance.common.plugin.component;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.UserHandle;

import com.bytedance.common.plugin.PluginConstants;
import com.bytedance.common.plugin.framework.PluginManager;
import com.bytedance.common.utility.reflect.ObjectReflector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The TargetApi annotation only silences lint warnings for the API 14 callbacks overridden below,
 * such as onTrimMemory and onTaskRemoved. It adds no runtime version check.
 */
@TargetApi(14)
public class BaseProxyService extends Service {
    /**
     * Static holder passed to every PatchProxy.isSupport and accessDispatch call in this class, so
     * one assignment affects all instances and subclasses. Nothing in this class writes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in onCreate. It stays null before onCreate or if its constructor throws, and then
     * every Context override below falls through to the Service's own implementation.
     */
    private PluginContextImpl mPluginContextImpl;
    /**
     * Reflector over the loaded plugin service. It is created only when loading succeeds and is
     * handed to ComponentHelper.attach together with mProxyRef.
     */
    private ObjectReflector mPluginRef;
    /**
     * The loaded plugin instance that receives the forwarded callbacks. It is null until
     * tryLoadPlugin succeeds, so every callback null-checks it before relaying.
     */
    private Service mPluginService;
    /**
     * Reflector over this proxy. It is built in the same step as mPluginRef so attach receives
     * both sides at once.
     */
    private ObjectReflector mProxyRef;

    // Looks up the plugin service class registered for this proxy class.
    public String getPluginClass() {
        // The key is getClass().getName(), the runtime class name. A subclass of BaseProxyService
        // therefore looks up its own entry rather than this base class's, so each subclass can map
        // to a different plugin service.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 877, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 877, new Class[0], String.class) : PluginConstants.proxyClassMap.get(getClass().getName());
    }

    /**
     * Loads the plugin service named by getPluginClass and attaches it to this proxy. If nothing
     * is produced, the proxy asks to be stopped, because it has no target to relay to.
     */
    private void tryLoadPlugin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 878, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 878, new Class[0], Void.TYPE);
        } else if (this.mPluginService == null) {
            // Resolves the class through the class loader held by the PluginManager singleton
            // rather than the proxy's own loader, so the target class comes from the plugin.
            this.mPluginService = ComponentHelper.loadPluginService(com.bytedance.common.plugin.framework.PluginManager.getInstance().getClassLoader(), getPluginClass());
            if (this.mPluginService != null) {
                // Both reflectors are created before attach so that ComponentHelper gets access to
                // the proxy and the plugin at the same time.
                this.mProxyRef = ObjectReflector.wrap(this);
                this.mPluginRef = ObjectReflector.wrap(this.mPluginService);
                // Attach runs before the plugin's onCreate, which onCreate calls only after this
                // method returns, so the plugin is wired to the proxy by the time its own
                // lifecycle starts.
                ComponentHelper.attach(this, this.mPluginService, this.mProxyRef, this.mPluginRef);
                return;
            }
            // stopSelf only asks the system to stop the service. Callbacks that still arrive see a
            // null mPluginService and take their fallback branches.
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 879, new Class[]{Intent.class}, IBinder.class)) {
            return (IBinder) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 879, new Class[]{Intent.class}, IBinder.class);
        } else if (this.mPluginService != null) {
            return this.mPluginService.onBind(intent);
        } else {
            // With no plugin loaded, binding clients get a null IBinder, so no connection is
            // delivered to them.
            return null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.isSupport(new Object[]{configuration}, this, changeQuickRedirect, false, 880, new Class[]{Configuration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{configuration}, this, changeQuickRedirect, false, 880, new Class[]{Configuration.class}, Void.TYPE);
            return;
        }
        // Each lifecycle relay runs the proxy's own super implementation first and then the
        // plugin's, so Service bookkeeping is done before plugin code runs.
        super.onConfigurationChanged(configuration);
        if (this.mPluginService != null) {
            this.mPluginService.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 881, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 881, new Class[0], Void.TYPE);
            return;
        }
        super.onCreate();
        // Order matters here: the plugin is loaded and attached first, then the plugin context is
        // built, and the plugin's onCreate runs last with both already in place.
        tryLoadPlugin();
        try {
            // getBaseContext is non-null at this point because the system attached the proxy's
            // base context before calling onCreate.
            this.mPluginContextImpl = new PluginContextImpl(getBaseContext(), false);
        } catch (Throwable th) {
        }
        if (this.mPluginService != null) {
            // The plugin's onCreate is called by hand because the system only drives the proxy's
            // lifecycle, not that of the loaded instance.
            this.mPluginService.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 882, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 882, new Class[0], Void.TYPE);
            return;
        }
        // onDestroy relays to the plugin but clears no fields. The plugin instance and its context
        // stay referenced until the proxy object itself is dropped.
        super.onDestroy();
        if (this.mPluginService != null) {
            this.mPluginService.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 883, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 883, new Class[0], Void.TYPE);
            return;
        }
        // Memory callbacks are passed on unchanged, so the plugin can free its own caches when the
        // proxy is told memory is low.
        super.onLowMemory();
        if (this.mPluginService != null) {
            this.mPluginService.onLowMemory();
        }
    }

    @Override
    public void onRebind(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 884, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 884, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // onRebind reaches the plugin only if the system calls it, which happens after an onUnbind
        // that returned true. onUnbind below takes that return value from the plugin.
        super.onRebind(intent);
        if (this.mPluginService != null) {
            this.mPluginService.onRebind(intent);
        }
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        // This deprecated callback forwards the intent and start id as-is and, unlike the other
        // overrides, runs its body without a PatchProxy check.
        super.onStart(intent, startId);
        if (this.mPluginService != null) {
            this.mPluginService.onStart(intent, startId);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 885, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 885, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        } else if (this.mPluginService != null) {
            // The plugin's return value becomes the proxy's start mode, so the plugin decides
            // whether the system restarts the service after it is killed, for example with
            // START_STICKY or START_NOT_STICKY.
            return this.mPluginService.onStartCommand(intent, flags, startId);
        } else {
            // Without a plugin the default Service start mode is returned.
            return super.onStartCommand(intent, flags, startId);
        }
    }

    @Override
    @TargetApi(14)
    public void onTaskRemoved(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 886, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 886, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // onTaskRemoved is relayed after super, like the other lifecycle callbacks, so the plugin
        // sees a task removal that affects the proxy.
        super.onTaskRemoved(intent);
        if (this.mPluginService != null) {
            this.mPluginService.onTaskRemoved(intent);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (PatchProxy.isSupport(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 887, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 887, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onTrimMemory(level);
        if (this.mPluginService != null) {
            // The trim level is passed through unchanged, so the plugin can compare it against the
            // same ComponentCallbacks2 constants the system uses.
            this.mPluginService.onTrimMemory(level);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 888, new Class[]{Intent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 888, new Class[]{Intent.class}, Boolean.TYPE)).booleanValue();
        } else if (this.mPluginService != null) {
            // Returning the plugin's answer here controls whether onRebind is delivered later for
            // new clients.
            return this.mPluginService.onUnbind(intent);
        } else {
            return super.onUnbind(intent);
        }
    }

    @Override
    public AssetManager getAssets() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 889, new Class[0], AssetManager.class)) {
            return (AssetManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 889, new Class[0], AssetManager.class);
        } else if (this.mPluginContextImpl != null) {
            // Once onCreate has built the plugin context, asset lookups on the proxy are answered
            // from the plugin context rather than the proxy's own package.
            return this.mPluginContextImpl.getAssets();
        } else {
            return super.getAssets();
        }
    }

    @Override
    public Resources getResources() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 890, new Class[0], Resources.class)) {
            return (Resources) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 890, new Class[0], Resources.class);
        } else if (this.mPluginContextImpl != null) {
            // Resources follow the same rule as assets. Before onCreate, or if the context failed
            // to build, the proxy's own package resources are returned.
            return this.mPluginContextImpl.getResources();
        } else {
            return super.getResources();
        }
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        if (PatchProxy.isSupport(new Object[]{intent, serviceConnection, new Integer(flags)}, this, changeQuickRedirect, false, 891, new Class[]{Intent.class, ServiceConnection.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{intent, serviceConnection, new Integer(flags)}, this, changeQuickRedirect, false, 891, new Class[]{Intent.class, ServiceConnection.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (this.mPluginContextImpl != null) {
            // Binding goes through the plugin context, so any redirection it applies to plugin
            // service intents also covers binds made on the proxy.
            return this.mPluginContextImpl.bindService(intent, serviceConnection, flags);
        } else {
            return super.bindService(intent, serviceConnection, flags);
        }
    }

    @Override
    public Resources.Theme getTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 892, new Class[0], Resources.Theme.class)) {
            return (Resources.Theme) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 892, new Class[0], Resources.Theme.class);
        }
        // Unlike getAssets and getResources, the theme is always taken from super and never from
        // the plugin context.
        return super.getTheme();
    }

    @Override
    public void sendBroadcast(Intent intent, String receiverPermission) {
        if (PatchProxy.isSupport(new Object[]{intent, receiverPermission}, this, changeQuickRedirect, false, 893, new Class[]{Intent.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, receiverPermission}, this, changeQuickRedirect, false, 893, new Class[]{Intent.class, String.class}, Void.TYPE);
        } else if (this.mPluginContextImpl != null) {
            // All broadcast variants below follow one rule: send through mPluginContextImpl when
            // it exists, otherwise through the standard Context implementation with the same
            // arguments.
            this.mPluginContextImpl.sendBroadcast(intent, receiverPermission);
        } else {
            super.sendBroadcast(intent, receiverPermission);
        }
    }

    @Override
    public void sendBroadcast(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 894, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 894, new Class[]{Intent.class}, Void.TYPE);
        } else if (this.mPluginContextImpl != null) {
            // The single-argument form is routed separately from the permission form, so both
            // overloads reach the plugin context.
            this.mPluginContextImpl.sendBroadcast(intent);
        } else {
            super.sendBroadcast(intent);
        }
    }

    @Override
    public void sendOrderedBroadcast(Intent intent, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        if (PatchProxy.isSupport(new Object[]{intent, receiverPermission, resultReceiver, scheduler, new Integer(initialCode), initialData, initialExtras}, this, changeQuickRedirect, false, 895, new Class[]{Intent.class, String.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, receiverPermission, resultReceiver, scheduler, new Integer(initialCode), initialData, initialExtras}, this, changeQuickRedirect, false, 895, new Class[]{Intent.class, String.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE);
        } else if (this.mPluginContextImpl != null) {
            // The result receiver, scheduler and initial code, data and extras are all forwarded
            // unchanged, so ordered-broadcast results come back to the caller's receiver either
            // way.
            this.mPluginContextImpl.sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        } else {
            super.sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        }
    }

    @Override
    @TargetApi(17)
    public void sendOrderedBroadcastAsUser(Intent intent, UserHandle userHandle, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        if (PatchProxy.isSupport(new Object[]{intent, userHandle, receiverPermission, resultReceiver, scheduler, new Integer(initialCode), initialData, initialExtras}, this, changeQuickRedirect, false, 897, new Class[]{Intent.class, UserHandle.class, String.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, userHandle, receiverPermission, resultReceiver, scheduler, new Integer(initialCode), initialData, initialExtras}, this, changeQuickRedirect, false, 897, new Class[]{Intent.class, UserHandle.class, String.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE);
        } else if (this.mPluginContextImpl != null) {
            // The per-user variant keeps the same delegation. The UserHandle is passed through and
            // not interpreted here.
            this.mPluginContextImpl.sendOrderedBroadcastAsUser(intent, userHandle, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        } else {
            super.sendOrderedBroadcastAsUser(intent, userHandle, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        }
    }

    @Override
    public void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        if (PatchProxy.isSupport(new Object[]{intent, receiverPermission}, this, changeQuickRedirect, false, 896, new Class[]{Intent.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, receiverPermission}, this, changeQuickRedirect, false, 896, new Class[]{Intent.class, String.class}, Void.TYPE);
        } else if (this.mPluginContextImpl != null) {
            this.mPluginContextImpl.sendOrderedBroadcast(intent, receiverPermission);
        } else {
            super.sendOrderedBroadcast(intent, receiverPermission);
        }
    }

    @Override
    @TargetApi(17)
    public void sendStickyBroadcast(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 898, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 898, new Class[]{Intent.class}, Void.TYPE);
        } else if (this.mPluginContextImpl != null) {
            // Sticky broadcasts go through the plugin context as well, so the sticky intent is
            // sent by whichever context handled the call.
            this.mPluginContextImpl.sendStickyBroadcast(intent);
        } else {
            super.sendStickyBroadcast(intent);
        }
    }

    @Override
    @TargetApi(17)
    public void sendStickyBroadcastAsUser(Intent intent, UserHandle userHandle) {
        if (PatchProxy.isSupport(new Object[]{intent, userHandle}, this, changeQuickRedirect, false, 899, new Class[]{Intent.class, UserHandle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, userHandle}, this, changeQuickRedirect, false, 899, new Class[]{Intent.class, UserHandle.class}, Void.TYPE);
        } else if (this.mPluginContextImpl != null) {
            // Same routing as sendStickyBroadcast, with the target user passed along.
            this.mPluginContextImpl.sendStickyBroadcastAsUser(intent, userHandle);
        } else {
            super.sendStickyBroadcastAsUser(intent, userHandle);
        }
    }

    @Override
    public void sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        if (PatchProxy.isSupport(new Object[]{intent, resultReceiver, scheduler, new Integer(initialCode), initialData, initialExtras}, this, changeQuickRedirect, false, 900, new Class[]{Intent.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, resultReceiver, scheduler, new Integer(initialCode), initialData, initialExtras}, this, changeQuickRedirect, false, 900, new Class[]{Intent.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE);
        } else if (this.mPluginContextImpl != null) {
            // The sticky ordered form forwards its result receiver and initial values exactly like
            // sendOrderedBroadcast.
            this.mPluginContextImpl.sendStickyOrderedBroadcast(intent, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        } else {
            super.sendStickyOrderedBroadcast(intent, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        }
    }

    @Override
    @TargetApi(17)
    public void sendStickyOrderedBroadcastAsUser(Intent intent, UserHandle userHandle, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        if (PatchProxy.isSupport(new Object[]{intent, userHandle, resultReceiver, scheduler, new Integer(initialCode), initialData, initialExtras}, this, changeQuickRedirect, false, 901, new Class[]{Intent.class, UserHandle.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, userHandle, resultReceiver, scheduler, new Integer(initialCode), initialData, initialExtras}, this, changeQuickRedirect, false, 901, new Class[]{Intent.class, UserHandle.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE);
        } else if (this.mPluginContextImpl != null) {
            // Per-user sticky ordered broadcasts keep the same fallback to the standard Context
            // when no plugin context exists.
            this.mPluginContextImpl.sendStickyOrderedBroadcastAsUser(intent, userHandle, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        } else {
            super.sendStickyOrderedBroadcastAsUser(intent, userHandle, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        }
    }

    @Override
    @TargetApi(11)
    public void startActivities(Intent[] intentArr) {
        if (PatchProxy.isSupport(new Object[]{intentArr}, this, changeQuickRedirect, false, 903, new Class[]{Intent[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intentArr}, this, changeQuickRedirect, false, 903, new Class[]{Intent[].class}, Void.TYPE);
        } else if (this.mPluginContextImpl != null) {
            // The whole intent array is handed over in one call, so the context that handles it
            // starts the activities as one batch.
            this.mPluginContextImpl.startActivities(intentArr);
        } else {
            super.startActivities(intentArr);
        }
    }

    @Override
    @TargetApi(16)
    public void startActivities(Intent[] intentArr, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{intentArr, bundle}, this, changeQuickRedirect, false, 902, new Class[]{Intent[].class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intentArr, bundle}, this, changeQuickRedirect, false, 902, new Class[]{Intent[].class, Bundle.class}, Void.TYPE);
        } else if (this.mPluginContextImpl != null) {
            // The options bundle travels with the array unchanged on both branches.
            this.mPluginContextImpl.startActivities(intentArr, bundle);
        } else {
            super.startActivities(intentArr, bundle);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 905, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 905, new Class[]{Intent.class}, Void.TYPE);
        } else if (this.mPluginContextImpl != null) {
            // Activity starts from the proxy go through the plugin context once it exists, so
            // intents naming plugin activities are handled there rather than by the proxy's own
            // package context.
            this.mPluginContextImpl.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    @TargetApi(16)
    public void startActivity(Intent intent, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{intent, bundle}, this, changeQuickRedirect, false, 904, new Class[]{Intent.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, bundle}, this, changeQuickRedirect, false, 904, new Class[]{Intent.class, Bundle.class}, Void.TYPE);
        } else if (this.mPluginContextImpl != null) {
            // Same routing as the single-argument form, with the options bundle forwarded.
            this.mPluginContextImpl.startActivity(intent, bundle);
        } else {
            super.startActivity(intent, bundle);
        }
    }

    @Override
    public ComponentName startService(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 906, new Class[]{Intent.class}, ComponentName.class)) {
            return (ComponentName) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 906, new Class[]{Intent.class}, ComponentName.class);
        } else if (this.mPluginContextImpl != null) {
            // The returned ComponentName comes from whichever context handled the start, so
            // callers see the plugin context's answer when one exists.
            return this.mPluginContextImpl.startService(intent);
        } else {
            return super.startService(intent);
        }
    }

    @Override
    public boolean stopService(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 907, new Class[]{Intent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 907, new Class[]{Intent.class}, Boolean.TYPE)).booleanValue();
        } else if (this.mPluginContextImpl != null) {
            // stopService returns the plugin context's boolean result, or the standard result when
            // no plugin context was built.
            return this.mPluginContextImpl.stopService(intent);
        } else {
            return super.stopService(intent);
        }
    }
}
