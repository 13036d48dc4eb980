package com.ss.android.article.base.feature.main;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Fires onTimeout at most once, and only if no first show arrived before the delay ran out.
 */
public class TimeoutHandler extends Handler {

    public static ChangeQuickRedirect patchRedirect;

    final FirstShowTimer owner;

    TimeoutHandler(FirstShowTimer owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 10300, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 10300, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        if ( ! owner.shown && ! owner.timedOut){
            owner.timedOut = true;
            owner.listener.onTimeout();
        }
    }
}
