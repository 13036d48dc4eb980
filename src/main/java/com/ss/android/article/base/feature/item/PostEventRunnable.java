/*
 * Runnable that, when run, posts a FeedListAdapter.FlagHolder built with true on the MessageBus;
 * the FeedShownListener given to the constructor is kept in state and is not read by run.
 */
package com.ss.android.article.base.feature.item;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;

public class PostEventRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    
    final FeedListAdapter.FeedShownListener state;

    PostEventRunnable(FeedListAdapter.FeedShownListener state) {
        this.state = state;
    }

    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10144, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10144, new Class[0], Void.TYPE);
            return;
        }
        MessageBus.post(new FeedListAdapter.FlagHolder(true));
    }
}
