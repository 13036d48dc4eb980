/*
 * Delivers messages on the given Looper to a MessageCallback that it holds only through a
 * WeakReference, so the handler does not keep the callback reachable.
 */
package com.ss.android.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class PlayerHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    WeakReference<MessageCallback> listenerRef;

    public PlayerHandler(Looper loop, MessageCallback l) {
        super(loop);
        listenerRef = new WeakReference<>(l);
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 23338, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 23338, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // If the callback has already been collected, or msg is null, the message is dropped
        // without error.
        MessageCallback l = listenerRef.get();
        if (l != null && msg != null) {
            l.onMessage(msg);
        }
    }

    public interface MessageCallback {
        void onMessage(Message message);
    }
}
