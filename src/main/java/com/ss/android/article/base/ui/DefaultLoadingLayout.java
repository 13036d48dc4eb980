package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The refresh header of lists that ask for no particular style.
 */
public class DefaultLoadingLayout extends RefreshLoadingLayout {

    public DefaultLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context, mode, orientation, attrs);
    }
}
