/*
 * Wraps a base Context so that asset and resource lookups, and calls that start, bind, stop or
 * broadcast to components, go through the plugin framework. The asset and resource getters ask the
 * PluginManager singleton, picking its original or its plugin set by the flag fixed at
 * construction, and fall back to the base context if that lookup throws. Each component call first
 * passes its intent through ComponentHelper.tryConvertPlugin2Proxy with the matching component
 * type. It then hands the result to the same ContextWrapper method, using the caller's own intent
 * in the single-intent calls when conversion yields nothing. Every overridden method opens with a
 * PatchProxy check that, when a patch applies, runs the patch instead of the body.
 */
package com.bytedance.common.plugin.component;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;

import com.bytedance.common.plugin.framework.PluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Context wrapper that serves plugin assets/resources and rewrites intents aimed at
 * plugin components into intents for their proxy components.
 */
public class PluginContextImpl extends ContextWrapper {
    // Hot-patch redirect slot, filled in by the patch framework.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only in the constructor. True makes getAssets and getResources return
     * PluginManager's original assets and resources; false returns its plugin ones.
     */
    private boolean mIsOrigin = false;


    /**
     * base becomes the wrapped context that every super call delegates to, including the fallback
     * at the end of getAssets and getResources.
     */
    public PluginContextImpl(Context base, boolean isOrigin) {
        super(base);
        mIsOrigin = isOrigin;
    }

