/*
 * Forwards a debounced click on a GuideFlowLayout to its guideFlowCallback's onFlowClick. The
 * callback is read at click time, so a missing callback simply drops the click.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;

public class GuideFlowClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final GuideFlowLayout layout;

    GuideFlowClickListener(GuideFlowLayout layout) {
        this.layout = layout;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 21235, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 21235, new Class[]{View.class}, Void.TYPE);
        } else if (this.layout.guideFlowCallback != null) {
            this.layout.guideFlowCallback.onFlowClick();
        }
    }
}
