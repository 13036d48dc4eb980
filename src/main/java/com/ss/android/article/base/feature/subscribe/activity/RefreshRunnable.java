/*
 * Runnable that starts a refresh of a SubscribeFragment's pull-to-refresh list by calling
 * refreshNow.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscribeFragment fragment;

    RefreshRunnable(SubscribeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11130, new
                Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11130,
                    new Class[0], Void.TYPE);
        } else if (this.fragment.getActivity() != null && this.fragment.refreshListView != null) {
            // The runnable may run after the fragment has left its activity or before
            // refreshListView exists. For that reason it acts only when both are present.
            this.fragment.refreshListView.refreshNow();
        }

    }
}
