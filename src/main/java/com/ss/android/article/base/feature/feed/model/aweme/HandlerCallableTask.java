/*
 * Runnable that runs a Callable and, when a Handler is given, posts the outcome back as a Message
 * with the given what code. TaskExecutor.submit wraps each submitted callable in one of these and
 * hands it to its executor, so call() runs on an executor thread.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Callable;

public final class HandlerCallableTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final Handler handler;
    final Callable callable;
    final int what;

    HandlerCallableTask(Handler handler, Callable callable, int what) {
        this.handler = handler;
        this.callable = callable;
        this.what = what;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9935, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9935, new Class[0], Void.TYPE);
            return;
        }
        // With no handler the return value is dropped, and an exception is only printed.
        if (handler == null) {
            try {
                this.callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        Message message = handler.obtainMessage(this.what);
        // message.obj holds either the callable's return value or the exception it threw, so the
        // receiver must check its type before use.
        try {
            message.obj = this.callable.call();
        } catch (Exception e) {
            message.obj = e;
        }
        handler.sendMessage(message);
    }
}
