/*
 * Forwards a tap on a share item to the holder's callback as share type 3, and does nothing when
 * no callback is set.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemShareType3ClickListener implements View.OnClickListener {

    final MediaViewLayout holder;

    ItemShareType3ClickListener(MediaViewLayout holder) {
        this.holder = holder;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 22555, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 22555, new Class[]{View.class}, void.class);
            return;
        }
        // ItemShareType3AltClickListener passes the same 3, so the callback receives identical
        // input from either listener.
        if (holder.hasCallback()) {
            holder.callback.handleItemShareClick(3);
        }
    }

}
