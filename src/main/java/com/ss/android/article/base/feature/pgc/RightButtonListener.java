package com.ss.android.article.base.feature.pgc;

import android.view.View;

/**
 * The title bar's right (search) button of the PGC list: opens the media account search.
 */
public class RightButtonListener implements View.OnClickListener {
    final PgcListActivity activity;

    RightButtonListener(PgcListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSearch();
    }
}
