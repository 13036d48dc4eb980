package com.ss.android.article.base.util;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.Response;

import java.lang.ref.WeakReference;

/**
 * Hands a request's answer on to a callback held weakly, so a pending request does not keep the
 * screen that owns the callback alive; once it is gone the answer is dropped.
 */
public class CallbackAdapter<T> implements Callback<T> {
    private final WeakReference<Callback<T>> callbackRef;

    private CallbackAdapter(Callback<T> callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    public static <T> Callback<T> wrap(Callback<T> callback) {
        return new CallbackAdapter<>(callback);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Callback<T> callback = callbackRef.get();
        if (callback != null) {
            callback.onResponse(call, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Callback<T> callback = callbackRef.get();
        if (callback != null) {
            callback.onFailure(call, t);
        }
    }
}
