package com.ss.android.mine;

import android.view.View;

/**
 * The confirm button beside the RN debug url input: stores the trimmed url under "rn_debug_url"
 * in the debug preferences, where init reads it back.
 */
class RnConfirmClickListener implements View.OnClickListener {
    final ProjectModeActivity activity;

    RnConfirmClickListener(ProjectModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = activity.rnUrlInput.getText().toString().trim();
        activity.debugPrefs.edit().putString("rn_debug_url", url).apply();
    }
}
