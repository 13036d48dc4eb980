/*
 * Supplies fragments as pages to a PagerAdapter host and batches the work of one update pass in a
 * single FragmentTransaction. instantiateItem attaches a fragment found by tag or adds one from
 * createFragment, destroyItem detaches, and finishUpdate commits and executes the batch. The tag
 * is built from the container id and getItemId, so a detached page is found again and reattached
 * rather than recreated. setPrimaryItem tracks currentFragment and moves menu visibility and the
 * user-visible hint to it. No adapter state is kept: saveState returns null and restoreState does
 * nothing.
 */
package com.ss.android.common.app;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseFragmentPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The page last passed to setPrimaryItem; it stays null until then.
     */
    protected Fragment currentFragment = null;
    protected final FragmentManager fragmentManager;
    /**
     * Created lazily by the first call that queues work and shared across calls. The
     * finishUpdate commits it and resets it to null.
     */
    protected FragmentTransaction transaction = null;

    /**
     * Called only when the fragment manager holds no fragment under this position's tag; the
     * result is added, not attached.
     */
    public abstract Fragment createFragment(int position);

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // When a patch is registered in quickRedirect, PatchProxy returns its result and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, quickRedirect, false, 14167, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, quickRedirect, false, 14167, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        }
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }
        getItemId(position);
        String tag = makeFragmentTag(container.getId(), position);
        Fragment fragment = this.fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            this.transaction.attach(fragment);
        } else {
            fragment = createFragment(position);
            this.transaction.add(container.getId(), fragment, tag);
        }
        // Only the current fragment keeps its menu and user-visible hint. Every other returned
        // fragment starts hidden until setPrimaryItem selects it.
        if (fragment != this.currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, 14168, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, 14168, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }
        // This is queued on the shared transaction and takes effect only when finishUpdate
        // commits.
        this.transaction.detach((Fragment) object);
    }

    /**
     * The default id is the position. makeFragmentTag uses it, so an override must keep each id
     * tied to the same fragment across updates, or an existing fragment won't be found under its
     * tag.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, 14169, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, 14169, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        Fragment fragment = (Fragment) object;
        // Selecting the current fragment again does nothing. Otherwise the old one loses its menu
        // and visible hint before the new one gains them, and null clears the selection.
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
    public void finishUpdate(ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{container}, this, quickRedirect, false, 14170, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container}, this, quickRedirect, false, 14170, new Class[]{ViewGroup.class}, Void.TYPE);
        } else if (this.transaction != null) {
            try {
                // commitAllowingStateLoss does not throw just because the host has already saved
                // its state.
                this.transaction.commitAllowingStateLoss();
                // Clearing before executing makes the next pass start a new transaction, and
                // executePendingTransactions then applies the queued add, attach and detach at
                // once.
                this.transaction = null;
                this.fragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (PatchProxy.isSupport(new Object[]{view, object}, this, quickRedirect, false, 14171, new Class[]{View.class, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, object}, this, quickRedirect, false, 14171, new Class[]{View.class, Object.class}, Boolean.TYPE)).booleanValue();
        } else if (((Fragment) object).getView() == view) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public String makeFragmentTag(int viewId, int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId), new Integer(index)}, this, quickRedirect, false, 14172, new Class[]{Integer.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(viewId), new Integer(index)}, this, quickRedirect, false, 14172, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        }
        // With the default getItemId, container id 7 and position 2 give "android:switcher:7:2".
        return "android:switcher:" + viewId + ":" + getItemIdString(index);
    }

    public String getItemIdString(int pos) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, quickRedirect, false, 14173, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, quickRedirect, false, 14173, new Class[]{Integer.TYPE}, String.class);
        }
        return String.valueOf(getItemId(pos));
    }
}
