/*
 * Hands any click on its view to the activity's dismissSelf; the clicked view itself is not used.
 */
package com.ss.android.account.v2.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissClickListener implements View.OnClickListener {

    /**
     * When set and accepted by PatchProxy.isSupport, clicks are dispatched through this hook
     * instead of reaching dismissSelf.
     */
    public static ChangeQuickRedirect quickRedirect;
    final AccountLoginActivity activity;

    DismissClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 5172, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 5172, new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.dismissSelf();
        }
    }
}
