/*
 * Runs when the mobile-network alert dialog is confirmed: it records the confirmation in appData,
 * starts the holder's video, and logs net_alert_confirm. The dialog and button index are never
 * read, so any button wired to this listener acts as a confirm.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class NetAlertConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ArticleCardHolder holder;
    final Context context;
    /**
     * groupId and itemId are fixed at construction, so the event reports the item the dialog was
     * opened for, even if the holder is rebound later.
     */
    final long groupId;
    final long itemId;

    NetAlertConfirmListener(ArticleCardHolder holder, Context context, long groupId, long itemId) {
        this.holder = holder;
        this.context = context;
        this.groupId = groupId;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9826, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9826, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        holder.appData.setMobileAlertConfirmed(true);
        holder.playVideo();
        EventLogger2.onEvent(context, "video", "net_alert_confirm", groupId, itemId);
    }
}
