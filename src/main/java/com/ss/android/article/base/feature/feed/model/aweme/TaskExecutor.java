/*
 * Runs callables on a background executor and reports each outcome through a Handler. getInstance
 * lazily makes one shared TaskExecutor, and init must be given a Builder before submit is used, or
 * submit throws IllegalStateException. init takes the Builder's executor, falling back to a shared
 * pool of four threads when it is null. submit wraps each callable in a HandlerCallableTask and
 * executes it. Several methods first let PatchProxy answer through patchRedirect and skip their
 * own body when it does.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class TaskExecutor {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Filled on the first getInstance call; getInstance is synchronized so two threads calling it
     * first do not each build one.
     */
    public static TaskExecutor instance;
    /**
     * A shared pool of 4 threads, used only when a Builder is given a null executor or none.
     */
    private static final Executor defaultExecutor = new ScheduledThreadPoolExecutor(4);
    private Executor executor;
    /**
     * Set by init; checkInit throws while it is still false.
     */
    private boolean initialized = false;

    public synchronized static TaskExecutor getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 9930, new Class[0], TaskExecutor.class)) {
            return (TaskExecutor) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 9930, new Class[0], TaskExecutor.class);
        }
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    private static void checkInit(TaskExecutor instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, null, patchRedirect, true, 9933, new Class[]{TaskExecutor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance}, null, patchRedirect, true, 9933, new Class[]{TaskExecutor.class}, Void.TYPE);
        } else if (!instance.initialized) {
            throw new IllegalStateException("TaskManager not init");
        }
    }

    private static Runnable newTask(Handler handler, Callable callable, int what) {
        if (PatchProxy.isSupport(new Object[]{handler, callable, new Integer(what)}, null, patchRedirect, true, 9931, new Class[]{Handler.class, Callable.class, Integer.TYPE}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{handler, callable, new Integer(what)}, null, patchRedirect, true, 9931, new Class[]{Handler.class, Callable.class, Integer.TYPE}, Runnable.class);
        }
        return new HandlerCallableTask(handler, callable, what);
    }

    public void submit(Handler handler, Callable callable, int what) {
        if (PatchProxy.isSupport(new Object[]{handler, callable, new Integer(what)}, this, patchRedirect, false, 9934, new Class[]{Handler.class, Callable.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler, callable, new Integer(what)}, this, patchRedirect, false, 9934, new Class[]{Handler.class, Callable.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Called before init, this throws a clear IllegalStateException instead of failing on the
        // still-null executor below.
        checkInit(this);
        // The task runs on an executor thread, and its result or exception reaches the handler's
        // thread through sendMessage.
        this.executor.execute(newTask(handler, callable, what));
    }

    public void init(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, patchRedirect, false, 9932, new Class[]{Builder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, patchRedirect, false, 9932, new Class[]{Builder.class}, Void.TYPE);
            return;
        }
        // If setExecutor was never called, getExecutor returns null and the shared default pool
        // is used.
        this.executor = builder.getExecutor() == null ? defaultExecutor : builder.getExecutor();
        // Calling init again replaces the executor for later submits, while tasks already handed
        // to the old executor stay there.
        this.initialized = true;
    }

    /**
     * Collects the executor that init reads once; until setExecutor is called, it holds none.
     */
    public static class Builder {

        public static ChangeQuickRedirect patchRedirect;
        private Executor executor;

        public Builder() {
        }

        public Builder setExecutor(Executor executor) {
            if (PatchProxy.isSupport(new Object[]{executor}, this, patchRedirect, false, 9936, new Class[]{Executor.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{executor}, this, patchRedirect, false, 9936, new Class[]{Executor.class}, Builder.class);
            }
            // A null argument is swapped for the shared default pool here, so init ends up with
            // that same pool either way.
            this.executor = executor == null ? TaskExecutor.defaultExecutor : executor;
            return this;
        }

        public Executor getExecutor() {
            return this.executor;
        }
    }
}
