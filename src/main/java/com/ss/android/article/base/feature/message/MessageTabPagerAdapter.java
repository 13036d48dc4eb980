/*
 * Serves the activity's prebuilt message fragments to the pager by position, taking the page count
 * from the fragments array length.
 */
package com.ss.android.article.base.feature.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ss.android.common.app.BaseFragmentPagerAdapter;

public class MessageTabPagerAdapter extends BaseFragmentPagerAdapter {
    final MessageTabActvity activity;

    MessageTabPagerAdapter(MessageTabActvity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.fragments.length;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than creating one, so the array must be filled before
        // the pager asks for pages.
        return this.activity.fragments[position];
    }

}
