/*
 * Gives callers a PluginPackageManager whose answers come from whatever sits behind a
 * BinderWrapper, so plugin package lookups, intent resolution and plugin state queries are
 * answered on the other side of that channel, not by this object. Every method takes the same
 * path: an optional Robust hot-patch dispatch, then two freshly obtained Parcels, the arguments
 * written in a fixed order, a transact call with a method-specific code, an exception check on the
 * reply, and finally decoding of the result. The codes run from 1 to 32, one per method, and the
 * receiving side must read arguments and write results in the same order used here. The only
 * per-instance state is the transactor given at construction, and no result is cached, so every
 * call is a fresh round trip.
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
import android.os.Parcelable;

import com.bytedance.frameworks.plugin.dependency.BaseAttribute;
import com.bytedance.frameworks.plugin.resource.BinderWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Client-side proxy: each call is marshalled into a Parcel and sent through the transactor with its own code.
public class PluginPackageManagerImpl implements PluginPackageManager {
    /**
     * Robust patch hook shared by all instances. Each method first asks PatchProxy whether a patch
     * covers it, and if so returns the patched result without touching the transactor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Channel that every method writes its request to. It is set once in the constructor and never
     * reassigned, so all calls on one instance reach the same remote side.
     */
    private BinderWrapper transactor;

    /**
     * The wrapper is stored as given with no null check, so a null wrapper would only fail at the
     * first call that reaches transact.
     */
    public PluginPackageManagerImpl(BinderWrapper binderWrapper) {
        this.transactor = binderWrapper;
    }

    /**
     * Sends the package name, the boolean as an int 1 or 0, and the flags under code 15, then
     * returns whatever int the remote side replies with. For example, ("pkg", true, 4) goes on the
     * wire as the string, then 1, then 4.
     */
    @Override
    public int resolveIntFlag(String packageName, boolean flagged, int flags) {
        // The patch guard boxes the boolean as a Byte while the wire format below uses an int, and
        // the two encodings are independent. The same argument array, constant and type list go to
        // both isSupport and accessDispatch, so the check and the dispatch describe the same
        // method.
        if (PatchProxy.isSupport(new Object[]{packageName, new Byte(flagged ? (byte) 1 : 0), Integer.valueOf(flags)}, this, changeQuickRedirect, false, 2936, new Class[]{String.class, Boolean.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{packageName, new Byte(flagged ? (byte) 1 : 0), Integer.valueOf(flags)}, this, changeQuickRedirect, false, 2936, new Class[]{String.class, Boolean.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Both parcels come from Parcel's pool: data carries the request, and reply is filled by
        // the other side during transact.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The write order is the protocol: string, then the flag as an int, then flags. Reordering
        // these without changing the receiver would make it read the wrong fields.
        data.writeString(packageName);
        data.writeInt(flagged ? 1 : 0);
        data.writeInt(flags);
        this.transactor.transact(15, data, reply);
        // readException consumes the status header the other side writes before its result and
        // rethrows any reported exception here. The read below therefore runs only after a success
        // header and starts at the result value.
        reply.readException();
        return reply.readInt();
    }

    /**
     * Sends the component as a Parcelable with write flags 0, followed by the flags, under code 3.
     * The reply holds a single Parcelable cast to ActivityInfo, which is null if the other side
     * wrote a null.
     */
    @Override
    public ActivityInfo getActivityInfo(ComponentName componentName, int flags) {
        if (PatchProxy.isSupport(new Object[]{componentName, new Integer(flags)}, this, changeQuickRedirect, false, 2924, new Class[]{ComponentName.class, Integer.TYPE}, ActivityInfo.class)) {
            return (ActivityInfo) PatchProxy.accessDispatch(new Object[]{componentName, new Integer(flags)}, this, changeQuickRedirect, false, 2924, new Class[]{ComponentName.class, Integer.TYPE}, ActivityInfo.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(componentName, 0);
        data.writeInt(flags);
        this.transactor.transact(3, data, reply);
        reply.readException();
        // The default loader (null) is enough for framework types such as ActivityInfo;
        // getPluginAttribute instead passes this class's loader for its own type.
        return (ActivityInfo) reply.readParcelable(null);
    }

    /**
     * Sends the name and then the flags under code 1. The result is cast to PackageInfo and is
     * null when the reply carries a null Parcelable.
     */
    @Override
    public PackageInfo getPackageInfo(String packageName, int flags) {
        if (PatchProxy.isSupport(new Object[]{packageName, new Integer(flags)}, this, changeQuickRedirect, false, 2922, new Class[]{String.class, Integer.TYPE}, PackageInfo.class)) {
            return (PackageInfo) PatchProxy.accessDispatch(new Object[]{packageName, new Integer(flags)}, this, changeQuickRedirect, false, 2922, new Class[]{String.class, Integer.TYPE}, PackageInfo.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(packageName);
        data.writeInt(flags);
        this.transactor.transact(1, data, reply);
        reply.readException();
        return (PackageInfo) reply.readParcelable(null);
    }

    /**
     * Sends the intent, the resolved type (a null type is written as a null string) and the flags
     * under code 7. Returns a single ResolveInfo, not a list, and null if none was written back.
     */
    @Override
    public ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags) {
        if (PatchProxy.isSupport(new Object[]{intent, resolvedType, new Integer(flags)}, this, changeQuickRedirect, false, 2928, new Class[]{Intent.class, String.class, Integer.TYPE}, ResolveInfo.class)) {
            return (ResolveInfo) PatchProxy.accessDispatch(new Object[]{intent, resolvedType, new Integer(flags)}, this, changeQuickRedirect, false, 2928, new Class[]{Intent.class, String.class, Integer.TYPE}, ResolveInfo.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(intent, 0);
        data.writeString(resolvedType);
        data.writeInt(flags);
        this.transactor.transact(7, data, reply);
        reply.readException();
        return (ResolveInfo) reply.readParcelable(null);
    }

    /**
     * Sends an empty request under code 20. A null or zero-length array becomes
     * Collections.emptyList(), which rejects modification. A non-empty array is wrapped by
     * Arrays.asList, a fixed-size view that allows set but not add or remove. Either way, callers
     * get a list they cannot grow.
     */
    @Override
    public List<String> getPluginPackageNames() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2941, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2941, new Class[0], List.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        this.transactor.transact(20, data, reply);
        reply.readException();
        // createStringArray reads a length prefix and returns null for an array written as null,
        // which is why null is checked next to the empty case.
        String[] createStringArray = reply.createStringArray();
        if (createStringArray == null || createStringArray.length <= 0) {
            return Collections.emptyList();
        }
        return Arrays.asList(createStringArray);
    }

    /**
     * Sends the package name, the process name and the flags under code 18. Unlike the string-list
     * methods, this always returns a new mutable ArrayList, empty when the reply array is null or
     * has no elements. For example, a reply of three providers yields a three-element list in
     * reply order.
     */
    @Override
    public List<ProviderInfo> queryProviders(String packageName, String processName, int flags) {
        if (PatchProxy.isSupport(new Object[]{packageName, processName, new Integer(flags)}, this, changeQuickRedirect, false, 2939, new Class[]{String.class, String.class, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{packageName, processName, new Integer(flags)}, this, changeQuickRedirect, false, 2939, new Class[]{String.class, String.class, Integer.TYPE}, List.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(packageName);
        data.writeString(processName);
        data.writeInt(flags);
        this.transactor.transact(18, data, reply);
        reply.readException();
        Parcelable[] readParcelableArray = reply.readParcelableArray(null);
        ArrayList arrayList = new ArrayList();
        if (readParcelableArray != null && readParcelableArray.length > 0) {
            for (Parcelable parcelable : readParcelableArray) {
                // Each element is cast as it is copied: an element of another type throws
                // ClassCastException, and a null element is added as null.
                arrayList.add((ProviderInfo) parcelable);
            }
        }
        return arrayList;
    }

    /**
     * Sends the package name under code 2. The reply int is compared with 1, so only 1 gives true;
     * 0, 2 or -1 all give false.
     */
    @Override
    public boolean hasPackage(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, this, changeQuickRedirect, false, 2923, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{packageName}, this, changeQuickRedirect, false, 2923, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(packageName);
        this.transactor.transact(2, data, reply);
        reply.readException();
        return reply.readInt() == 1;
    }

    /**
     * Same wire shape as getActivityInfo but with code 4, which lets the remote side tell receiver
     * lookups from activity lookups. As in the platform package manager, a receiver comes back as
     * an ActivityInfo.
     */
    @Override
    public ActivityInfo getReceiverInfo(ComponentName componentName, int flags) {
        if (PatchProxy.isSupport(new Object[]{componentName, new Integer(flags)}, this, changeQuickRedirect, false, 2925, new Class[]{ComponentName.class, Integer.TYPE}, ActivityInfo.class)) {
            return (ActivityInfo) PatchProxy.accessDispatch(new Object[]{componentName, new Integer(flags)}, this, changeQuickRedirect, false, 2925, new Class[]{ComponentName.class, Integer.TYPE}, ActivityInfo.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(componentName, 0);
        data.writeInt(flags);
        this.transactor.transact(4, data, reply);
        reply.readException();
        return (ActivityInfo) reply.readParcelable(null);
    }

    /**
     * Looks up a provider by a plain string under code 13, whereas getProviderInfoByComponent
     * sends a ComponentName under code 6.
     */
    @Override
    public ProviderInfo getProviderInfo(String name, int flags) {
        if (PatchProxy.isSupport(new Object[]{name, new Integer(flags)}, this, changeQuickRedirect, false, 2934, new Class[]{String.class, Integer.TYPE}, ProviderInfo.class)) {
            return (ProviderInfo) PatchProxy.accessDispatch(new Object[]{name, new Integer(flags)}, this, changeQuickRedirect, false, 2934, new Class[]{String.class, Integer.TYPE}, ProviderInfo.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(name);
        data.writeInt(flags);
        this.transactor.transact(13, data, reply);
        reply.readException();
        return (ProviderInfo) reply.readParcelable(null);
    }

    /**
     * Sends the intent, the type and the flags under code 8, then copies the returned array into a
     * new ArrayList in the same order. The list is empty when the reply array is null or has no
     * elements.
     */
    @Override
    public List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, int flags) {
        if (PatchProxy.isSupport(new Object[]{intent, resolvedType, new Integer(flags)}, this, changeQuickRedirect, false, 2929, new Class[]{Intent.class, String.class, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{intent, resolvedType, new Integer(flags)}, this, changeQuickRedirect, false, 2929, new Class[]{Intent.class, String.class, Integer.TYPE}, List.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(intent, 0);
        data.writeString(resolvedType);
        data.writeInt(flags);
        this.transactor.transact(8, data, reply);
        reply.readException();
        Parcelable[] readParcelableArray = reply.readParcelableArray(null);
        ArrayList arrayList = new ArrayList();
        if (readParcelableArray != null && readParcelableArray.length > 0) {
            int length = readParcelableArray.length;
            for (int i = 0; i < length; i++) {
                arrayList.add((ResolveInfo) readParcelableArray[i]);
            }
        }
        return arrayList;
    }

    /**
     * Sends an empty request under code 22 and returns true only when the reply int is 1.
     */
    @Override
    public boolean isInitialized() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2943, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2943, new Class[0], Boolean.TYPE)).booleanValue();
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        this.transactor.transact(22, data, reply);
        reply.readException();
        return reply.readInt() == 1;
    }

    /**
     * Sends the package name under code 17; a reply of 1 means true and any other value means
     * false.
     */
    @Override
    public boolean isPluginLoaded(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, this, changeQuickRedirect, false, 2938, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{packageName}, this, changeQuickRedirect, false, 2938, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(packageName);
        this.transactor.transact(17, data, reply);
        reply.readException();
        return reply.readInt() == 1;
    }

    /**
     * Sends the package name under code 19 and returns the reply int unchanged. No local value
     * stands in for a missing plugin; the remote side decides what comes back.
     */
    @Override
    public int getPluginVersion(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, this, changeQuickRedirect, false, 2940, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{packageName}, this, changeQuickRedirect, false, 2940, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(packageName);
        this.transactor.transact(19, data, reply);
        reply.readException();
        return reply.readInt();
    }

    /**
     * Sends the package name and then the flags under code 14. The single reply Parcelable is cast
     * to ApplicationInfo, or null if none was written.
     */
    @Override
    public ApplicationInfo getApplicationInfo(String packageName, int flags) {
        if (PatchProxy.isSupport(new Object[]{packageName, new Integer(flags)}, this, changeQuickRedirect, false, 2935, new Class[]{String.class, Integer.TYPE}, ApplicationInfo.class)) {
            return (ApplicationInfo) PatchProxy.accessDispatch(new Object[]{packageName, new Integer(flags)}, this, changeQuickRedirect, false, 2935, new Class[]{String.class, Integer.TYPE}, ApplicationInfo.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(packageName);
        data.writeInt(flags);
        this.transactor.transact(14, data, reply);
        reply.readException();
        return (ApplicationInfo) reply.readParcelable(null);
    }

    /**
     * Sends the component and the flags under code 5. The reply is cast to ServiceInfo, and null
     * passes through as null.
     */
    @Override
    public ServiceInfo getServiceInfo(ComponentName componentName, int flags) {
        if (PatchProxy.isSupport(new Object[]{componentName, new Integer(flags)}, this, changeQuickRedirect, false, 2926, new Class[]{ComponentName.class, Integer.TYPE}, ServiceInfo.class)) {
            return (ServiceInfo) PatchProxy.accessDispatch(new Object[]{componentName, new Integer(flags)}, this, changeQuickRedirect, false, 2926, new Class[]{ComponentName.class, Integer.TYPE}, ServiceInfo.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(componentName, 0);
        data.writeInt(flags);
        this.transactor.transact(5, data, reply);
        reply.readException();
        return (ServiceInfo) reply.readParcelable(null);
    }

    /**
     * Sends the intent, the type and the flags under code 9. The matches are copied into a fresh
     * mutable list, which is empty for a null or empty reply array.
     */
    @Override
    public List<ResolveInfo> queryIntentServices(Intent intent, String resolvedType, int flags) {
        if (PatchProxy.isSupport(new Object[]{intent, resolvedType, new Integer(flags)}, this, changeQuickRedirect, false, 2930, new Class[]{Intent.class, String.class, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{intent, resolvedType, new Integer(flags)}, this, changeQuickRedirect, false, 2930, new Class[]{Intent.class, String.class, Integer.TYPE}, List.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(intent, 0);
        data.writeString(resolvedType);
        data.writeInt(flags);
        this.transactor.transact(9, data, reply);
        reply.readException();
        Parcelable[] readParcelableArray = reply.readParcelableArray(null);
        ArrayList arrayList = new ArrayList();
        if (readParcelableArray != null && readParcelableArray.length > 0) {
            int length = readParcelableArray.length;
            for (int i = 0; i < length; i++) {
                arrayList.add((ResolveInfo) readParcelableArray[i]);
            }
        }
        return arrayList;
    }

    /**
     * Sends an empty request under code 23 and reads back nothing but the status header.
     */
    @Override
    public void clearPlugins() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2944, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2944, new Class[0], Void.TYPE);
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        this.transactor.transact(23, data, reply);
        // Even with no result to read, the status must still be read, so that a failure on the
        // other side is rethrown to the caller instead of being dropped.
        reply.readException();
    }

    /**
     * Sends the name and then the flags under code 16, and returns the reply int as-is.
     */
    @Override
    public int getPluginFlags(String name, int flags) {
        if (PatchProxy.isSupport(new Object[]{name, new Integer(flags)}, this, changeQuickRedirect, false, 2937, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{name, new Integer(flags)}, this, changeQuickRedirect, false, 2937, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(name);
        data.writeInt(flags);
        this.transactor.transact(16, data, reply);
        reply.readException();
        return reply.readInt();
    }

    /**
     * Sends the ComponentName and the flags under code 6. The reply is cast to ProviderInfo and
     * may be null.
     */
    @Override
    public ProviderInfo getProviderInfoByComponent(ComponentName componentName, int flags) {
        if (PatchProxy.isSupport(new Object[]{componentName, new Integer(flags)}, this, changeQuickRedirect, false, 2927, new Class[]{ComponentName.class, Integer.TYPE}, ProviderInfo.class)) {
            return (ProviderInfo) PatchProxy.accessDispatch(new Object[]{componentName, new Integer(flags)}, this, changeQuickRedirect, false, 2927, new Class[]{ComponentName.class, Integer.TYPE}, ProviderInfo.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(componentName, 0);
        data.writeInt(flags);
        this.transactor.transact(6, data, reply);
        reply.readException();
        return (ProviderInfo) reply.readParcelable(null);
    }

    /**
     * Sends the intent, the type and the flags under code 10. Like resolveIntent, it returns one
     * ResolveInfo, not a list.
     */
    @Override
    public ResolveInfo resolveService(Intent intent, String resolvedType, int flags) {
        if (PatchProxy.isSupport(new Object[]{intent, resolvedType, new Integer(flags)}, this, changeQuickRedirect, false, 2931, new Class[]{Intent.class, String.class, Integer.TYPE}, ResolveInfo.class)) {
            return (ResolveInfo) PatchProxy.accessDispatch(new Object[]{intent, resolvedType, new Integer(flags)}, this, changeQuickRedirect, false, 2931, new Class[]{Intent.class, String.class, Integer.TYPE}, ResolveInfo.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(intent, 0);
        data.writeString(resolvedType);
        data.writeInt(flags);
        this.transactor.transact(10, data, reply);
        reply.readException();
        return (ResolveInfo) reply.readParcelable(null);
    }

    /**
     * Decodes the reply exactly as getPluginPackageNames does but under code 25, so the two lists
     * come from separate remote queries. A null or empty array again gives the unmodifiable empty
     * list.
     */
    @Override
    public List<String> getInstalledPluginNames() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2946, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2946, new Class[0], List.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        this.transactor.transact(25, data, reply);
        reply.readException();
        String[] createStringArray = reply.createStringArray();
        if (createStringArray == null || createStringArray.length <= 0) {
            return Collections.emptyList();
        }
        return Arrays.asList(createStringArray);
    }

    /**
     * Sends the package name under code 21; only a reply int of 1 counts as running.
     */
    @Override
    public boolean isPluginRunning(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, this, changeQuickRedirect, false, 2942, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{packageName}, this, changeQuickRedirect, false, 2942, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(packageName);
        this.transactor.transact(21, data, reply);
        reply.readException();
        return reply.readInt() == 1;
    }

    /**
     * Sends an empty request under code 27 and turns the reply array into a new mutable list of
     * BaseAttribute, empty if the array is null or empty.
     */
    @Override
    public List<BaseAttribute> getPluginAttributes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2948, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2948, new Class[0], List.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        this.transactor.transact(27, data, reply);
        reply.readException();
        // BaseAttribute is an app type, so the array is read with this class's loader; the default
        // loader used for the framework types elsewhere may not be able to find it.
        Parcelable[] readParcelableArray = reply.readParcelableArray(getClass().getClassLoader());
        ArrayList arrayList = new ArrayList();
        if (readParcelableArray != null && readParcelableArray.length > 0) {
            int length = readParcelableArray.length;
            for (int i = 0; i < length; i++) {
                arrayList.add((BaseAttribute) readParcelableArray[i]);
            }
        }
        return arrayList;
    }

    /**
     * Sends the intent, the type and the flags under code 11. The receiver matches come back as
     * ResolveInfo elements in a fresh mutable list.
     */
    @Override
    public List<ResolveInfo> queryBroadcastReceivers(Intent intent, String resolvedType, int flags) {
        if (PatchProxy.isSupport(new Object[]{intent, resolvedType, new Integer(flags)}, this, changeQuickRedirect, false, 2932, new Class[]{Intent.class, String.class, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{intent, resolvedType, new Integer(flags)}, this, changeQuickRedirect, false, 2932, new Class[]{Intent.class, String.class, Integer.TYPE}, List.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(intent, 0);
        data.writeString(resolvedType);
        data.writeInt(flags);
        this.transactor.transact(11, data, reply);
        reply.readException();
        Parcelable[] readParcelableArray = reply.readParcelableArray(null);
        ArrayList arrayList = new ArrayList();
        if (readParcelableArray != null && readParcelableArray.length > 0) {
            int length = readParcelableArray.length;
            for (int i = 0; i < length; i++) {
                arrayList.add((ResolveInfo) readParcelableArray[i]);
            }
        }
        return arrayList;
    }

    /**
     * Sends the package name under code 24; true only when the reply int is 1.
     */
    @Override
    public boolean isPluginActive(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, this, changeQuickRedirect, false, 2945, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{packageName}, this, changeQuickRedirect, false, 2945, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(packageName);
        this.transactor.transact(24, data, reply);
        reply.readException();
        return reply.readInt() == 1;
    }

    /**
     * Sends the package name under code 26 and reads a single BaseAttribute using this class's
     * loader, for the same reason as getPluginAttributes. The result is null if the remote side
     * wrote a null.
     */
    @Override
    public BaseAttribute getPluginAttribute(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, this, changeQuickRedirect, false, 2947, new Class[]{String.class}, BaseAttribute.class)) {
            return (BaseAttribute) PatchProxy.accessDispatch(new Object[]{packageName}, this, changeQuickRedirect, false, 2947, new Class[]{String.class}, BaseAttribute.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(packageName);
        this.transactor.transact(26, data, reply);
        reply.readException();
        return (BaseAttribute) reply.readParcelable(getClass().getClassLoader());
    }

    /**
     * Sends no arguments under code 29. The string comes from the remote side, so it is the name
     * that end reports, and it is null if a null string was written.
     */
    @Override
    public String getCurrentProcessName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2950, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2950, new Class[0], String.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        this.transactor.transact(29, data, reply);
        reply.readException();
        return reply.readString();
    }

    /**
     * Sends the intent, the type and the flags under code 12. The result is a list of ResolveInfo,
     * not ProviderInfo, so it differs from queryProviders both in input and in element type.
     */
    @Override
    public List<ResolveInfo> queryIntentProviders(Intent intent, String resolvedType, int flags) {
        if (PatchProxy.isSupport(new Object[]{intent, resolvedType, new Integer(flags)}, this, changeQuickRedirect, false, 2933, new Class[]{Intent.class, String.class, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{intent, resolvedType, new Integer(flags)}, this, changeQuickRedirect, false, 2933, new Class[]{Intent.class, String.class, Integer.TYPE}, List.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(intent, 0);
        data.writeString(resolvedType);
        data.writeInt(flags);
        this.transactor.transact(12, data, reply);
        reply.readException();
        Parcelable[] readParcelableArray = reply.readParcelableArray(null);
        ArrayList arrayList = new ArrayList();
        if (readParcelableArray != null && readParcelableArray.length > 0) {
            int length = readParcelableArray.length;
            for (int i = 0; i < length; i++) {
                arrayList.add((ResolveInfo) readParcelableArray[i]);
            }
        }
        return arrayList;
    }

    /**
     * Sends the package name under code 28 and reads only the status, so a remote failure surfaces
     * here as an exception.
     */
    @Override
    public void deletePlugin(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, this, changeQuickRedirect, false, 2949, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{packageName}, this, changeQuickRedirect, false, 2949, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(packageName);
        this.transactor.transact(28, data, reply);
        reply.readException();
    }

    /**
     * Sends the package name under code 30 and returns the reply string, which is null if the
     * remote side wrote a null.
     */
    @Override
    public String getPluginPath(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, this, changeQuickRedirect, false, 2951, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{packageName}, this, changeQuickRedirect, false, 2951, new Class[]{String.class}, String.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(packageName);
        this.transactor.transact(30, data, reply);
        reply.readException();
        return reply.readString();
    }

    /**
     * Sends the package name under code 31; only a reply int of 1 yields true.
     */
    @Override
    public boolean isPluginSigned(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, this, changeQuickRedirect, false, 2952, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{packageName}, this, changeQuickRedirect, false, 2952, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(packageName);
        this.transactor.transact(31, data, reply);
        reply.readException();
        return reply.readInt() == 1;
    }

    /**
     * Sends the package name under code 32 and returns the raw reply int. This class attaches no
     * meaning to the value; the remote side defines it.
     */
    @Override
    public int getPluginState(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, this, changeQuickRedirect, false, 2953, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{packageName}, this, changeQuickRedirect, false, 2953, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(packageName);
        this.transactor.transact(32, data, reply);
        reply.readException();
        return reply.readInt();
    }
}
