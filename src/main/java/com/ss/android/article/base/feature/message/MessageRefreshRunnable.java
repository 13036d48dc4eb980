/*
 * Runs the fragment's animated hide of the notify tip each time it is executed. It holds only the
 * owning fragment and calls hideNotifyTipAnimated on it.
 */
package com.ss.android.article.base.feature.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MessageRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final UpdateMessageFragment fragment;

    MessageRefreshRunnable(UpdateMessageFragment fragmentVar) {
        this.fragment = fragmentVar;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10474, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10474, new Class[0], Void.TYPE);
        } else {
            // The hide is delegated entirely, so the timing and animation are controlled by the
            // fragment.
            this.fragment.hideNotifyTipAnimated();
        }
    }
}
