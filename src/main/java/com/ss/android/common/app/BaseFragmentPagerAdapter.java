package com.ss.android.common.app;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.al;
import android.support.v4.app.z;
import android.support.v4.view.ac;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The Parcelable-returning override gives null and the Parcelable-taking one is empty. No adapter
 * state is saved or restored here.
 */
public abstract class BaseFragmentPagerAdapter extends ac {
    public static ChangeQuickRedirect quickRedirect;
    protected Fragment currentFragment = null;
    protected final z fragmentManager;
    /**
     * Created lazily by the first call that queues work and shared across calls. The
     * ViewGroup-only b commits it and resets it to null.
     */
    protected al transaction = null;

    public abstract Fragment createFragment(int position);

    public BaseFragmentPagerAdapter(z fm) {
        this.fragmentManager = fm;
    }

    @Override
    public void a(ViewGroup container) {
    }

    @Override
    public Object a(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, quickRedirect, false, 14167, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, quickRedirect, false, 14167, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        }
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.a();
        }
        // The result is discarded. The tag below reaches getItemId again through getItemIdString.
        getItemId(position);
        // For container id 2131 and position 3, the tag is "android:switcher:2131:3". Reusing the
        // tag finds a fragment the manager still holds instead of creating a new one. Overriding
        // getItemId changes the tag.
        String tag = makeFragmentTag(container.getId(), position);
        Fragment fragment = this.fragmentManager.a(tag);
        if (fragment != null) {
            this.transaction.e(fragment);
        } else {
            fragment = createFragment(position);
            this.transaction.a(container.getId(), fragment, tag);
        }
        // Only the current fragment keeps its menu and user-visible hint. Every other returned
        // fragment starts hidden until b selects it.
        if (fragment != this.currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, 14168, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, 14168, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.a();
        }
        // This is queued on the shared transaction and takes effect only when the ViewGroup-only b
        // commits.
        this.transaction.d((Fragment) object);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public void b(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, 14169, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, 14169, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        Fragment fragment = (Fragment) object;
        // The old fragment is hidden before the new one is shown. Selecting the same fragment
        // again does nothing.
        if (fragment != this.currentFragment) {
            if (this.currentFragment != null) {
                this.currentFragment.setMenuVisibility(false);
                this.currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            this.currentFragment = fragment;
        }
    }

    @Override
    public void b(ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{container}, this, quickRedirect, false, 14170, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container}, this, quickRedirect, false, 14170, new Class[]{ViewGroup.class}, Void.TYPE);
        } else if (this.transaction != null) {
            try {
                this.transaction.c();
                // If commit throws, this reset is skipped and the next call reuses the same
                // transaction.
                this.transaction = null;
                this.fragmentManager.b();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean a(View view, Object object) {
        if (PatchProxy.isSupport(new Object[]{view, object}, this, quickRedirect, false, 14171, new Class[]{View.class, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, object}, this, quickRedirect, false, 14171, new Class[]{View.class, Object.class}, Boolean.TYPE)).booleanValue();
        } else if (((Fragment) object).getView() == view) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Parcelable a() {
        return null;
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }

    public String makeFragmentTag(int viewId, int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId), new Integer(index)}, this, quickRedirect, false, 14172, new Class[]{Integer.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(viewId), new Integer(index)}, this, quickRedirect, false, 14172, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        }
        return "android:switcher:" + viewId + ":" + getItemIdString(index);
    }

    public String getItemIdString(int pos) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, quickRedirect, false, 14173, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, quickRedirect, false, 14173, new Class[]{Integer.TYPE}, String.class);
        }
        return String.valueOf(getItemId(pos));
    }
}
