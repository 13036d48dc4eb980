/*
 * Forwards clicks on the send view to the activity's sendRepost.
 */
package com.ss.android.article.base.feature.pgc;

import android.view.View;

/**
 * The send button of the repost screen.
 */
public class SendClickListener implements View.OnClickListener {
    final PgcRepostActivity activity;

    SendClickListener(PgcRepostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click triggers this, whichever view is passed in.
        activity.sendRepost();
    }
}
