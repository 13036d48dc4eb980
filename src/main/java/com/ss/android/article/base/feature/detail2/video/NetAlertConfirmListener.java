/*
 * Confirm-button handler that allows network use for the stored context and starts playback
 * through the fragment. It then logs net_alert_confirm with the two stored times.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class NetAlertConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final Context context;
    final VideoDetailFragment detail;
    final long endTime;
    final long startTime;

    NetAlertConfirmListener(VideoDetailFragment detail, Context context, long startTime, long endTime) {
        this.detail = detail;
        this.context = context;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(w)}, this, patchRedirect, false, 8455, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(w)}, this, patchRedirect, false, 8455, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The permission is set before playVideo is called; swapping the two would start playback
        // while the old setting is still in place.
        this.detail.app.setAllowNetwork(this.context, true);
        this.detail.playVideo();
        // Logged only after both steps above return, so a throw in either one skips the event.
        EventLogger2.logEvent(this.context, "video", "net_alert_confirm", this.startTime, this.endTime);
    }
}
