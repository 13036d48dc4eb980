/*
 * Runs on the main thread half a second after the screen turns on. When ScreenReceiver.lockShowing
 * is set, it reports analytics events through the lock screen manager's report listener. The
 * "lockscreen_on" event tells whether the device is secured, whether the lock screen activity is
 * on top ("top") or covered by another ("cover"), and which activity is on top. The
 * "lockscreen_show" event describes the content held in ScreenCell.instance. Any exception in the
 * run is swallowed.
 */
package com.ss.android.lockscreen.component;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.http.data.ScreenCell;
import com.ss.android.lockscreen.LockScreen.ReportListener;
import com.ss.android.lockscreen.utils.KeyguardUtils;
import com.ss.android.lockscreen.utils.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenOnTask implements Runnable {

    public static ChangeQuickRedirect redirect;
    final ScreenReceiver receiver;
    final Context context;

    ScreenOnTask(ScreenReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17564, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17564, new Class[0], Void.TYPE);
        } else {
            try {
                // "activity" is the value of Context.ACTIVITY_SERVICE.
                ActivityManager activityManager = (ActivityManager)this.context.getSystemService("activity");
                if(activityManager != null) {
                    if(ScreenReceiver.lockShowing) {
                        // Only the topmost task is requested; since Android 5.0 this call lists
                        // just the caller's own tasks.
                        List runningTasks = activityManager.getRunningTasks(1);
                        if(runningTasks != null && !runningTasks.isEmpty()) {
                            String topActivityName = ((ActivityManager.RunningTaskInfo)runningTasks.get(0)).topActivity.getClassName();
                            ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
                            if(reportListener != null) {
                                JSONObject onParams = new JSONObject();

                                String turnOnType;
                                try {
                                    // "top" needs both the lock screen class name on top and
                                    // ScreenReceiver.topPage. For example, the lock activity on
                                    // top with topPage false still reports "cover".
                                    if(TextUtils.equals(topActivityName, LockScreenManager.getInstance().getActivityClassName()) && ScreenReceiver.topPage) {
                                        turnOnType = "top";
                                    } else {
                                        turnOnType = "cover";
                                    }

                                    boolean secure = KeyguardUtils.isDeviceSecure(this.context);
                                    onParams.put("lock_screen_type", secure?"need_password":"no_password");
                                    onParams.put("turn_on_type", turnOnType);
                                    onParams.put("top_activity", topActivityName);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The event is sent even if a put failed, carrying whatever fields
                                // were set before the failure.
                                reportListener.reportEvent("lockscreen_on", onParams);
                            }

                            // Needs both a current ScreenCell and a listener; the listener is
                            // looked up once above and used for both events.
                            if(ScreenCell.instance != null && reportListener != null) {
                                JSONObject showParams = new JSONObject();

                                try {
                                    // Ids are sent as strings.
                                    showParams.put("group_id", String.valueOf(ScreenCell.instance.groupId));
                                    showParams.put("item_id", String.valueOf(ScreenCell.instance.itemId));
                                    // LittleVideo takes precedence over hasVideo; other types
                                    // report video or article by hasVideo alone.
                                    if(ScreenCell.instance.type == ScreenCell.Type.LittleVideo) {
                                        showParams.put("group_type", "little_video");
                                    } else {
                                        showParams.put("group_type", ScreenCell.instance.hasVideo?"video":"article");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                reportListener.reportEvent("lockscreen_show", showParams);
                            }
                        }
                    } else {
                        // Nothing is reported while the lock screen is not flagged as showing.
                        Logger.logDebug("lockscreen_status", "lockscreen_fail_or_delay");
                    }
                }

            } catch (Exception e) {
            }
        }
    }
}
