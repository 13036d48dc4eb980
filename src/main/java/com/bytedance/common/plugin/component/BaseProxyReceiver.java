/*
 * Forwards each broadcast to a plugin receiver whose class name PluginRegistry.resourceCache holds
 * under the proxy's runtime class name. The plugin is loaded through PluginManager's class loader
 * on the first onReceive. When no plugin instance results, the broadcast is dropped without an
 * error. As in the provider proxy, each method first defers to PatchProxy when a redirect is
 * supported.
 */
package com.bytedance.common.plugin.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.common.plugin.PluginRegistry;
import com.bytedance.common.plugin.framework.PluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseProxyReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a load succeeds. A failed load is therefore retried on the next broadcast
     * delivered to this same instance.
     */
    private BroadcastReceiver mPluginReceiver;

    private void tryLoadPlugin() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 875, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 875, new Class[0], Void.TYPE);
        } else {
            if(this.mPluginReceiver == null) {
                this.mPluginReceiver = ComponentHelper.loadPluginReceiver(PluginManager.getInstance().getClassLoader(), this.getPluginClass());
            }

        }
    }

    // Plugin class registered for this proxy's class name
    public String getPluginClass() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 874, new Class[0], String.class)?(String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 874, new Class[0], String.class):PluginRegistry.resourceCache.get(this.getClass().getName());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 876, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            this.tryLoadPlugin();
            if(this.mPluginReceiver != null) {
                // The plugin gets the context and intent the proxy received, so it sees the
                // broadcast as if it had been delivered to it directly.
                this.mPluginReceiver.onReceive(context, intent);
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 876, new Class[]{Context.class, Intent.class}, Void.TYPE);
        }
    }
}
