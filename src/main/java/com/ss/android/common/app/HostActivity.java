/*
 * Keeps three lifecycle flags that ViewState callers read, and passes each resume, pause, stop and
 * destroy on to the ImageRecyclable monitors registered through ScreenContext. onCreate adds the
 * activity to ActivityRecorder, raises the shared AppHooks activity count, builds the status bar
 * helper from getImmersedStatusBarConfig and registers the kill-application receiver. onDestroy
 * lowers the count, unregisters the receiver and removes the recorder entry. The status bar helper
 * is attached again in onContentChanged, so content set after super.onCreate still gets it.
 * Activity results go first to the AppCallbacks result listener, and permission results go first
 * to PermissionManager.
 */
package com.ss.android.common.app;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.bytedance.common.utility.collection.ListenerList;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.util.StatusBarHelper;

import java.util.Iterator;

/**
 * Base activity of the app's screens: tracks active, view-valid and destroyed flags, forwards
 * resume, pause, stop and destroy to registered ImageRecyclable monitors, sets up the immersed
 * status bar and finishes itself on the kill-application broadcast.
 */
public class HostActivity extends AppCompatActivity implements ViewState, ScreenContext, ActivityRecorder.Recordable {
    /**
     * Sent by AppExitController when the whole app is to be closed.
     */
    public static final String ACTION_KILL_APPLICATION = "com.ss.android.newmedia.killApplication";

