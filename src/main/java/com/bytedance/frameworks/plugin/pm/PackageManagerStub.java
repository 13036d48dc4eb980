/*
 * Serves the plugin package-manager channel. onTransact decodes a numbered request from a Parcel,
 * calls the matching abstract PluginPackageManager method that a subclass implements, and writes
 * the answer into the reply Parcel. Clients get the interface either through getDefault, which
 * asks the shared RemotePackageManagerFactory, or through asInterface, which wraps a BinderWrapper
 * in PluginPackageManagerImpl. The static callUri is shared with that factory, which fills it the
 * first time it builds the remote interface. Each static method and onTransact first lets an
 * installed PatchProxy patch take the call.
 */
package com.bytedance.frameworks.plugin.pm;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Parcel;
import android.text.TextUtils;

import com.bytedance.frameworks.plugin.dependency.BaseAttribute;
import com.bytedance.frameworks.plugin.resource.BinderWrapper;
import com.bytedance.frameworks.plugin.resource.PluginBinderBase;
import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Subclasses supply the real lookups, and this class only adds the Parcel encoding. A new request
 * code therefore needs a case here and matching writes on the calling side, in the same order.
 */
public abstract class PackageManagerStub extends PluginBinderBase implements PluginPackageManager {
    /**
     * Patch hook checked by every PatchProxy.isSupport call in this class; when no patch applies,
     * the normal body runs.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * getDefault delegates to this object, whose create builds the remote interface from callUri.
     */
    private static final SingletonFactory<PluginPackageManager> factory = new RemotePackageManagerFactory();
    /**
     * Content URI for reaching the package-manager binder. RemotePackageManagerFactory fills it
     * from the host package name only while it is empty, so because the field is public, a value
     * assigned earlier is kept.
     */
    public static String callUri;

    /**
     * A null binder yields null rather than a wrapper, so callers must null-check the result;
     * otherwise every call creates a new PluginPackageManagerImpl around the given binder.
     */
    public static PluginPackageManager asInterface(BinderWrapper binder) {
        if (PatchProxy.isSupport(new Object[]{binder}, null, redirect, true, 2887, new Class[]{BinderWrapper.class}, PluginPackageManager.class)) {
            return (PluginPackageManager) PatchProxy.accessDispatch(new Object[]{binder}, null, redirect, true, 2887, new Class[]{BinderWrapper.class}, PluginPackageManager.class);
        } else if (binder == null) {
            return null;
        } else {
            return new PluginPackageManagerImpl(binder);
        }
    }

