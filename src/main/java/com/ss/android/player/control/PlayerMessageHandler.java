/*
 * Receives the messages the engine is handed through createEngine and forwards each to the owning
 * BasePlayer's dispatchMessage, where they become listener callbacks and state changes. The
 * no-argument Handler constructor binds it to the Looper of the constructing thread.
 */
package com.ss.android.player.control;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayerMessageHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BasePlayer controller;

    PlayerMessageHandler(BasePlayer controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 23371, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 23371, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        super.handleMessage(msg);
        this.controller.dispatchMessage(msg);
    }
}
