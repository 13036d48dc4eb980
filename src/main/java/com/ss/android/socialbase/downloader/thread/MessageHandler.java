/*
 * Delivers messages posted to a given Looper to a listener held only weakly, so the handler does
 * not keep that listener reachable. Once the listener has been garbage-collected, or when a null
 * message arrives, handleMessage drops the message without calling anything.
 */
package com.ss.android.socialbase.downloader.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class MessageHandler extends Handler {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Queued messages can outlive the listener without pinning it in memory.
     */
    private final WeakReference<MessageListener> listenerRef;

    public interface MessageListener {
        void onMessage(Message message);
    }

    public MessageHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, 20554, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, 20554, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        MessageListener listener = this.listenerRef.get();
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }
}
