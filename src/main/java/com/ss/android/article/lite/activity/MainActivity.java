/*
 * Main screen on ArticleMainActivity that finishes older instances whenever a new one is created,
 * with launch timing marks and StubLogger entries around its lifecycle steps. A static set of weak
 * references tracks instances. Each onCreate finishes every other live one and then leaves only
 * itself in the set, and onDestroy removes its own entry. Weak references keep the set from
 * pinning finished activities in memory.
 */
package com.ss.android.article.lite.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.ttstat.LaunchTimingManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.main.ArticleMainActivity;
import com.ss.android.device.StubLogger;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class MainActivity extends ArticleMainActivity {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Shared by all instances and changed only from onCreate and onDestroy, lifecycle callbacks
     * the platform runs on the main thread.
     */
    private static Set<WeakReference<MainActivity>> instances = new HashSet<>();
    /**
     * Kept as a field so onDestroy removes the same WeakReference object onCreate added;
     * WeakReference uses identity equality, so a fresh one would not match in the HashSet.
     */
    private WeakReference<MainActivity> selfRef = new WeakReference<>(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, 13997, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, 13997, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        LaunchTimingManager.onFirstFrameStart(this);
        StubLogger.primary.log("MainActivity#onCreateStart");
        try {
            // Cleared references and this activity itself are skipped; every other live instance
            // is told to finish.
            for (WeakReference<MainActivity> ref : instances) {
                if (ref != null) {
                    Activity activity = ref.get();
                    if (activity != null && activity != this) {
                        activity.finish();
                    }
                }

            }
            // The set is rebuilt to hold only this activity, dropping finished and cleared entries
            // alike; any exception here is swallowed so creation continues.
            instances.clear();
            instances.add(selfRef);
        } catch (Throwable ignore) {

        }
        // The first-frame marks wrap super.onCreate so the recorded span covers the parent's
        // setup.
        super.onCreate(savedInstanceState);
        LaunchTimingManager.onFirstFrameEnd(this);
        StubLogger.primary.log("MainActivity#onCreateEnd");
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13998, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13998, new Class[0], Void.TYPE);
        } else {
            // The marks wrap super.onResume so the measured span is the parent's resume work.
            LaunchTimingManager.onSplashStart(this);
            super.onResume();
            LaunchTimingManager.onSplashEnd(this);
        }
    }

    /**
     * Empty body: layout change notifications cause no work in this class.
     */
    @Override
    public void onLayoutChanged(int layout) {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13999, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13999, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        try {
            // Removal comes after super.onDestroy, and any failure is swallowed as in onCreate.
            instances.remove(selfRef);
        } catch (Throwable ignore) {

        }
    }
}
