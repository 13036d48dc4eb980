/*
 * Implements IPackageManager by packing each call's arguments into a Parcel, sending it with a
 * fixed integer code through the wrapped BinderWrapper, and reading the outcome back from a reply
 * Parcel. Every method first asks PatchProxy whether a replacement implementation is registered
 * through the static patchRedirect. If so, it returns that result and no transaction is made.
 * Otherwise the argument write order and the code number form a contract that the receiving side
 * must read in the same order. Query methods unpack a Parcelable or an int from the reply. The
 * update, swap, register and rename methods only check the reply for a remote exception.
 */
package com.bytedance.frameworks.plugin.manager;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Parcel;

import com.bytedance.frameworks.plugin.resource.BinderWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Forwards package manager calls to the remote side as numbered binder transactions.
 */
public class RemotePackageManager implements IPackageManager {
    /**
     * Static, so one redirect is shared by every instance. Each method passes it to
     * PatchProxy.isSupport and PatchProxy.accessDispatch together with a fixed per-method id and
     * the parameter and return types. Both calls in a method must use the same id and the same
     * type arrays.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set once by the constructor. Every non-redirected call sends its transaction through this
     * object.
     */
    private BinderWrapper remote;

    /**
     * The wrapper is stored as given. A null wrapper only fails later, when the first
     * non-redirected call reaches transact.
     */
    public RemotePackageManager(BinderWrapper remote) {
        this.remote = remote;
    }

    @Override
    public ActivityInfo fetchActivityInfo(ActivityInfo className) {
        // When a redirect accepts this method, its result is cast and returned at once, so the
        // Parcel work below never runs.
        if (PatchProxy.isSupport(new Object[]{className}, this, patchRedirect, false, 2568, new Class[]{ActivityInfo.class}, ActivityInfo.class)) {
            return (ActivityInfo) PatchProxy.accessDispatch(new Object[]{className}, this, patchRedirect, false, 2568, new Class[]{ActivityInfo.class}, ActivityInfo.class);
        }
        // One Parcel carries the request and a second receives the remote side's answer.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Flags 0 writes the object with no special write flags. A null argument is written as a
        // null marker and still occupies this slot.
        data.writeParcelable(className, 0);
        // Code 1 selects the operation on the receiving side. Changing a code or the argument
        // order here breaks the pairing with that side.
        this.remote.transact(1, data, reply);
        // Parcel.readException rethrows any exception the remote side recorded in the reply, so a
        // remote failure reaches the caller here instead of being read as data.
        reply.readException();
        // The reply holds a single Parcelable after the exception header. It comes back as null if
        // the remote side wrote null.
        return (ActivityInfo) reply.readParcelable(null);
    }

