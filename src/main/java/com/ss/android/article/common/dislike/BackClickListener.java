/*
 * Forwards a click to the owning FilterDialog's onBackPressed. If PatchProxy reports a patch for
 * this method, the patch handles the click instead.
 */
package com.ss.android.article.common.dislike;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final FilterDialog outer;

    BackClickListener(FilterDialog dialog) {
        this.outer = dialog;
    }

    @Override
    public void onClick(View view) {
        // When isSupport returns true, accessDispatch handles the click and the dialog is not
        // touched.
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 13207, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 13207, new Class[]{View.class}, Void.TYPE);
        } else {
            outer.onBackPressed();
        }
    }
}
