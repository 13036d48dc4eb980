/*
 * Singleton that runs permission requests for activities and fragments and routes each result back
 * to PermissionCallback objects. A request first registers the callback, then sorts each
 * permission: names missing from Manifest.permission are reported as not found, held ones as
 * granted, and the rest are asked for unless an earlier request is still waiting on them.
 * pendingRequests records names that were asked for but not yet answered. The host must forward
 * onRequestPermissionsResult here, which feeds every registered callback and clears those names.
 * Before Android M, results are reported at once from the current grant state.
 */
package com.ss.android.common.app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;
import com.ss.android.common.dialog.NightModeDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manage the permission request flow and states.
 */
public class PermissionManager {
    /**
     * Lets the app supply its own builder for showConfirmDialog; the message, button and create
     * calls are then made on that builder.
     */
    public interface DialogFactory {
        NightModeDialog.Builder createBuilder(Context context);
    }

    public static ChangeQuickRedirect redirector;
    private static final String TAG = PermissionManager.class.getSimpleName();

    /**
     * Created by the first getInstance call and never reset by this class.
     */
    private static PermissionManager instance = null;
    /**
     * While null, showConfirmDialog builds a default NightModeDialog.Builder.
     */
    private static DialogFactory dialogFactory = null;

    /**
     * A map to store permission message: permission -> message id
     */
    private static Map<String, Integer> permissionMessages = new HashMap<String, Integer>();

