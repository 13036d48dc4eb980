/*
 * Cancel-button handler for a mobile-network alert on an AdCardView. Choosing cancel only logs a
 * video net_alert_cancel event, passing this listener's adId and then the card view's adId.
 * Playback settings are left unchanged.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class NetAlertCancelListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AdCardView host;
    /**
     * Given at construction and sent as the first id; it is a separate value from host.adId, which
     * is sent second.
     */
    final long adId;

    NetAlertCancelListener(AdCardView host, long adId) {
        this.host = host;
        this.adId = adId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 7289, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 7289, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            EventLogger2.onEvent(this.host.getContext(), "video", "net_alert_cancel", this.adId, this.host.adId);
        }
    }
}
