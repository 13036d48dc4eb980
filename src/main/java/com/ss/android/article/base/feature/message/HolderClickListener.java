/*
 * Forwards a click on a message row to the row's ItemActionListener, passing the clicked view's id
 * with the holder's current view type and item; MessageAdapter creates one per ViewHolder.
 */
package com.ss.android.article.base.feature.message;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HolderClickListener implements View.OnClickListener{
	public static ChangeQuickRedirect changeQuickRedirect;
    final MessageAdapter.ViewHolder holder;

    HolderClickListener(MessageAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
    	if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 10438, new Class[] { View.class },
				void.class)) {
			PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 10438,
					new Class[] { View.class }, void.class);
			return;
		}
        // Skips the click when the row was scrapped, which clears holder.item, or when no listener
        // exists.
        if (holder.listener != null && holder.item != null) {
            holder.listener.onItemAction(v.getId(), holder.viewType, holder.item);
        }
    }
}
