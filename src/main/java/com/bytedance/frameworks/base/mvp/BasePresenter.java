/*
 * Base MVP presenter that holds one view and passes view binding on to a list of
 * PresenterComponent helpers. Components join through onDetailLoaded and are bound to the current
 * view at once if one is attached. After that, attachView, detachView and onRestoreState forward
 * to every component in the order the components were added. The lifecycle callbacks are empty, so
 * subclasses override only what they need. Each non-trivial method first asks the Robust
 * PatchProxy whether a hot patch replaces it, and if so runs the patch and skips its own body.
 */
package com.bytedance.frameworks.base.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
    /**
     * Null whenever no view is attached; isViewAttached and getView read this field directly.
     */
    private V view;

    /**
     * Components keep insertion order and are never removed here; adding the same component twice
     * makes it receive every forwarded call twice.
     */
    private List<PresenterComponent> components = new ArrayList<>();

    private Context mContext;

    public BasePresenter(Context context){
        mContext = context;
    }

    @Override
    public void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2015, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2015, new Class[0], Void.TYPE);
            return;
        }
        // The presenter's own reference is cleared before the components are detached, so
        // isViewAttached already returns false while they are being detached.
        view = null;
        Iterator iterator = this.components.iterator();
        while (iterator.hasNext()) {
            ((PresenterComponent) iterator.next()).detachView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onRestoreState(Bundle oldState, Bundle currentState) {
        if (PatchProxy.isSupport(new Object[]{oldState, currentState}, this, patchRedirect, false, 2012, new Class[]{Bundle.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oldState, currentState}, this, patchRedirect, false, 2012, new Class[]{Bundle.class, Bundle.class}, Void.TYPE);
            return;
        }
        Iterator iterator = this.components.iterator();
        while (iterator.hasNext()) {
            ((PresenterComponent) iterator.next()).onRestoreState(oldState, currentState);
        }
    }

    public void onDetailLoaded(PresenterComponent component) {
        if (PatchProxy.isSupport(new Object[]{component}, this, patchRedirect, false, 2013, new Class[]{PresenterComponent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component}, this, patchRedirect, false, 2013, new Class[]{PresenterComponent.class}, Void.TYPE);
            return;
        }
        this.components.add(component);
        // Without this, a component added after attachView would stay unbound until the next
        // attachView call.
        if (isViewAttached()) {
            component.attachView(getView());
        }
    }

    @Override
    public void attachView(V view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 2014, new Class[]{MvpView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 2014, new Class[]{MvpView.class}, Void.TYPE);
            return;
        }
        this.view = view;
        Iterator iterator = this.components.iterator();
        while (iterator.hasNext()) {
            ((PresenterComponent) iterator.next()).attachView(view);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Context getContext() {
        return this.mContext;
    }

    public boolean isViewAttached() {
        return this.view != null;
    }

    public V getView() {
        return this.view;
    }
    /**
     * Static hook read by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
}
