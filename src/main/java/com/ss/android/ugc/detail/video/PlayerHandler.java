/*
 * Delivers each message that reaches the given looper to its PlayerThread's own dispatchMessage,
 * which maps command codes to player operations.
 */
package com.ss.android.ugc.detail.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayerHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PlayerThread owner;

    PlayerHandler(PlayerThread playerThread, Looper mainLooper) {
        // PlayerThread passes the main looper, so command handling runs on the main thread.
        super(mainLooper);
        this.owner = playerThread;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 22044, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 22044, new Class[]{Message.class}, Void.TYPE);
        } else {
            this.owner.dispatchMessage(msg);
        }
    }
}