    /**
     * Returns what factory.get produces. The factory's create passes UriParser's binder through
     * asInterface, which turns a missing binder into null.
     */
    public static PluginPackageManager getDefault() {
        return PatchProxy.isSupport(new Object[0], null, redirect, true, 2888, new Class[0], PluginPackageManager.class) ? (PluginPackageManager) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 2888, new Class[0], PluginPackageManager.class) : factory.get();
    }

    /**
     * Arguments are read from data in a fixed order per code, so the sender must write them the
     * same way; one mismatch shifts every later read. Each known code writes the no-exception
     * header before any result, while an unknown code writes nothing. Null results, empty lists
     * and empty strings are left out after the header, so the reader must treat a reply with no
     * payload as null or empty.
     */
    @Override // com.bytedance.frameworks.plugin.resource.PluginBinderBase
    public void onTransact(int code, Parcel data, Parcel reply) throws Exception {
        // If a patch handles this call, its dispatch replaces the whole switch and nothing else is
        // written here.
        if (PatchProxy.isSupport(new Object[]{new Integer(code), data, reply}, this, redirect, false, 2889, new Class[]{Integer.TYPE, Parcel.class, Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), data, reply}, this, redirect, false, 2889, new Class[]{Integer.TYPE, Parcel.class, Parcel.class}, Void.TYPE);
            return;
        }
        switch (code) {
            case 1:
                // Reads the package name and then the flags int.
                PackageInfo pkgInfo = getPackageInfo(data.readString(), data.readInt());
                reply.writeNoException();
                // The Parcelable is written with flags 0 only when present; the caller can tell
                // the two outcomes apart only by whether data follows the header.
                if (pkgInfo != null) {
                    reply.writeParcelable(pkgInfo, 0);
                    return;
                }
                return;
            case 2:
                boolean hasPkg = hasPackage(data.readString());
                reply.writeNoException();
                // Booleans travel as ints: 1 for true, 0 for false.
                reply.writeInt(hasPkg ? 1 : 0);
                return;
            case 3:
                // The ComponentName is read as a Parcelable with the default class loader,
                // followed by the flags int.
                ActivityInfo actInfo = getActivityInfo((ComponentName) data.readParcelable(null), data.readInt());
                reply.writeNoException();
                if (actInfo != null) {
                    reply.writeParcelable(actInfo, 0);
                    return;
                }
                return;
            case 4:
                ActivityInfo recInfo = getReceiverInfo((ComponentName) data.readParcelable(null), data.readInt());
                reply.writeNoException();
                if (recInfo != null) {
                    reply.writeParcelable(recInfo, 0);
                    return;
                }
                return;
            case 5:
                ServiceInfo srvInfo = getServiceInfo((ComponentName) data.readParcelable(null), data.readInt());
                reply.writeNoException();
                if (srvInfo != null) {
                    reply.writeParcelable(srvInfo, 0);
                    return;
                }
                return;
            case 6:
                ProviderInfo providerInfo = getProviderInfoByComponent((ComponentName) data.readParcelable(null), data.readInt());
                reply.writeNoException();
                if (providerInfo != null) {
                    reply.writeParcelable(providerInfo, 0);
                    return;
                }
                return;
            case 7:
                // Intent requests read the Intent, then the resolved type string, then the flags
                // int.
                ResolveInfo info = resolveIntent((Intent) data.readParcelable(null), data.readString(), data.readInt());
                reply.writeNoException();
                if (info != null) {
                    reply.writeParcelable(info, 0);
                    return;
                }
                return;
            case 8:
                List<ResolveInfo> resolveInfoList2 = queryIntentActivities((Intent) data.readParcelable(null), data.readString(), data.readInt());
                reply.writeNoException();
                // writeParcelableArray takes an array, so the list is copied into a typed one: a
                // list of three ResolveInfo becomes an array of length 3. A null or empty list
                // writes nothing, so the reader sees both the same way.
                if (resolveInfoList2 != null && !resolveInfoList2.isEmpty()) {
                    ResolveInfo[] infoArray = new ResolveInfo[resolveInfoList2.size()];
                    resolveInfoList2.toArray(infoArray);
                    reply.writeParcelableArray(infoArray, 0);
                    return;
                }
                return;
            case 9:
                List<ResolveInfo> resolveInfoList3 = queryIntentServices((Intent) data.readParcelable(null), data.readString(), data.readInt());
                reply.writeNoException();
                if (resolveInfoList3 != null && !resolveInfoList3.isEmpty()) {
                    ResolveInfo[] infoArray2 = new ResolveInfo[resolveInfoList3.size()];
                    resolveInfoList3.toArray(infoArray2);
                    reply.writeParcelableArray(infoArray2, 0);
                    return;
                }
                return;
            case 10:
                ResolveInfo resolveInfo = resolveService((Intent) data.readParcelable(null), data.readString(), data.readInt());
                reply.writeNoException();
                if (resolveInfo != null) {
                    reply.writeParcelable(resolveInfo, 0);
                    return;
                }
                return;
            case 11:
                List<ResolveInfo> resolveInfoList4 = queryBroadcastReceivers((Intent) data.readParcelable(null), data.readString(), data.readInt());
                reply.writeNoException();
                if (resolveInfoList4 != null && !resolveInfoList4.isEmpty()) {
                    ResolveInfo[] infoArray3 = new ResolveInfo[resolveInfoList4.size()];
                    resolveInfoList4.toArray(infoArray3);
                    reply.writeParcelableArray(infoArray3, 0);
                    return;
                }
                return;
            case 12:
                List<ResolveInfo> resolveInfoList5 = queryIntentProviders((Intent) data.readParcelable(null), data.readString(), data.readInt());
                reply.writeNoException();
                if (resolveInfoList5 != null && !resolveInfoList5.isEmpty()) {
                    ResolveInfo[] infoArray4 = new ResolveInfo[resolveInfoList5.size()];
                    resolveInfoList5.toArray(infoArray4);
                    reply.writeParcelableArray(infoArray4, 0);
                    return;
                }
                return;
            case 13:
                ProviderInfo providerInfo2 = getProviderInfo(data.readString(), data.readInt());
                reply.writeNoException();
                if (providerInfo2 != null) {
                    reply.writeParcelable(providerInfo2, 0);
                    return;
                }
                return;
            case 14:
                ApplicationInfo appInfo = getApplicationInfo(data.readString(), data.readInt());
                reply.writeNoException();
                if (appInfo != null) {
                    reply.writeParcelable(appInfo, 0);
                    return;
                }
                return;
            case 15:
                // The boolean argument arrives as an int, and only exactly 1 counts as true, so 0,
                // 2 or -1 all read as false; the last int read is the third argument.
                int result = resolveIntFlag(data.readString(), data.readInt() == 1, data.readInt());
                reply.writeNoException();
                reply.writeInt(result);
                return;
            case 16:
                int flags = getPluginFlags(data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeInt(flags);
                return;
            case 17:
                boolean loaded = isPluginLoaded(data.readString());
                reply.writeNoException();
                reply.writeInt(loaded ? 1 : 0);
                return;
            case 18:
                // Two strings come before the flags int here, unlike the single-string lookups.
                List<ProviderInfo> infos = queryProviders(data.readString(), data.readString(), data.readInt());
                reply.writeNoException();
                if (infos != null && !infos.isEmpty()) {
                    ProviderInfo[] providerInfoArray = new ProviderInfo[infos.size()];
                    infos.toArray(providerInfoArray);
                    reply.writeParcelableArray(providerInfoArray, 0);
                    return;
                }
                return;
            case 19:
                int version = getPluginVersion(data.readString());
                reply.writeNoException();
                reply.writeInt(version);
                return;
            case 20:
                List<String> pkgList = getPluginPackageNames();
                reply.writeNoException();
                // Only a non-empty name list is written; null and empty both leave just the
                // header.
                if (pkgList != null && pkgList.size() > 0) {
                    reply.writeStringList(pkgList);
                    return;
                }
                return;
            case 21:
                boolean isRunning = isPluginRunning(data.readString());
                reply.writeNoException();
                reply.writeInt(isRunning ? 1 : 0);
                return;
            case 22:
                boolean isReady = isInitialized();
                reply.writeNoException();
                reply.writeInt(isReady ? 1 : 0);
                return;
            case 23:
                // Codes 23 and 28 return no value, so only the header follows once the action
                // finishes; if the action throws, the exception leaves onTransact before any
                // header is written.
                clearPlugins();
                reply.writeNoException();
                return;
            case 24:
                boolean active = isPluginActive(data.readString());
                reply.writeNoException();
                reply.writeInt(active ? 1 : 0);
                return;
            case 25:
                List<String> installedPluginNames = getInstalledPluginNames();
                reply.writeNoException();
                if (installedPluginNames != null && installedPluginNames.size() > 0) {
                    reply.writeStringList(installedPluginNames);
                    return;
                }
                return;
            case 26:
                BaseAttribute attribute = getPluginAttribute(data.readString());
                reply.writeNoException();
                if (attribute != null) {
                    reply.writeParcelable(attribute, 0);
                    return;
                }
                return;
            case 27:
                List<BaseAttribute> pluginAttributes = getPluginAttributes();
                reply.writeNoException();
                if (pluginAttributes != null && !pluginAttributes.isEmpty()) {
                    // Same array copy as the other list replies, here typed as BaseAttribute so
                    // writeParcelableArray accepts it.
                    BaseAttribute[] infoArray5 = new BaseAttribute[pluginAttributes.size()];
                    pluginAttributes.toArray(infoArray5);
                    reply.writeParcelableArray(infoArray5, 0);
                    return;
                }
                return;
            case 28:
                deletePlugin(data.readString());
                reply.writeNoException();
                return;
            case 29:
                String procName = getCurrentProcessName();
                reply.writeNoException();
                // TextUtils.isEmpty treats both null and "" as empty, so an empty process name is
                // sent the same way as a missing one.
                if (!TextUtils.isEmpty(procName)) {
                    reply.writeString(procName);
                    return;
                }
                return;
            case 30:
                String pluginPath = getPluginPath(data.readString());
                reply.writeNoException();
                if (!TextUtils.isEmpty(pluginPath)) {
                    reply.writeString(pluginPath);
                    return;
                }
                return;
            case 31:
                boolean isSigned = isPluginSigned(data.readString());
                reply.writeNoException();
                reply.writeInt(isSigned ? 1 : 0);
                return;
            case 32:
                int pluginState = getPluginState(data.readString());
                reply.writeNoException();
                reply.writeInt(pluginState);
                return;
            // Unrecognized codes return without writing even the no-exception header.
            default:
                return;
        }
    }
}
