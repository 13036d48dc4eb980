/*
 * Runnable that, when run, asks its CategoryManager to send its local category data. Holding the
 * manager lets the call be queued as a Runnable and run later.
 */
package com.ss.android.article.base.feature.category.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabRefreshTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    final CategoryManager owner;

    TabRefreshTask(CategoryManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6822, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6822, new Class[0], Void.TYPE);
        } else {
            this.owner.sendLocalData();
        }
    }
}
