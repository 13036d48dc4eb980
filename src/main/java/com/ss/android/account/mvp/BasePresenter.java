/*
 * Default presenter that holds a context and the attached view. It leaves the resume, pause, save,
 * destroy and activity-result callbacks empty, so subclasses override only what they need, and
 * initialize stays abstract. attachView sets the view reference and detachView clears it. A
 * main-thread Handler is made lazily for posting work to the UI thread.
 */
package com.ss.android.account.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BasePresenter<V extends BaseAccountView> implements MvpPresenter<V> {

    public static ChangeQuickRedirect patchRedirect;

    private Context mContext;
    /**
     * Null before attachView and after detachView; isViewAttached reports exactly that.
     */
    protected V mView;
    private Handler mainHandler;

    public BasePresenter(final Context context) {
        mContext = context;
    }

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public V getView() {
        return mView;
    }

    public Handler getHandler() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5003, new Class[0], Handler.class)) {
            return (Handler) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5003, new Class[0], Handler.class);
        }
        // Created on the first call. The second null check inside the lock stops two threads that
        // race past the first check from making two Handlers. The Handler is bound to the main
        // looper whichever thread asks.
        if (mainHandler == null) {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        return mainHandler;
    }
}
