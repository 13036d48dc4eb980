package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

/**
 * Logs a cancel event when the network alert's negative button is pressed. The holder is kept but
 * not used.
 */
public class NetAlertCancelListener2 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final FeedCellViewHolder holder;
    final long groupId;
    final long itemId;
    final Context context;

    /**
     * The context and ids are copied at construction, so the event carries the values from when
     * the dialog was built even if the holder is rebound later.
     */
    NetAlertCancelListener2(FeedCellViewHolder holder, final Context context,
                            final long groupId, final long itemId) {
        this.holder = holder;
        this.context = context;
        this.groupId = groupId;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not read; any button this listener is set on logs the same event.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 9612, new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 9612, new Class[]{DialogInterface.class, int.class}, void.class);
            return;
        }
        EventLogger2.onEventWithValue(context, "video", "net_alert_cancel", groupId, itemId);
    }
}
