/*
 * A swipe-back screen that hosts one fragment, a SearchBrowserFragment unless createFragment is
 * overridden, in its discover container. init hides the title bar, builds the fragment, gives it a
 * "new_arch" argument of false and commits it under the tag "find_fragment". onBackPressed looks
 * the fragment up by that same tag, lets it handle the key, and only finishes the activity when it
 * declines. Most methods first ask PatchProxy about changeQuickRedirect and run the redirect
 * instead of their own body when one is available.
 */
package com.ss.android.article.base.feature.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.newmedia.activity.SwipeBackActivity;

public class BaseDiscoverActivity extends SwipeBackActivity {
    /**
     * Hot-patch hook read by each PatchProxy check below; while it yields no redirect, every
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-visible flag that useSwipeRight negates, so the swipe gesture stays on unless
     * something sets this to true.
     */
    boolean swipeRightDisabled = false;

    /**
     * Overriding this swaps the hosted fragment; returning null makes init skip the transaction
     * and leaves the container empty.
     */
    public Fragment createFragment() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10794, new Class[0], Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10794, new Class[0], Fragment.class) : new SearchBrowserFragment();
    }

    /**
     * onBackPressed leaves through this method rather than calling finish() directly, so
     * overriding it changes what happens once the fragment declines the back key.
     */
    public void finishSelf() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10797, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10797, new Class[0], Void.TYPE);
        } else {
            finish();
        }
    }

    @Override
    public int getDayBackgroundRes() {
        return AppResources.Color2.discoverDayBackground;
    }

    @Override
    public int getLayout() {
        return AppResources.Layout2.activityDiscover;
    }

    @Override
    public int getNightBackgroundRes() {
        return AppResources.Color2.discoverNightBackground;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10793, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10793, new Class[0], Void.TYPE);
            return;
        }
        // Base setup runs before mTitleBar, which comes from the base class, is touched.
        super.init();
        this.mTitleBar.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        // Every fragment created here receives new_arch set to false in its arguments.
        bundle.putBoolean("new_arch", false);
        Fragment createFragment = createFragment();
        if (createFragment != null) {
            createFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The tag must match the findFragmentByTag lookup in onBackPressed, or back presses
            // never reach the fragment; replace drops anything already in the container.
            transaction.replace(AppResources.Id.discoverFragmentContainer, createFragment, "find_fragment");
            // commitAllowingStateLoss goes through even after the activity state was saved, at the
            // cost of the transaction possibly being lost on restore.
            transaction.commitAllowingStateLoss();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10796, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10796, new Class[0], Void.TYPE);
            return;
        }
        // If no fragment has the tag or it is not a SearchBrowserFragment, the check below reduces
        // to false and the activity finishes.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("find_fragment");
        // the fragment gets the back press first; finish only when it did not consume it
        if (!(fragment instanceof SearchBrowserFragment ? ((SearchBrowserFragment) fragment).canGoBack() : false)) {
            finishSelf();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 10792, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 10792, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Requested before super.onCreate runs, the same order SearchActivity uses.
        requestDisableOptimizeViewHierarchy();
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10795, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10795, new Class[0], Void.TYPE);
        } else {
            super.onResume();
        }
    }

    @Override
    public boolean useSwipeRight() {
        return !this.swipeRightDisabled;
    }
}
