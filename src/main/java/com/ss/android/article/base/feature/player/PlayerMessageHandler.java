/*
 * Forwards each message from the play-url request to the owning player's handlePlayUrlMessage.
 */
package com.ss.android.article.base.feature.player;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayerMessageHandler implements WeakHandler.MessageCallback {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Set once in the constructor; every message is handed to this player.
     */
    final BaseVideoPlayer owner;

    PlayerMessageHandler(BaseVideoPlayer baseVideoPlayer) {
        this.owner = baseVideoPlayer;
    }

    /**
     * No filtering is done here; handlePlayUrlMessage checks host state and the message kind.
     */
    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeRedirect, false, 12088, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeRedirect, false, 12088, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        this.owner.handlePlayUrlMessage(message);
    }
}