    static {
        // Only permissions in this map add text to the rationale message; any other permission is
        // left out of it. Both external storage permissions map to the same string.
        permissionMessages.put(Manifest.permission.ACCESS_COARSE_LOCATION, AppResources.StringIds
                .permission_location);
        permissionMessages.put(Manifest.permission.READ_EXTERNAL_STORAGE, AppResources.StringIds.permission_storage);
        permissionMessages.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, AppResources.StringIds
                .permission_storage);
        permissionMessages.put(Manifest.permission.READ_SMS, AppResources.StringIds.permission_sms);
        permissionMessages.put(Manifest.permission.READ_CONTACTS, AppResources.StringIds.permission_contacts);
        permissionMessages.put(Manifest.permission.CAMERA, AppResources.StringIds.permission_camera);
    }

    /**
     * Permissions already handed to the system and waiting for onRequestPermissionsResult; a
     * second request for one of them does not trigger another prompt.
     */
    private final Set<String> pendingRequests = new HashSet<String>(1);
    /**
     * Every constant declared in Manifest.permission, loaded once by the constructor. A name
     * outside this set is reported as NOT_FOUND and counts as held in hasPermission.
     */
    private final Set<String> systemPermissions = new HashSet<String>(1);
    /**
     * Registered callbacks that still wait for results, held weakly so that cleared entries can be
     * pruned. onRequestPermissionsResult walks this list to deliver results.
     */
    private final List<WeakReference<PermissionCallback>> weakCallbacks = new ArrayList
            <WeakReference<PermissionCallback>>(1);
    /**
     * Strong references to the same registered callbacks, which keep them alive until
     * onRequestPermissionsResult empties this list.
     */
    private final List<PermissionCallback> callbacks = new ArrayList<PermissionCallback>(1);

    private PermissionManager() {
        // This has to run before any request, because every classification below consults
        // systemPermissions.
        loadSystemPermissions();
    }

    public static PermissionManager getInstance() {
        if (PatchProxy.isSupport(new Object[0]
                , null, redirector, true, 14192, new Class[0], PermissionManager
                .class)) {
            return (PermissionManager) PatchProxy
                    .accessDispatch(new Object[0], null, redirector, true, 14192,
                            new Class[0], PermissionManager.class);
        } else {
            // The first call builds the instance, which scans the permission constants by
            // reflection.
            if (instance == null) {
                instance = new PermissionManager();
            }
            return instance;
        }
    }

    /**
     * build the message to be presented to user. It's a utility method to be used by {@code
     * showRationaleDialog()}.
     *
     * @param context the context to retrieve rationale string resource properly.
     * @param permissions the permissions to be requested.
     * @return the message to show.
     */
    private static String buildRationaleMessage(Activity context, String[] permissions) {
        if (PatchProxy.isSupport(
                    new Object[]{context, permissions}, null, redirector, true, 14204, new Class[]{
                    Activity.class, String[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(
                    new Object[]{context, permissions}, null, redirector, true, 14204, new Class[]{
                    Activity.class, String[].class}, String.class);
        } else if (context != null && permissions != null && permissions.length > 0) {
            StringBuilder builder = new StringBuilder();

            // index advances for every entry, including held or unmapped ones. The separator is
            // left out only when the entry sits at the last position of the input array.
            int index = 0;
            for (String permission : permissions) {
                // Held permissions are skipped, so the message names only what is still missing.
                if (!getInstance().hasPermission(context, permission)) {
                    Integer messageId = permissionMessages.get(permission);
                    // Example: for [CAMERA, READ_CONTACTS] with neither held, the result is the
                    // camera string, the full-width semicolon, then the contacts string.
                    if (messageId != null && messageId > 0) {
                        if (index == permissions.length - 1) {
                            builder.append(context.getString(messageId));
                        } else {
                            builder.append(context.getString(messageId));
                            builder.append("；");
                        }
                    }
                }
                index++;
            }

            // The result is empty when every permission is held or unmapped, and
            // showRationaleDialog then shows nothing.
            return builder.toString();
        } else {
            // Returned for a null activity or a null or empty array.
            return null;
        }
    }

    // ######## Utilities ########
    public static void showRationaleDialog(Activity context, String[] permissions,
            DialogInterface.OnClickListener listener) {
        if (PatchProxy.isSupport(
                    new Object[]{context, permissions, listener}, null, redirector, true, 14203,
                    new Class[]{
                            Activity.class, String[].class,
                            DialogInterface.OnClickListener.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{
                    context, permissions, listener}, null, redirector, true, 14203, new Class[]{
                    Activity.class, String[].class, DialogInterface.OnClickListener.class},
                    void.class);
            } else if (context != null && permissions != null && permissions.length > 0) {
            try {
                // String.format inserts the built message into this resource string to form the
                // dialog text.
                String title = context.getResources().getString(AppResources.StringIds.permission_rationale_format);
                String message = buildRationaleMessage(context, permissions);
                if (!TextUtils.isEmpty(message)) {
                    // The positive button opens the app's settings page and then calls listener;
                    // the negative button calls listener directly.
                    showConfirmDialog(context, String.format(title, message),
                            new PermissionSettingsListener(context, listener), listener);
                }
            } catch (Throwable e) {
                // Any failure while building or showing the dialog is logged and swallowed, so the
                // caller's permission flow continues.
                e.printStackTrace();
            }
        }
    }

    public static void showConfirmDialog(Context context, String message,
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        if (PatchProxy.isSupport(new Object[]{
                        context, message, positiveListener, negativeListener}, null, redirector, true, 14207
                , new Class[]{Context.class, String.class, DialogInterface
                .OnClickListener.class, DialogInterface.OnClickListener.class}, void.class)) {
            PatchProxy
                    .accessDispatch(new Object[]{
                            context, message, positiveListener, negativeListener}, null, redirector, true, 14207
                            , new Class[]{Context.class, String.class, DialogInterface
                            .OnClickListener.class, DialogInterface.OnClickListener.class}, void
                            .class);
        } else {
            // A supplied factory takes precedence; otherwise a default builder is created for the
            // context.
            NightModeDialog.Builder builder = dialogFactory != null ? dialogFactory
                    .createBuilder(context) : new NightModeDialog.Builder(context);
            Dialog dialog = builder.setMessage(message).setPositiveButton(AppResources.StringIds.permission_dialog_positive,
                    positiveListener).setNegativeButton(AppResources.StringIds.permission_dialog_negative, negativeListener).create();
            // Touching outside the dialog does not dismiss it, so the user has to pick a button or
            // press back.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Set the dialog factory used by {@code showConfirmDialog()}. If this is called with a non-null
     * factory, the dialog builder will be obtained from 'createBuilder()' instead of directly
     * instantiated.
     *
     * @param factory the dialog factory.
     */
    public static void setDialogFactory(DialogFactory factory) {
        dialogFactory = factory;
    }

    /**
     * Remove a callback from under management.
     *
     * @param callback the callback to remove.
     */
    private synchronized void removeCallback(@Nullable PermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}
                , this, redirector, false, 14196, new Class[]{
                PermissionCallback.class}, void.class)) {
            PatchProxy
                    .accessDispatch(new Object[]{callback}, this, redirector, false, 14196,
                            new Class[]{PermissionCallback.class}, void.class);
        } else {
            // Cleared references are pruned in the same pass, so this also sweeps out callbacks
            // that were garbage-collected.
            for (Iterator<WeakReference<PermissionCallback>> iterator = weakCallbacks.iterator();
                    iterator
                            .hasNext(); ) {
                WeakReference<PermissionCallback> weakRef = iterator.next();
                if (weakRef.get() == callback || weakRef.get() == null) {
                    iterator.remove();
                }
            }

            // Every occurrence is removed, because addCallback may register the same callback more
            // than once.
            for (Iterator<PermissionCallback> iterator = callbacks.iterator(); iterator.hasNext();
                    ) {
                PermissionCallback item = iterator.next();
                if (item == callback) {
                    iterator.remove();
                }
            }
        }
    }

    private synchronized void addCallback(@NonNull String[] permissions,
            @Nullable PermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{permissions, callback}
                , this, redirector, false, 14195, new Class[]{
                String[].class, PermissionCallback.class}, void.class)) {
            PatchProxy
                    .accessDispatch(new Object[]{permissions, callback}, this, redirector, false, 14195,
                            new Class[]{String[].class,
                                    PermissionCallback.class}, void.class);
        } else if (callback != null) {
            // The callback gets its pending set before any result can arrive.
            // getPermissionsToRequest reports held permissions right after this, and the grant
            // check depends on the full set being present.
            callback.addPendingPermissions(permissions);
            // The callback goes into both lists; a null callback is not tracked at all.
            callbacks.add(callback);
            weakCallbacks.add(new WeakReference<PermissionCallback>(callback));
        }
    }

    // ######## Preparation ########
    private synchronized void loadSystemPermissions() {
        if (PatchProxy.isSupport(
                    new Object[0], this, redirector, false, 14193, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, redirector, false, 14193, new Class[0],
                        void.class);
            } else {
            Class<Manifest.permission> permissionClass = Manifest.permission.class;
            // Reflection over the public fields of Manifest.permission. field.get ignores its
            // argument for static fields.
            for (Field field : permissionClass.getFields()) {
                String value = null;
                try {
                    value = (String) field.get("");
                } catch (IllegalAccessException e) {
                    // If a field can't be read, value stays null, and null is still added to the
                    // set.
                    Log.e(TAG, "Could not access field", e);
                }
                systemPermissions.add(value);
            }
        }
    }

    /**
     * In pre-M devices, immediately call 'handlePermissionState' for all required permissions.
     *
     * @param activity the Context to query the permission state.
     * @param permissions the permissions to request.
     * @param callback the PermissionCallback to receive the results.
     */
    private void checkPreMarshmallow(@NonNull Activity activity,
            @NonNull String[] permissions, @Nullable PermissionCallback callback) {
        if (PatchProxy.isSupport(
                    new Object[]{activity, permissions, callback},
                    this, redirector, false, 14205, new Class[]{
                    Activity.class, String[].class, PermissionCallback.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{
                    activity, permissions, callback}, this, redirector, false, 14205, new Class[]{
                    Activity.class, String[].class, PermissionCallback.class}, void.class);
            } else {
            // Before M there is no prompt, so each permission's current state is final and is
            // reported straight away. This path never calls addCallback, so the callback's pending
            // set is not filled here.
            for (String permission : permissions) {
                if (callback != null) {
                    try {
                        // The order of tests matches getPermissionsToRequest: unknown name first,
                        // then not held, then held.
                        if (!systemPermissions.contains(permission)) {
                            if (callback.handlePermissionState(permission,
                                    Permissions.NOT_FOUND)) {
                                // The loop stops at the first state the callback acts on, for
                                // example the first denial; later permissions in the array are not
                                // reported.
                                return;
                            }
                        } else if (PermissionChecker.checkSelfPermission(activity, permission)
                                != 0) {
                            if (callback.handlePermissionState(permission,
                                    Permissions.DENIED)) {
                                return;
                            }
                        } else {
                            if (callback.handlePermissionState(permission,
                                    Permissions.GRANTED)) {
                                return;
                            }
                        }
                    } catch (Throwable e) {
                        // A failure on one permission is logged, and the loop moves on to the
                        // next.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @NonNull
    private List<String> getPermissionsToRequest(@NonNull Activity activity,
            @NonNull String[] permissions, @Nullable PermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, permissions, callback}
                , this, redirector, false, 14206, new Class[]{
                Activity.class, String[].class, PermissionCallback.class}, List.class)) {
            return (List) PatchProxy
                    .accessDispatch(new Object[]{activity, permissions, callback}, this, redirector, false
                            , 14206, new Class[]{Activity.class, String[].class,
                            PermissionCallback.class}, List.class);
        } else {
            // Collects the permissions that must go to the system prompt; all the others are
            // reported to the callback immediately.
            List<String> requests = new ArrayList<String>(permissions.length);
            for (String permission : permissions) {
                if (!systemPermissions.contains(permission)) {
                    if (callback != null) {
                        // Return values are ignored here, so every permission in the array is
                        // classified even after the callback has posted a notification.
                        callback.handlePermissionState(permission, Permissions.NOT_FOUND);
                    }
                } else if (PermissionChecker.checkSelfPermission(activity, permission)
                        != 0) {
                    // A permission that an unanswered earlier request already asked for is not
                    // asked again; this callback waits for that request's result instead.
                    if (!pendingRequests.contains(permission)) {
                        requests.add(permission);
                    }
                } else if (callback != null) {
                    callback.handlePermissionState(permission, Permissions.GRANTED);
                }
            }
            return requests;
        }
    }

    /**
     * Request a set of permissions at once from an Activity.
     *
     * @param activity the Activity to bind the request to.
     * @param permissions the permissions to request.
     * @param callback the PermissionCallback to receive the result asynchronously.
     */
    public synchronized void requestPermissions(@Nullable Activity activity,
            @NonNull String[] permissions, @Nullable PermissionCallback callback) {
        if (PatchProxy.isSupport(
                    new Object[]{activity, permissions, callback}, this, redirector,
                    false, 14200,
                    new Class[]{Activity.class, String[].class, PermissionCallback.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{
                    activity, permissions, callback}, this, redirector, false, 14200, new Class[]{
                    Activity.class, String[].class, PermissionCallback.class}, void.class);
            } else if (activity != null) {
            try {
                // Before M the callback is never registered, so a later onRequestPermissionsResult
                // call does not reach it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    checkPreMarshmallow(activity, permissions, callback);
                } else {
                    // Registration must come before classification, because
                    // getPermissionsToRequest may already report grants against the callback's
                    // pending set.
                    addCallback(permissions, callback);

                    List<String> requests = getPermissionsToRequest(activity, permissions,
                            callback);

                    // Nothing new to ask: the callback is unregistered unless it waits for a
                    // permission an earlier call already asked.
                    if (requests.isEmpty()) {
                        // Example: asking for CAMERA while an earlier CAMERA request is still in
                        // pendingRequests keeps the callback registered; asking only for
                        // permissions already held removes it.
                        if (Collections.disjoint(pendingRequests, Arrays.asList(permissions))) {
                            removeCallback(callback);
                        }
                    } else {
                        String[] array = requests.toArray(new String[requests.size()]);
                        // The names are marked pending before the system call, so a request that
                        // arrives before the answer does not ask for them again.
                        pendingRequests.addAll(requests);
                        // On M and above, PermissionChecker calls the activity's own
                        // requestPermissions, and the answer must come back through
                        // onRequestPermissionsResult.
                        PermissionChecker.requestPermissions(activity, array, 1);
                    }
                }
            } catch (Throwable e) {
                // Any failure is logged and swallowed, and the caller gets no exception.
                e.printStackTrace();
            }
        }
    }

    // ######## Callback ########

    /**
     * Handle the permission result. Pending callbacks will receive the result.
     *
     * @param activity the activity that received the result.
     * @param permissions the requested permissions.
     * @param grantResults the grant results for the requested permissions.
     * @param showRationale whether to show the rationale dialog for permanently denied permissions.
     */
    public synchronized void onRequestPermissionsResult(@NonNull Activity activity,
            @NonNull String[] permissions, @NonNull int[] grantResults, boolean showRationale) {
        if (PatchProxy.isSupport(
                    new Object[]{activity, permissions, grantResults, Byte.valueOf(showRationale ?
                            (byte)
                            1 :
                            (byte) 0)}, this, redirector, false, 14202,
                    new Class[]{Activity.class, String[].class, int[].class, boolean.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{
                    activity, permissions, grantResults, Byte.valueOf(showRationale ? (byte) 1 : (byte) 0)},
                        this, redirector, false, 14202, new Class[]{
                        Activity.class, String[].class, int[].class, boolean.class}, void.class);
            } else {
            try {
                // The rationale check runs before any callback is notified.
                if (showRationale) {
                    for (int i = 0, n = permissions.length; i < n; i++) {
                        String permission = permissions[i];
                        // -1 is PackageManager.PERMISSION_DENIED. A denied permission for which
                        // the system will no longer show its own rationale, as after "don't ask
                        // again", opens the settings dialog once for the whole array.
                        if (grantResults[i] == -1) {
                            if (!PermissionChecker
                                    .shouldShowRationale(activity, permission)) {
                                // The full array is passed so that buildRationaleMessage can skip
                                // held permissions itself. With a null listener, the buttons only
                                // open settings or dismiss the dialog.
                                showRationaleDialog(activity, permissions, null);
                                break;
                            }
                        }
                    }
                }

                int n = permissions.length;
                // Only positions present in both arrays are processed, which covers a shorter
                // grantResults such as an empty array from a cancelled request.
                if (grantResults.length < n) {
                    n = grantResults.length;
                }
                for (Iterator<WeakReference<PermissionCallback>> iterator = weakCallbacks
                        .iterator(); iterator.hasNext(); ) {
                    // Each callback receives results in order until one produces a notification;
                    // it then leaves the list, and its remaining results are not delivered.
                    // Example: pending {CAMERA, READ_CONTACTS} with results [0, -1] leaves
                    // {READ_CONTACTS} after CAMERA, then the denial posts and the callback is
                    // removed. When n > 0, a cleared reference is removed on its first pass.
                    PermissionCallback callback = iterator.next().get();
                    for (int i = 0; i < n; i++) {
                        if (callback == null || callback
                                .onPermissionResult(permissions[i], grantResults[i])) {
                            iterator.remove();
                            break;
                        }
                    }
                }

                // All strong references are dropped after delivery, including callbacks that
                // remain in weakCallbacks waiting for other permissions; those are then held only
                // weakly.
                for (Iterator<PermissionCallback> iterator = callbacks.iterator(); iterator
                        .hasNext(); ) {
                    PermissionCallback callback = iterator.next();
                    iterator.remove();
                }

                // The answered names are cleared, so later requests may ask for them again.
                for (int i = 0; i < n; i++) {
                    pendingRequests.remove(permissions[i]);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request a set of permissions at once from a Fragment.
     *
     * @param fragment the Fragment to bind the request to.
     * @param permissions the permissions to request.
     * @param callback the Request to receive the result asynchronously.
     */
    public synchronized void requestPermissionsFromFragment(@NonNull Fragment fragment,
            @NonNull String[] permissions, @Nullable PermissionCallback callback) {
        if (PatchProxy.isSupport(
                    new Object[]{fragment, permissions, callback},
                    this, redirector,
                    false, 14201,
                    new Class[]{
                            Fragment.class, String[].class, PermissionCallback.class
                    }, void.class)) {
                PatchProxy.accessDispatch(new Object[]{
                    fragment, permissions, callback}, this, redirector, false, 14201, new Class[]{
                    Fragment.class, String[].class, PermissionCallback.class}, void.class);
            } else {
            // A fragment with no activity drops the request without reporting anything to the
            // callback.
            Activity activity = fragment.getActivity();
            if (activity != null) {
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        // The same flow as requestPermissions, using the fragment's host activity
                        // for the permission checks.
                        checkPreMarshmallow(activity, permissions, callback);
                    } else {
                        addCallback(permissions, callback);

                        List<String> requests = getPermissionsToRequest(activity, permissions,
                                callback);

                        if (requests.isEmpty()) {
                            if (Collections.disjoint(pendingRequests, Arrays.asList(permissions))) {
                                removeCallback(callback);
                            }
                        } else {
                            String[] array = requests.toArray(new String[requests.size()]);
                            pendingRequests.addAll(requests);
                            // Here the fragment asks the system itself, so the result arrives at
                            // the fragment's onRequestPermissionsResult, which has to forward it
                            // to this class.
                            fragment.requestPermissions(array, 1);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized boolean hasPermission(@Nullable Context context, @NonNull String
            permission) {
        if (PatchProxy.isSupport(new Object[]{context, permission}
                , this, redirector, false, 14197, new Class[]{
                Context.class, String.class}, boolean.class)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(new Object[]{context, permission}, this, redirector, false, 14197,
                            new Class[]{Context.class, String.class}, boolean.class))
                    .booleanValue();
        } else {
            // Unknown names count as held, so they never appear in the rationale message; a null
            // context counts as not held. Example: a name missing from Manifest.permission returns
            // true even when checkSelfPermission gives -1.
            return context != null && (
                    PermissionChecker.checkSelfPermission(context, permission) == 0 ||
                            !systemPermissions.contains(permission));
        }
    }
}
