package com.ss.android.mine;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Saves the debug host:port when the keyboard's done/enter action is pressed in the url input.
 */
class UrlEditorActionListener implements TextView.OnEditorActionListener {
    final ProjectModeActivity activity;

    UrlEditorActionListener(ProjectModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            activity.saveDebugUrl();
            return true;
        }
        return false;
    }
}
