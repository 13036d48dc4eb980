/*
 * Requests a dislike for an ad item in the background and reports the outcome to an IdCallback.
 * requestId submits a FetchIdTask with message code 1. handleMsg turns an Exception reply into
 * onError and any other reply into onIdLoaded with the returned Long. Nothing tracks pending
 * requests, so calls may overlap freely.
 */
package com.ss.android.ugc.detail.detail.loader;

import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;

public class IdRequestPresenter implements WeakHandler.IHandler {
    public static ChangeQuickRedirect redirect;
    private IdCallback callback;
    private WeakHandler handler;

    public IdRequestPresenter(IdCallback callback) {
        this.callback = callback;
        this.handler = new WeakHandler(this);
    }

    public void requestId(long groupId, String adId, String extValue) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), adId, extValue}, this, redirect, false, 21105, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), adId, extValue}, this, redirect, false, 21105, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(adId)) {
            TaskExecutor.getInstance().submit(this.handler, new FetchIdTask(this, groupId, adId, extValue), 1);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, redirect, false, 21106, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, redirect, false, 21106, new Class[]{Message.class}, Void.TYPE);
        } else if (msg.obj instanceof Exception) {
            this.callback.onError((Exception) msg.obj);
        } else {
            // Any non-exception reply is read as the Long produced by FetchIdTask.call.
            this.callback.onIdLoaded(((Long) msg.obj).longValue());
        }
    }
}
