/*
 * Clears the fragment's pending-refresh flag and then loads its data.
 */
package com.ss.android.lite.huoshan.feed2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResetFlagRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleHuoshanFragment fragment;

    ResetFlagRunnable(ArticleHuoshanFragment articleHuoshanFragment) {
        this.fragment = articleHuoshanFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17142, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17142, new Class[0], Void.TYPE);
            return;
        }
        // Cleared before loadData, so any check of hasPendingRefresh during that load already sees
        // false.
        this.fragment.hasPendingRefresh = false;
        this.fragment.loadData();
    }
}
