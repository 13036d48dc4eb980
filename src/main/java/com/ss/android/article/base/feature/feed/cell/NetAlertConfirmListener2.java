package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

/**
 * Handles the network alert's confirm button. It turns on mobile network use in the holder's
 * settings, reapplies the tag group's night mode and logs a confirm event with the ids captured at
 * construction.
 */
public class NetAlertConfirmListener2 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final FeedCellViewHolder holder;
    final long groupId;
    final long itemId;
    final Context context;

    /**
     * The group and item ids are fixed here, so the logged event refers to the item shown when the
     * dialog was created.
     */
    NetAlertConfirmListener2(FeedCellViewHolder holder, final Context context,
                             final long groupId, final long itemId) {
        this.holder = holder;
        this.context = context;
        this.groupId = groupId;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 9611, new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 9611, new Class[]{DialogInterface.class, int.class}, void.class);
            return;
        }
        // The setting is stored before the view is refreshed, so the refresh already sees mobile
        // network use as allowed.
        holder.appSettings.setMobileNetAllowed(true);
        holder.applyTagGroupNightMode();
        EventLogger2.onEventWithValue(context, "video", "net_alert_confirm", groupId, itemId);
    }
}
