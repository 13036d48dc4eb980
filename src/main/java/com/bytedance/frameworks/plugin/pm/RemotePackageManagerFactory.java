/*
 * Builds the client-side PluginPackageManager. createProxy fills PackageManagerStub.callUri from
 * the host package name while it is empty, resolves a binder for that URI and wraps it through
 * asInterface; create returns the same result to SingletonFactory.
 */
package com.bytedance.frameworks.plugin.pm;

import android.text.TextUtils;

import com.bytedance.frameworks.plugin.HostContext;
import com.bytedance.frameworks.plugin.resource.UriParser;
import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RemotePackageManagerFactory extends SingletonFactory {
    public static ChangeQuickRedirect redirect;

    /**
     * Package-private, so only code in this package, such as PackageManagerStub's factory field,
     * can create it.
     */
    RemotePackageManagerFactory() {
    }

    public PluginPackageManager createProxy() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2890, new Class[0], PluginPackageManager.class)) {
            return (PluginPackageManager) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2890, new Class[0], PluginPackageManager.class);
        }
        if (TextUtils.isEmpty(PackageManagerStub.callUri)) {
            PackageManagerStub.callUri = String.format("content://%s.pm.PPMP/call", HostContext.getAppContext().getPackageName());
        }
        // A null binder from UriParser becomes a null result through asInterface.
        return PackageManagerStub.asInterface(UriParser.getBinder(PackageManagerStub.callUri));
    }

    @Override
    public Object create() {
        return createProxy();
    }
}
