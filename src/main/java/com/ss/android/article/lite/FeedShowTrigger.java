/*
 * Holds a Runnable until either a FeedListAdapter.FlagHolder event reaches onFeedFirstShow through
 * MessageBus or the delayed message from startWaiting fires in TriggerHandler. Both routes end in
 * runCallbackOnce, whose done flag lets only the first one run the callback.
 */
package com.ss.android.article.lite;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.item.FeedListAdapter;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;

/**
 * Runs the callback once, on the first feed show or after a 10 second timeout.
 */
public class FeedShowTrigger {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Runnable callback;

    private Handler handler;

    private boolean done;

    public FeedShowTrigger(Runnable callback) {
        this.callback = callback;
        // TriggerHandler uses Handler's no-argument constructor, so it binds to the looper of the
        // thread that builds this trigger.
        handler = new TriggerHandler(this);
    }

    public void startWaiting() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13965, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect, false, 13965, new Class[0], Void.TYPE);
        }else {
            MessageBus.register(this);
            // Posts message code 0 after 10000 ms, and onFeedFirstShow cancels it by that same
            // code.
            handler.sendEmptyMessageDelayed(0,10000L);
        }
    }

    void runCallbackOnce() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13966, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13966, new Class[0], Void.TYPE);
        }else if(!this.done) {
            MessageBus.unregister(this);
            this.callback.run();
            // Set only after run returns, so a callback that throws leaves done false.
            this.done=true;
        }

    }

    @Subscriber
    public void onFeedFirstShow(FeedListAdapter.FlagHolder flagHolder) {
        if(PatchProxy.isSupport(new Object[]{flagHolder}, this, changeQuickRedirect, false, 13964, new Class[]{FeedListAdapter.FlagHolder.class},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{flagHolder}, this,changeQuickRedirect,false,13964,new Class[]{FeedListAdapter.FlagHolder.class},Void.TYPE);
        }else {
            // Removes the pending timeout so TriggerHandler does not fire after an event-triggered
            // run.
            this.handler.removeMessages(0);
            runCallbackOnce();
        }
    }

}
