/*
 * Click listener that StatePage sets on its hint view. A tap calls the page's onRetry, which by
 * default goes on to onLoadMore.
 */
package com.ss.android.newmedia.listener;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatePage page;

    /**
     * The constructor is package-private, so only code in this package can create the listener, as
     * StatePage's constructor does.
     */
    ActionClickListener(StatePage statePage) {
        this.page = statePage;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18842, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 18842, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.page.onRetry();
    }
}