    @Override
    public ActivityInfo queryActivityInfo(ActivityInfo intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 2569, new Class[]{ActivityInfo.class}, ActivityInfo.class)) {
            return (ActivityInfo) PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, 2569, new Class[]{ActivityInfo.class}, ActivityInfo.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(intent, 0);
        // Same shape as fetchActivityInfo but with code 2, so only the code tells the receiver
        // which lookup to run.
        this.remote.transact(2, data, reply);
        reply.readException();
        return (ActivityInfo) reply.readParcelable(null);
    }

    @Override
    public ServiceInfo fetchServiceInfo(ServiceInfo intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 2570, new Class[]{ServiceInfo.class}, ServiceInfo.class)) {
            return (ServiceInfo) PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, 2570, new Class[]{ServiceInfo.class}, ServiceInfo.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(intent, 0);
        // Code 3, with a ServiceInfo in and a ServiceInfo read back from the reply.
        this.remote.transact(3, data, reply);
        reply.readException();
        return (ServiceInfo) reply.readParcelable(null);
    }

    @Override
    public ProviderInfo fetchProviderInfo(ProviderInfo className) {
        if (PatchProxy.isSupport(new Object[]{className}, this, patchRedirect, false, 2571, new Class[]{ProviderInfo.class}, ProviderInfo.class)) {
            return (ProviderInfo) PatchProxy.accessDispatch(new Object[]{className}, this, patchRedirect, false, 2571, new Class[]{ProviderInfo.class}, ProviderInfo.class);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(className, 0);
        // Code 4 is the provider counterpart of the activity and service lookups.
        this.remote.transact(4, data, reply);
        reply.readException();
        return (ProviderInfo) reply.readParcelable(null);
    }

    @Override
    public void updateActivityInfo(ActivityInfo activityInfo, ActivityInfo intent) {
        if (PatchProxy.isSupport(new Object[]{activityInfo, intent}, this, patchRedirect, false, 2573, new Class[]{ActivityInfo.class, ActivityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activityInfo, intent}, this, patchRedirect, false, 2573, new Class[]{ActivityInfo.class, ActivityInfo.class}, Void.TYPE);
            // The explicit return is needed in void methods, because otherwise the transaction
            // would also run after the redirect had handled the call.
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Two Parcelables are written in parameter order, so the receiver must read the first one
        // as activityInfo.
        data.writeParcelable(activityInfo, 0);
        data.writeParcelable(intent, 0);
        // Codes do not follow declaration order. This method uses 6, registerApplication uses 5,
        // and the swap methods use 8 and 10 while the other updates use 9 and 11.
        this.remote.transact(6, data, reply);
        reply.readException();
    }

    @Override
    public void updateActivityInfoWithIntent(ActivityInfo activityInfo, ActivityInfo className, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{activityInfo, className, intent}, this, patchRedirect, false, 2574, new Class[]{ActivityInfo.class, ActivityInfo.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activityInfo, className, intent}, this, patchRedirect, false, 2574, new Class[]{ActivityInfo.class, ActivityInfo.class, Intent.class}, Void.TYPE);
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(activityInfo, 0);
        data.writeParcelable(className, 0);
        // The Intent is written third, after both ActivityInfo objects, so it is the last value in
        // the request.
        data.writeParcelable(intent, 0);
        // Code 7 tells this three-argument update apart from the two-argument one on code 6.
        this.remote.transact(7, data, reply);
        reply.readException();
    }

    @Override
    public void registerApplication(ApplicationInfo info, String className, int processId, PackageCallback callback) {
        // The int is boxed so that it fits the Object array, while Integer.TYPE in the type array
        // still describes the primitive parameter.
        if (PatchProxy.isSupport(new Object[]{info, className, new Integer(processId), callback}, this, patchRedirect, false, 2572, new Class[]{ApplicationInfo.class, String.class, Integer.TYPE, PackageCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, className, new Integer(processId), callback}, this, patchRedirect, false, 2572, new Class[]{ApplicationInfo.class, String.class, Integer.TYPE, PackageCallback.class}, Void.TYPE);
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Layout: ApplicationInfo, then className as a String, then processId as an int, then an
        // optional binder.
        data.writeParcelable(info, 0);
        data.writeString(className);
        data.writeInt(processId);
        // The callback binder goes last and only when a callback exists. Leaving it out shortens
        // the parcel without moving the earlier fields.
        if (callback != null) {
            data.writeStrongBinder(callback.asBinder());
        }
        this.remote.transact(5, data, reply);
        reply.readException();
    }

    @Override
    public void updateServiceInfo(ServiceInfo serviceInfo, ServiceInfo intent) {
        if (PatchProxy.isSupport(new Object[]{serviceInfo, intent}, this, patchRedirect, false, 2576, new Class[]{ServiceInfo.class, ServiceInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceInfo, intent}, this, patchRedirect, false, 2576, new Class[]{ServiceInfo.class, ServiceInfo.class}, Void.TYPE);
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(serviceInfo, 0);
        data.writeParcelable(intent, 0);
        // Code 9 carries two ServiceInfo objects in parameter order.
        this.remote.transact(9, data, reply);
        reply.readException();
    }

    @Override
    public void swapActivityInfo(ActivityInfo activityInfo, ActivityInfo hostActivityInfo) {
        if (PatchProxy.isSupport(new Object[]{activityInfo, hostActivityInfo}, this, patchRedirect, false, 2575, new Class[]{ActivityInfo.class, ActivityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activityInfo, hostActivityInfo}, this, patchRedirect, false, 2575, new Class[]{ActivityInfo.class, ActivityInfo.class}, Void.TYPE);
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(activityInfo, 0);
        data.writeParcelable(hostActivityInfo, 0);
        // Code 8 sends the activity first and the host activity second.
        this.remote.transact(8, data, reply);
        reply.readException();
    }

    @Override
    public void swapServiceInfo(ServiceInfo className, ServiceInfo hostServiceInfo) {
        if (PatchProxy.isSupport(new Object[]{className, hostServiceInfo}, this, patchRedirect, false, 2577, new Class[]{ServiceInfo.class, ServiceInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{className, hostServiceInfo}, this, patchRedirect, false, 2577, new Class[]{ServiceInfo.class, ServiceInfo.class}, Void.TYPE);
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(className, 0);
        data.writeParcelable(hostServiceInfo, 0);
        // Code 10 sends the service first and the host service second, mirroring swapActivityInfo.
        this.remote.transact(10, data, reply);
        reply.readException();
    }

    @Override
    public void updateProviderInfo(ProviderInfo providerInfo, ProviderInfo intent) {
        if (PatchProxy.isSupport(new Object[]{providerInfo, intent}, this, patchRedirect, false, 2578, new Class[]{ProviderInfo.class, ProviderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{providerInfo, intent}, this, patchRedirect, false, 2578, new Class[]{ProviderInfo.class, ProviderInfo.class}, Void.TYPE);
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(providerInfo, 0);
        data.writeParcelable(intent, 0);
        // Code 11 is the provider version of the two-argument update.
        this.remote.transact(11, data, reply);
        reply.readException();
    }

    @Override
    public void notifyActivityChanged(ActivityInfo activityInfo, ActivityInfo intent) {
        if (PatchProxy.isSupport(new Object[]{activityInfo, intent}, this, patchRedirect, false, 2579, new Class[]{ActivityInfo.class, ActivityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activityInfo, intent}, this, patchRedirect, false, 2579, new Class[]{ActivityInfo.class, ActivityInfo.class}, Void.TYPE);
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(activityInfo, 0);
        data.writeParcelable(intent, 0);
        // Code 12 sends the same two-ActivityInfo layout as updateActivityInfo but is a separate
        // operation on the receiver.
        this.remote.transact(12, data, reply);
        reply.readException();
    }

    @Override
    public boolean isActivityEnabled(ActivityInfo activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 2580, new Class[]{ActivityInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 2580, new Class[]{ActivityInfo.class}, Boolean.TYPE)).booleanValue();
        }
        // Starts as true but only survives if the reply int is exactly 1. For example 1 gives
        // true, while 0, 2 or -1 give false.
        boolean enabled = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(activity, 0);
        this.remote.transact(13, data, reply);
        reply.readException();
        // The int is read after readException, so it is only reached when the remote side reported
        // no error.
        if (reply.readInt() != 1) {
            enabled = false;
        }
        return enabled;
    }

    @Override
    public boolean isServiceEnabled(ServiceInfo service) {
        if (PatchProxy.isSupport(new Object[]{service}, this, patchRedirect, false, 2581, new Class[]{ServiceInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{service}, this, patchRedirect, false, 2581, new Class[]{ServiceInfo.class}, Boolean.TYPE)).booleanValue();
        }
        boolean enabled = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(service, 0);
        this.remote.transact(14, data, reply);
        reply.readException();
        if (reply.readInt() != 1) {
            enabled = false;
        }
        return enabled;
    }

    @Override
    public boolean isActivityLocked(ActivityInfo activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 2582, new Class[]{ActivityInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 2582, new Class[]{ActivityInfo.class}, Boolean.TYPE)).booleanValue();
        }
        boolean locked = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(activity, 0);
        // Code 15 uses the same reply format as the enabled checks: one int after the exception
        // header.
        this.remote.transact(15, data, reply);
        reply.readException();
        // Only a reply int of 1 reports the activity as locked. Every other value reports it as
        // unlocked.
        if (reply.readInt() != 1) {
            locked = false;
        }
        return locked;
    }

    @Override
    public boolean isProviderEnabled(ProviderInfo provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, this, patchRedirect, false, 2583, new Class[]{ProviderInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{provider}, this, patchRedirect, false, 2583, new Class[]{ProviderInfo.class}, Boolean.TYPE)).booleanValue();
        }
        boolean enabled = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeParcelable(provider, 0);
        // Code 16 is the provider counterpart of the activity check on code 13 and the service
        // check on code 14.
        this.remote.transact(16, data, reply);
        reply.readException();
        if (reply.readInt() != 1) {
            enabled = false;
        }
        return enabled;
    }

    @Override
    public void replacePackageName(String oldPkg, String newPkg) {
        if (PatchProxy.isSupport(new Object[]{oldPkg, newPkg}, this, patchRedirect, false, 2584, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oldPkg, newPkg}, this, patchRedirect, false, 2584, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The old name is written before the new one, so the receiver's read order decides which
        // is which.
        data.writeString(oldPkg);
        data.writeString(newPkg);
        this.remote.transact(17, data, reply);
        reply.readException();
    }

    @Override
    public void setPackageNames(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 2585, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, 2585, new Class[]{List.class}, Void.TYPE);
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // writeStringList writes a length prefix followed by each entry, so an empty list still
        // sends a valid count of zero.
        data.writeStringList(list);
        // Code 18 is the highest code used here. The reply is checked only for a remote exception.
        this.remote.transact(18, data, reply);
        reply.readException();
    }
}
