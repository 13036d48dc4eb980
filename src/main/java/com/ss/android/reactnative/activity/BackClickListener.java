package com.ss.android.reactnative.activity;

import android.view.View;

/**
 * The back button drawn over a bundle's screen.
 */
class BackClickListener implements View.OnClickListener {
    private final TTReactActivity owner;

    BackClickListener(TTReactActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.goBack();
    }
}
