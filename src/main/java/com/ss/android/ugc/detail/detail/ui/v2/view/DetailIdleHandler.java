/*
 * Spreads the fragment's deferred UI setup over two idle passes of the looper, so it runs only
 * when the message queue has nothing else pending. The second pass builds the comment panel when
 * swipe-up mode one is on, then returns false so MessageQueue drops this handler.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.os.MessageQueue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.detail.ui.DetailSwipeConfig;

public class DetailIdleHandler implements MessageQueue.IdleHandler {

    public static ChangeQuickRedirect changeRedirect;

    /**
     * Reaches the fragment through the registrar's own owner field, as owner.owner.
     */
    final IdleHandlerRegistrar owner;

    /**
     * False until the first idle pass; after that, the next pass takes the final branch.
     */
    private boolean idleQueued;

    DetailIdleHandler(IdleHandlerRegistrar fragment) {
        this.owner = fragment;
        idleQueued = false;
    }

    @Override
    public boolean queueIdle() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21662, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21662, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (!idleQueued) {
            // First idle pass builds the bottom bar and keeps the handler registered.
            idleQueued = true;
            this.owner.owner.ensureBottomBar();
            return true;
        } else {
            if (DetailSwipeConfig.getInstance().isSwipeUpModeOne()) {
                this.owner.owner.ensureCommentPanel();
            }
            return false;
        }
    }
}
