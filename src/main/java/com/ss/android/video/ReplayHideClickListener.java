/*
 * Handles replay from the share cover: it hides the share cover layout, then asks the holder's
 * callback to replay, without logging any event.
 */
package com.ss.android.video;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReplayHideClickListener implements View.OnClickListener {

    final MediaViewLayout holder;

    ReplayHideClickListener(MediaViewLayout holder) {
        this.holder = holder;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 22552, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 22552, new Class[]{View.class}, void.class);
            return;
        }
        // Hiding comes first and happens even when no callback is set, so the tap always dismisses
        // the share cover.
        ViewUtils.setViewVisibility(holder.shareCoverLayout, View.GONE);
        if (holder.hasCallback()) {
            holder.callback.handleReplayClick();
        }
    }
}
