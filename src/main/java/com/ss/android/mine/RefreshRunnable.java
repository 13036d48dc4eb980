/*
 * Runnable that asks its MineItemLayout to report the red dots currently visible. It keeps only a
 * reference to the layout, so the report happens whenever, and on whatever thread, run is called.
 */
package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final MineItemLayout layout;

    RefreshRunnable(MineItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18143, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18143, new Class[0], Void.TYPE);
        } else {
            layout.reportVisibleRedDots();
        }
    }
}
