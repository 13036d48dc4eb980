/*
 * Cancel-button handler for the video network alert. It logs a net_alert_cancel event in the video
 * category with the stored group and item ids, and does not touch the fragment or start playback.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class VideoNetAlertCancelListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;
    final Context context;
    /**
     * groupId and itemId are fixed at construction, so one listener instance belongs to one
     * article item.
     */
    final long groupId;
    final long itemId;
    VideoNetAlertCancelListener(NewArticleDetailFragment fragment, Context context, long groupId, long itemId) {
        this.fragment = fragment;
        this.context = context;
        this.groupId = groupId;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 7551, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            // The pressed button is not checked; every click this listener receives is logged as a
            // cancel.
            EventLogger2.onEventWithIds(this.context, "video", "net_alert_cancel", this.groupId, this.itemId);
        } else {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 7551, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        }
    }
}
