/*
 * Click handler that passes a tap to the hosting activity's back handling, as if back had been
 * pressed.
 */
package com.ss.android.article.base.feature.user.detail;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    BackClickListener(ProfileFragment host) {
        this.host = host;
    }

    final ProfileFragment host;

    @Override
    public void onClick(View v) {
        // A detached fragment has no activity, so the tap is then ignored.
        if (host.getActivity() != null) {
            host.getActivity().onBackPressed();
        }
    }
}
