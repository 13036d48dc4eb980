/*
 * Debounced click handler that passes clicks on to its holder's dispatchClick, which reports
 * position and cell type to the item callback. BaseCellHolder uses it as its avatar listener.
 */
package com.ss.android.lite.huoshan.holder;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;

public class CardClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect redirectSlot;
    final BaseCellHolder holder;

    CardClickListener(BaseCellHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectSlot, false, 17304, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectSlot, false, 17304, new Class[]{View.class}, Void.TYPE);
        } else {
            this.holder.dispatchClick(v);
        }
    }
}
