// Replaces com.bytedance.common.utility.collection.WeakHandler of the maker's utility library (not
// served by any registry): a Handler that holds its message callback weakly, so a pending message
// does not keep an activity or fragment alive; once the callback is collected, messages are
// dropped. The nested interfaces are the names under which the code implements the callback.
package com.bytedance.common.utility.collection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public interface IHandler {
        void handleMsg(Message msg);
    }

    public interface Callback extends IHandler {
    }

    public interface HandlerCallback extends IHandler {
    }

    /** Also a MessageHandler: the code holds its implementations under that name too. */
    public interface MessageCallback extends MessageHandler {
    }

    public interface MessageHandler extends IHandler {
    }

    public interface MessageListener extends IHandler {
    }

    public interface WeakHandlerCallback extends IHandler {
    }

    private final WeakReference<IHandler> callbackRef;

    public WeakHandler(IHandler callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    public WeakHandler(Looper looper, IHandler callback) {
        super(looper);
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler callback = callbackRef.get();
        if (callback != null && msg != null) {
            callback.handleMsg(msg);
        }
    }
}
