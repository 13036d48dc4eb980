/*
 * Forwards every click on an EmptyDataStatusIndicatorLayout to the layout's clickListener, with no
 * debouncing unlike the neighbouring listeners. The listener is read at click time, so one set or
 * cleared after this object was made still applies, and the click is ignored when none is set.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EmptyStateClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final EmptyDataStatusIndicatorLayout layout;

    EmptyStateClickListener(EmptyDataStatusIndicatorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 21215, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 21215, new Class[]{View.class}, Void.TYPE);
        } else if (this.layout.clickListener != null) {
            this.layout.clickListener.onIndicatorClick();
        }
    }
}
