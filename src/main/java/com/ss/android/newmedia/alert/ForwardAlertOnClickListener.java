/*
 * Handles the positive button of the same forward alert. It enables repin forwarding if it is off,
 * logs an alert-on event, then shares the item it captured as a repin through the owner.
 */
package com.ss.android.newmedia.alert;

import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger2;
import com.ss.android.model.BaseItem;

public class ForwardAlertOnClickListener implements DialogInterface.OnClickListener {
    final ShareController owner;

    final BaseItem item;

    final long itemId;

    ForwardAlertOnClickListener(ShareController owner, BaseItem item, long itemId) {
        this.owner = owner;
        this.item = item;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //save to prefs.
        if(!owner.settings.isRepinForwardEnabled()) {
            owner.settings.setRepinForwardEnabled(owner.context, true);
        }
        EventLogger2.onEvent(owner.context, "xiangping", "favorite_forward_alert_on");  
        // shareWhenLoggedIn does nothing unless at least one platform is logged in, so the forward
        // can be silently skipped.
        owner.shareWhenLoggedIn(item,itemId, true, false);
    }
}
