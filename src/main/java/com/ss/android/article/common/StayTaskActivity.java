/*
 * Activity base class that decides where the user lands after it finishes. onCreate copies the
 * stay_tt extra into fields, and in mode 0 also the previous task's id and intent. finish then
 * goes through returnToPreviousTask, which chooses one of three routes: relaunch the app's launch
 * activity when this is the task root outside mode 0, reopen the recorded task when it is the one
 * directly behind this task, or just finish. Subclasses can adjust the relaunch intent in
 * onBeforeLaunch.
 */
package com.ss.android.article.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.newmedia.activity.BaseActivity;

import java.util.List;

public class StayTaskActivity extends BaseActivity {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * stayMode defaults to 1, and only 0 turns on the return to a recorded task; a previousTaskId
     * of -1 and a null intent mean that no task was recorded.
     */
    protected int stayMode;
    protected int previousTaskId;
    protected String previousTaskIntent;

    public StayTaskActivity() {
        stayMode = 1;
        previousTaskId = -1;
        previousTaskIntent = null;
    }

    private void onPrimaryClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13090, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13090, new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        Bundle params = intent.getExtras();
        // Without the stay_tt key the defaults stay in place, so stayMode remains 1.
        if (!params.containsKey("stay_tt")) {
            return;
        }

        stayMode = params.getInt("stay_tt");
        // The previous task's id and intent are read only in mode 0; in any other mode they keep
        // their defaults.
        if (stayMode == 0) {
            previousTaskId = params.getInt("previous_task_id");
            previousTaskIntent = params.getString("previous_task_intent");
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13089, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13089, new Class[0], Void.TYPE);
        } else {
            // returnToPreviousTask calls super.finish itself, so this override does not recurse.
            returnToPreviousTask();
        }
    }

    public void returnToPreviousTask() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13091, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13091, new Class[0], Void.TYPE);
            return;
        }
        boolean finished = false;
        boolean isAlone = stayMode == 0;

        Intent quickLaunchIntent = null;
        // Example: in the default mode 1 with this activity as the task root, the app's launch
        // intent is started with quick_launch set, so closing the activity opens the app's launch
        // activity. In mode 0 this branch is skipped.
        if (isTaskRoot() && !isAlone) {
            quickLaunchIntent = AppInstallUtils.getLaunchIntent(NewMediaApp.getInstance(), NewMediaApp.getInstance().getPackageName());
        }

        if (quickLaunchIntent != null) {
            // The activity finishes before the launch, and onBeforeLaunch sees the intent after
            // quick_launch has been added.
            super.finish();
            quickLaunchIntent.putExtra("quick_launch", true);
            onBeforeLaunch(quickLaunchIntent);
            startActivity(quickLaunchIntent);
        } else {
            if (isAlone) {
                // A positive recorded id and a non-empty intent string are both needed; otherwise
                // the activity just finishes below.
                if (previousTaskId > 0 && !StringUtils.isEmpty(previousTaskIntent)) {
                    try {
                        ActivityManager tasks = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        // Asks for at most two recent tasks and treats index 1 as the task
                        // directly behind this one; the saved intent is used only when that task's
                        // id matches previousTaskId.
                        List<ActivityManager.RecentTaskInfo> recentTasks = tasks.getRecentTasks(2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
                        ActivityManager.RecentTaskInfo parentTask = null;
                        if (recentTasks != null && recentTasks.size() > 1) {
                            parentTask = recentTasks.get(1);
                        }
                        if (parentTask != null && parentTask.id == previousTaskId) {
                            finished = true;
                            super.finish();
                            // The recorded string is parsed as an intent: URI. The selector and
                            // the read and write URI grant flags are removed, and the intent is
                            // started only when it resolves to an exported activity.
                            Intent t = Intent.parseUri(previousTaskIntent, Intent.URI_INTENT_SCHEME);
                            t.setSelector(null);
                            t.setFlags(t.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                            ActivityInfo targetInfo = t.resolveActivityInfo(getPackageManager(), 0);
                            if (targetInfo != null && targetInfo.exported) {
                                startActivity(t);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            if (!finished) {
                super.finish();
            }
        }
    }

    /**
     * Called with the relaunch intent just before it is started; this class does nothing here.
     */
    public void onBeforeLaunch(Intent launchIntent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 13088, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 13088, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The extras are read right after super.onCreate, so the fields are set before any later
        // finish call uses them.
        onPrimaryClick();
    }
}
