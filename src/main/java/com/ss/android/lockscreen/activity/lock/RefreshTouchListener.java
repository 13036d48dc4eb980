/*
 * Touch handler for the refresh control. It starts a feed refresh as soon as a finger goes down
 * and reports a "lockscreen_data_refresh" event with refresh_type "click" when a report listener
 * is registered.
 */
package com.ss.android.lockscreen.activity.lock;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.LockScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewLockScreenActivity activity;

    RefreshTouchListener(NewLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, patchRedirect, false, 17495, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, patchRedirect, false, 17495, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        }
        // Only ACTION_DOWN is handled. Move, up and cancel events do nothing here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The refresh starts on touch-down, not on release, so a press that is dragged
                // away still refreshes.
                activity.startRefresh();
                LockScreen.ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
                if (reportListener != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("refresh_type", "click");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    reportListener.reportEvent("lockscreen_data_refresh", jsonObject);
                }
                // Returning true consumes the down event, so the rest of the gesture keeps coming
                // to this listener and the view's normal click handling does not see it.
                return true;
        }
        // Events other than down are not consumed.
        return false;
    }
}
