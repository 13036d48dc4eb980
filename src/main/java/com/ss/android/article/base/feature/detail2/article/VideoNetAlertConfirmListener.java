/*
 * Confirm-button handler for the video network alert. It records the confirmation in appData,
 * plays the stored url through the fragment and logs net_alert_confirm with the group and item
 * ids.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class VideoNetAlertConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;
    final Context context;
    final long groupId;
    final long itemId;
    /**
     * The video to play, captured when the alert was built.
     */
    final String url;
    VideoNetAlertConfirmListener(NewArticleDetailFragment fragment, String url, Context context, long groupId, long itemId) {
        this.fragment = fragment;
        this.url = url;
        this.context = context;
        this.groupId = groupId;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 7550, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            // The confirmation is stored before playVideo runs, so the flag is already set when
            // playback starts.
            this.fragment.appData.setNetAlertConfirmed(true);
            this.fragment.playVideo(this.url);
            // The event is logged after playVideo returns, so an exception from playback skips the
            // log.
            EventLogger2.onEventWithIds(this.context, "video", "net_alert_confirm", this.groupId, this.itemId);
        } else {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 7550, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        }
    }
}
