/*
 * Runs an AsyncTask with its parameters through one executor picked by API level when the class
 * loads. On Honeycomb (API 11) and later, the task goes to ThreadPlus.executor through
 * executeOnExecutor; earlier versions use plain AsyncTask.execute. Callers use only the static
 * execute, which forwards to that shared instance.
 */
package com.ss.android.downloadlib.util.thread;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AsyncTaskExecutor {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Typed as the legacy class so that the Honeycomb subclass can take its place by overriding
     * execute.
     */
    static LegacyAsyncExecutor executor;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            executor = new HoneycombAsyncExecutor();
        } else {
            executor = new LegacyAsyncExecutor();
        }
    }

    public static <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
        if (PatchProxy.isSupport(new Object[]{task, params}, null, patchRedirect, true, 16617, new Class[]{AsyncTask.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task, params}, null, patchRedirect, true, 16617, new Class[]{AsyncTask.class, Object[].class}, Void.TYPE);
        } else {
            executor.execute(task, params);
        }
    }

    private static class LegacyAsyncExecutor {

        public static ChangeQuickRedirect patchRedirect;

        public <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
            if (PatchProxy.isSupport(new Object[]{task, params}, this, patchRedirect, false, 16618, new Class[]{AsyncTask.class, Object[].class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{task, params}, this, patchRedirect, false, 16618, new Class[]{AsyncTask.class, Object[].class}, Void.TYPE);
            } else {
                try {
                    // Any Throwable is swallowed, including the IllegalStateException that
                    // AsyncTask throws when the same task is executed twice. A failed start
                    // therefore leaves the task not run, and the caller is not told.
                    task.execute(params);
                } catch (Throwable tr) {
                    // Ignore this exception.
                }
            }
        }
    }

    /**
     * TargetApi(11) matches executeOnExecutor, which first appeared in Honeycomb; the static block
     * creates this class only at that level or later.
     */
    @TargetApi(11)
    private static class HoneycombAsyncExecutor extends LegacyAsyncExecutor {

        public static ChangeQuickRedirect patchRedirect;

        @Override
        public <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
            if (PatchProxy.isSupport(new Object[]{task, params}, this, patchRedirect, false, 16619, new Class[]{AsyncTask.class, Object[].class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{task, params}, this, patchRedirect, false, 16619, new Class[]{AsyncTask.class, Object[].class}, Void.TYPE);
            } else {
                try {
                    // Sends the task to ThreadPlus.executor instead of AsyncTask's own default
                    // executor.
                    task.executeOnExecutor(ThreadPlus.executor, params);
                } catch (Throwable tr) {
                    // Ignore this exception.
                }
            }
        }
    }
}
