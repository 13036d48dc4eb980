/*
 * Replaces one named service in android.os.ServiceManager's cache with a proxy built around a
 * PluginHook. install looks the service up by reflection and gives the real service object to the
 * PluginHook. It then stores the proxy in ServiceManager's static sCache map under the same name,
 * so later lookups that read the cache get the proxy.
 */
package com.bytedance.frameworks.plugin.hook;

import com.bytedance.frameworks.plugin.reflect.FieldUtils;
import com.bytedance.frameworks.plugin.reflect.ReflectUtils;
import com.bytedance.frameworks.plugin.startup.PluginHook;
import com.bytedance.frameworks.plugin.startup.ProxyFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class ServiceManagerHook extends BaseHook {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PluginHook proxy;
    private String serviceName;

    public ServiceManagerHook(String service, PluginHook proxy) {
        this.serviceName = service;
        this.proxy = proxy;
    }

    @Override
    public void install() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2837, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2837, new Class[0], Void.TYPE);
        } else {
            try {
                Class hookedClass = Class.forName("android.os.ServiceManager");
                Object original = ReflectUtils.invokeStaticMethod(hookedClass, "getService", new Object[]{this.serviceName});
                // A null result means no service is registered under this name, so there is
                // nothing to wrap and the cache is left untouched.
                if (original != null) {
                    Object cache = FieldUtils.readStaticField(hookedClass, "sCache");
                    // sCache is read reflectively; if the field is absent or holds something other
                    // than a Map, the hook does nothing.
                    if (cache != null && cache instanceof Map) {
                        Map cacheMap = (Map) cache;
                        // The PluginHook receives the real service before the proxy that wraps
                        // both of them is created and put into the cache.
                        this.proxy.setOriginalObject(original);
                        Object proxyInstance = ProxyFactory.newProxy(original, this.proxy);
                        // Putting into the map replaces any entry already cached under this
                        // service name.
                        cacheMap.put(this.serviceName, proxyInstance);
                    }
                }
            } catch (Exception e) {
                // ignored: the service stays unhooked
            }

        }
    }
}
