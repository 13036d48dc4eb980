/*
 * Helper that keeps its own Context and a nullable view reference, which the owning BasePresenter
 * binds, unbinds and forwards onRestoreState to; the base onRestoreState does nothing.
 */
package com.bytedance.frameworks.base.mvp;

import android.content.Context;
import android.os.Bundle;

/**
 * 带上下文的组件，通过presenter的onDetailLoaded添加到presenter中
 */
public abstract class PresenterComponent<V extends MvpView> {
    private V view;

    private Context mContext;

    public PresenterComponent(Context context){
        mContext = context;
    }

    public void detachView() {
        this.view = null;
    }

    public void onRestoreState(Bundle oldState, Bundle currentState) {
    }

    public void attachView(V view) {
        this.view = view;
    }

    public boolean isAttached() {
        return this.view != null;
    }

    public V getView() {
        return this.view;
    }

    public Context getContext() {
        return mContext;
    }
}
