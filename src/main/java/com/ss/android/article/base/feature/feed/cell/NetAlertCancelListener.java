/*
 * Dialog button listener that logs a video net_alert_cancel event carrying the group and item ids
 * it was built with.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.stats.EventLogger2;

/**
 * Listener for net alert cancel
 */
public class NetAlertCancelListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleCardHolder owner;
    final Context context;
    final long groupId, itemId;
    /**
     * Context and ids are fixed at construction, so the logged event names the item the alert was
     * built for even if the card is later bound to another item.
     */
    NetAlertCancelListener(ArticleCardHolder owner, Context context, long groupId, long itemId) {
        this.owner = owner;
        this.context = context;
        this.groupId = groupId;
        this.itemId = itemId;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(id)}, this, patchRedirect, false, 9827, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(id)}, this, patchRedirect, false, 9827, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The clicked button id is not read, so any button wired to this listener logs the
            // same event.
            EventLogger2.logEvent(context,
                "video", "net_alert_cancel",
                groupId, itemId);
        }
    }
}
