package com.bytedance.frameworks.base.mvp;

import android.content.Context;

/**
 * The name detail presenters extend: a {@link BasePresenter}, the presenter that hands view
 * attach, detach and state restore on to its components.
 */
public abstract class CompositePresenter<V extends MvpView> extends BasePresenter<V> {

    public CompositePresenter(Context context) {
        super(context);
    }

    public boolean hasView() {
        return isViewAttached();
    }
}
