package com.ss.android.video;

import android.view.View;

/**
 * The share button of the player's bottom bar: hands the click to the controller's share.
 */
public class BottomShareClickListener implements View.OnClickListener {
    final MediaViewLayout host;

    BottomShareClickListener(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.hasCallback()) {
            host.callback.handleShareClick();
        }
    }
}
