/*
 * Click handler that tells the profile fragment to show its loading indicator and then runs the
 * fragment's onFinish.
 */
package com.ss.android.article.base.feature.user.detail;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

    ActionClickListener(ProfileFragment host) {
        this.host = host;
    }

    final ProfileFragment host;

    @Override
    public void onClick(View v) {
        host.showLoading();
        host.onFinish();
    }
}
