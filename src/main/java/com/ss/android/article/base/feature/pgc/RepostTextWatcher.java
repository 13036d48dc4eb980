/*
 * Shows, after each edit, how many of the 120 allowed characters are left, by writing the
 * difference into the activity's count view.
 */
package com.ss.android.article.base.feature.pgc;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many of the 120 characters of a repost are left.
 */
public class RepostTextWatcher implements TextWatcher {
    final PgcRepostActivity activity;

    RepostTextWatcher(PgcRepostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count goes negative once the text is over the limit; for example, 130 characters
        // shows -10.
        activity.countView.setText(String.valueOf(120 - s.length()));
    }
}
