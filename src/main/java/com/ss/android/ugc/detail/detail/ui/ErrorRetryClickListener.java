/*
 * Turns a debounced click into onRetry() on the errorCallback of the owning
 * ShortVideoDetailErrorLayout. The callback is read at the moment of the click, so it can be set
 * after this listener exists, and the click is dropped when it is null.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;

public class ErrorRetryClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShortVideoDetailErrorLayout errorLayout;

    ErrorRetryClickListener(ShortVideoDetailErrorLayout errorLayout) {
        this.errorLayout = errorLayout;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 21272, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 21272, new Class[]{View.class}, Void.TYPE);
        } else if (this.errorLayout.errorCallback != null) {
            errorLayout.errorCallback.onRetry();
        }
    }
}
