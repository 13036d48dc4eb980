package com.ss.android.article.base.ui;

import android.view.View;

/**
 * Holds the header view above the feed list. The list shows its header only while this view is
 * shown.
 */
public class HeadViewHolder {

    public final View view;

    public HeadViewHolder(View view) {
        this.view = view;
    }

    public boolean isHidden() {
        return view == null || view.getVisibility() != View.VISIBLE;
    }
}
