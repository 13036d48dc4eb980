/*
 * Cancel-button handler that only logs the video event net_alert_cancel with the two stored times;
 * playback, network permission and the dialog are left as they are.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class NetAlertCancelListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The context used for logging is fixed at construction, separate from the fragment's own.
     */
    final Context context;
    final VideoDetailFragment detail;
    /**
     * The two longs are captured when the dialog is built and passed to the logger unchanged on
     * each click.
     */
    final long endTime;
    final long startTime;

    NetAlertCancelListener(VideoDetailFragment detail, Context context, long startTime, long endTime) {
        this.detail = detail;
        this.context = context;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(w)}, this, patchRedirect, false, 8456, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(w)}, this, patchRedirect, false, 8456, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            EventLogger2.logEvent(this.context, "video", "net_alert_cancel", this.startTime, this.endTime);
        }
    }
}
