/*
 * Click handler whose onClick does nothing, so a view it is set on reacts to taps without any
 * action.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    final PermissionGuide2SecondActivity activity;

    NoOpClickListener(PermissionGuide2SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
