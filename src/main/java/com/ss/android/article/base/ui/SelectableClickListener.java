package com.ss.android.article.base.ui;

import android.view.View;

/**
 * Click listener of an AnimationImageView: a click while no toggle runs plays the hide/show
 * toggle, then the caller's listener gets the click.
 */
public class SelectableClickListener implements View.OnClickListener {
    final AnimationImageView imageView;
    final View.OnClickListener listener;

    SelectableClickListener(AnimationImageView imageView, View.OnClickListener listener) {
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (!imageView.isAnimating()) {
            imageView.startHide();
        }
        listener.onClick(view);
    }
}
