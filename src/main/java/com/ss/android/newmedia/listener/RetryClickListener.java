/*
 * Click listener that StatePage sets on its retry button. A tap calls the page's onRetry, the same
 * action as a tap on the hint.
 */
package com.ss.android.newmedia.listener;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatePage page;

    RetryClickListener(StatePage statePage) {
        this.page = statePage;
    }

    @Override
    public void onClick(View view) {
        // When a Robust patch covers this method, the patched body runs instead and onRetry is not
        // called here.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18841, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 18841, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.page.onRetry();
    }
}
