/*
 * Handles a replay tap on the video cover: the cover layout is hidden first, then the holder's
 * callback, if one is set, receives the holder and the tapped view.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CoverReplayClickListener implements View.OnClickListener {

    final MediaViewLayout holder;

    CoverReplayClickListener(MediaViewLayout holder) {
        this.holder = holder;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 22545, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 22545, new Class[]{View.class}, void.class);
            return;
        }
        // The cover is hidden even when no callback is set, so the tap always dismisses it.
        holder.coverLayout.setVisibility(View.GONE);
        if (holder.hasCallback()) {
            holder.callback.handleVideoCoverReplay(holder, v);
        }
    }

}
