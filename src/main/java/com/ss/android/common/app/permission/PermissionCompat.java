package com.ss.android.common.app.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Permission helper for platform compatibility.
 */
public class PermissionCompat {
    /**
     * Implemented by an activity that wants to vet the request code before any permission request
     * is made from it.
     */
    public interface RequestCodeValidator {
        void validateRequestPermissionsRequestCode(int requestCode);
    }

    public static ChangeQuickRedirect redirector;

    /**
     * Request permissions immediately, and use the specified request code in the later call to
     * {@link Activity#onRequestPermissionsResult(int, String[], int[])}.
     * <p>
     * If the activity implements {@link RequestCodeValidator}, the request code is checked first.
     *
     * @param activity the target requesting activity.
     * @param permissions the requested permissions.
     * @param requestCode application specific request code to match with a result
     *        reported to {@link Activity#onRequestPermissionsResult(int, String[], int[])}.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // When the redirector supports this method number, PatchProxy takes the call through
        // accessDispatch and the body is skipped; both calls must pass the same number, arguments
        // and types.
        if (PatchProxy.isSupport(
                    new Object[]{activity, permissions, requestCode},
                    null, redirector, true, 14184, new Class[]{
                    Activity.class, String[].class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{
                    activity, permissions, requestCode}, null, redirector, true, 14184, new Class[]{
                    Activity.class, String[].class, int.class}, void.class);
            } else {
            // Runs before the system request, so if the validator throws, no request is made.
            if (activity instanceof RequestCodeValidator) {
                ((RequestCodeValidator) activity).validateRequestPermissionsRequestCode(requestCode);
            }
            // Activity.requestPermissions exists from API 23 only; callers below M must not reach
            // here.
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Determine if we should show a permission rationale.
     *
     * @param activity the activity to bind rationale dialog to.
     * @param permission the target permission.
     * @return true if we should show a permission rationale, false otherwise.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRationale(Activity activity, String permission) {
        // Same dispatch rule as above; the platform call exists from API 23 only.
        return PatchProxy.isSupport(new Object[]{activity, permission}
                , null, redirector, true, 14185, new Class[]{
                Activity.class, String.class}, boolean.class) ? ((Boolean)
                PatchProxy
                        .accessDispatch(new Object[]{activity, permission}, null, redirector, true
                                , 14185, new Class[]{Activity.class, String.class},
                                boolean.class)).booleanValue()
                : activity.shouldShowRequestPermissionRationale(permission);
    }
}
