/*
 * Base fragment that owns one presenter and drives it through the fragment lifecycle. Subclasses
 * supply the layout, the presenter and the setup hooks. The presenter is made in onCreate, then
 * attached and initialized in onCreateView. It is told about resume, pause, saved state and
 * activity results, and it is torn down and detached in onDestroyView. Every lifecycle override
 * first asks PatchProxy whether a patch covers it; if one does, the call is handed to the patch
 * and the fragment's own body is skipped.
 */
package com.ss.android.account.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseFragment;

import im.quar.autolayout.utils.AutoUtils;

public abstract class BaseMvpFragment<P extends MvpPresenter> extends BaseFragment
        implements BaseAccountView {

    /**
     * Read by every PatchProxy check in this class; while it holds no patch the checks fail and
     * the normal bodies run.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Made once in onCreate and kept for the fragment's life, so it outlives each view and is
     * reattached each time onCreateView runs.
     */
    private P presenter;

    @LayoutRes
    public abstract int getLayoutId();

    @NonNull
    public abstract P createPresenter(@NonNull Context context);

    public abstract void initView(View root);

    public abstract void initData(View root, Bundle savedInstanceState);

    public abstract void initPresenter();

    public abstract void bindListeners(View root);

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a patch covers this method, the arguments are boxed and dispatched to it and the
        // method returns without running the code below.
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 5002, new Class[]{int.class, int.class, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 5002, new Class[]{int.class, int.class, Intent.class}, void.class);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the superclass has handled the result, so the presenter sees every
        // result the fragment receives.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 4996, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 4996, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // The null check means a presenter already created is never replaced.
        if (presenter == null) {
            presenter = createPresenter(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 4997, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 4997, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null parent the container is not used to build the root's layout parameters and
        // the view is not attached here; the framework attaches the returned view.
        View root = inflater.inflate(getLayoutId(), null);
        // Runs the autolayout adjustment over the whole inflated tree before initView, so
        // subclasses find views already adjusted.
        AutoUtils.auto(root);
        initView(root);
        // Attaching comes before initialize, so the presenter can already reach this view while it
        // reads the fragment arguments and the saved state.
        presenter.attachView(this);
        presenter.initialize(getArguments(), savedInstanceState);
        // The rest runs in a fixed order: presenter hook, then data setup, then listener binding.
        // Listeners therefore go on views whose data is already in place.
        initPresenter();
        initData(root, savedInstanceState);
        bindListeners(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5000, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5000, new Class[0], void.class);
            return;
        }
        super.onDestroyView();
        // onDestroy runs while the view is still attached, so the presenter can still use it
        // during teardown; detachView then clears the reference. The presenter object itself stays
        // for the next onCreateView.
        presenter.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4999, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4999, new Class[0], void.class);
            return;
        }
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4998, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4998, new Class[0], void.class);
            return;
        }
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect, false, 5001, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, patchRedirect, false, 5001, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onSaveInstanceState(outState);
        presenter.onSaveState(outState);
    }
}
