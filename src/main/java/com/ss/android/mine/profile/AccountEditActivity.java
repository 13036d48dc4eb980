/*
 * Hosts the profile edit screen. init hides the title bar, places a fresh AccountEditFragment in
 * the container under the tag "account_edit_fragment" and logs a "click_modify_nickname" event.
 * Back presses go to that fragment first.
 */
package com.ss.android.mine.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ss.android.account.event.AccountEvent;
import com.ss.android.mine.AppResources;
import com.ss.android.newmedia.activity.BaseActivity;

/**
 * 修改昵称页面，用来修改昵称和性别.
 *
 */
public class AccountEditActivity extends BaseActivity {

    private AccountEditFragment editFragment;

    @Override
    protected int getLayout() {
        return AppResources.LayoutIds.accountEdit;
    }

    @Override
    protected void init() {
        super.init();
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.GONE);
        }

        // The fragment gets an empty arguments bundle. A new fragment is created on each init and
        // replaces whatever the container held.
        editFragment = new AccountEditFragment();
        Bundle args = new Bundle();
        editFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(AppResources.ViewIds.fragmentContainer, editFragment, "account_edit_fragment");
        fragmentTransaction.commit();

        new AccountEvent.EventBuilder("click_modify_nickname")
                .build()
                .send();
    }

    @Override
    public void onBackPressed() {
        // If the fragment reports that it handled back, the activity stays open.
        if (editFragment != null && editFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected boolean useSwipeRight() {
        return true;
    }
}
