/*
 * Creates the threads for whatever executor uses this factory, wrapping each runnable in a new
 * Thread; the stored owner is not used.
 */
package com.ss.android.newmedia;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ThreadFactory;

public class AsyncThreadFactory implements ThreadFactory {

    public static ChangeQuickRedirect patchRedirect;
    final NewMediaApp owner;

    AsyncThreadFactory(NewMediaApp app) {
        owner = app;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, patchRedirect, false, 18586, new Class[]{Runnable.class}, Thread.class)) {
            return (Thread) PatchProxy.accessDispatch(new Object[]{runnable}, this, patchRedirect, false, 18586, new Class[]{Runnable.class}, Thread.class);
        }
        // Every thread gets the same name, so thread names do not tell them apart, and each thread
        // takes its daemon status and priority from the creating thread, as Thread's constructor
        // does.
        return new Thread(runnable, "async-thread");
    }
}
