/*
 * Finishes an OPPO-device url launch posted by OpenUrlTask: it logs a local_http_server event with
 * the url, starts the prepared intent and removes the overlay view from the window manager.
 */
package com.ss.android.newmedia;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoToastDismissTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    final OpenUrlTask openTask;
    final Intent intent;
    final WindowManager windowManager;
    final View toastView;

    OppoToastDismissTask(OpenUrlTask openTask, Intent intent, WindowManager windowManager, View toastView) {
        this.openTask = openTask;
        this.intent = intent;
        this.windowManager = windowManager;
        this.toastView = toastView;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18581, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18581, new Class[0], Void.TYPE);
            return;
        }
        try {
            try {
                JSONObject data = new JSONObject();
                data.put("url", openTask.url);
                // Both numeric arguments are -1; a JSONException only skips the log, not the
                // launch.
                EventLogger2.onEventWithValues(openTask.owner.getContext(), "local_http_server", "handle_open_url_oppo",
                        -1, -1, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                openTask.owner.getContext().startActivity(intent);
            } finally {
                // Removal runs in finally, so the overlay goes away even if startActivity throws;
                // if the view was never added, removal throws after the launch and the outer catch
                // prints it.
                windowManager.removeViewImmediate(toastView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
