package com.ss.android.common.app.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Permission helper for platform compatibility.
 */
public class PermissionChecker {
    public static ChangeQuickRedirect redirector;

    /**
     * Returns 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED) for this process's own pid and uid.
     */
    public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        // PatchProxy takes the call when the redirector supports this method number; the body
        // below is skipped then.
        if (PatchProxy.isSupport(
                    new Object[]{context, permission}, null, redirector, true, 14187, new Class[]{
                    Context.class, String.class}, int.class)) {
            return ((Integer) PatchProxy.accessDispatch(
                    new Object[]{context, permission}, null, redirector, true, 14187, new Class[]{
                    Context.class, String.class}, int.class)).intValue();
        }
        // Checked outside the try so a null name throws instead of falling into the catch
        // fallback.
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }

        try {
            return context.checkPermission(permission, android.os.Process.myPid(),
                    android.os.Process.myUid());
        } catch (Throwable e) {
            e.printStackTrace();
            // If the query itself fails, devices below M count as granted, since permissions there
            // are granted at install, and M and later count as denied.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? -1 : 0;
        }
    }

    /**
     * Request permissions immediately, and use the specified request code in the later call to
     * {@link Activity#onRequestPermissionsResult(int, String[], int[])}.
     *
     * @param activity the target requesting activity.
     * @param permissions the requested permissions.
     * @param requestCode application specific request code to match with a result
     *        reported to {@link Activity#onRequestPermissionsResult(int, String[], int[])}.
     */
    public static void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions,
            int requestCode) {
        if (PatchProxy.isSupport(
                    new Object[]{activity, permissions, requestCode},
                    null, redirector, true, 14186, new Class[]{
                    Activity.class, String[].class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{
                    activity, permissions, requestCode}, null, redirector, true, 14186, new Class[]{
                    Activity.class, String[].class, int.class}, void.class);
            } else {
            // Below M the user is never asked; only PreMarshmallowHost activities get a result
            // callback, others get none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionCompat.requestPermissions(activity, permissions, requestCode);
            } else if (activity instanceof PreMarshmallowHost) {
                // dispatch the PermissionResult
                new Handler(Looper.getMainLooper()).post(
                        new PermissionResultDispatcher(permissions, activity, requestCode));
            }
        }
    }

    /**
     * Determine if we should show a permission rationale.
     *
     * @param activity the activity to bind rationale dialog to.
     * @param permission the target permission.
     * @return true if we should show a permission rationale, false otherwise.
     */
    public static boolean shouldShowRationale(@NonNull Activity activity,
            @NonNull String permission) {
        // Below M there is no runtime rationale, so the answer is always false.
        return PatchProxy.isSupport(new Object[]{activity, permission}
                , null, redirector, true, 14188, new Class[]{
                Activity.class, String.class}, boolean.class) ? ((Boolean)
                PatchProxy
                        .accessDispatch(new Object[]{activity, permission}, null, redirector, true
                                , 14188, new Class[]{Activity.class, String.class},
                                boolean.class)).booleanValue() : Build.VERSION
                .SDK_INT >= Build.VERSION_CODES.M ? PermissionCompat
                .shouldShowRationale(activity, permission) : false;
    }

    /**
     * Marker interface: an activity implementing it receives onRequestPermissionsResult below M
     * with the current grant states.
     */
    public interface PreMarshmallowHost {
    }
}
