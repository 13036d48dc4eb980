/*
 * Forwards messages from a Handler to a MessageListener held only through a WeakReference, so
 * queued messages do not keep the listener alive. Once the listener has been garbage collected,
 * messages are dropped silently.
 */
package com.ss.android.downloadlib.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * Weak reference handler
 */
public class WeakHandler extends Handler {

    public static ChangeQuickRedirect patchRedirect;
    WeakReference<MessageListener> listenerRef;

    public WeakHandler(Looper looper, MessageListener listener) {
        super(looper);
        listenerRef = new WeakReference<>(listener);
    }

    public WeakHandler(MessageListener listener) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so that thread
        // must already have one.
        super();
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 16616, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 16616, new Class[]{Message.class}, Void.TYPE);
        } else {
            MessageListener listener = listenerRef.get();
            // A null message is ignored as well.
            if (listener != null && msg != null) {
                listener.onMessage(msg);
            }
        }
    }

    /**
     * Message listener
     */
    public interface MessageListener {
        public void onMessage(Message msg);
    }

}
