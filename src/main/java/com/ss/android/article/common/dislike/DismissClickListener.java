/*
 * Handles the confirm button of FilterDialog. It notifies the dialog's confirm callback and then
 * its dismiss callback, each only if set, and finally closes the dialog.
 */
package com.ss.android.article.common.dislike;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final FilterDialog outer;

    DismissClickListener(FilterDialog dialog) {
        this.outer = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 13206, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 13206, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The callbacks always run in this order and both run before dismiss(); a null callback is
        // simply skipped.
        if (outer.confirmListener != null) {
            outer.confirmListener.onLoad();
        }
        if (outer.dismissListener != null) {
            outer.dismissListener.onRefresh();
        }
        outer.dismiss();
    }
}
