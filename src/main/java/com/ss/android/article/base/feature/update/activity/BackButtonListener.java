/*
 * Click listener that forwards a back-button tap to the owning activity's onBackBtnClick, so the
 * back behaviour itself lives in the activity.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackButtonListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateDetailActivity activity;

    BackButtonListener(UpdateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If a patch handles this method, the activity is not called at all. Otherwise the tap
        // goes straight through with no checks.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11294, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11294, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.onBackBtnClick();
        }
    }
}
