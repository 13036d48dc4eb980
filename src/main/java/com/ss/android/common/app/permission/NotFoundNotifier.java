package com.ss.android.common.app.permission;

/**
 * Posted to the main looper when a permission is unknown to the system and the callback does not
 * accept that; the request then ends as denied for that permission.
 */
public class NotFoundNotifier implements Runnable {
    final PermissionCallback callback;
    final String permission;

    NotFoundNotifier(PermissionCallback callback, String permission) {
        this.callback = callback;
        this.permission = permission;
    }

    @Override
    public void run() {
        callback.onPermissionDenied(permission);
    }
}
