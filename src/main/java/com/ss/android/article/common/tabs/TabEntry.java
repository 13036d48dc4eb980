/*
 * Holds one pager page: the strip tab shown for it, the Fragment subclass to create for it, and
 * that fragment's argument Bundle. All three are set only in the constructor and are read-only
 * afterwards.
 */
package com.ss.android.article.common.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ss.android.article.common.view.PagerSlidingTabStrip;

public class TabEntry {
    private Bundle arguments;
    private Class<? extends Fragment> fragmentClass;
    private PagerSlidingTabStrip.Tab tab;

    public TabEntry(PagerSlidingTabStrip.Tab tab, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        this.tab = tab;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }

    public PagerSlidingTabStrip.Tab getTab() {
        return this.tab;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return this.fragmentClass;
    }

    public Bundle getArguments() {
        return this.arguments;
    }
}
