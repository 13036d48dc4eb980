package com.ss.android.mine;

import android.view.View;

/**
 * The confirm button beside the debug host:port input: saves it.
 */
class UrlConfirmClickListener implements View.OnClickListener {
    final ProjectModeActivity activity;

    UrlConfirmClickListener(ProjectModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveDebugUrl();
    }
}
