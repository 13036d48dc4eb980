/*
 * Wraps a base Context and keeps the Fragment it was created for; Context calls go to the base.
 */
package com.bytedance.frameworks.context;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;

public class FragmentContext extends ContextWrapper {
    private Fragment fragment;

    public FragmentContext(Context base, Fragment fragment) {
        super(base);
        this.fragment = fragment;
    }
}
