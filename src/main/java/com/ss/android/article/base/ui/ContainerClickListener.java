/*
 * Forwards a click on the tip container to the TipCallback as onAction(true); ArticleTipView
 * installs it on itself in bindData.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A custom container listener, invoke when the container is clicked
 *
 *
 */
public class ContainerClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleTipView tipView;
    final ArticleTipView.TipCallback callback;

    /**
     * Package-private: ArticleTipView.bindData creates it with the same callback it gives the
     * other two listeners.
     */
    ContainerClickListener(ArticleTipView tipView, ArticleTipView.TipCallback callback) {
        this.tipView = tipView;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12592, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 12592, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A null callback turns the click into a no-op.
        if (callback != null) {
            callback.onAction(true);
        }
    }
}
