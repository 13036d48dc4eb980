/*
 * Handles the negative button of the forward alert that ShareController.showLoginDialog builds: it
 * turns repin forwarding off in the owner's settings and logs an alert-off event.
 */
package com.ss.android.newmedia.alert;

import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger2;

public class ForwardAlertOffClickListener implements DialogInterface.OnClickListener {
    final ShareController owner;

    ForwardAlertOffClickListener(ShareController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // set prefs
        owner.settings.setRepinForwardEnabled(owner.context, false);
        EventLogger2.onEvent(owner.context, "xiangping", "favorite_forward_alert_off");  
    }
}
