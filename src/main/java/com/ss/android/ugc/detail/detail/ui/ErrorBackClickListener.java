/*
 * Turns a debounced click into onBack() on the errorCallback of the owning
 * ShortVideoDetailErrorLayout. The callback is looked up at click time, and nothing happens when
 * it is null. ErrorRetryClickListener works the same way on that callback, calling onRetry
 * instead.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;

public class ErrorBackClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShortVideoDetailErrorLayout errorLayout;

    ErrorBackClickListener(ShortVideoDetailErrorLayout errorLayout) {
        this.errorLayout = errorLayout;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 21273, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 21273, new Class[]{View.class}, Void.TYPE);
        } else if (this.errorLayout.errorCallback != null) {
            errorLayout.errorCallback.onBack();
        }
    }
}
