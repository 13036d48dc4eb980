/*
 * Click handler that BaseCellHolder sets on each cell view. It only acts on clicks that pass
 * DebouncedClickListener's filtering. Only cells with cellType 49 react: with no network a toast
 * is shown, otherwise the holder's onItemClick runs.
 */
package com.ss.android.lite.huoshan.holder;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.lite.huoshan.Resources2;

public class ActionClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect redirectSlot;
    final BaseCellHolder holder;

    ActionClickListener(BaseCellHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectSlot, false, 17305, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectSlot, false, 17305, new Class[]{View.class}, Void.TYPE);
        } else {
            // Clicks that arrive before bind has set feedItem, or when the holder has no context,
            // are ignored.
            if (this.holder.feedItem == null || this.holder.context == null) return;
            if (this.holder.feedItem.cellType == 49) {
                // The network check comes before onItemClick, so no detail data is recorded while
                // offline.
                if (!NetworkUtils2.isNetworkAvailable(this.holder.context)) {
                    ViewUtils.displayToast(this.holder.context, Resources2.Drawable2.toast_error_icon, Resources2.Strings.error_no_network);
                    return;
                }
                this.holder.onItemClick(v);
            }
        }
    }
}
