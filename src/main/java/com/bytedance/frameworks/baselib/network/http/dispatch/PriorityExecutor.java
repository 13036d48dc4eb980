/*
 * Turns each submitted Runnable into a PriorityTask and queues it on a shared RequestDispatcher
 * instead of running it directly. A PrioritizedRunnable's PriorityLevel maps one-to-one onto
 * IRequest.Priority, and its streaming flag picks the streaming queue. Plain runnables, or ones
 * with a null level, get NORMAL priority.
 */
package com.bytedance.frameworks.baselib.network.http.dispatch;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.frameworks.baselib.network.dispatcher.RequestDispatcher;
import com.bytedance.retrofit2.PrioritizedRunnable;
import com.bytedance.retrofit2.PriorityLevel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;

public class PriorityExecutor implements Executor {
    public static ChangeQuickRedirect redirect;
    /**
     * Static, so every PriorityExecutor shares one dispatcher; it is fetched at class load and
     * fetched again in execute if it is still null.
     */
    private static RequestDispatcher dispatcher = RequestDispatcher.getInstance();

    @Override
    public void execute(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, redirect, false, 2313, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, redirect, false, 2313, new Class[]{Runnable.class}, Void.TYPE);
        } else if (runnable != null) {
            IRequest.Priority priority = IRequest.Priority.NORMAL;
            boolean streaming = false;
            if (runnable instanceof PrioritizedRunnable) {
                PriorityLevel level = ((PrioritizedRunnable) runnable).getPriorityLevel();
                // A null level leaves the NORMAL default, but the streaming flag below is still
                // read from the runnable.
                if (level != null) {
                    switch (level) {
                        case LOW:
                            priority = IRequest.Priority.LOW;
                            break;
                        case NORMAL:
                            priority = IRequest.Priority.NORMAL;
                            break;
                        case HIGH:
                            priority = IRequest.Priority.HIGH;
                            break;
                        case IMMEDIATE:
                            priority = IRequest.Priority.IMMEDIATE;
                            break;
                        default:
                            priority = IRequest.Priority.NORMAL;
                            break;
                    }
                }
                streaming = ((PrioritizedRunnable) runnable).isStreaming();
            }
            // The runnable is wrapped, not run, so it executes only when the dispatcher runs this
            // task.
            PriorityTask priorityTask = new PriorityTask(this, "SsHttpExecutor", priority, runnable);
            if (dispatcher == null) {
                dispatcher = RequestDispatcher.getInstance();
            }
            // Streaming runnables go through enqueueStreaming and all others through enqueue, so
            // the two kinds are queued separately.
            if (streaming) {
                dispatcher.enqueueStreaming(priorityTask);
            } else {
                dispatcher.enqueue(priorityTask);
            }
        }
    }
}