    /**
     * False until onResume, and false again after onPause or onStop; isActive returns it.
     */
    protected boolean mStatusActive;
    /**
     * Set only in onDestroy; isDestroyed returns this flag rather than the framework's own state.
     */
    protected boolean mStatusDestroyed;
    /**
     * True from onCreate until onDestroy; isViewValid returns it.
     */
    protected boolean mStatusViewValid;
    /**
     * Each monitor gets resume, pause, stop and destroy in that order of the lifecycle; the list
     * is emptied once destroy has been passed on.
     */
    private ListenerList<ImageRecyclable> mMonitors = new ListenerList<>();
    private StatusBarHelper mImmersedStatusBarHelper;
    /**
     * Null when registration failed in onCreate or after onDestroy unregistered it, so onDestroy
     * only unregisters a receiver that was really registered.
     */
    private ActivityFinishReceiver mFinishReceiver;
    private String mRecorderKey;
    private boolean mDisableOptimizeViewHierarchy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStatusActive = false;
        mStatusDestroyed = false;
        mStatusViewValid = true;
        // Stored for getRecorderKey; the same activity is added to ActivityRecorder here and
        // removed at the end of onDestroy.
        mRecorderKey = ActivityRecorder.getActivityKey(this);
        ActivityRecorder.addActivity(this);
        // Shared count of live activities: raised here and lowered in onDestroy, so a subclass
        // that skips super on either side skews it.
        AppHooks.mAvailableActivityNum++;
        // getImmersedStatusBarConfig is an overridable call made from onCreate, so a subclass
        // override runs before the subclass's own onCreate body has set its fields.
        mImmersedStatusBarHelper = new StatusBarHelper(this, getImmersedStatusBarConfig());
        mImmersedStatusBarHelper.setupImmersive();
        mFinishReceiver = new ActivityFinishReceiver(this);
        // If registration throws, the activity simply lacks the kill-application hook; nulling the
        // field stops onDestroy from trying to unregister it.
        try {
            registerReceiver(mFinishReceiver, new IntentFilter(ACTION_KILL_APPLICATION));
        } catch (Exception e) {
            mFinishReceiver = null;
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The helper is null if content changes before onCreate has built it; otherwise it is
        // attached to the new content view.
        if (mImmersedStatusBarHelper != null) {
            mImmersedStatusBarHelper.attachToContent();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppCallbacks.ActivityListener listener = AppCallbacks.getActivityListener();
        if (listener != null) {
            listener.onActivityStarted(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the hook and the monitors run, so both see isActive() as true.
        mStatusActive = true;
        // The app data hears every resume and pause (current activity, usage time, analytics).
        AppHooks.ActivityHook hook = AppHooks.getActivityHook();
        if (hook != null) {
            hook.onActivityResumed(this);
        }
        // Null entries are skipped here and in the other three passes over the monitors.
        Iterator<ImageRecyclable> iterator = mMonitors.iterator();
        while (iterator.hasNext()) {
            ImageRecyclable monitor = iterator.next();
            if (monitor != null) {
                monitor.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the hook runs, so onActivityPaused sees isActive() as false.
        mStatusActive = false;
        AppHooks.ActivityHook hook = AppHooks.getActivityHook();
        if (hook != null) {
            hook.onActivityPaused(this);
        }
        Iterator<ImageRecyclable> iterator = mMonitors.iterator();
        while (iterator.hasNext()) {
            ImageRecyclable monitor = iterator.next();
            if (monitor != null) {
                monitor.onPause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStatusActive = false;
        Iterator<ImageRecyclable> iterator = mMonitors.iterator();
        while (iterator.hasNext()) {
            ImageRecyclable monitor = iterator.next();
            if (monitor != null) {
                monitor.onStop();
            }
        }
        // Paired with onActivityStarted in onStart; here the listener is told after the monitors.
        AppCallbacks.ActivityListener listener = AppCallbacks.getActivityListener();
        if (listener != null) {
            listener.onActivityStopped(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppHooks.mAvailableActivityNum--;
        // Both flags change before the monitors are told, so a monitor that reads isViewValid or
        // isDestroyed during onDestroy sees the destroyed state.
        mStatusViewValid = false;
        mStatusDestroyed = true;
        if (mFinishReceiver != null) {
            // A failing unregister is swallowed, so the monitor pass and the recorder removal
            // below still run.
            try {
                unregisterReceiver(mFinishReceiver);
            } catch (Exception e) {
                // already unregistered
            }
            mFinishReceiver = null;
        }
        Iterator<ImageRecyclable> iterator = mMonitors.iterator();
        while (iterator.hasNext()) {
            ImageRecyclable monitor = iterator.next();
            if (monitor != null) {
                monitor.onDestroy();
            }
        }
        // Emptied after the pass, so the activity no longer holds references to its monitors.
        mMonitors.clear();
        ActivityRecorder.removeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        AppCallbacks.ActivityResultListener listener = AppCallbacks.getResultListener();
        // A listener that returns true consumes the result, and the framework's handling,
        // including delivery to fragments, is skipped.
        if (listener != null && listener.onActivityResult(this, requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionManager handles the result before the framework's own dispatch; it gets the
        // permission names and grants but not the request code.
        PermissionManager.getInstance().onRequestPermissionsResult(this, permissions, grantResults, false);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean isActive() {
        return mStatusActive;
    }

    @Override
    public boolean isDestroyed() {
        return mStatusDestroyed;
    }

    @Override
    public boolean isViewValid() {
        return mStatusViewValid;
    }

    @Override
    public String getRecorderKey() {
        return mRecorderKey;
    }

    /**
     * Whether this screen reports its pause and resume to the analytics log; on by default.
     */
    public boolean enableMobClick() {
        return true;
    }

    /**
     * Subclasses return their own builder to change the status bar color or immersion.
     */
    public StatusBarHelper.StatusBarBuilder getImmersedStatusBarConfig() {
        return new StatusBarHelper.StatusBarBuilder();
    }

    public StatusBarHelper getImmersedStatusBarHelper() {
        return mImmersedStatusBarHelper;
    }

    /**
     * Called before onCreate by screens whose layouts must keep every wrapper view.
     */
    public void requestDisableOptimizeViewHierarchy() {
        mDisableOptimizeViewHierarchy = true;
    }

    @Override
    public void registerLifeCycleMonitor(ImageRecyclable monitor) {
        mMonitors.add(monitor);
    }

    @Override
    public void unregisterLifeCycleMonitor(ImageRecyclable monitor) {
        mMonitors.remove(monitor);
    }
}
