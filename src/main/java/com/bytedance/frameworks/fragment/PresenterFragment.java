/*
 * Ties one presenter to a fragment's lifecycle. The presenter is created in onCreate from the
 * hosting activity. It is attached to the view and given the arguments and saved state when
 * LayoutFragment runs initData during onCreateView. It is detached in onDestroyView and destroyed
 * in onDestroy. Start, resume, pause, stop, state saving and activity results are forwarded to it
 * after the matching super call, and because onCreate precedes onCreateView the presenter exists
 * by the time initData uses it.
 */
package com.bytedance.frameworks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.frameworks.base.mvp.MvpView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The fragment itself is the MvpView handed to its presenter.
 */
public abstract class PresenterFragment<P extends MvpPresenter> extends LayoutFragment implements MvpView {
    /**
     * Redirect table for this class's methods, kept apart from quickRedirect and quickRedirect2 in
     * the superclasses.
     */
    public static ChangeQuickRedirect quickRedirect3;
    private P presenter;

    /**
     * Called from onCreate with getActivity() as the context; it must not return null, since every
     * later lifecycle method here calls the result without a check.
     */
    @NonNull
    public abstract P createPresenter(Context context);

    @Override
    public final void initData(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect3, false, 1985, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect3, false, 1985, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        this.presenter.attachView(this);
        // getArguments() is the Bundle set on the fragment and may be null; savedInstanceState is
        // null on a first creation.
        this.presenter.onRestoreState(getArguments(), savedInstanceState);
    }

    public P getPresenter() {
        return this.presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect3, false, 1992, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect3, false, 1992, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter sees the result only after the superclass has handled it.
        this.presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect3, false, 1984, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect3, false, 1984, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter is created only when none exists yet, so an instance keeps a single
        // presenter.
        if (this.presenter == null) {
            this.presenter = createPresenter(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, 1990, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect3, false, 1990, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        // The presenter is detached with the view and destroyed with the fragment in onDestroy,
        // so a later view reuses the same live presenter.
        this.presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed after super.onDestroy and after onDestroyView has already
        // detached it.
        this.presenter.onDestroy();
    }

    @Override
    public void onPause() {
        // Here the check is inverted: the normal path runs and returns when no redirect applies,
        // otherwise the call is dispatched.
        if (!PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, 1988, new Class[0], Void.TYPE)) {
            super.onPause();
            this.presenter.onPause();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, quickRedirect3, false, 1988, new Class[0], Void.TYPE);
    }

    @Override
    public void onResume() {
        // Same inverted check as onPause; the presenter is told after the superclass has resumed.
        if (!PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, 1987, new Class[0], Void.TYPE)) {
            super.onResume();
            this.presenter.onResume();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, quickRedirect3, false, 1987, new Class[0], Void.TYPE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, quickRedirect3, false, 1991, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, quickRedirect3, false, 1991, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        // Presenter state is written into the same bundle after the superclass, whose chain
        // includes the Icepick fields from BaseFragment.
        this.presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        // Same inverted check; the presenter starts after the superclass.
        if (!PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, 1986, new Class[0], Void.TYPE)) {
            super.onStart();
            this.presenter.onStart();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, quickRedirect3, false, 1986, new Class[0], Void.TYPE);
    }

    @Override
    public void onStop() {
        // Same inverted check; the presenter stops after the superclass.
        if (!PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, 1989, new Class[0], Void.TYPE)) {
            super.onStop();
            this.presenter.onStop();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, quickRedirect3, false, 1989, new Class[0], Void.TYPE);
    }
}
