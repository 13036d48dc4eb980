/*
 * Base fragment that keeps a FragmentContext wrapping the Context it is attached to. It restores
 * fields from the saved Bundle through Icepick in onCreate and writes them back in
 * onSaveInstanceState. Each method first asks PatchProxy whether a redirect applies to it under
 * its own id. If one does, the call and its arguments go to accessDispatch and the method's own
 * body, including the super call, does not run.
 */
package com.bytedance.frameworks.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.bytedance.frameworks.context.FragmentContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import icepick.Icepick;

public abstract class BaseFragment extends Fragment {
    /**
     * Static, so one table serves every instance; the subclasses declare their own quickRedirect2
     * and quickRedirect3 fields for their methods.
     */
    public static ChangeQuickRedirect quickRedirect;
    private FragmentContext contextWrapper;

    /** True when the fragment has no activity or its activity is finishing. */
    public boolean isActivityFinishing() {
        boolean finishing = false;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1998, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1998, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            finishing = true;
        }
        return finishing;
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 1995, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 1995, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        // A new wrapper is made on the first attach and whenever the fragment is attached to a
        // different Context; attaching again to the same Context keeps the existing wrapper.
        if (this.contextWrapper == null || this.contextWrapper.getBaseContext() != context) {
            this.contextWrapper = new FragmentContext(context, this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 1993, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 1993, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a subclass that overrides onCreate sees the restored
        // fields once its own call to super returns.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, quickRedirect, false, 1994, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, quickRedirect, false, 1994, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        // Icepick fields go into the same bundle after the superclass has written its state.
        Icepick.saveInstanceState(this, outState);
    }
}
