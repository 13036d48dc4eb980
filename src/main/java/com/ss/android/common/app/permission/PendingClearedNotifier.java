package com.ss.android.common.app.permission;

/**
 * Posted to the main looper when the last pending permission was settled without a denial; the
 * request then ends as granted.
 */
public class PendingClearedNotifier implements Runnable {
    final PermissionCallback callback;

    PendingClearedNotifier(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onAllGranted();
    }
}
