/*
 * Click handler that builds a SpipeUser for the profile's user id and sets its mNewSource to "25".
 */
package com.ss.android.article.base.feature.user.detail;

import android.view.View;

import com.ss.android.account.model.SpipeUser;

public class SourceClickListener implements View.OnClickListener {

    SourceClickListener(ProfileFragment host) {
        this.host = host;
    }

    final ProfileFragment host;

    @Override
    public void onClick(View v) {
        SpipeUser user = new SpipeUser(host.userId);
        user.mNewSource = "25";
    }
}
