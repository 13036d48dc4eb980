/*
 * Routes taps on the title bar's back button to SwipeBackActivity.onBackBtnClick; init attaches it
 * to mBackBtn.
 */
package com.ss.android.newmedia.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackButtonClickListener implements View.OnClickListener {
    final SwipeBackActivity activity;

    BackButtonClickListener(SwipeBackActivity activity) {
        this.activity = activity;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        // When changeQuickRedirect holds a patch for this method, the patch runs instead and the
        // activity is not called.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 18645, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 18645, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.onBackBtnClick();
        }
    }
}
