/*
 * Hosts the profile edit screen as a swipe-back activity whose own title bar is hidden and whose
 * content is an AccountEditFragment placed in fragment_container. Back presses go to the fragment
 * first. The activity closes the usual way only when the fragment does not handle them.
 */
package com.ss.android.article.base.feature.user.account.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.mine.R;
import com.ss.android.newmedia.activity.SwipeBackActivity;

public class AccountEditActivity extends SwipeBackActivity {
    public static ChangeQuickRedirect patchRedirect;

    private AccountEditFragment fragment;

    @Override
    public boolean useSwipeRight() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.account_edit_activity;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11533, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11533, new Class[0], Void.TYPE);
            return;
        }
        super.init();
        // super.init() runs before this check, and a null title bar is simply skipped.
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.GONE);
        }

        // Kept in a field so onBackPressed can ask it first, and given an empty argument bundle.
        fragment = new AccountEditFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace leaves this fragment as the only one in the container, under the tag
        // "account_edit_fragment".
        transaction.replace(R.id.fragment_container, fragment, "account_edit_fragment");
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11534, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11534, new Class[0], Void.TYPE);
            return;
        }
        // If init has not created the fragment yet, or handleBack returns false, the default back
        // behavior runs.
        if (fragment == null || !fragment.handleBack()) {
            super.onBackPressed();
        }
    }
}
