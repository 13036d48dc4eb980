/*
 * Confirm-button handler for the mobile-network alert on an AdCardView. It allows playback on
 * mobile networks through the host's articleApp, starts the card's video, and then logs a video
 * net_alert_confirm event with both ad ids.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class NetAlertConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AdCardView host;
    final long adId;

    NetAlertConfirmListener(AdCardView host, long adId) {
        this.host = host;
        this.adId = adId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 7288, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 7288, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            // Without this return, the permission change and playback would run again after a
            // patch handled the click.
            return;
        }
        // Mobile playback is allowed before playVideo is called, and the event is logged only
        // after playback has been started.
        this.host.articleApp.setAllowPlayOnMobileNet(true);
        this.host.playVideo();
        EventLogger2.onEvent(this.host.getContext(), "video", "net_alert_confirm", this.adId, this.host.adId);
    }
}
