/*
 * Adds nothing to RefreshLoadingLayout. The constructor passes all four arguments straight
 * through, so article lists get exactly the base header.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The refresh header of the article lists.
 */
public class ArticleLoadingLayout extends RefreshLoadingLayout {

    public ArticleLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context, mode, orientation, attrs);
    }
}
