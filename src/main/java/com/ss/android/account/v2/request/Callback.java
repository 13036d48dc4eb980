/*
 * Base for request callbacks with cancellation. After cancel, both dispatch methods do nothing, so
 * a late response never reaches onError or onSuccess. The handler reference is dropped at dispatch
 * or cancel.
 */
package com.ss.android.account.v2.request;

import com.bytedance.common.utility.collection.WeakHandler;

/**
 * 网络请求的回调
 */
public abstract class Callback<T> {
    private WeakHandler.IHandler handler;
    /**
     * Set only by cancel and never reset, so a cancelled callback stays silent.
     */
    private boolean cancelled;

    /**
     * 取消回调
     */
    public void cancel() {
        cancelled = true;
        handler = null;
    }

    public void setHandler(WeakHandler.IHandler handler) {
        this.handler = handler;
    }

    @Deprecated
    public void dispatchError(int errCode, String message, Object data) {
        if (!cancelled) {
            //派发结果前释放handler
            handler = null;
            onError(errCode, message, data);
        }
    }

    @Deprecated
    public void dispatchSuccess(T data) {
        if (!cancelled) {
            //派发结果前释放handler
            handler = null;
            onSuccess(data);
        }
    }

    /**
     * @param code    业务的错误码
     * @param message 错误讯息
     * @param data    额外参数
     */
    public abstract void onError(int code, String message, Object data);

    public abstract void onSuccess(T data);
}