    @Override
    public AssetManager getAssets() {
        // When PatchProxy reports a patch for this method, the patch's result is cast and returned
        // and the rest of the body is skipped. The same guard opens each method below with its own
        // constant, which appears in both the isSupport and accessDispatch calls of that method,
        // so keep the two in step when copying a method.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 962, new Class[0], AssetManager.class)) {
            return (AssetManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 962,
                    new Class[0], AssetManager.class);
        }
        // Any Throwable from the lookup, including one raised by getInstance itself, is swallowed
        // so the call falls through to the base context's assets instead of failing in the caller.
        try {
            return mIsOrigin ? PluginManager.getInstance().getOriginalAssets() : PluginManager.getInstance().getAssets();
        } catch (Throwable t) {
        }
        // Reached only when the lookup threw; a null returned by PluginManager goes straight back
        // to the caller and does not trigger this fallback.
        return super.getAssets();
    }

    @Override
    public Resources getResources() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 963, new Class[0], Resources.class)) {
            return (Resources) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 963,
                    new Class[0], Resources.class);
        }
        // Uses the same flag as getAssets, so a context built with isOrigin true resolves both
        // assets and resources from the original set, never a mix of the two.
        try {
            return mIsOrigin ? PluginManager.getInstance().getOriginalResources() : PluginManager.getInstance().getResources();
        } catch (Throwable t) {
        }
        // Same rule as getAssets: only an exception, not a null result, lands here.
        return super.getResources();
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn,
                               int flags) {
        // flags is boxed into an Integer for the Object[] argument list, while int.class in the
        // type array keeps the primitive signature the patch is matched against.
        if (PatchProxy.isSupport(new Object[]{service, conn, new Integer(flags)}, this, changeQuickRedirect, false,
                964, new Class[]{Intent.class, ServiceConnection.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{service, conn, new Integer(flags)}, this,
                    changeQuickRedirect, false, 964, new Class[]{Intent.class, ServiceConnection.class, int.class},
                    boolean.class);
        }
        // The converter always returns an array, even for one intent, so single-intent callers
        // read element 0; SERVICE selects how the intent is looked up.
        Intent[] proxyIntent = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.SERVICE, service);
        // A null or empty result binds the caller's intent unchanged; a one-element result {proxy}
        // binds proxy instead. conn and flags pass through untouched either way.
        return super.bindService(proxyIntent != null && proxyIntent.length > 0 ? proxyIntent[0] : service, conn, flags);
    }

    @Override
    public void sendBroadcast(Intent intent, String receiverPermission) {
        if (PatchProxy.isSupport(new Object[]{intent, receiverPermission}, this, changeQuickRedirect, false, 965,
                new Class[]{Intent.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent, receiverPermission}, this, changeQuickRedirect, false, 965,
                    new Class[]{Intent.class, String.class}, void.class);
            return;
        }
        // Broadcasts use the RECEIVER type; the permission string is forwarded as given and only
        // the intent can change.
        Intent[] proxyIntent = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        super.sendBroadcast(proxyIntent != null && proxyIntent.length > 0 ? proxyIntent[0] : intent, receiverPermission);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        // This overload has its own patch constant and does not call the two-argument version, so
        // a change to one overload has to be copied to the other.
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 966, new Class[]{Intent.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 966,
                    new Class[]{Intent.class}, void.class);
            return;
        }
        // Example: if conversion returns null, super.sendBroadcast receives the original intent
        // exactly as the caller built it.
        Intent[] proxyIntent = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        super.sendBroadcast(proxyIntent != null && proxyIntent.length > 0 ? proxyIntent[0] : intent);
    }

    @Override
    public void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        if (PatchProxy.isSupport(new Object[]{intent, receiverPermission}, this, changeQuickRedirect, false, 968,
                new Class[]{Intent.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent, receiverPermission}, this, changeQuickRedirect, false, 968,
                    new Class[]{Intent.class, String.class}, void.class);
            return;
        }
        // Ordered delivery is decided by the base context; conversion here only swaps which intent
        // is sent.
        Intent[] proxyIntent = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        super.sendOrderedBroadcast(proxyIntent != null && proxyIntent.length > 0 ? proxyIntent[0] : intent, receiverPermission);
    }

    @Override
    public void sendOrderedBroadcast(Intent intent, String receiverPermission,
                                     BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        // initialCode is boxed the same way flags is in bindService; the patch receives all seven
        // arguments in declaration order.
        if (PatchProxy.isSupport(new Object[]{intent, receiverPermission, resultReceiver, scheduler,
                        new Integer(initialCode), initialData, initialExtras}, this, changeQuickRedirect, false, 967,
                new Class[]{Intent.class, String.class, BroadcastReceiver.class, Handler.class, int.class, String.class,
                        Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent, receiverPermission, resultReceiver, scheduler,
                            new Integer(initialCode), initialData, initialExtras}, this, changeQuickRedirect, false, 967,
                    new Class[]{Intent.class, String.class, BroadcastReceiver.class, Handler.class, int.class,
                            String.class, Bundle.class}, void.class);
            return;
        }
        // resultReceiver is not converted, so it stays the object the caller supplied even when
        // the broadcast itself goes to a proxy.
        Intent[] proxyIntent = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        super.sendOrderedBroadcast(proxyIntent != null && proxyIntent.length > 0 ? proxyIntent[0] : intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData,
                initialExtras);
    }

    @TargetApi(17)
    @Override
    public void sendOrderedBroadcastAsUser(Intent intent, UserHandle user, String receiverPermission,
                                           BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        // The UserHandle travels through both the patch arguments and the super call; conversion
        // looks only at the intent.
        if (PatchProxy.isSupport(new Object[]{intent, user, receiverPermission, resultReceiver, scheduler,
                        new Integer(initialCode), initialData, initialExtras}, this, changeQuickRedirect, false, 969,
                new Class[]{Intent.class, UserHandle.class, String.class, BroadcastReceiver.class, Handler.class,
                        int.class, String.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent, user, receiverPermission, resultReceiver, scheduler,
                            new Integer(initialCode), initialData, initialExtras}, this, changeQuickRedirect, false, 969,
                    new Class[]{Intent.class, UserHandle.class, String.class, BroadcastReceiver.class, Handler.class,
                            int.class, String.class, Bundle.class}, void.class);
            return;
        }
        // Conversion happens before the per-user send, so the intent that reaches the given user
        // is the proxy whenever one was produced.
        Intent[] proxyIntent = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        super.sendOrderedBroadcastAsUser(proxyIntent != null && proxyIntent.length > 0 ? proxyIntent[0] : intent, user, receiverPermission, resultReceiver, scheduler, initialCode, initialData,
                initialExtras);
    }

    @TargetApi(17)
    @Override
    public void sendStickyBroadcast(Intent intent) {
        // Sticky sends follow the same guard-then-convert order as the plain broadcasts.
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 970, new Class[]{Intent.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 970,
                    new Class[]{Intent.class}, void.class);
            return;
        }
        // The stored sticky intent is whichever one reaches super, so it is the proxy intent
        // whenever conversion produced one.
        Intent[] proxyIntent = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        super.sendStickyBroadcast(proxyIntent != null && proxyIntent.length > 0 ? proxyIntent[0] : intent);
    }

    @TargetApi(17)
    @Override
    public void sendStickyBroadcastAsUser(Intent intent, UserHandle user) {
        if (PatchProxy.isSupport(new Object[]{intent, user}, this, changeQuickRedirect, false, 971,
                new Class[]{Intent.class, UserHandle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent, user}, this, changeQuickRedirect, false, 971,
                    new Class[]{Intent.class, UserHandle.class}, void.class);
            return;
        }
        // Only the intent is converted; the target user is passed through unchanged.
        Intent[] proxyIntent = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        super.sendStickyBroadcastAsUser(proxyIntent != null && proxyIntent.length > 0 ? proxyIntent[0] : intent, user);
    }

    @Override
    public void sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver resultReceiver, Handler scheduler,
                                           int initialCode, String initialData, Bundle initialExtras) {
        // The six arguments are listed in the same order in the value array and the type array, so
        // position n of one describes position n of the other.
        if (PatchProxy.isSupport(new Object[]{intent, resultReceiver, scheduler, new Integer(initialCode), initialData,
                        initialExtras}, this, changeQuickRedirect, false, 972,
                new Class[]{Intent.class, BroadcastReceiver.class, Handler.class, int.class, String.class, Bundle.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent, resultReceiver, scheduler, new Integer(initialCode),
                            initialData, initialExtras}, this, changeQuickRedirect, false, 972,
                    new Class[]{Intent.class, BroadcastReceiver.class, Handler.class, int.class, String.class,
                            Bundle.class}, void.class);
            return;
        }
        // Same fallback as the other single-intent calls: an empty array or null keeps the
        // caller's intent.
        Intent[] proxyIntent = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        super.sendStickyOrderedBroadcast(proxyIntent != null && proxyIntent.length > 0 ? proxyIntent[0] : intent, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }

    @TargetApi(17)
    @Override
    public void sendStickyOrderedBroadcastAsUser(Intent intent, UserHandle user,
                                                 BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        // Combines the per-user and sticky-ordered cases; every argument after the intent is
        // forwarded untouched.
        if (PatchProxy.isSupport(new Object[]{intent, user, resultReceiver, scheduler, new Integer(initialCode),
                        initialData, initialExtras}, this, changeQuickRedirect, false, 973,
                new Class[]{Intent.class, UserHandle.class, BroadcastReceiver.class, Handler.class, int.class,
                        String.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent, user, resultReceiver, scheduler, new Integer(initialCode),
                            initialData, initialExtras}, this, changeQuickRedirect, false, 973,
                    new Class[]{Intent.class, UserHandle.class, BroadcastReceiver.class, Handler.class, int.class,
                            String.class, Bundle.class}, void.class);
            return;
        }
        // RECEIVER conversion is the same as for every other broadcast overload, so all send paths
        // map a given intent alike.
        Intent[] proxyIntent = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        super.sendStickyOrderedBroadcastAsUser(proxyIntent != null && proxyIntent.length > 0 ? proxyIntent[0] : intent, user,
                resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }

    @TargetApi(11)
    @Override
    public void startActivities(Intent[] intents) {
        // The whole Intent[] is a single element of the patch argument array, matched against
        // Intent[].class.
        if (PatchProxy.isSupport(new Object[]{intents}, this, changeQuickRedirect, false, 975,
                new Class[]{Intent[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{intents}, this, changeQuickRedirect, false, 975,
                    new Class[]{Intent[].class}, void.class);
            return;
        }
        // The entire array is converted in one call with the ACTIVITY type, rather than element by
        // element as in the single-intent methods.
        Intent[] proxyIntent = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.ACTIVITY, intents);
        // The returned array, not intents, is what super receives, so the converter's result
        // decides every activity in the batch.
        super.startActivities(proxyIntent);
    }

    @TargetApi(16)
    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        // options applies to the whole batch and is forwarded as the caller built it.
        if (PatchProxy.isSupport(new Object[]{intents, options}, this, changeQuickRedirect, false, 974,
                new Class[]{Intent[].class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{intents, options}, this, changeQuickRedirect, false, 974,
                    new Class[]{Intent[].class, Bundle.class}, void.class);
            return;
        }
        // Conversion is the same as in the one-argument overload, so both array paths start the
        // same activities for the same input.
        Intent[] proxyIntent = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.ACTIVITY, intents);
        super.startActivities(proxyIntent, options);
    }

    @TargetApi(16)
    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Like the other paired overloads, this one does not delegate to its sibling and keeps its
        // own copy of the conversion step.
        if (PatchProxy.isSupport(new Object[]{intent, options}, this, changeQuickRedirect, false, 976,
                new Class[]{Intent.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent, options}, this, changeQuickRedirect, false, 976,
                    new Class[]{Intent.class, Bundle.class}, void.class);
            return;
        }
        // ACTIVITY selects activity lookup; options is never examined or altered.
        Intent[] proxyIntent = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.ACTIVITY, intent);
        super.startActivity(proxyIntent != null && proxyIntent.length > 0 ? proxyIntent[0] : intent, options);
    }

    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 977, new Class[]{Intent.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 977,
                    new Class[]{Intent.class}, void.class);
            return;
        }
        // If conversion returns {proxy}, proxy is started; if it returns null or an empty array,
        // the caller's intent starts as given.
        Intent[] proxyIntent = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.ACTIVITY, intent);
        super.startActivity(proxyIntent != null && proxyIntent.length > 0 ? proxyIntent[0] : intent);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The patch path returns its result cast to ComponentName, so a patch has to produce that
        // type or null.
        if (PatchProxy.isSupport(new Object[]{service}, this, changeQuickRedirect, false, 978, new Class[]{Intent.class},
                ComponentName.class)) {
            return (ComponentName) PatchProxy.accessDispatch(new Object[]{service}, this, changeQuickRedirect, false,
                    978, new Class[]{Intent.class}, ComponentName.class);
        }
        // Services are converted with the same SERVICE type as bindService and stopService.
        Intent[] proxyIntent = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.SERVICE, service);
        // The ComponentName returned is what the base context reports for the intent actually
        // started, so after a conversion it names the proxy service.
        return super.startService(proxyIntent != null && proxyIntent.length > 0 ? proxyIntent[0] : service);
    }

    @Override
    public boolean stopService(Intent name) {
        // The patch result is unboxed from Boolean, so a null from the patch would throw here.
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 979, new Class[]{Intent.class},
                boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false,
                    979, new Class[]{Intent.class}, boolean.class);
        }
        // Converting with the same SERVICE type as startService means a stop aimed at a plugin
        // service reaches the proxy that startService used, as long as the converter maps the
        // intent the same way both times.
        Intent[] proxyIntent = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.SERVICE, name);
        // The boolean comes straight from the base context's stopService for whichever intent was
        // chosen.
        return super.stopService(proxyIntent != null && proxyIntent.length > 0 ? proxyIntent[0] : name);
    }

}
