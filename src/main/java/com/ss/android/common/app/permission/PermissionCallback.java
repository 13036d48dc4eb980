/*
 * Base class that tracks which requested permissions a caller is still waiting on and turns each
 * permission's outcome into at most one notification posted to the main thread. PermissionManager
 * fills the pending set through addPendingPermissions, then feeds outcomes through
 * handlePermissionState or raw grant values through onPermissionResult. Each outcome removes its
 * permission from the set. A denial notifies at once, while a grant notifies only when the set is
 * empty. A true result tells the caller that a notification was posted, and subclasses override
 * the empty hooks at the end of the chain.
 */
package com.ss.android.common.app.permission;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionCallback {
    public static ChangeQuickRedirect redirector;

    private static final String TAG = PermissionCallback.class.getSimpleName();

    /**
     * Permissions requested for this callback that have not yet reported an outcome. It is only
     * touched inside synchronized methods, so it is guarded by this object's lock.
     */
    private final Set<String> pendingPermissions = new HashSet<String>(1);

    /**
     * Captured when the object is created, so every notifier is posted to the main thread,
     * whatever thread reports the result.
     */
    private Looper mainLooper = Looper.getMainLooper();

    // ######## main thread callbacks ########

    /**
     * All granted. Callers implement it under this name or as onGranted (CameraPickAction) or
     * saveFile (CopyFileTask: granted means save): each hands on to the next.
     */
    public void onAllGranted() {
        onGranted();
    }

    /** A permission was denied; also implemented as onDenied or onFailed. */
    public void onPermissionDenied(String permission) {
        onDenied(permission);
    }

    public void onGranted() {
        saveFile();
    }

    public void onDenied(String permission) {
        onFailed(permission);
    }

    public void saveFile() {
    }

    public void onFailed(String permission) {
    }

    // ######## caller thread callbacks ########
    public synchronized boolean onPermissionNotFound(String permission) {
        if (PatchProxy.isSupport(
                    new Object[]{permission}, this, redirector, false, 14209,
                    new Class[]{String.class}, boolean.class)) {
                return ((Boolean) PatchProxy.accessDispatch(
                        new Object[]{permission}, this, redirector, false, 14209, new Class[]{
                        String.class}, boolean.class)).booleanValue();
            } else {
            // By default an unknown permission is ignored. Returning true makes
            // handlePermissionState skip the not-found notifier and only check whether the pending
            // set is now empty; an override returning false reports the name through
            // NotFoundNotifier instead.
            Logger.log(TAG, "Permission not found: " + permission);
            return true;
        }
    }

    public final synchronized void addPendingPermissions(@NonNull String[] permissions) {
        if (PatchProxy.isSupport(
                    new Object[]{permissions}, this, redirector, false, 14212, new Class[]{
                            String[].class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{permissions}, this, redirector, false, 14212,
                        new Class[]{String[].class}, void.class);
            } else {
            // The set collapses duplicates, so a permission asked for twice still needs only one
            // result to clear it.
            Collections.addAll(this.pendingPermissions, permissions);
        }
    }

    public final synchronized boolean onPermissionResult(@NonNull String permission, int result) {
        if (PatchProxy.isSupport(
                    new Object[]{permission, Integer.valueOf(result)},
                    this, redirector, false, 14210, new Class[]{
                            String.class, Integer.TYPE}, boolean.class)) {
                return ((Boolean) PatchProxy.accessDispatch(
                        new Object[]{permission, Integer.valueOf(result)}, this, redirector, false
                                , 14210, new Class[]{String.class, Integer.TYPE}, boolean.class))
                        .booleanValue();
            } else {
            // 0 is PackageManager.PERMISSION_GRANTED; any other value, such as -1, is treated as a
            // denial.
            return result == 0 ?
                    handlePermissionState(permission, Permissions.GRANTED) : handlePermissionState
                            (permission, Permissions.DENIED);
        }
    }

    public final synchronized boolean handlePermissionState(@NonNull String permission,
            Permissions state) {
        if (PatchProxy.isSupport(
                    new Object[]{permission, state}, this, redirector, false, 14211,
                    new Class[]{String.class, Permissions.class}, boolean.class)) {
                return ((Boolean) PatchProxy.accessDispatch(
                        new Object[]{permission, state}, this, redirector, false, 14211,
                        new Class[]{String.class, Permissions.class}, boolean.class))
                        .booleanValue();
            } else {
            // The permission is removed first for every state, so the emptiness checks below
            // already count it as settled. Removing a name that was never added changes nothing.
            pendingPermissions.remove(permission);
            if (state == Permissions.GRANTED) {
                // Example: with pending {CAMERA, READ_CONTACTS}, a CAMERA grant leaves
                // {READ_CONTACTS}, posts nothing and returns false; a READ_CONTACTS grant then
                // empties the set and posts GrantedNotifier.
                if (pendingPermissions.isEmpty()) {
                    new Handler(mainLooper).post(new GrantedNotifier(this));
                    return true;
                }
            } else if (state == Permissions.DENIED) {
                // One denial ends the request for this callback, whatever else is still pending;
                // PermissionManager drops the callback when this returns true.
                new Handler(mainLooper).post(new DeniedNotifier(this, permission));
                return true;
            } else if (state == Permissions.NOT_FOUND) {
                if (!onPermissionNotFound(permission)) {
                    new Handler(mainLooper).post(new NotFoundNotifier(this, permission));
                    return true;
                } else if (pendingPermissions.isEmpty()) {
                    // A not-found permission that was the last one pending still closes the
                    // request, through a separate notifier.
                    new Handler(mainLooper).post(new PendingClearedNotifier(this));
                    return true;
                }
            }
            // False means nothing was posted, so the callback stays registered for further
            // results.
            return false;
        }
    }
}
