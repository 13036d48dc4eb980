/*
 * Moves subscriber calls off the caller's thread onto a single HandlerThread. dispatch wraps the
 * subscriber and event in an AsyncDispatchTask and posts it. The task later hands them to the
 * DirectDispatcher held in dispatcher, on the worker thread. Posting only works once start() has
 * created the Handler, and the constructor does that, so dispatch can post immediately. Because
 * one Looper drains the queue, posted calls run one at a time in the order they were posted.
 */
package com.ss.android.messagebus.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.Subscriber2;

/**
 * 所有的订阅者（回调函数）会通过AsyncDispatcher运行的异步任务来执行。
 * AsyncDispatcher中会创建一个Thread来运行分配过来的任务，
 * 在任务中，回调函数由二级分发器调用。参考{@link DirectDispatcher}
 */
public class AsyncDispatcher implements Dispatcher {

    public static ChangeQuickRedirect quickRedirect;
    //二级分发器，在工作线程中直接调用订阅者
    Dispatcher dispatcher = new DirectDispatcher();

    //AsyncDispatcher运行在HandlerThread中，异步将订阅者分发到二级分发器dispatcher中
    AsyncHandlerThread handlerThread = new AsyncHandlerThread(AsyncDispatcher.class.getSimpleName());

    /**
     * Field initializers have already created handlerThread by this point. Starting it here means
     * its Handler exists before any dispatch call.
     */
    public AsyncDispatcher() {
        handlerThread.start();
    }

    @Override
    public void dispatch(Subscriber2 subscriber, Object event) {
        if (PatchProxy.isSupport(new Object[]{subscriber, event}, this, quickRedirect, false, 18045, new Class[]{Subscriber2.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subscriber, event}, this, quickRedirect, false, 18045, new Class[]{Subscriber2.class, Object.class}, Void.TYPE);
        } else {
            // Returns at once and the subscriber runs later on the worker thread. A null
            // subscriber is still posted, and DirectDispatcher then skips it.
            handlerThread.post(new AsyncDispatchTask(this, subscriber, event));
        }
    }

    //描述任务运行线程的类
    class AsyncHandlerThread extends HandlerThread {
        public static ChangeQuickRedirect quickRedirect;

        protected Handler handler;

        public AsyncHandlerThread(String name) {
            super(name);
        }

        public void post(Runnable task) {
            if (PatchProxy.isSupport(new Object[]{task}, this, quickRedirect, false, 18047, new Class[]{Runnable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{task}, this, quickRedirect, false, 18047, new Class[]{Runnable.class}, Void.TYPE);
            } else if (handler == null) {
                Log.d("AsyncMessageHandler", "mAsyncHandler == null, please call start() first.");
            } else {
                handler.post(task);
            }
        }

        @Override
        public synchronized void start() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18048, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18048, new Class[0], Void.TYPE);
            } else {
                // super.start() must come first. getLooper() waits until the new thread has
                // prepared its Looper, so the Handler is bound to the worker thread and not to the
                // caller's thread.
                super.start();
                handler = new Handler(getLooper());
            }
        }
    }
}
