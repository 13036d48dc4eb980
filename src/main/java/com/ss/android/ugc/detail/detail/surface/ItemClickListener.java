/*
 * Turns a tap on a feed cell into a DetailEvent with code 62 carrying the cell's transition info,
 * delivered to the holder's listener through onComment.
 */
package com.ss.android.ugc.detail.detail.surface;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.ugc.detail.detail.event.DetailEvent;

public class ItemClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FeedViewHolder holder;

    ItemClickListener(FeedViewHolder feedViewHolder) {
        this.holder = feedViewHolder;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 20997, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 20997, new Class[]{View.class}, Void.TYPE);
        } else if (this.holder.listener != null) {
            this.holder.listener.onComment(new DetailEvent(62, this.holder.getLayoutInfo()));
        }
    }
}
