/*
 * Routes a tap on the ad overlay by the Integer stored as the tag of adPatchLayout. A positive
 * count asks the callback to try skipping the ad, and any other value asks it to handle the ad
 * jump.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SkipAdClickListener implements View.OnClickListener {

    final MediaViewLayout holder;

    SkipAdClickListener(MediaViewLayout holder) {
        this.holder = holder;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 22550, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 22550, new Class[]{View.class}, void.class);
            return;
        }
        Object obj = holder.adPatchLayout.getTag();
        // A missing or non-Integer tag makes the tap a no-op.
        if (obj == null || !(obj instanceof Integer)) {
            return;
        }
        if (holder.hasCallback()) {
            int count = ((Integer) obj).intValue();
            // For example, a tag of 5 calls handleTrySkipAdClick, while 0 or -1 calls
            // handleAdJumpClick.
            if (count > 0) {
                holder.callback.handleTrySkipAdClick();
            } else {
                holder.callback.handleAdJumpClick();
            }
        }
    }

}
