/*
 * Sends an item action for an ad in the background and reports the returned server id to a
 * LongCallback. requestServerId submits a FetchServerIdTask with message code 9. handleMsg passes
 * an Exception reply to onError and any other reply, read as a Long, to onLongLoaded. Requests are
 * not tracked, so several can be pending together.
 */
package com.ss.android.ugc.detail.detail.loader;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;

public class ServerIdPresenter implements WeakHandler.IHandler {
    public static ChangeQuickRedirect redirect;
    private LongCallback callback;
    private WeakHandler handler;

    public ServerIdPresenter(LongCallback callback) {
        this.callback = callback;
        this.handler = new WeakHandler(this);
    }

    public void requestServerId(long groupId, String adId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), adId}, this, redirect, false, 21108, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), adId}, this, redirect, false, 21108, new Class[]{Long.TYPE, String.class}, Void.TYPE);
        } else {
            // Unlike IdRequestPresenter, this does not check the ad id for emptiness, so every
            // call sends a request.
            TaskExecutor.getInstance().submit(this.handler, new FetchServerIdTask(this, groupId, adId), 9);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, redirect, false, 21109, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, redirect, false, 21109, new Class[]{Message.class}, Void.TYPE);
        } else if (msg.obj instanceof Exception) {
            this.callback.onError((Exception) msg.obj);
        } else {
            // The reply is unboxed and boxed again into a Long before being handed to the
            // callback.
            this.callback.onLongLoaded(Long.valueOf(((Long) msg.obj).longValue()));
        }
    }
}
