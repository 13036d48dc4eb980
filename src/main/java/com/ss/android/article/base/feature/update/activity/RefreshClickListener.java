/*
 * Click listener whose only job is to call reportUser on the owning UpdateDetailFragment.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateDetailFragment owner;

    RefreshClickListener(UpdateDetailFragment dlg) {
        owner = dlg;
    }

    @Override
    public void onClick(View v) {
        // A registered patch takes the call instead. Otherwise the fragment is called with no view
        // or login checks here.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11339, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11339, new Class[]{View.class}, Void.TYPE);
        } else {
            owner.reportUser();
        }
    }
}
