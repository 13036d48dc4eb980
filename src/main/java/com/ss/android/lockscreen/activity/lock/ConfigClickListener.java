/*
 * Click handler for the lock screen's config control. It passes the activity to the host's
 * registered LockScreenCallbacks and then unlocks and exits. Separately, it sends a
 * "lockscreen_picture" event with action "config" whenever a report listener is registered.
 */
package com.ss.android.lockscreen.activity.lock;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.LockScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final NewLockScreenActivity activity;

    ConfigClickListener(NewLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 17492, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 17492, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Without registered callbacks the click does not unlock or exit, and the activity stays
        // on screen.
        LockScreen.LockScreenCallbacks cbs = LockScreenManager.getInstance().getCallbacks();
        if (cbs != null) {
            // onActivityReady gets the activity before unlockAndExit runs, so the host can use it
            // while it is still open.
            cbs.onActivityReady(activity);
            activity.unlockAndExit();
        }
        // Reporting does not depend on the callbacks branch, so the event is sent even when
        // nothing else happened.
        LockScreen.ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
        if (reportListener != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", "config");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reportListener.reportEvent("lockscreen_picture", jsonObject);
        }
    }
}
