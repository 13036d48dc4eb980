package com.ss.android.article.base.feature.main;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.item.FeedListAdapter.FlagHolder;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;

/**
 * Waits up to 5000 ms for the first feed show. Exactly one of onFirstShow or onTimeout is
 * guaranteed to end the wait, though onFirstShow may fire again as described below.
 */
public class FirstShowTimer {

    public static ChangeQuickRedirect patchRedirect;

    FirstShowCallback listener;

    boolean shown ;
    boolean timedOut;
    boolean firstShowFlag;

    private Handler handler = new TimeoutHandler(this);

    public interface FirstShowCallback{
        void onFirstShow(boolean hasItems);
        void onTimeout();
    }

    public FirstShowTimer(FirstShowCallback listener) {
        this.listener = listener;
    }

    public void start(){
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10297, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10297, new Class[0], Void.TYPE);
            return;
        }
        // Message 0 is the timeout. stop() must be called to unregister from the bus.
        handler.sendEmptyMessageDelayed(0, 5000L);
        MessageBus.register(this);
    }

    public void stop(){
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10298, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10298, new Class[0], Void.TYPE);
            return;
        }
        handler.removeMessages(0);
        MessageBus.unregister(this);
    }

    public boolean isFinished(){
        return shown || timedOut;
    }

    @Subscriber
    public void onFeedFirstShow(FlagHolder holder){
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 10299, new Class[]{FlagHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 10299, new Class[]{FlagHolder.class}, Void.TYPE);
            return;
        }
        handler.removeMessages(0);
        // After a first show with enabled=true, further events are ignored. With enabled=false,
        // later events fire onFirstShow again, even after a timeout.
        if (firstShowFlag && shown){
            return;
        }
        shown = true;
        firstShowFlag = holder.enabled;
        listener.onFirstShow(firstShowFlag);
    }
}
