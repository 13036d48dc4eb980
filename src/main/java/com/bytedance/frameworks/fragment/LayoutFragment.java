/*
 * Builds the fragment view from a layout id and runs subclass hooks in a fixed order. During
 * onCreateView it inflates the layout, then calls initView and initData. During onViewCreated it
 * calls clearState, restoreView and bindListeners. The aborted flag is reset at each onCreateView
 * and checked before each of the later three hooks, so once it is true the remaining hooks are
 * skipped.
 */
package com.bytedance.frameworks.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class LayoutFragment extends BaseFragment {
    public static ChangeQuickRedirect quickRedirect2;
    private boolean aborted;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView(View root);

    /**
     * Empty by default; subclasses override it to load data, and savedInstanceState is null on a
     * first creation.
     */
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public abstract void restoreView(View root, @Nullable Bundle savedInstanceState);

    public abstract void clearState();

    public abstract void bindListeners(View root);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect2, false, 1982, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect2, false, 1982, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The superclass result is discarded; the inflated layout below is what the framework
        // receives.
        super.onCreateView(inflater, container, savedInstanceState);
        this.aborted = false;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; passing the container still lets the root's layout params be built
        // from it.
        View aView = inflater.inflate(getLayoutId(), container, false);
        // Views are found here before initData runs, so data loading can already use them.
        initView(aView);
        initData(savedInstanceState);
        return aView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect2, false, 1983, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect2, false, 1983, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        if (!this.aborted) {
            clearState();
            if (!this.aborted) {
                restoreView(view, savedInstanceState);
                if (!this.aborted) {
                    bindListeners(view);
                }
            }
        }
    }
}
